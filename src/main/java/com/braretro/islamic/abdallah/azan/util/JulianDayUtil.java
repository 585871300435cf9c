package com.braretro.islamic.abdallah.azan.util;

/**
 * Julian day and the sun's position for it (low-precision solar coordinates, good to about a
 * minute of time).
 */
public class JulianDayUtil {

    /** Julian day at 0h UT of a Gregorian date; month is 1-12. */
    public static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** Declination of the sun in degrees. */
    public static double declination(double jd) {
        double d = jd - 2451545.0;
        return MathUtil.asinDeg(MathUtil.sinDeg(obliquity(d)) * MathUtil.sinDeg(eclipticLongitude(d)));
    }

    /** Equation of time in hours. */
    public static double equationOfTime(double jd) {
        double d = jd - 2451545.0;
        double l = eclipticLongitude(d);
        double ra = MathUtil.atan2Deg(MathUtil.cosDeg(obliquity(d)) * MathUtil.sinDeg(l), MathUtil.cosDeg(l)) / 15;
        double eqt = meanLongitude(d) / 15 - ra;
        return eqt - 24 * Math.round(eqt / 24);
    }

    /** Hour angle in degrees at which the sun stands at the given altitude. */
    public static double hourAngle(double lat, double altitude, double declination) {
        return MathUtil.acosDeg((MathUtil.sinDeg(altitude) - MathUtil.sinDeg(lat) * MathUtil.sinDeg(declination))
                / (MathUtil.cosDeg(lat) * MathUtil.cosDeg(declination)));
    }

    private static double meanLongitude(double d) {
        return 280.459 + 0.98564736 * d;
    }

    private static double eclipticLongitude(double d) {
        double g = 357.529 + 0.98560028 * d;
        return meanLongitude(d) + 1.915 * MathUtil.sinDeg(g) + 0.020 * MathUtil.sinDeg(2 * g);
    }

    private static double obliquity(double d) {
        return 23.439 - 0.00000036 * d;
    }
}
