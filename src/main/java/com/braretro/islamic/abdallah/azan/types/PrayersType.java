/*
 * The six times that one day's calculation fills, in daily order.
 */
package com.braretro.islamic.abdallah.azan.types;

public enum PrayersType {
    FAJR,
    SUNRISE,
    ZUHR,
    ASR,
    MAGHRIB,
    ISHA
}
