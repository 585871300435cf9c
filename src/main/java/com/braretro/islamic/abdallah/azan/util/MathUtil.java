/*
 * Thin degree wrappers over java.lang.Math: sin, cos and tan convert their argument to radians
 * first, while the inverse functions return degrees. acotDeg takes atan of 1/x, so its results lie
 * between -90 and 90 degrees, and a positive 0 yields 90.
 */
package com.braretro.islamic.abdallah.azan.util;

/**
 * Trigonometry with angles in degrees.
 */
public class MathUtil {

    public static double sinDeg(double d) {
        return Math.sin(Math.toRadians(d));
    }

    public static double cosDeg(double d) {
        return Math.cos(Math.toRadians(d));
    }

    public static double tanDeg(double d) {
        return Math.tan(Math.toRadians(d));
    }

    public static double asinDeg(double x) {
        return Math.toDegrees(Math.asin(x));
    }

    public static double acosDeg(double x) {
        return Math.toDegrees(Math.acos(x));
    }

    public static double acotDeg(double x) {
        return Math.toDegrees(Math.atan(1 / x));
    }

    public static double atan2Deg(double y, double x) {
        return Math.toDegrees(Math.atan2(y, x));
    }
}
