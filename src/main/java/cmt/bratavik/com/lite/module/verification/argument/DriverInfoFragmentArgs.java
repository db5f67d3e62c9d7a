/*
 * Carries the driver form's state between screens: the driver and licence entities, photo Uris for
 * the certificates and both ID card sides, the selected type and an add-mode flag, all packed into
 * a Parcel. writeToParcel and the Parcel constructor list the fields in the same order, and the
 * two must be changed together. The cache method copies form text onto the existing driver entity.
 */
package cmt.bratavik.com.lite.module.verification.argument;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DrivingLicenseEntity;

/**
 * {@link Parcel#writeParcelable(Parcelable, int)}
 * {@link Parcel#readParcelable(ClassLoader)}
 */

public class DriverInfoFragmentArgs implements Parcelable {

    public DriverInfoEntity info;
    public Uri certPhotoUri;
    public Uri quaCertPhotoUri;
    public Uri tempUri;
    public boolean isAddMode;

    public String ossUuid;

    /**
     * Written to the Parcel as a plain int with no range check, so any value comes back unchanged.
     */
    public int currentSelectType;
    public Uri takePhotoUri;
    public Uri driverCardUri;
    public Uri cardFrontUri;
    public Uri cardBackUri;
    public DrivingLicenseEntity driverLicense;

    public DriverInfoFragmentArgs() {

    }

    /**
     * Both has methods only test for a non-null Uri, so an empty Uri still counts as present.
     */
    public boolean hasCertPhoto() {
        return certPhotoUri != null;
    }

    public boolean hasQuaCertPhoto() {
        return quaCertPhotoUri != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.certPhotoUri, flags);
        dest.writeParcelable(this.quaCertPhotoUri, flags);
        dest.writeParcelable(this.tempUri, flags);
        dest.writeInt(this.isAddMode ? 1 : 0);
        dest.writeString(this.ossUuid);
        dest.writeInt(this.currentSelectType);
        dest.writeParcelable(this.takePhotoUri, flags);
        dest.writeParcelable(this.driverCardUri, flags);
        dest.writeParcelable(this.cardFrontUri, flags);
        dest.writeParcelable(this.cardBackUri, flags);
        dest.writeParcelable(this.driverLicense, flags);
    }

    protected DriverInfoFragmentArgs(Parcel in) {
        this.info = in.readParcelable(DriverInfoEntity.class.getClassLoader());
        this.certPhotoUri = in.readParcelable(Uri.class.getClassLoader());
        this.quaCertPhotoUri = in.readParcelable(Uri.class.getClassLoader());
        this.tempUri = in.readParcelable(Uri.class.getClassLoader());
        // Only 1 is read as true, which matches the 1 or 0 written.
        this.isAddMode = in.readInt() == 1;
        this.ossUuid = in.readString();
        this.currentSelectType = in.readInt();
        this.takePhotoUri = in.readParcelable(Uri.class.getClassLoader());
        this.driverCardUri = in.readParcelable(Uri.class.getClassLoader());
        this.cardFrontUri = in.readParcelable(Uri.class.getClassLoader());
        this.cardBackUri = in.readParcelable(Uri.class.getClassLoader());
        this.driverLicense = in.readParcelable(DrivingLicenseEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<DriverInfoFragmentArgs> CREATOR = new Parcelable.Creator<DriverInfoFragmentArgs>() {
        @Override
        public DriverInfoFragmentArgs createFromParcel(Parcel source) {
            return new DriverInfoFragmentArgs(source);
        }

        @Override
        public DriverInfoFragmentArgs[] newArray(int size) {
            return new DriverInfoFragmentArgs[size];
        }
    };

    /**
     * Requires info to be non-null, because the fields are set directly on it and, unlike the car
     * args, nothing creates it on demand; each argument, including null, overwrites the stored
     * value.
     */
    public void cache(String driverCard, String driverName, String issuingUnit, String driverPhone, String quaCertNo) {
        DriverInfoEntity entity = this.info;
        entity.driverCard = driverCard;
        entity.driverName = driverName;
        entity.issuingUnit = issuingUnit;
        entity.driverPhone = driverPhone;
        entity.quaCertNo = quaCertNo;
    }
}
