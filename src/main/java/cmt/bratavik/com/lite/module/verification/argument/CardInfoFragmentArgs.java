/*
 * Holds the flags and driver entities passed to the card screen, packed into a Parcel and rebuilt
 * from it in the same order.
 */
package cmt.bratavik.com.lite.module.verification.argument;

import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;

public class CardInfoFragmentArgs implements Parcelable {

    public boolean isAddMode;
    public boolean forceAddCard;
    public DriverInfoEntity info;
    public BeforeCreateInfoEntity beforeCreateInfo;

    /**
     * Defaults to false. This field, forceChange2UserCard and companyId are not written to the
     * Parcel, so an instance rebuilt from one has them at false, false and null.
     */
    public boolean fromRegisterPage = false;
    public boolean forceChange2UserCard;
    public String companyId;

    public CardInfoFragmentArgs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are written as single bytes and read back with readByte, where any non-zero value
        // means true.
        dest.writeByte(this.isAddMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.forceAddCard ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.beforeCreateInfo, flags);
    }

    /**
     * Must read in writeToParcel's order: the two flag bytes first, then the two entities.
     */
    protected CardInfoFragmentArgs(Parcel in) {
        this.isAddMode = in.readByte() != 0;
        this.forceAddCard = in.readByte() != 0;
        this.info = in.readParcelable(DriverInfoEntity.class.getClassLoader());
        this.beforeCreateInfo = in.readParcelable(BeforeCreateInfoEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CardInfoFragmentArgs> CREATOR = new Parcelable.Creator<CardInfoFragmentArgs>() {
        @Override
        public CardInfoFragmentArgs createFromParcel(Parcel source) {
            return new CardInfoFragmentArgs(source);
        }

        @Override
        public CardInfoFragmentArgs[] newArray(int size) {
            return new CardInfoFragmentArgs[size];
        }
    };
}
