// Stand-in for com.amap.api.location.AMapLocationClientOption of the AMap location SDK (no registry
// serves the API the app uses): how often to report, and whether to report only once. The
// stand-in client reports once per startLocation whatever these say (the app asks for one report).
package com.amap.api.location;

public class AMapLocationClientOption {

    private long interval = 2000;
    private boolean onceLocation;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }
}
