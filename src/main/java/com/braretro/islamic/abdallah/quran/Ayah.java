/*
 * Plain holder for one ayah: its text, its number within the sura, and the sura's name and id.
 * Fields are filled only through setters with no checks, so the numbers stay 0 and the strings
 * null until set.
 */
package com.braretro.islamic.abdallah.quran;

/**
 * One ayah: its text, its number and its sura.
 */
public class Ayah {

    private String ayahText;
    private int ayahNum;
    private String suraName;
    private int suraId;

    public String getAyahText() {
        return ayahText;
    }

    public void setAyahText(String ayahText) {
        this.ayahText = ayahText;
    }

    public int getAyahNum() {
        return ayahNum;
    }

    public void setAyahNum(int ayahNum) {
        this.ayahNum = ayahNum;
    }

    public String getSuraName() {
        return suraName;
    }

    public void setSuraName(String suraName) {
        this.suraName = suraName;
    }

    public int getSuraId() {
        return suraId;
    }

    public void setSuraId(int suraId) {
        this.suraId = suraId;
    }
}
