/*
 * Driver-licence OCR-style data read from JSON and passed between components as a Parcelable. The
 * three dates arrive as strings, are parsed by setters into longs, and stay Long.MIN_VALUE
 * (INVALID_TIME) when absent. suitability is a float score, and isPerfectSuitable tests it for
 * exactly 100.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

/**
 * 驾驶证信息
 */
public class DrivingLicenseEntity implements InvalidDefine, Parcelable {

    private static final String TAG = "DrivingLicenseEntity";

    /**
     * 准驾车型
     */
    @JsonProperty("quasiDrivingModel")
    public String permitCarType;

    @JsonProperty("address")
    public String address;

    @JsonProperty("issuingUnit")
    public String issuingUnit;

    @JsonProperty("nationality")
    public String nationality;

    @JsonProperty("name")
    public String name;

    public long issueDate = Long.MIN_VALUE;

    public long invalidDate = Long.MIN_VALUE;

    public long startDate = Long.MIN_VALUE;

    @JsonProperty("driverLicenseSuitability")
    public float suitability;

    /**
     * An exact float comparison: 100.0 returns true, while 99.99 or any rounding error returns
     * false.
     */
    public boolean isPerfectSuitable() {
        return 100f == suitability;
    }

    public DrivingLicenseEntity() {
    }

    /**
     * null or "" is skipped and keeps the default. Text that does not parse falls back to
     * Long.MIN_VALUE.
     */
    @JsonSetter("startDate")
    public void setStartDate(String startDate) {
        if (!TextUtils.isEmpty(startDate)) {
            this.startDate = StringUtils.parseLong(startDate, Long.MIN_VALUE);
        }
    }

    @JsonSetter("invalidDate")
    public void setInvalidDate(String invalidDate) {
        if (!TextUtils.isEmpty(invalidDate)) {
            this.invalidDate = StringUtils.parseLong(invalidDate, Long.MIN_VALUE);
        }
    }

    @JsonSetter("issueDate")
    public void setIssueDate(String issueDate) {
        if (!TextUtils.isEmpty(issueDate)) {
            this.issueDate = StringUtils.parseLong(issueDate, Long.MIN_VALUE);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, ending with the float
     * suitability.
     */
    protected DrivingLicenseEntity(Parcel in) {
        permitCarType = in.readString();
        address = in.readString();
        issuingUnit = in.readString();
        nationality = in.readString();
        name = in.readString();
        issueDate = in.readLong();
        invalidDate = in.readLong();
        startDate = in.readLong();
        suitability = in.readFloat();
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permitCarType);
        dest.writeString(address);
        dest.writeString(issuingUnit);
        dest.writeString(nationality);
        dest.writeString(name);
        dest.writeLong(issueDate);
        dest.writeLong(invalidDate);
        dest.writeLong(startDate);
        dest.writeFloat(suitability);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DrivingLicenseEntity> CREATOR = new Creator<DrivingLicenseEntity>() {
        @Override
        public DrivingLicenseEntity createFromParcel(Parcel in) {
            return new DrivingLicenseEntity(in);
        }

        @Override
        public DrivingLicenseEntity[] newArray(int size) {
            return new DrivingLicenseEntity[size];
        }
    };
}
