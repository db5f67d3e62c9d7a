/*
 * Carries a fleet entity, a leader entity, a note string and three optional extra strings as one
 * Parcelable. The six values are flattened in a fixed order: the two entities, then note,
 * extraOne, extraTwo and extraThree.
 */
package cmt.bratavik.com.lite.module.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.LeaderInfoEntity;

public class FleetLeaderInfo implements Parcelable {
    public FleetInfoEntity fleetInfo;
    public LeaderInfoEntity leaderInfo;
    public String note;

    /**
     * The public constructor does not set the extras; callers assign them directly, and otherwise
     * they stay null.
     */
    public String extraOne = null;
    public String extraTwo = null;
    public String extraThree = null;
    public FleetLeaderInfo(FleetInfoEntity fleetInfo, LeaderInfoEntity leaderInfo, String note) {
        this.fleetInfo = fleetInfo;
        this.leaderInfo = leaderInfo;
        this.note = note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.fleetInfo, flags);
        dest.writeParcelable(this.leaderInfo, flags);
        // writeString accepts null, so a missing note or extra is written and read back as null.
        dest.writeString(this.note);
        dest.writeString(this.extraOne);
        dest.writeString(this.extraTwo);
        dest.writeString(this.extraThree);
    }

    /**
     * Reads must mirror writeToParcel field by field; a new field has to go at the same position
     * in both.
     */
    protected FleetLeaderInfo(Parcel in) {
        this.fleetInfo = in.readParcelable(FleetInfoEntity.class.getClassLoader());
        this.leaderInfo = in.readParcelable(LeaderInfoEntity.class.getClassLoader());
        this.note = in.readString();
        this.extraOne = in.readString();
        this.extraTwo = in.readString();
        this.extraThree = in.readString();
    }

    public static final Parcelable.Creator<FleetLeaderInfo> CREATOR = new Parcelable.Creator<FleetLeaderInfo>() {
        @Override
        public FleetLeaderInfo createFromParcel(Parcel source) {
            return new FleetLeaderInfo(source);
        }

        @Override
        public FleetLeaderInfo[] newArray(int size) {
            return new FleetLeaderInfo[size];
        }
    };
}
