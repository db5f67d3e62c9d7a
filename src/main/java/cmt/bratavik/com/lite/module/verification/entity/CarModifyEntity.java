/*
 * Carries the parameters of a car change or car edit request between Android components as a
 * Parcelable. The type field holds TYPE_CHANGE_CAR or TYPE_EDIT_CAR. writeToParcel and the Parcel
 * constructor share one positional field order, so any new field must go into both at the same
 * place.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CarModifyEntity implements Parcelable {
	public static final int TYPE_CHANGE_CAR = 1;
	public static final int TYPE_EDIT_CAR = 2;

	public String driverCard;
	public String licenseNumber;
	public String licenseColor;
	public String refer;
	public String router;
	public int type;
	public boolean needBind; // 是否需要绑卡

	public static final Creator<CarModifyEntity> CREATOR = new Creator<CarModifyEntity>() {
		@Override
		public CarModifyEntity createFromParcel(Parcel in) {
			return new CarModifyEntity(in);
		}

		@Override
		public CarModifyEntity[] newArray(int size) {
			return new CarModifyEntity[size];
		}
	};

	public CarModifyEntity() {

	}

	/**
	 * Reads in writeToParcel's order. needBind comes back true for any nonzero byte.
	 */
	protected CarModifyEntity(Parcel in) {
		driverCard = in.readString();
		licenseNumber = in.readString();
		licenseColor = in.readString();
		refer = in.readString();
		router = in.readString();
		type = in.readInt();
		needBind = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(driverCard);
		dest.writeString(licenseNumber);
		dest.writeString(licenseColor);
		dest.writeString(refer);
		dest.writeString(router);
		dest.writeInt(type);
		// needBind is written as a single byte, 1 for true and 0 for false.
		dest.writeByte((byte) (needBind ? 1 : 0));
	}

	@Override
	public String toString() {
		return "CarModifyEntity{" +
				"driverCard='" + driverCard + '\'' +
				", licenseNumber='" + licenseNumber + '\'' +
				", licenseColor='" + licenseColor + '\'' +
				", refer='" + refer + '\'' +
				", router='" + router + '\'' +
				", type=" + type +
				", needBind=" + needBind +
				'}';
	}
}
