/*
 * Carries either a fleet and leader pair, optionally with a collection code, or a captain's name,
 * phone and QR code URL to another screen as an Android Parcelable. Each constructor fills only
 * its own group and leaves the other fields null. writeToParcel and the Parcel constructor move
 * all six fields in one fixed order, so any mix of filled and null fields survives the trip.
 */
package cmt.bratavik.com.lite.module.main.argument;

import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.LeaderInfoEntity;

/**
 * Class    LeaderQrArgs
 */
public class LeaderQrArgs implements Parcelable {

    public FleetInfoEntity fleetInfo;
    public LeaderInfoEntity leaderInfo;
    public String collectionCode;
    public String captainName = null;
    public String captainPhone = null;
    public String qrCodeUrl = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them: the two entities first, then
     * the four strings. Adding or reordering a field needs the same change in both places.
     */
    protected LeaderQrArgs(Parcel in) {
        fleetInfo = in.readParcelable(FleetInfoEntity.class.getClassLoader());
        leaderInfo = in.readParcelable(LeaderInfoEntity.class.getClassLoader());
        collectionCode = in.readString();
        captainName = in.readString();
        captainPhone = in.readString();
        qrCodeUrl = in.readString();
    }

    /**
     * Leaves collectionCode and the three captain fields null.
     */
    public LeaderQrArgs(FleetInfoEntity fleetInfo, LeaderInfoEntity leaderInfo) {
        this.fleetInfo = fleetInfo;
        this.leaderInfo = leaderInfo;
    }

    public LeaderQrArgs(FleetInfoEntity fleetInfo, LeaderInfoEntity leaderInfo, String collectionCode) {
        this.fleetInfo = fleetInfo;
        this.leaderInfo = leaderInfo;
        this.collectionCode = collectionCode;
    }

    /**
     * Leaves fleetInfo and leaderInfo null, so they go into the parcel as null entries.
     */
    public LeaderQrArgs(String captainName, String captainPhone, String qrCodeUrl) {
        this.captainName = captainName;
        this.captainPhone = captainPhone;
        this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fleetInfo, flags);
        dest.writeParcelable(leaderInfo, flags);
        dest.writeString(collectionCode);
        dest.writeString(captainName);
        dest.writeString(captainPhone);
        dest.writeString(qrCodeUrl);
    }

    public static final Creator<LeaderQrArgs> CREATOR = new Creator<LeaderQrArgs>() {
        @Override
        public LeaderQrArgs createFromParcel(Parcel in) {
            return new LeaderQrArgs(in);
        }

        @Override
        public LeaderQrArgs[] newArray(int size) {
            return new LeaderQrArgs[size];
        }
    };
}
