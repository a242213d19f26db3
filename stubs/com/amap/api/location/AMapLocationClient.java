// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (no registry
// serves the API the app uses). It stands in for the device's position, which comes from Java
// system properties:
//   location.latitude   latitude in degrees, e.g. -Dlocation.latitude=31.23
//   location.longitude  longitude in degrees
//   location.city       city name (optional; "" when unset)
// startLocation reports once, on the main thread, to the listener: error code 0 with that
// position when latitude and longitude are set and are numbers; otherwise error code 1 with an
// error text and no position.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final AMapLocationListener target = listener;
        if (target == null) {
            return;
        }
        final AMapLocation location = readLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onLocationChanged(location);
            }
        });
    }

    /** Releases the client: no later position reaches its listener. */
    public void onDestroy() {
        listener = null;
    }

    private static AMapLocation readLocation() {
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        String city = System.getProperty("location.city", "");
        if (latitude == null || longitude == null) {
            return new AMapLocation(1, "no position: location.latitude and location.longitude are not set",
                    0, 0, null);
        }
        try {
            return new AMapLocation(0, "success", Double.parseDouble(latitude.trim()),
                    Double.parseDouble(longitude.trim()), city);
        } catch (NumberFormatException e) {
            return new AMapLocation(1, "no position: location.latitude or location.longitude is not a number",
                    0, 0, null);
        }
    }
}
