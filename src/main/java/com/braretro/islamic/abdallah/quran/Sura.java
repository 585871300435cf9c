/*
 * A plain bean for one sura list entry: id, name, a size held both as text and as an int, a
 * downloaded flag and a page count. It has only getters and setters. The two size fields are set
 * separately, so nothing here keeps them consistent.
 */
package com.braretro.islamic.abdallah.quran;

public class Sura {
    private int id;
    private String suraName;
    private String suraSize;
    /**
     * Defaults to false until set.
     */
    private boolean download;
    private int size;
    private int numOfPage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSuraName() {
        return suraName;
    }

    public void setSuraName(String suraName) {
        this.suraName = suraName;
    }

    public String getSuraSize() {
        return suraSize;
    }

    public void setSuraSize(String suraSize) {
        this.suraSize = suraSize;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public int getNumOfPage() {
        return numOfPage;
    }

    public void setNumOfPage(int numOfPage) {
        this.numOfPage = numOfPage;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
