/*
 * Holds a latitude and longitude pair as strings bound from the JSON keys lat and lng, and is
 * Serializable so it can go through Java serialization. The values stay as text with no parsing or
 * range check, so callers must convert them to numbers themselves.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LngLatEntity implements Serializable{

    /**
     * Getter and setter detection is off, so Jackson binds these two fields directly by their
     * keys.
     */
    @JsonProperty(value = "lat")
    private String mLat;

    @JsonProperty(value = "lng")
    private String mLng;


    public String getLng() {
        return mLng;
    }

    public void setLng(String lng) {
        mLng = lng;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String lat) {
        mLat = lat;
    }

}
