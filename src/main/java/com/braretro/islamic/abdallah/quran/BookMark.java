/*
 * Plain holder for a saved mushaf position, set field by field through setters without checks. The
 * page number and the sura position are kept apart. The name stays null and the download flag,
 * read through isIsdownload, stays false until set.
 */
package com.braretro.islamic.abdallah.quran;

/**
 * A saved mushaf page: page number, sura position, sura name and whether the sura was downloaded.
 */
public class BookMark {

    private int pageNum;
    private int position;
    private String suraName;
    private boolean isdownload;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSuraName() {
        return suraName;
    }

    public void setSuraName(String suraName) {
        this.suraName = suraName;
    }

    public boolean isIsdownload() {
        return isdownload;
    }

    public void setIsdownload(boolean isdownload) {
        this.isdownload = isdownload;
    }
}
