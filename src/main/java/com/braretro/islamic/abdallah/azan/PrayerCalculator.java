package com.braretro.islamic.abdallah.azan;

import com.braretro.islamic.abdallah.azan.util.JulianDayUtil;
import com.braretro.islamic.abdallah.azan.util.MathUtil;

/**
 * Static formulas that return times as fractional hours relative to the zuhr time passed in; all
 * angles are in degrees.
 */
public class PrayerCalculator {

    /**
     * @param zuhrTime Time at which zuhr prayer starts, in hours
     * @param Lat latitude of Location
     * @param D Declination of Sun
     * @param Sh Shadow ratio
     * @return Time at which asr prayer starts
     */
    public static double asr(double zuhrTime, double Lat, double D, double Sh)
    {
        // The shadow-length rule is turned into a sun altitude: acot(Sh + tan|D - Lat|) degrees
        // above the horizon, then into an hour angle; dividing by 15 converts degrees to hours
        // after zuhr.
        return zuhrTime + JulianDayUtil.hourAngle(Lat, MathUtil.acotDeg(Sh + MathUtil.tanDeg(Math.abs(D - Lat))), D) / 15.0;
    }

    /**
     *
     * @param zuhrTime Time at which zuhr prayer starts, in hours
     * @param Lat latitude of Location
     * @param D Declination of Sun
     * @param ElevationMeters Elevation of location in meters
     * @return Time at which maghrib prayer starts
     */
    public static double maghrib(double zuhrTime, double Lat, double D, double ElevationMeters)
    {
        // sun altitude at sunset, lowered further for the elevation of the location
        return zuhrTime + JulianDayUtil.hourAngle(Lat, -0.8333 - Math.sqrt(ElevationMeters) * 0.0347, D) / 15.0;
    }

    /**
     *
     * @param zuhrTime Time at which zuhr prayer starts, in hours
     * @param Lat latitude of Location
     * @param D Declination of Sun
     * @param DepressionAngle angle of the sun below the horizon
     * @return Time at which isha prayer starts
     */
    public static double isha(double zuhrTime, double Lat, double D, double DepressionAngle){
        // The depression angle is negated because the hour angle is taken for an altitude below
        // the horizon; isha is that many hours after zuhr.
        return zuhrTime + JulianDayUtil.hourAngle(Lat, -DepressionAngle, D) / 15.0;
    }

    /**
     *
     * @param zuhrTime Time at which zuhr prayer starts, in hours
     * @param Lat latitude of Location
     * @param D Declination of Sun
     * @param DepressionAngle angle of the sun below the horizon
     * @return Time at which fajar prayer starts
     */
    public static double fajr(double zuhrTime, double Lat, double D, double DepressionAngle){
        // Same hour angle as isha but subtracted, since fajr lies symmetrically before solar noon.
        return zuhrTime - JulianDayUtil.hourAngle(Lat, -DepressionAngle, D) / 15.0;
    }

    /**
     *
     * @param zuhrTime Time at which zuhr prayer starts, in hours
     * @param Lat latitude of Location
     * @param D Declination of Sun
     * @param ElevationMeters Elevation of location in meters
     * @return Time at which sunrise time is calculated.
     */
    public static double sunrise(double zuhrTime, double Lat, double D, double ElevationMeters){
        // Mirrors maghrib: the same horizon altitude, including the elevation term, but before
        // zuhr instead of after.
        return zuhrTime - JulianDayUtil.hourAngle(Lat, -0.8333 - Math.sqrt(ElevationMeters) * 0.0347, D) / 15.0;
    }

    /**
     *
     * @param Lc longitude of location
     * @param timeZone time zone of location, in hours
     * @param EoT equation of time
     * @return Time at which the sun crosses median meridian of observer
     */
    public static double zuhr(double Lc, double timeZone, double EoT){
        // Solar noon in local clock hours: each 15 degrees of longitude is one hour, shifted by
        // the time zone and the equation of time, which must also be in hours.
        return timeZone + 12.0 - Lc / 15.0 - EoT;
    }

}
