/*
 * A plain bean holding a text and an int repeat count. No validation is done, so the count may be
 * zero or negative.
 */
package com.braretro.islamic.abdallah.model.data;

public class Zekr {

    private String content;
    private int numRepeate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNumRepeate() {
        return numRepeate;
    }

    public void setNumRepeate(int numRepeate) {
        this.numRepeate = numRepeate;
    }
}
