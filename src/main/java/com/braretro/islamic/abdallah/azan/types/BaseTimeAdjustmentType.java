/*
 * Declares two constants naming kinds of base time adjustment, with no behavior.
 */
package com.braretro.islamic.abdallah.azan.types;

public enum BaseTimeAdjustmentType {
    TWO_MINUTES_ADJUSTMENT,
    TWO_MINUTES_ZUHR
}
