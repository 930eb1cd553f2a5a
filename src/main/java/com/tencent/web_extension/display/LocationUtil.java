/*
 * Reads location availability and the last cached fix from the system LocationManager without
 * requesting new updates. isLocationAvailable reports whether either the network or the GPS
 * provider is enabled. getLastLocation asks for the best enabled provider matching a fine-accuracy
 * criteria, then falls back to GPS, then to network.
 */
package com.tencent.web_extension.display;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {

    public static boolean isLocationAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns null when there is no manager or no provider has a cached fix; highAccuracyNeeded
     * only toggles the altitude requirement. Without location permission the getLastKnownLocation
     * calls throw SecurityException.
     */
    public static Location getLastLocation(Context context, boolean highAccuracyNeeded) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location result = null;
        if (locationManager != null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(highAccuracyNeeded);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setSpeedRequired(false);
            criteria.setPowerRequirement(Criteria.POWER_HIGH);

            // Passing true limits the choice to enabled providers, so null means none matches the
            // criteria.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                result = locationManager.getLastKnownLocation(provider);
            }
            // Fallback order is GPS first, then network; each step runs only while no fix has been
            // found.
            if (result == null) {
                result = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (result == null) {
                result = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        return result;
    }
}
