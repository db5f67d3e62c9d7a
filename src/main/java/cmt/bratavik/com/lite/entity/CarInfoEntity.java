/*
 * Holds one vehicle's record as exchanged in JSON: plate number, a truck id, size and weight
 * figures, axle count and truck type. It is Serializable, and Jackson reads and writes it only
 * through the annotated fields.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Getters and setters play no part in mapping, unknown keys are skipped, and null fields are left
 * out on output.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CarInfoEntity implements Serializable {

    @JsonProperty("carnum")
    private String mCarnum;
    @JsonProperty("truckid")
    private String mTruckid;
    /**
     * Dimension, weight and axle values are kept as the strings received, with no parsing or units
     * applied here.
     */
    @JsonProperty("length")
    private String mLength;
    @JsonProperty("width")
    private String mWidth;
    @JsonProperty("height")
    private String mHeight;
    @JsonProperty("weight")
    private String mWeight;
    /**
     * Read from sum_weight, which is separate from the weight key above.
     */
    @JsonProperty("sum_weight")
    private String mSumWeight;
    @JsonProperty("axis_num")
    private String mAxisNum;
    /**
     * This field is an int, so a missing truck_type key leaves it at 0.
     */
    @JsonProperty("truck_type")
    private int mTruckType;

    public String getCarnum() {
        return mCarnum;
    }

    public void setCarnum(String mCarnum) {
        this.mCarnum = mCarnum;
    }

    public String getTruckid() {
        return mTruckid;
    }

    public void setTruckid(String mTruckid) {
        this.mTruckid = mTruckid;
    }

    public String getLength() {
        return mLength;
    }

    public void setLength(String mLength) {
        this.mLength = mLength;
    }

    public String getWidth() {
        return mWidth;
    }

    public void setWidth(String mWidth) {
        this.mWidth = mWidth;
    }

    public String getHeight() {
        return mHeight;
    }

    public void setHeight(String mHeight) {
        this.mHeight = mHeight;
    }

    public String getWeight() {
        return mWeight;
    }

    public void setWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    public String getSumWeight() {
        return mSumWeight;
    }

    public void setSumWeight(String mSumWeight) {
        this.mSumWeight = mSumWeight;
    }

    public String getAxisNum() {
        return mAxisNum;
    }

    public void setAxisNum(String mAxisNum) {
        this.mAxisNum = mAxisNum;
    }

    public int getTruckType() {
        return mTruckType;
    }

    public void setTruckType(int mTruckType) {
        this.mTruckType = mTruckType;
    }

}
