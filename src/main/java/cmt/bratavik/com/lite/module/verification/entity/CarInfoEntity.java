/*
 * Holds one vehicle's certificate and registration data as read from JSON by Jackson, and carries
 * it between Android components as a Parcelable. Jackson fills most fields directly. The two date
 * keys and three alternate keys go through setters that convert the text or send the value into
 * another field. merge lays a second instance over this one, skipping zero numbers and any dates
 * that isValidTime rejects, so partial data does not erase known values. writeToParcel and the
 * Parcel constructor must keep one field order, because a parcel holds its values by position
 * only.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cmt.bratavik.com.lite.utils.TimeUtils;

import com.bratavik.android.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.io.Serializable;
import java.util.ArrayList;

public class CarInfoEntity extends BaseFileListEntity implements Parcelable, InvalidDefine, Serializable, ITextCopier {
	private static final String TAG = "CarInfoEntity";

	private static final long serialVersionUID = 1L;

	/**
	 * Rebuilds instances through the protected constructor, which reads fields back in the order
	 * writeToParcel wrote them.
	 */
	public static final Creator<CarInfoEntity> CREATOR = new Creator<CarInfoEntity>() {
		@Override
		public CarInfoEntity createFromParcel(Parcel in) {
			return new CarInfoEntity(in);
		}

		@Override
		public CarInfoEntity[] newArray(int size) {
			return new CarInfoEntity[size];
		}
	};

	@JsonProperty("drivingLicenseSideImage")
	public String drivingLicenseSideImage;
	@JsonProperty("drivingLicenseImage")
	public String drivingLicenseImage;
	@JsonProperty("owner")
	public String owner;
	@JsonProperty("carLoad")
	public int carLoad;
	@JsonProperty("curbWeight")
	public int curbWeight;
	@JsonProperty("licensePlateColor")
	public String licensePlateColor;
	@JsonProperty("vehicleLength")
	public float vehicleLength;
	@JsonProperty("retryCount")
	public int retryCount;
	@JsonProperty("vehicleMaximumTractionWeight")
	public int vehicleMaximumTractionWeight;
	@JsonProperty("driverCarImage")
	public String driverCarImage;
	@JsonProperty("insuranceCardImage")
	public String insuranceCardImage;
	@JsonProperty("driverLicenseExpire")
	public long driverLicenseExpire;
	@JsonProperty("licenseNumber")
	public String licenseNumber;
	@JsonProperty("carModel")
	public String carModel; // vehicleType
	@JsonProperty("energyType")
	public String energyType;
	@JsonProperty("grossMass")
	public double grossMass;
	@JsonProperty("vehicleTonnage")
	public double vehicleTonnage;
	@JsonProperty("complete")
	public boolean complete;
	/**
	 * Long.MIN_VALUE marks a date that has not been set. The field has no JsonProperty because the
	 * JSON text arrives through setIssueDate.
	 */
	public long issueDate = Long.MIN_VALUE; // String
	/**
	 * Same unset marker as issueDate; the JSON text arrives through setRegisterDate.
	 */
	public long registerDate = Long.MIN_VALUE;	// String
	@JsonProperty("useCharacter")
	public String useCharacter; // businessState
	@JsonProperty("vin")
	public String vin;
	@JsonProperty("issueUnit")
	public String issueUnit; // certificationUnit
	@JsonProperty("roadOperatingPermit")
	public String roadOperatingPermit; // 道路经营许可证
	@JsonProperty("roadOperatingPermitImage")
	public String roadOperatingPermitImage;
	@JsonProperty("roadTransportCertificate")
	public String roadTransportCertificate;
	@JsonProperty("roadTransportCertificateExpire")
	public long roadTransportCertificateExpire;
	@JsonProperty("roadTransportCertificateImage")
	public String roadTransportCertificateImage;
	@JsonProperty("businessState")
	public String businessState; // 运营状态
	@JsonProperty("checkStatus")
	public int checkStatus; // 车辆审核状态
	@JsonProperty("vehicleLicenseVerificationPic")
	public String vehicleLicenseVerificationPic; // 行驶证图片人工审核结果
	@JsonProperty("roadTransportCertificateVerificationPic")
	public String roadTransportCertificateVerificationPic; // 道路运输证图片人工审核结果

	public CarInfoEntity() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving one
	 * read on either side shifts every later value into the wrong field.
	 */
	protected CarInfoEntity(Parcel in) {
		drivingLicenseImage = in.readString();
		owner = in.readString();
		carLoad = in.readInt();
		curbWeight = in.readInt();
		licensePlateColor = in.readString();
		vehicleLength = in.readFloat();
		retryCount = in.readInt();
		vehicleMaximumTractionWeight = in.readInt();
		driverCarImage = in.readString();
		insuranceCardImage = in.readString();
		driverLicenseExpire = in.readLong();
		licenseNumber = in.readString();
		carModel = in.readString();
		energyType = in.readString();
		grossMass = in.readDouble();
		vehicleTonnage = in.readDouble();
		complete = in.readByte() != 0;
		issueDate = in.readLong();
		registerDate = in.readLong();
		useCharacter = in.readString();
		vin = in.readString();
		issueUnit = in.readString();
		roadOperatingPermit = in.readString();
		roadOperatingPermitImage = in.readString();
		roadTransportCertificate = in.readString();
		roadTransportCertificateExpire = in.readLong();
		roadTransportCertificateImage = in.readString();
		businessState = in.readString();
		checkStatus = in.readInt();
		// baseFiles is read from the typed list that sits between checkStatus and the two
		// verification picture strings. It needs a fresh list before readTypedList can fill it.
		baseFiles = new ArrayList<>();
		in.readTypedList(baseFiles, BaseFileEntity.CREATOR);
		vehicleLicenseVerificationPic = in.readString();
		roadTransportCertificateVerificationPic = in.readString();
	}

	/**
	 * Takes the date as text. Null or empty input leaves issueDate as it was. Otherwise
	 * StringUtils.parseLong converts it, with Long.MIN_VALUE as the second argument, which is the
	 * same marker the field starts with.
	 */
	@JsonSetter("issueDate")
	public void setIssueDate(String strDate) {
		if (!TextUtils.isEmpty(strDate)) {
			this.issueDate = StringUtils.parseLong(strDate, Long.MIN_VALUE);
		}
	}

	/**
	 * Same handling as setIssueDate, applied to registerDate.
	 */
	@JsonSetter("registerDate")
	public void setRegisterDate(String registerDate) {
		if (!TextUtils.isEmpty(registerDate)) {
			this.registerDate = StringUtils.parseLong(registerDate, Long.MIN_VALUE);
		}
	}

	/**
	 * Accepts the alternate key certificationUnit and stores it in issueUnit, so either key fills
	 * the same field.
	 */
	@JsonSetter("certificationUnit")
	public void setCertificationUnit(String certificationUnit) {
		this.issueUnit = certificationUnit;
	}

	/**
	 * Accepts the alternate key vehicleType and stores it in carModel.
	 */
	@JsonSetter("vehicleType")
	public void setVehicleType(String vehicleType) {
		this.carModel = vehicleType;
	}

	/**
	 * This setter stores the businessState key in useCharacter.
	 */
	@JsonSetter("businessState")
	public void setBusinessState(String businessState) {
		this.useCharacter = businessState;
	}

	/**
	 * Starts with copyFromTarget, which is defined outside this class, then overlays the primitive
	 * fields one by one. A primitive cannot be null, so zero stands for absent. With this.carLoad
	 * = 30 and carInfo.carLoad = 0, carLoad stays 30; with carInfo.carLoad = 25, it becomes 25. A
	 * real zero can therefore never overwrite a nonzero value. carInfo must be non-null, since its
	 * fields are read without a check.
	 */
	public void merge(CarInfoEntity carInfo) {
		this.copyFromTarget(carInfo);

		if (0 != carInfo.carLoad) {
			this.carLoad = carInfo.carLoad;
		}

		if (0 != carInfo.curbWeight) {
			this.curbWeight = carInfo.curbWeight;
		}

		if (0 != carInfo.vehicleLength) {
			this.vehicleLength = carInfo.vehicleLength;
		}

		if (0 != carInfo.retryCount) {
			this.retryCount = carInfo.retryCount;
		}

		if (0 != carInfo.vehicleMaximumTractionWeight) {
			this.vehicleMaximumTractionWeight = carInfo.vehicleMaximumTractionWeight;
		}

		if (0 != carInfo.driverLicenseExpire) {
			this.driverLicenseExpire = carInfo.driverLicenseExpire;
		}

		if (0 != carInfo.grossMass) {
			this.grossMass = carInfo.grossMass;
		}

		if (0 != carInfo.vehicleTonnage) {
			this.vehicleTonnage = carInfo.vehicleTonnage;
		}

		// Dates use isValidTime instead of a zero test, because unset dates here hold
		// Long.MIN_VALUE rather than 0.
		if (isValidTime(carInfo.issueDate)) {
			this.issueDate = carInfo.issueDate;
		}

		if (isValidTime(carInfo.registerDate)) {
			this.registerDate = carInfo.registerDate;
		}

		if (0 != carInfo.roadTransportCertificateExpire) {
			this.roadTransportCertificateExpire = carInfo.roadTransportCertificateExpire;
		}

		// checkStatus follows the same zero rule, so a status of 0 in carInfo never replaces the
		// current one.
		if (0 != carInfo.checkStatus) {
			this.checkStatus = carInfo.checkStatus;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the parcel layout shared with the Parcel constructor. complete goes
	 * out as one byte, 1 for true and 0 for false, and the constructor treats any nonzero byte as
	 * true.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(drivingLicenseImage);
		dest.writeString(owner);
		dest.writeInt(carLoad);
		dest.writeInt(curbWeight);
		dest.writeString(licensePlateColor);
		dest.writeFloat(vehicleLength);
		dest.writeInt(retryCount);
		dest.writeInt(vehicleMaximumTractionWeight);
		dest.writeString(driverCarImage);
		dest.writeString(insuranceCardImage);
		dest.writeLong(driverLicenseExpire);
		dest.writeString(licenseNumber);
		dest.writeString(carModel);
		dest.writeString(energyType);
		dest.writeDouble(grossMass);
		dest.writeDouble(vehicleTonnage);
		dest.writeByte((byte) (complete ? 1 : 0));
		dest.writeLong(issueDate);
		dest.writeLong(registerDate);
		dest.writeString(useCharacter);
		dest.writeString(vin);
		dest.writeString(issueUnit);
		dest.writeString(roadOperatingPermit);
		dest.writeString(roadOperatingPermitImage);
		dest.writeString(roadTransportCertificate);
		dest.writeLong(roadTransportCertificateExpire);
		dest.writeString(roadTransportCertificateImage);
		dest.writeString(businessState);
		dest.writeInt(checkStatus);
		// baseFiles, inherited from the parent type, is written as a typed list so that each
		// element writes itself. The constructor reads it back with BaseFileEntity.CREATOR.
		dest.writeTypedList(baseFiles);
		dest.writeString(vehicleLicenseVerificationPic);
		dest.writeString(roadTransportCertificateVerificationPic);
	}

	/**
	 * Formats registerDate with TimeUtils.SDF_YMD. The unset marker Long.MIN_VALUE is passed
	 * through as it is, so callers get whatever TimeUtils returns for it.
	 */
	public String getRegisterDateStr() {
		return TimeUtils.getDate(TimeUtils.SDF_YMD, registerDate);
	}

	/**
	 * Same formatting as getRegisterDateStr, applied to issueDate.
	 */
	public String getIssueDateStr() {
		return TimeUtils.getDate(TimeUtils.SDF_YMD, issueDate);
	}

	@Override
	public String toString() {
		return "CarInfoEntity{" +
				"drivingLicenseImage='" + drivingLicenseImage + '\'' +
				", owner='" + owner + '\'' +
				", carLoad=" + carLoad +
				", curbWeight=" + curbWeight +
				", licensePlateColor='" + licensePlateColor + '\'' +
				", vehicleLength=" + vehicleLength +
				", retryCount=" + retryCount +
				", vehicleMaximumTractionWeight=" + vehicleMaximumTractionWeight +
				", driverCarImage='" + driverCarImage + '\'' +
				", insuranceCardImage='" + insuranceCardImage + '\'' +
				", driverLicenseExpire=" + driverLicenseExpire +
				", licenseNumber='" + licenseNumber + '\'' +
				", carModel='" + carModel + '\'' +
				", energyType='" + energyType + '\'' +
				", grossMass=" + grossMass +
				", vehicleTonnage=" + vehicleTonnage +
				", complete=" + complete +
				", issueDate=" + issueDate +
				", registerDate=" + registerDate +
				", useCharacter='" + useCharacter + '\'' +
				", vin='" + vin + '\'' +
				", issueUnit='" + issueUnit + '\'' +
				", roadOperatingPermit='" + roadOperatingPermit + '\'' +
				", roadOperatingPermitImage='" + roadOperatingPermitImage + '\'' +
				", roadTransportCertificate='" + roadTransportCertificate + '\'' +
				", roadTransportCertificateExpire=" + roadTransportCertificateExpire +
				", roadTransportCertificateImage='" + roadTransportCertificateImage + '\'' +
				", businessState='" + businessState + '\'' +
				", checkStatus=" + checkStatus +
				'}';
	}
}
