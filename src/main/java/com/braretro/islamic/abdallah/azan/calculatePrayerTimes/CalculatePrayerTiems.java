/*
 * Declares an empty public class with no fields or methods.
 */
package com.braretro.islamic.abdallah.azan.calculatePrayerTimes;

public class CalculatePrayerTiems {
}
