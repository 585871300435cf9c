/*
 * Plain data holder for one azan sound entry. The setters store values with no checks, so name and
 * path stay null and num stays 0 until set, and downloaded starts false.
 */
package com.braretro.islamic.abdallah.model.data;

/**
 * One azan sound: file name, download state, built-in number and path.
 */
public class AzanFile {

    private String name;
    private boolean downloaded;
    private int num;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
