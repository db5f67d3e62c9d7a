/*
 * Carries one driver card string between Android components by flattening it into a Parcel and
 * rebuilding it through CREATOR.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加新车请求实体
 */
public class AddNewCarEntity implements Parcelable {
    public String mDriverCard;

    public AddNewCarEntity(String driverCard) {
        mDriverCard = driverCard;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDriverCard);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads back the one string that writeToParcel wrote, so any field added later must be written
     * and read in the same order.
     */
    protected AddNewCarEntity(Parcel in) {
        mDriverCard = in.readString();
    }

    public static final Parcelable.Creator<AddNewCarEntity> CREATOR = new Parcelable.Creator<AddNewCarEntity>() {
        @Override
        public AddNewCarEntity createFromParcel(Parcel source) {
            return new AddNewCarEntity(source);
        }

        @Override
        public AddNewCarEntity[] newArray(int size) {
            return new AddNewCarEntity[size];
        }
    };
}
