/*
 * Plain holder for one reciter, filled through setters without checks, so every string starts
 * null. pathOfSound and uriSound are kept apart: the first is the folder on the device, the second
 * the address on the network. Lists of these are passed to DataManager.saveReaders.
 */
package com.braretro.islamic.abdallah.quran;

/**
 * One Quran reciter: display name, image, local folder, remote folder and storage key.
 */
public class Reader {

    private String name;
    private String urlImage;
    private String pathOfSound;
    private String uriSound;
    private String keyName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getPathOfSound() {
        return pathOfSound;
    }

    public void setPathOfSound(String pathOfSound) {
        this.pathOfSound = pathOfSound;
    }

    public String getUriSound() {
        return uriSound;
    }

    public void setUriSound(String uriSound) {
        this.uriSound = uriSound;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
