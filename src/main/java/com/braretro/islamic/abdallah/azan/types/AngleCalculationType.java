package com.braretro.islamic.abdallah.azan.types;

/**
 * Sun depression angles of fajr and isha for each method; Umm al-Qura sets isha a fixed number
 * of minutes after maghrib instead.
 */
public enum AngleCalculationType {
    EGYPT(19.5, 17.5, 0),
    UMM_AL_QURA(18.5, 0, 90),
    KARACHI(18, 18, 0),
    ISNA(15, 15, 0),
    MWL(18, 17, 0),
    Turkey(18, 17, 0),
    Germany(18, 17, 0);

    public final double fajrAngle;
    public final double ishaAngle;
    /** minutes from maghrib to isha, 0 when isha is taken from ishaAngle */
    public final int ishaMinutes;

    AngleCalculationType(double fajrAngle, double ishaAngle, int ishaMinutes) {
        this.fajrAngle = fajrAngle;
        this.ishaAngle = ishaAngle;
        this.ishaMinutes = ishaMinutes;
    }
}
