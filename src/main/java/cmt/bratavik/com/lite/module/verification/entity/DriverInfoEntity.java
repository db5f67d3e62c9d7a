/*
 * Holds one driver's verification record as Jackson-mapped public fields, and passes it between
 * Android components as a Parcelable. The record covers identity, licence, payee bank and id-card
 * data. The JSON setters parse date and validity strings into long or int, with Long.MIN_VALUE and
 * Integer.MIN_VALUE meaning "unset" (see InvalidDefine). Two merge overloads fold in data from a
 * BeforeCreateInfoEntity or from another DriverInfoEntity. The second overload copies non-empty
 * String fields in bulk by reflection through ITextCopier, then handles numeric fields and a few
 * special cases by hand. getCardEmptyCount reports how many payee fields are still blank.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 司机核裁鉴信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverInfoEntity extends BaseFileListEntity implements Parcelable, InvalidDefine, Serializable, ITextCopier {

    private static final String TAG = "DriverInfoEntity";

    /**
     * A fixed value, so Java serialization keeps treating stored instances as compatible for as
     * long as it stays 1L.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1 when not set, and is carried through the parcel as the last int.
     */
    public int fromIndexAdd = -1;

    @JsonProperty("drivingLicenseImage")
    public String drivingLicenseImage;

    /**
     * Jackson binds the JSON key "fromCaptain" to this field through the annotation, not through
     * the field name.
     */
    @JsonProperty("fromCaptain")
    public boolean isFromCaptain;
    /**
     * 准驾车型
     */
    @JsonProperty("quasiDrivingModel")
    public String permitCarType;

    /**
     * 司机姓名
     */
    @JsonProperty("driverName")
    public String driverName;

    /**
     * 司机电话
     */
    @JsonProperty("driverPhone")
    public String driverPhone;

    /**
     * 司机zjhm
     */
    @JsonProperty("driverCard")
    public String driverCard;

    @JsonProperty("driverLicenseImage")
    public String driverLicenseImage;

    /**
     * 身份证正面
     */
    @JsonProperty("driverCardImage")
    public String driverCardImage;

    /**
     * 身份证反面
     */
    public String driverCardImage2;

    @JsonProperty("profileIdImage")
    public String profileIdImage;

    /**
     * 请求 - 身份证过期原因
     */
    @JsonProperty("profileIdValidComment")
    public String profileIdValidComment;
    /**
     * 请求 - 身份证是否过期
     */
    public int profileIdValid = Integer.MIN_VALUE;

    /**
     * 请求 - 收款人姓名
     */
    @JsonProperty("payeeName")
    public String payeeName;

    /**
     * 请求 - 驾驶证发证单位
     */
    @JsonProperty("issuingUnit")
    public String issuingUnit;

    /**
     * 请求 - 驾驶证过期时间
     */
    @JsonProperty("driverLicenseExpire")
    public long driverLicenseExpire;

    /**
     * 请求 - 行驶证车牌
     */
    @JsonProperty("licenseNumber")
    public String carNo;

    /**
     * 请求 - 收款人手机号
     */
    @JsonProperty("payeeMobile")
    public String payeeMobile;

    /**
     * 请求 - 收款人身份证
     */
    @JsonProperty("payeeCard")
    public String payeeIdCard;

    /**
     * 请求 - 从业资格证号
     */
    @JsonProperty("professionalQualificationCertificate")
    public String quaCertNo;

    /**
     * 请求 - 从业资格证
     */
    @JsonProperty("professionalQualificationCertificateImage")
    public String quaCertPhoto;

    /**
     * 响应 - 司机银行卡卡号
     */
    @JsonProperty("payeeBankCardNumber")
    public String payeeBankCardNumber;

    /**
     * 响应 - 司机银行卡银行名
     */
    @JsonProperty("payeeBankName")
    public String payeeBankName;

    /**
     * 响应 - 核裁鉴状态
     */
    @JsonProperty("checkStatus")
    public int checkStatus;

    /**
     * 司机身份证起始时间
     */
    public long startDate = Long.MIN_VALUE;

    /**
     * 司机身份证过时时间
     */
    public long invalidDate = Long.MIN_VALUE;

    @JsonProperty("realNameCheckType")
    public String realNameCheckType;


    /**
     * 新增 - 身份证地址
     */
    @JsonProperty("driverCardAddress")
    public String idCardAddress;

    /**
     * 新增 - 驾照地址
     */
    @JsonProperty("drivingLicenseAddress")
    public String driverLicenseAddress;

    /**
     * merge(DriverInfoEntity) does not copy this int: the reflective copy handles only String
     * fields, and no explicit step covers it.
     */
    @JsonProperty("idCardValid")
    public int idCardValid;

    /**
     * Kept as raw strings, unlike startDate/invalidDate, so merge(DriverInfoEntity) copies them
     * whenever the other side's value is non-empty.
     */
    @JsonProperty("idCardBegin")
    public String idCardBegin;

    @JsonProperty("idCardEnd")
    public String idCardEnd;

    @JsonProperty("idCardExpiredNotice")
    public String idCardExpiredNotice;


    /**
     * The no-argument constructor lets Jackson instantiate the class. It leaves fromIndexAdd at -1
     * and the date and validity fields at their MIN_VALUE "unset" markers.
     */
    public DriverInfoEntity() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A new field must go in at the
     * same position in both methods, or every later value is read into the wrong field.
     */
    protected DriverInfoEntity(Parcel in) {
        driverName = in.readString();
        driverPhone = in.readString();
        driverCard = in.readString();
        permitCarType = in.readString();
        driverLicenseImage = in.readString();
        driverCardImage = in.readString();
        driverCardImage2 = in.readString();
        profileIdImage = in.readString();
        profileIdValidComment = in.readString();
        profileIdValid = in.readInt();
        payeeName = in.readString();
        issuingUnit = in.readString();
        driverLicenseExpire = in.readLong();
        carNo = in.readString();
        payeeMobile = in.readString();
        payeeIdCard = in.readString();
        quaCertNo = in.readString();
        quaCertPhoto = in.readString();
        payeeBankCardNumber = in.readString();
        payeeBankName = in.readString();
        startDate = in.readLong();
        invalidDate = in.readLong();
        realNameCheckType = in.readString();
        checkStatus = in.readInt();
        // readTypedList fills an existing list, so baseFiles must be allocated first. Each element
        // is rebuilt with BaseFileEntity.CREATOR.
        baseFiles = new ArrayList<>();
        in.readTypedList(baseFiles, BaseFileEntity.CREATOR);
        idCardAddress = in.readString();
        driverLicenseAddress = in.readString();
        idCardValid = in.readInt();
        idCardBegin = in.readString();
        idCardEnd = in.readString();
        idCardExpiredNotice = in.readString();
        fromIndexAdd = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel, and to
     * allocate typed arrays of them.
     */
    public static final Creator<DriverInfoEntity> CREATOR = new Creator<DriverInfoEntity>() {
        @Override
        public DriverInfoEntity createFromParcel(Parcel in) {
            return new DriverInfoEntity(in);
        }

        @Override
        public DriverInfoEntity[] newArray(int size) {
            return new DriverInfoEntity[size];
        }
    };

    @JsonSetter("profileIdValid")
    public void setProfileIdValid(String profileIdValid) {
        // The JSON value arrives as text. Integer.MIN_VALUE is passed as the fallback, so text
        // that does not parse looks the same as the unset default.
        this.profileIdValid = StringUtils.parseInt(profileIdValid, Integer.MIN_VALUE);
    }

    @JsonSetter("startDate")
    public void setStartDate(String startDate) {
        // A null or empty string leaves the current value untouched, so a missing date keeps the
        // Long.MIN_VALUE (INVALID_TIME) default.
        if (!TextUtils.isEmpty(startDate)) {
            this.startDate = StringUtils.parseLong(startDate, Long.MIN_VALUE);
        }
    }

    @JsonSetter("invalidDate")
    public void setInvalidDate(String invalidDate) {
        // Same rule as startDate: blank input is ignored, and Long.MIN_VALUE is the parse
        // fallback.
        if (!TextUtils.isEmpty(invalidDate)) {
            this.invalidDate = StringUtils.parseLong(invalidDate, Long.MIN_VALUE);
        }
    }

    /**
     * 获取银行卡空信息份数
     */
    public int getCardEmptyCount(boolean isIgnoreMobilePhone) {

        // Counts the blank payee fields. The result is 0–4 when the mobile is ignored and 0–5
        // otherwise. Example: if only payeeName is filled, the result is 3 with
        // isIgnoreMobilePhone true and 4 with it false.
        int emptyNum = 0;

        if (TextUtils.isEmpty(payeeBankName)) {
            emptyNum++;
        }

        if (TextUtils.isEmpty(payeeBankCardNumber)) {
            emptyNum++;
        }

        if (TextUtils.isEmpty(payeeIdCard)) {
            emptyNum++;
        }

        if (TextUtils.isEmpty(payeeName)) {
            emptyNum++;
        }

        // Returns before the mobile check, so payeeMobile is never counted in this mode.
        if (isIgnoreMobilePhone) {
            return emptyNum;
        }

        if (TextUtils.isEmpty(payeeMobile)) {
            emptyNum++;
        }

        return emptyNum;
    }

    /**
     * 合并核裁鉴
     *
     * @param entity 核裁鉴的融合体
     */
    public void merge(BeforeCreateInfoEntity entity) {

        // This object's dates take priority. The entity only fills a date that is still
        // Long.MIN_VALUE.
        if (!isValidTime(startDate)) {
            this.startDate = entity.startDate;
        }

        if (!isValidTime(invalidDate)) {
            this.invalidDate = entity.invalidDate;
        }

        // For id card number, card images, licence image and name, the rule is reversed: a
        // non-empty value in the entity overwrites this object's value.
        if (!TextUtils.isEmpty(entity.driverCard)) {
            this.driverCard = entity.driverCard;
        }

        if (!TextUtils.isEmpty(entity.driverCardImage)) {
            this.driverCardImage = entity.driverCardImage;
        }

        if (!TextUtils.isEmpty(entity.driverCardImage2)) {
            this.driverCardImage2 = entity.driverCardImage2;
        }

        if (!TextUtils.isEmpty(entity.driverLicenseImage)) {
            this.driverLicenseImage = entity.driverLicenseImage;
        }

        if (!TextUtils.isEmpty(entity.driverName)) {
            this.driverName = entity.driverName;
        }

        // These three fields are only filled when blank here. If the entity's value is also null,
        // they stay null.
        if (TextUtils.isEmpty(issuingUnit)) {
            this.issuingUnit = entity.issuingUnit;
        }

        // Source and target names differ: professionalQualificationCertificate goes into
        // quaCertNo, and quasiDrivingModel goes into permitCarType.
        if (TextUtils.isEmpty(quaCertNo)) {
            this.quaCertNo = entity.professionalQualificationCertificate;
        }

        if (TextUtils.isEmpty(permitCarType)) {
            this.permitCarType = entity.quasiDrivingModel;
        }

        // The entity's driver-licence suitability is added only when the inherited lookup returns
        // exactly Float.MIN_VALUE for DriverLicense.
        if (Float.MIN_VALUE == getSuitability(SuitabilityType.DriverLicense)) {
            addSuitability(SuitabilityType.DriverLicense, entity.driverLicenseSuitability);
        }
    }

    public void merge(DriverInfoEntity from) {

        // carNo is saved before the reflective copy, because copyFromTarget would overwrite it
        // with from's non-empty carNo. It is restored further down.
        final String carNoCache = this.carNo;

        // Overwrites every public, non-static, non-final String field, inherited ones included,
        // with from's value when that value is non-empty. Primitive fields are left to the steps
        // below.
        copyFromTarget(from);

        if (from.profileIdValid != 0) {
            this.profileIdValid = from.profileIdValid;
        }

        // A zero in from means "no value", so the existing expiry and status are kept.
        if (0L != from.driverLicenseExpire) {
            this.driverLicenseExpire = from.driverLicenseExpire;
        }

        if (0 != from.checkStatus) {
            this.checkStatus = from.checkStatus;
        }

        // Dates are copied only when from's date is set (not Long.MIN_VALUE).
        if (isValidTime(from.startDate)) {
            this.startDate = from.startDate;
        }

        if (isValidTime(from.invalidDate)) {
            this.invalidDate = from.invalidDate;
        }

        // After the reflective copy, this step only changes anything when from.driverPhone is an
        // empty string. "" is not null, so an empty phone in from clears this one.
        if (null != from.driverPhone) {
            this.driverPhone = from.driverPhone;
        }

        // Net effect: this object's non-null carNo wins. Example: this "A" with from "B" gives
        // "A"; this null with from "B" gives "B".
        if (null != carNoCache) {
            this.carNo = carNoCache;
        }

        // Like driverPhone, a non-null but empty realNameCheckType or profileIdImage in from
        // replaces the value here.
        if (null != from.realNameCheckType) {
            this.realNameCheckType = from.realNameCheckType;
        }

        if (Integer.MIN_VALUE != from.profileIdValid) {
            this.profileIdValid = from.profileIdValid;
        }

        if (null != from.profileIdImage) {
            this.profileIdImage = from.profileIdImage;
        }
    }

    @Override
    public String toString() {
        // Dates print as raw longs, so an unset date shows as -9223372036854775808.
        return "DriverInfoEntity{"
                + "driverName='" + driverName + '\'' + ", driverPhone='" + driverPhone + '\'' + ", driverCard='"
                + driverCard + '\'' + ", permitCarType='" + permitCarType + '\'' + ", driverLicenseImage='"
                + driverLicenseImage + '\'' + ", driverCardImage='" + driverCardImage + '\'' + ", driverCardImage2='"
                + driverCardImage2 + '\'' + ", profileIdImage='" + profileIdImage + '\'' + ", profileIdValidComment='"
                + profileIdValidComment + '\'' + ", profileIdValid=" + profileIdValid + ", payeeName='" + payeeName
                + '\'' + ", issuingUnit='" + issuingUnit + '\'' + ", driverLicenseExpire=" + driverLicenseExpire
                + ", carNo='" + carNo + '\'' + ", payeeMobile='" + payeeMobile + '\'' + ", payeeIdCard='" + payeeIdCard
                + '\'' + ", quaCertNo='" + quaCertNo + '\'' + ", quaCertPhoto='" + quaCertPhoto + '\''
                + ", payeeBankCardNumber='" + payeeBankCardNumber + '\'' + ", payeeBankName='" + payeeBankName + '\''
                + ", checkStatus=" + checkStatus + ", startDate=" + startDate + ", invalidDate=" + invalidDate
                + ", realNameCheckType='" + realNameCheckType + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor and must stay in step with
        // it.
        dest.writeString(driverName);
        dest.writeString(driverPhone);
        dest.writeString(driverCard);
        dest.writeString(permitCarType);
        dest.writeString(driverLicenseImage);
        dest.writeString(driverCardImage);
        dest.writeString(driverCardImage2);
        dest.writeString(profileIdImage);
        dest.writeString(profileIdValidComment);
        dest.writeInt(profileIdValid);
        dest.writeString(payeeName);
        dest.writeString(issuingUnit);
        dest.writeLong(driverLicenseExpire);
        dest.writeString(carNo);
        dest.writeString(payeeMobile);
        dest.writeString(payeeIdCard);
        dest.writeString(quaCertNo);
        dest.writeString(quaCertPhoto);
        dest.writeString(payeeBankCardNumber);
        dest.writeString(payeeBankName);
        dest.writeLong(startDate);
        dest.writeLong(invalidDate);
        dest.writeString(realNameCheckType);
        dest.writeInt(checkStatus);
        // writeTypedList writes the list size, then each element through its own writeToParcel.
        // The Parcel constructor reads it back with readTypedList.
        dest.writeTypedList(baseFiles);
        dest.writeString(idCardAddress);
        dest.writeString(driverLicenseAddress);
        dest.writeInt(idCardValid);
        dest.writeString(idCardBegin);
        dest.writeString(idCardEnd);
        dest.writeString(idCardExpiredNotice);
        dest.writeInt(fromIndexAdd);
    }
}
