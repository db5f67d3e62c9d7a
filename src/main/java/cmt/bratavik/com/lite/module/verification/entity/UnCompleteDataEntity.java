/*
 * Pairs the driver and car records read from the "driver" and "car" JSON keys, and lets the pair
 * pass between Android components as a Parcelable.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UnCompleteDataEntity implements Parcelable {

    @JsonProperty("driver")
    public DriverInfoEntity driverInfo;
    @JsonProperty("car")
    public CarInfoEntity carInfo;

    /**
     * Declared explicitly because the Parcel constructor removes the implicit no-argument one,
     * which Jackson needs to create instances.
     */
    public UnCompleteDataEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes driverInfo and then carInfo; the Parcel constructor reads them back in the same
     * order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.driverInfo, flags);
        dest.writeParcelable(this.carInfo, flags);
    }

    protected UnCompleteDataEntity(Parcel in) {
        // Each read uses the matching class's loader so that the nested Parcelable can be rebuilt.
        this.driverInfo = in.readParcelable(DriverInfoEntity.class.getClassLoader());
        this.carInfo = in.readParcelable(CarInfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<UnCompleteDataEntity> CREATOR = new Parcelable.Creator<UnCompleteDataEntity>() {
        @Override
        public UnCompleteDataEntity createFromParcel(Parcel source) {
            return new UnCompleteDataEntity(source);
        }

        @Override
        public UnCompleteDataEntity[] newArray(int size) {
            return new UnCompleteDataEntity[size];
        }
    };
}
