/*
 * Plain holder of a place's name, latitude, longitude and zone offset, with getters and setters
 * that do no checks. getCairoLocation builds a fresh instance on each call, so a caller can change
 * it without affecting others.
 */
package com.braretro.islamic.abdallah.locationPackage;

/**
 * A named place with its coordinates and time zone offset in hours (5.5 for +5:30).
 */
public class LocaleLocation {

    private String name;
    private double lat;
    private double lng;
    private double timeZone;

    public static LocaleLocation getCairoLocation() {
        LocaleLocation cairo = new LocaleLocation();
        cairo.setName("القاهرة");
        cairo.setLat(30.06);
        cairo.setLng(31.25);
        // A fixed offset of 2 hours; no daylight saving rule is stored.
        cairo.setTimeZone(2);
        return cairo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(double timeZone) {
        this.timeZone = timeZone;
    }
}
