/*
 * Passes a driver's details and contract details to another screen as an Android Parcelable,
 * writing and reading the two entities in the same order.
 */
package cmt.bratavik.com.lite.module.main.argument;

import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.ContractInfo;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;

/**
 * Class    MeQrFragmentArgs
 */

public class MeQrFragmentArgs implements Parcelable {

    public DriverInfoEntity driverInfo;
    public ContractInfo contractInfo;

    public MeQrFragmentArgs(DriverInfoEntity driverInfo, ContractInfo contractInfo) {
        this.driverInfo = driverInfo;
        this.contractInfo = contractInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Driver before contract must match the reads in the Parcel constructor, or each entity
        // would be read from the other's data.
        dest.writeParcelable(driverInfo, flags);
        dest.writeParcelable(contractInfo, flags);
    }

    /**
     * Leaves both fields null, and a parcel built from it then holds two null entries.
     */
    public MeQrFragmentArgs() {

    }

    protected MeQrFragmentArgs(Parcel in) {
        driverInfo = in.readParcelable(DriverInfoEntity.class.getClassLoader());
        contractInfo = in.readParcelable(ContractInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeQrFragmentArgs> CREATOR = new Creator<MeQrFragmentArgs>() {
        @Override
        public MeQrFragmentArgs createFromParcel(Parcel in) {
            return new MeQrFragmentArgs(in);
        }

        @Override
        public MeQrFragmentArgs[] newArray(int size) {
            return new MeQrFragmentArgs[size];
        }
    };
}
