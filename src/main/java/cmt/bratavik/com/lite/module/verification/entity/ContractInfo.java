/*
 * Maps one contract list item from JSON onto public fields and passes it between Android
 * components as a Parcelable. The class-level Jackson settings turn off getter and setter
 * detection, so the fields alone define the JSON shape. The same settings drop unknown keys when
 * reading and leave out null fields when writing. Several fields use shorter names than their
 * keys, such as contractNo held in no.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * 协议列表项
 */
@JsonAutoDetect(
		getterVisibility = JsonAutoDetect.Visibility.NONE,
		setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(
		include = JsonSerialize.Inclusion.NON_NULL
)
public class ContractInfo implements Parcelable {
	@JsonProperty("contractId")
	public String contractId;

	@JsonProperty("contractTemplateId")
	public String templateId;

	@JsonProperty("contractNo")
	public String no;

	@JsonProperty("contractName")
	public String name;

	@JsonProperty("contractTitle")
	public String title;

	@JsonProperty("driverName")
	public String driverName;

	@JsonProperty("driverCard")
	public String driverCard;

	@JsonProperty("status")
	public int status;

	public static final Creator<ContractInfo> CREATOR = new Creator<ContractInfo>() {
		@Override
		public ContractInfo createFromParcel(Parcel in) {
			return new ContractInfo(in);
		}

		@Override
		public ContractInfo[] newArray(int size) {
			return new ContractInfo[size];
		}
	};

	public ContractInfo() {

	}

	/**
	 * Reads the seven strings and then status in the order writeToParcel writes them. Reordering
	 * either side assigns values to the wrong fields.
	 */
	protected ContractInfo(Parcel in) {
		contractId = in.readString();
		templateId = in.readString();
		no = in.readString();
		name = in.readString();
		title = in.readString();
		driverName = in.readString();
		driverCard = in.readString();
		status = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the parcel layout that the protected constructor reads back. Both sides must change
	 * together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contractId);
		dest.writeString(templateId);
		dest.writeString(no);
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(driverName);
		dest.writeString(driverCard);
		dest.writeInt(status);
	}
}
