// Stand-in for the maker's map module (AMap location wrapper): one fix read from the system property bbd.location.
package com.bravivio.base.map.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.bravivio.base.map.listener.OnBravivioLocationListener;

public class BravivioMapUtils {
    /** System property holding the device's position: {@code city,longitude,latitude}, e.g. {@code 深圳市,114.06,22.54}. */
    public static final String PROPERTY = "bbd.location";
    /** errorCode when the property is unset (no fix). */
    public static final int ERROR_NO_FIX = 12;
    /** errorCode when the property is not {@code city,longitude,latitude}. */
    public static final int ERROR_BAD_VALUE = 13;

    private static final BravivioMapUtils INSTANCE = new BravivioMapUtils();

    public static BravivioMapUtils getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * One-shot: reads the fix now and calls the listener exactly once, posted to the main thread. On failure the
     * location's errorCode is not 0.
     */
    public void startLocation(final OnBravivioLocationListener listener) {
        if (listener == null) return;
        final AMapLocation location = readFix(System.getProperty(PROPERTY));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocation(location);
            }
        });
    }

    static AMapLocation readFix(String value) {
        AMapLocation location = new AMapLocation("bbd");
        location.setTime(System.currentTimeMillis());
        if (value == null || value.trim().isEmpty()) {
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("no location fix (" + PROPERTY + " is not set)");
            return location;
        }
        String[] parts = value.split(",");
        try {
            if (parts.length < 3) throw new NumberFormatException("expected city,longitude,latitude");
            double longitude = Double.parseDouble(parts[parts.length - 2].trim());
            double latitude = Double.parseDouble(parts[parts.length - 1].trim());
            StringBuilder city = new StringBuilder();
            for (int i = 0; i < parts.length - 2; i++) {
                if (i > 0) city.append(',');
                city.append(parts[i]);
            }
            if (city.toString().trim().isEmpty() || Math.abs(longitude) > 180 || Math.abs(latitude) > 90) {
                throw new NumberFormatException("bad city or coordinates");
            }
            location.setCity(city.toString().trim());
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            location.setAccuracy(30f);
            location.setErrorCode(0);
        } catch (NumberFormatException e) {
            location.setErrorCode(ERROR_BAD_VALUE);
            location.setErrorInfo("bad " + PROPERTY + " value \"" + value + "\": " + e.getMessage());
        }
        return location;
    }
}
