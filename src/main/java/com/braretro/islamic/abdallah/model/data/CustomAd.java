/*
 * Plain holder for one ad's image link, phone number, Facebook link and type, filled through
 * setters without checks. Any field that is not set stays null, and type is free text with no
 * fixed set of values here.
 */
package com.braretro.islamic.abdallah.model.data;

/**
 * An ad from the database: image, phone, Facebook page and display type.
 */
public class CustomAd {

    private String imageUrl;
    private String phoneNum;
    private String facebookUrl;
    private String type;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
