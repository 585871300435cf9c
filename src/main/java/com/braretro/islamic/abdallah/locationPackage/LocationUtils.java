/*
 * Wraps the system LocationManager around its network provider. getCurreentLocation returns the
 * last cached fix and also registers this object for updates. onLocationChanged hands the next fix
 * to the LocationUpdate callback and then unregisters, so each registration yields at most one
 * delivered update. setLocationListener must be called before a fix arrives, because
 * onLocationChanged calls the stored callback without a check. getAddressFromLocation turns
 * coordinates into text with Geocoder, and static getLocation reads a saved location as JSON
 * through SharedManager, falling back to fixed values.
 */
package com.braretro.islamic.abdallah.locationPackage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.braretro.islamic.abdallah.model.source.preferences.SharedManager;
import com.braretro.islamic.abdallah.util.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils implements LocationListener {

    /**
     * Null until setLocationListener is called, and it is read on every location change.
     */
    MyLocationListener.LocationUpdate locationUpdate;
    LocationManager locationManager ;

    Context context;

    public LocationUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(MyLocationListener.LocationUpdate locationUpdate) {
        this.locationUpdate = locationUpdate;
    }

    /**
     * Returns null and shows a short toast when the network provider is off; otherwise it returns
     * the cached fix, which can itself be null when the device has none yet.
     */
    public Location getCurreentLocation() {
        if (isProviderEnabled()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }

            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Asks for updates at most every 1000 ms with a 0 m minimum distance, so the first new
            // fix is delivered whatever the movement.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);


            return location;
        } else
            Toast.makeText(context, "افتح GPS أولا", Toast.LENGTH_SHORT).show();

        return null;
    }


    /**
     * Only the network provider is checked, the same one getCurreentLocation reads from.
     */
    public boolean isProviderEnabled() {
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return true;
        return false;
    }

    /**
     * Below API 23 (M) permissions are granted at install time, so it returns true; from M on,
     * only the coarse permission is checked, through Utils.checkPermission.
     */
    public boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION))
                return true;
            else
                return false;
        } else {
            return true;
        }
    }

    public void stopUpdateLocation() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }
        // Unregisters this listener, undoing the registration made in getCurreentLocation when no
        // fix has arrived yet.
        locationManager.removeUpdates(this);
    }

    /**
     * Returns null when the geocoder finds no address or throws an IOException. For example,
     * country Egypt and locality Cairo give "Egypt,Cairo", and a null locality gives just "Egypt".
     */
    public String getAddressFromLocation(Location location) {
        String address = null;
//        the geocoder is used to know text address from lat and long
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result, so only the best match is used.
            List<Address> listAddress = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (listAddress != null && listAddress.size() > 0) {
                Address ad = listAddress.get(0);
                StringBuilder sb = new StringBuilder();
                sb.append(ad.getCountryName()); // to get country name like Egypt,Saudi arabia
                if (ad.getLocality() != null)
                    sb.append("," + ad.getLocality()); //like cairo,Jeddah
                address = sb.toString();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * When nothing usable is stored and Gson yields null, a default is built with lat 30.06, lng
     * 31.25 and time zone 2. The result is not written back to storage.
     */
    public static LocaleLocation getLocation() {
        String obj = SharedManager.newInstance().getCashValue("location");
        LocaleLocation location = new Gson().fromJson(obj, LocaleLocation.class);
        if (location == null) {
            location = new LocaleLocation();
            location.setName("القاهرة");
            location.setLat(30.06);
            location.setLng(31.25);
            location.setTimeZone(2);
        }
        return location;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("myLocation", "location: " + location);
        // Throws if no callback was set, because the field is used as is.
        locationUpdate.onUpdateLocation(location);
        // stop requesting location updates after the first result
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
