/*
 * Binds one clock-in upload record to and from JSON, with six string fields: plate, truck id, GPS
 * number, driver name, upload time and address. Getter and setter auto-detection is off, so
 * Jackson ignores the accessors and moves each value only through its annotated field. Unknown
 * keys are skipped and null fields are left out on output.
 */
package cmt.bratavik.com.lite.module.clockin.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 打卡的实体类
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClockResponseEntity {
    /**
     * 车牌号
     */
    @JsonProperty("carnum")
    private String mCarNum;

    /**
     * 车辆id
     */
    @JsonProperty("truckid")
    private String mTruckId;

    /**
     * gps号
     */
    @JsonProperty("gpsno")
    private String mGpsNo;

    /**
     * 司机名称
     */
    @JsonProperty("driver_name")
    private String mDriverName;

    /**
     * 上传时间
     */
    @JsonProperty("curr_time")
    private String mCurrentTime;

    /**
     * 上传地址
     */
    @JsonProperty("addr")
    private String mAddr;

    /**
     * These are plain accessors for Java code. Renaming them does not change the JSON, but
     * renaming a JsonProperty key does.
     */
    public String getCarNum() {
        return mCarNum;
    }

    public void setCarNum(String carNum) {
        mCarNum = carNum;
    }

    public String getTruckId() {
        return mTruckId;
    }

    public void setTruckId(String truckId) {
        mTruckId = truckId;
    }

    public String getGpsNo() {
        return mGpsNo;
    }

    public void setGpsNo(String gpsNo) {
        mGpsNo = gpsNo;
    }

    public String getDriverName() {
        return mDriverName;
    }

    public void setDriverName(String driverName) {
        mDriverName = driverName;
    }

    /**
     * Holds the value of the curr_time key as received, without parsing it.
     */
    public String getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        mCurrentTime = currentTime;
    }

    public String getAddr() {
        return mAddr;
    }

    public void setAddr(String addr) {
        mAddr = addr;
    }
}
