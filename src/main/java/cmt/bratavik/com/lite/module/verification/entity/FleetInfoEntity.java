/*
 * Fleet record read from JSON and passed between components as a Parcelable. It holds ids, name,
 * code, the leader's card and phone, and create/modify times. Every field is a String, mapped from
 * the server's captain-prefixed keys to fleet and leader names.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FleetInfoEntity implements Parcelable {

    @JsonProperty("carCaptainId")
    public String fleetId;

    @JsonProperty("carCaptainName")
    public String fleetName;

    @JsonProperty("captainCard")
    public String leaderIdNo;

    @JsonProperty("captainCode")
    public String fleetCode;

    @JsonProperty("captainPhone")
    public String leaderPhone;

    /**
     * The timestamps stay as the raw JSON strings and are not parsed into dates.
     */
    @JsonProperty("gmtCreate")
    public String createTime;

    @JsonProperty("gmtModified")
    public String modifyTime;

    public FleetInfoEntity() {
    }

    /**
     * Read order differs from declaration order: leaderPhone comes last. It must match
     * writeToParcel exactly, or values land in the wrong fields.
     */
    protected FleetInfoEntity(Parcel in) {
        fleetId = in.readString();
        fleetName = in.readString();
        leaderIdNo = in.readString();
        fleetCode = in.readString();
        createTime = in.readString();
        modifyTime = in.readString();
        leaderPhone = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild FleetInfoEntity instances from a Parcel.
     */
    public static final Creator<FleetInfoEntity> CREATOR = new Creator<FleetInfoEntity>() {
        @Override
        public FleetInfoEntity createFromParcel(Parcel in) {
            return new FleetInfoEntity(in);
        }

        @Override
        public FleetInfoEntity[] newArray(int size) {
            return new FleetInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in the same order the Parcel constructor reads them, leaderPhone
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fleetId);
        dest.writeString(fleetName);
        dest.writeString(leaderIdNo);
        dest.writeString(fleetCode);
        dest.writeString(createTime);
        dest.writeString(modifyTime);
        dest.writeString(leaderPhone);
    }
}
