/*
 * Holds driver document details: images, identity and licence fields, validity dates and a
 * recognition score. Jackson fills the annotated fields directly and fills the two dates through
 * string setters, skipping unknown JSON keys. The object then travels between Android components
 * as a Parcel, where the write and read sequences must stay in lockstep field by field. The
 * unCompleteData field never comes from JSON but is carried in the Parcel.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cmt.bratavik.com.lite.utils.LogUtils;

import com.bratavik.android.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

/**
 * 订单添加司机前置信息实体类<br>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BeforeCreateInfoEntity implements Parcelable, InvalidDefine {
    private static final String TAG = "BeforeCreateInfoEntity";

    @JsonProperty("driverLicenseImage")
    public String driverLicenseImage;//行驶证
    @JsonProperty("driverCardImage")
    public String driverCardImage;//身份证正面
    @JsonProperty("driverName")
    public String driverName;//身份证名字
    @JsonProperty("driverCardImage2")
    public String driverCardImage2;//身份证反面
    @JsonProperty("driverCard")
    public String driverCard;//身份证ID
    @JsonProperty("quasiDrivingModel")
    public String quasiDrivingModel;//驾驶员准驾车型
    @JsonProperty("issuingUnit")
    public String issuingUnit;//发证单位
    /**
     * Long.MIN_VALUE marks an unset date. It stays that way when JSON omits the key, sends an
     * empty string, or StringUtils.parseLong falls back to its default.
     */
    public long invalidDate = Long.MIN_VALUE;//有效期
    public long startDate = Long.MIN_VALUE;//有效期
    @JsonProperty("professionalQualificationCertificate")
    public String professionalQualificationCertificate;//驾驶员从业资格证
    @JsonProperty("driverLicenseSuitability")
    public float driverLicenseSuitability;//行驶证识别率
    /**
     * Excluded from JSON binding, yet written to and read from the Parcel, so it is only set by
     * code or by transfers between components.
     */
    @JsonIgnore
    public UnCompleteDataEntity unCompleteData;
    @JsonProperty("driverCardAddress")
    public String idCardAddress;//身份证地址
    @JsonProperty("drivingLicenseAddress")
    public String driverLicenseAddress;//行驶证地址

    /**
     * Bound to the JSON key startDate as a string. Null or empty input leaves the current value
     * untouched, while any other text is parsed with Long.MIN_VALUE as the fallback. The raw text
     * is logged either way.
     */
    @JsonSetter("startDate")
    public void setStartDate(String startDate) {
        if (!TextUtils.isEmpty(startDate)) {
            this.startDate = StringUtils.parseLong(startDate, Long.MIN_VALUE);
        }
        LogUtils.i(TAG, "setStartDate=" + startDate);
    }

    /**
     * Same handling as setStartDate, applied to the invalidDate key.
     */
    @JsonSetter("invalidDate")
    public void setInvalidDate(String invalidDate) {
        if (!TextUtils.isEmpty(invalidDate)) {
            this.invalidDate = StringUtils.parseLong(invalidDate, Long.MIN_VALUE);
        }
        LogUtils.i(TAG, "setInvalidDate=" + invalidDate);
    }


    /**
     * The write order here defines the Parcel layout. The Parcel constructor reads the same
     * fourteen values in the same order, so any new field must go in at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.driverLicenseImage);
        dest.writeString(this.driverCardImage);
        dest.writeString(this.driverName);
        dest.writeString(this.driverCardImage2);
        dest.writeString(this.driverCard);
        dest.writeString(this.quasiDrivingModel);
        dest.writeString(this.issuingUnit);
        dest.writeLong(this.invalidDate);
        dest.writeLong(this.startDate);
        dest.writeString(this.professionalQualificationCertificate);
        dest.writeFloat(this.driverLicenseSuitability);
        dest.writeParcelable(this.unCompleteData, flags);
        dest.writeString(this.idCardAddress);
        dest.writeString(this.driverLicenseAddress);
    }

    /**
     * Lists the fields up to driverLicenseSuitability only; unCompleteData and both address fields
     * are left out.
     */
    @Override
    public String toString() {
        return "BeforeCreateInfoEntity{" +
                "driverLicenseImage='" + driverLicenseImage + '\'' +
                ", driverCardImage='" + driverCardImage + '\'' +
                ", driverName='" + driverName + '\'' +
                ", driverCardImage2='" + driverCardImage2 + '\'' +
                ", driverCard='" + driverCard + '\'' +
                ", quasiDrivingModel='" + quasiDrivingModel + '\'' +
                ", issuingUnit='" + issuingUnit + '\'' +
                ", invalidDate='" + invalidDate + '\'' +
                ", startDate='" + startDate + '\'' +
                ", professionalQualificationCertificate='" + professionalQualificationCertificate + '\'' +
                ", driverLicenseSuitability='" + driverLicenseSuitability + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No-argument constructor used by Jackson.
     */
    public BeforeCreateInfoEntity() {
    }

    protected BeforeCreateInfoEntity(Parcel in) {
        this.driverLicenseImage = in.readString();
        this.driverCardImage = in.readString();
        this.driverName = in.readString();
        this.driverCardImage2 = in.readString();
        this.driverCard = in.readString();
        this.quasiDrivingModel = in.readString();
        this.issuingUnit = in.readString();
        this.invalidDate = in.readLong();
        this.startDate = in.readLong();
        this.professionalQualificationCertificate = in.readString();
        this.driverLicenseSuitability = in.readFloat();
        // Passing the UnCompleteDataEntity class loader lets readParcelable find that class when
        // it unflattens the nested object.
        this.unCompleteData = in.readParcelable(UnCompleteDataEntity.class.getClassLoader());
        this.idCardAddress = in.readString();
        this.driverLicenseAddress = in.readString();
    }

    public static final Parcelable.Creator<BeforeCreateInfoEntity> CREATOR = new Parcelable.Creator<BeforeCreateInfoEntity>() {
        @Override
        public BeforeCreateInfoEntity createFromParcel(Parcel source) {
            return new BeforeCreateInfoEntity(source);
        }

        @Override
        public BeforeCreateInfoEntity[] newArray(int size) {
            return new BeforeCreateInfoEntity[size];
        }
    };
}
