/*
 * Pairs a driver entity with a contract entity as one Parcelable; writeToParcel and the Parcel
 * constructor must handle the two fields in the same order.
 */
package cmt.bratavik.com.lite.module.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.ContractInfo;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;

public class DriverContractInfo implements Parcelable {
    public DriverInfoEntity driverInfo;
    public ContractInfo contractInfo;

    public DriverContractInfo(DriverInfoEntity driverInfo, ContractInfo contractInfo) {
        this.driverInfo = driverInfo;
        this.contractInfo = contractInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is driverInfo then contractInfo; the Parcel constructor reads them back in exactly
        // this order, so reordering one side corrupts the other.
        dest.writeParcelable(this.driverInfo, flags);
        dest.writeParcelable(this.contractInfo, flags);
    }

    /**
     * Leaves both fields null; writeParcelable records a null and readParcelable returns it as
     * null.
     */
    public DriverContractInfo() {
    }

    protected DriverContractInfo(Parcel in) {
        // Each read passes the entity class's own class loader so the nested Parcelable type can
        // be resolved.
        this.driverInfo = in.readParcelable(DriverInfoEntity.class.getClassLoader());
        this.contractInfo = in.readParcelable(ContractInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<DriverContractInfo> CREATOR = new Parcelable.Creator<DriverContractInfo>() {
        @Override
        public DriverContractInfo createFromParcel(Parcel source) {
            return new DriverContractInfo(source);
        }

        @Override
        public DriverContractInfo[] newArray(int size) {
            return new DriverContractInfo[size];
        }
    };
}
