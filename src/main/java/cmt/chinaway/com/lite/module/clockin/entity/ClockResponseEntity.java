/*
 * Carries one response record of address, car number, current time, driver name, gpsno and
 * truckid, each a plain string under a snake_case JSON key. The getters and setters serve Java
 * callers only; Jackson reads and writes the fields directly.
 */
package cmt.chinaway.com.lite.module.clockin.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Accessor detection is off, so renaming a getter or setter never changes the JSON shape; only the
 * JsonProperty keys do. Unknown keys are skipped on input, and null fields are dropped on output.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClockResponseEntity {

    @JsonProperty("addr")
    private String mAddr;

    @JsonProperty("carnum")
    private String mCarNum;

    /**
     * The time stays as received text; nothing here parses it or checks its format.
     */
    @JsonProperty("curr_time")
    private String mCurrentTime;

    @JsonProperty("driver_name")
    private String mDriverName;

    /**
     * Kept as a string under the key gpsno, exactly as sent.
     */
    @JsonProperty("gpsno")
    private String mGpsNo;

    @JsonProperty("truckid")
    private String mTruckId;


    public String getAddr() {
        return mAddr;
    }

    public String getCarNum() {
        return mCarNum;
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public String getDriverName() {
        return mDriverName;
    }

    public String getGpsNo() {
        return mGpsNo;
    }

    public String getTruckId() {
        return mTruckId;
    }

    public void setAddr(String mAddr) {
        this.mAddr = mAddr;
    }

    public void setCarNum(String mCarNum) {
        this.mCarNum = mCarNum;
    }

    public void setCurrentTime(String mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }

    public void setDriverName(String mDriverName) {
        this.mDriverName = mDriverName;
    }

    public void setGpsNo(String mGpsNo) {
        this.mGpsNo = mGpsNo;
    }

    public void setTruckId(String mTruckId) {
        this.mTruckId = mTruckId;
    }
}
