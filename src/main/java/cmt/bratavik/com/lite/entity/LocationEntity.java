package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The last known position handed to a web page as JSON: {"lat":..,"lng":..}.
 */
public class LocationEntity {

    @JsonProperty("lat")
    private double mLat;

    @JsonProperty("lng")
    private double mLng;

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        mLng = lng;
    }
}
