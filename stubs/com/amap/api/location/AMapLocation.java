// Stand-in for com.amap.api.location.AMapLocation of the AMap location SDK (no registry serves the
// API the app uses): one position report. Error code 0 means a valid position; any other code
// comes with an error text.
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String city;

    AMapLocation(int errorCode, String errorInfo, double latitude, double longitude, String city) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
