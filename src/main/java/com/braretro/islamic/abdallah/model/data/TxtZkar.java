package com.braretro.islamic.abdallah.model.data;

/**
 * One remembrance text, with its repeat count as text.
 */
public class TxtZkar {

    private String content;
    private String count;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
