/*
 * Two callback interfaces: one receives raw device fixes, the other a chosen saved location.
 */
package com.braretro.islamic.abdallah.locationPackage;

import android.location.Location;

public class MyLocationListener {

    public interface LocationUpdate {
       void onUpdateLocation(Location location);
    }

    public interface OnSelectLocation {
        void onSelect(LocaleLocation location);
    }
}
