/*
 * Carries the vehicle form's state between screens: the car entities, the driver card, a photo Uri
 * for each document and mode flags, all written to a Parcel and rebuilt from it. writeToParcel and
 * the Parcel constructor must keep the same field order and the same width for each field, because
 * a Parcel stores values by position with no names. The cache method copies text typed into the
 * form onto the car info entity, creates that entity on first use, and turns the tonnage strings
 * into integers.
 */
package cmt.bratavik.com.lite.module.verification.argument;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.CarDataEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarModifyEntity;

/**
 * 创建车辆时使用的界面
 * {@link Parcel#writeParcelable(Parcelable, int)}
 * {@link Parcel#readParcelable(ClassLoader)}
 */
public class CarInfoFragmentArgs implements Parcelable {

    public CarDataEntity carData;
    public CarInfoEntity carInfo;
    public String driverCard;
    public CarModifyEntity carModify;
    public boolean isYellowColor;

    public Uri transportCertUri;          //道路运输证照片Uri
    public Uri transportPermitUri;        //道路运输许可证照片Uri
    public Uri driverCarUri;              //司机人车合影照
    public Uri insuranceCardUri;            //保险卡照片
    public Uri drivingLicenseUri;         //行驶证照片Uri

    public Uri tempUri;
    public boolean isAddMode;
    public boolean isFromFindOne;

    public String ossUuid;

    public boolean isAddOne;

    /**
     * Multiplier that turns a decimal tonnage string into an integer, so "2.5" becomes 2500.
     */
    private static final float TON_UNIT = 1000f;

    /**
     * Creates and stores the car info entity on first call so callers such as cache never get
     * null; later calls return the same instance.
     */
    public CarInfoEntity getCarInfoSafe() {
        CarInfoEntity info = carInfo;
        if (info == null) {
            info = new CarInfoEntity();
            carInfo = info;
        }
        return info;
    }

    public boolean hasTransportPermit() {
        return transportPermitUri != null;
    }

    public boolean hasTransportCert() {
        return transportCertUri != null;
    }

    public boolean hasDrivingLicense() {
        return drivingLicenseUri != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one, so a new
     * field must go at the same position in both. isYellowColor is written as a byte while the
     * other flags are ints, so each read must use the matching call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.carData, flags);
        dest.writeParcelable(this.carInfo, flags);
        dest.writeString(this.driverCard);
        dest.writeParcelable(this.carModify, flags);
        dest.writeByte(this.isYellowColor ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.transportCertUri, flags);
        dest.writeParcelable(this.transportPermitUri, flags);
        dest.writeParcelable(this.driverCarUri, flags);
        dest.writeParcelable(this.insuranceCardUri, flags);
        dest.writeParcelable(this.drivingLicenseUri, flags);
        dest.writeParcelable(this.tempUri, flags);
        dest.writeInt(this.isAddMode ? 1 : 0);
        dest.writeInt(this.isFromFindOne ? 1 : 0);
        dest.writeString(this.ossUuid);
        dest.writeInt(this.isAddOne ? 1 : 0);
    }

    public CarInfoFragmentArgs() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, each Parcelable with its own
     * class loader; a null written by writeParcelable comes back as null.
     */
    protected CarInfoFragmentArgs(Parcel in) {
        this.carData = in.readParcelable(CarDataEntity.class.getClassLoader());
        this.carInfo = in.readParcelable(CarInfoEntity.class.getClassLoader());
        this.driverCard = in.readString();
        this.carModify = in.readParcelable(CarModifyEntity.class.getClassLoader());
        this.isYellowColor = in.readByte() != 0;
        this.transportCertUri = in.readParcelable(Uri.class.getClassLoader());
        this.transportPermitUri = in.readParcelable(Uri.class.getClassLoader());
        this.driverCarUri = in.readParcelable(Uri.class.getClassLoader());
        this.insuranceCardUri = in.readParcelable(Uri.class.getClassLoader());
        this.drivingLicenseUri = in.readParcelable(Uri.class.getClassLoader());
        this.tempUri = in.readParcelable(Uri.class.getClassLoader());
        // Only the value 1 maps to true, matching the 1 or 0 written for these flags.
        this.isAddMode = in.readInt() == 1;
        this.isFromFindOne = in.readInt() == 1;
        this.ossUuid = in.readString();
        this.isAddOne = in.readInt() == 1;
    }

    /**
     * Used by the platform to rebuild instances; newArray only allocates and leaves each slot
     * null.
     */
    public static final Parcelable.Creator<CarInfoFragmentArgs> CREATOR = new Parcelable.Creator<CarInfoFragmentArgs>() {
        @Override
        public CarInfoFragmentArgs createFromParcel(Parcel source) {
            return new CarInfoFragmentArgs(source);
        }

        @Override
        public CarInfoFragmentArgs[] newArray(int size) {
            return new CarInfoFragmentArgs[size];
        }
    };

    /**
     * Copies the form's text values onto the car info entity and creates it if absent; strings are
     * stored as given, including null.
     */
    public void cache(String licenseNumber, String vin,
                      String owner, String useCharacter,
                      String issueUnit, String tonnage,
                      String grossMass, String roadTransportCertificate,
                      String roadOperatingPermit) {
        CarInfoEntity entity = getCarInfoSafe();
        entity.licenseNumber = licenseNumber;
        entity.vin = vin;
        entity.owner = owner;
        entity.useCharacter = useCharacter;
        entity.issueUnit = issueUnit;
        // A null or non-numeric string throws and is swallowed. Each field is parsed on its own,
        // so a bad value keeps only that field's old value.
        try {
            // Example: "1.5" gives 1.5 × 1000 = 1500; the cast drops any fraction left after
            // scaling, so "1.2345" gives 1234.
            entity.vehicleTonnage = (int) (Float.parseFloat(tonnage) * TON_UNIT);
        } catch (Exception ignored) {
        }
        try {
            entity.grossMass = (int) (Float.parseFloat(grossMass) * TON_UNIT);
        } catch (Exception ignored) {
        }
        entity.roadOperatingPermit = roadOperatingPermit;
        entity.roadTransportCertificate = roadTransportCertificate;
    }
}
