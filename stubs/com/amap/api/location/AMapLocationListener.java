// Stand-in for com.amap.api.location.AMapLocationListener of the AMap location SDK (no registry
// serves the API the app uses): receives each position report.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
