/*
 * Computes the great-circle bearing from the given point to the Mecca coordinates in the
 * constants, in degrees clockwise from true north, using the atan2 bearing formula.
 */
package com.braretro.islamic.abdallah.azan;

import com.braretro.islamic.abdallah.azan.util.MathUtil;

public class QiblaUtils {

    private static final double MECCA_LATITUDE  =   21.42250833;
    private static final double MECCA_LONGITUDE =   39.82616111;


    public static double qibla(double latitude, double longitude)
    {

        //qibla formula
        double y = MathUtil.sinDeg(MECCA_LONGITUDE - longitude);

        double x = MathUtil.cosDeg(latitude) * MathUtil.tanDeg(MECCA_LATITUDE) -
                MathUtil.sinDeg(latitude) * MathUtil.cosDeg((MECCA_LONGITUDE - longitude));

        double qiblaAngle=MathUtil.atan2Deg(y,x);

        // atan2 gives -180 to 180, so negative results are shifted into 0 to 360; for example -30
        // becomes 330.
        if(qiblaAngle>=0)
        {
            return qiblaAngle;
        }
        else
        {
            return qiblaAngle+360;
        }
    }
}
