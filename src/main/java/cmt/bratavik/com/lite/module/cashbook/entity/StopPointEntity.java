/*
 * Describes one stop point that maps to JSON through its fields and also travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the six fields
 * in the same order and with the same types. CREATOR rebuilds instances through that protected
 * constructor.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StopPointEntity implements Parcelable {

    /**
     * The JSON key "date" fills mTime and "stopTime" fills mStoppedTime, so the Java names differ
     * from the wire names.
     */
    @JsonProperty("date")
    private String mTime;

    @JsonProperty("stopTime")
    private String mStoppedTime;

    @JsonProperty("lat")
    private float mLat;

    @JsonProperty("lng")
    private float mLng;

    @JsonProperty("addr")
    private String mAddr;

    /**
     * A primitive long, so it is 0 when "timeStamp" is absent and always written to JSON.
     */
    @JsonProperty("timeStamp")
    private long mTimeStamp;

    public StopPointEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, string, float, float, string, long.
     * A new field must go in at the same position in both, or later values shift; for example,
     * mAddr would then be read from bytes written for another field.
     */
    protected StopPointEntity(Parcel in) {
        mTime = in.readString();
        mStoppedTime = in.readString();
        mLat = in.readFloat();
        mLng = in.readFloat();
        mAddr = in.readString();
        mTimeStamp = in.readLong();
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getStoppedTime() {
        return mStoppedTime;
    }

    public void setStoppedTime(String stoppedTime) {
        mStoppedTime = stoppedTime;
    }

    public float getLat() {
        return mLat;
    }

    public void setLat(float lat) {
        mLat = lat;
    }

    public float getLng() {
        return mLng;
    }

    public void setLng(float lng) {
        mLng = lng;
    }

    public String getAddr() {
        return mAddr;
    }

    public void setAddr(String addr) {
        mAddr = addr;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTime);
        dest.writeString(mStoppedTime);
        dest.writeFloat(mLat);
        dest.writeFloat(mLng);
        dest.writeString(mAddr);
        dest.writeLong(mTimeStamp);
    }

    /**
     * The Parcelable mechanism looks up this static field by the exact name CREATOR to rebuild
     * objects; newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<StopPointEntity> CREATOR = new Parcelable.Creator<StopPointEntity>() {
        @Override
        public StopPointEntity createFromParcel(Parcel in) {
            return new StopPointEntity(in);
        }

        @Override
        public StopPointEntity[] newArray(int size) {
            return new StopPointEntity[size];
        }
    };
}
