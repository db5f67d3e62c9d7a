/*
 * Team-leader record read from JSON and passed between components as a Parcelable. It holds six
 * String fields mapped from captain-prefixed keys.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LeaderInfoEntity implements Parcelable {

    @JsonProperty("captainId")
    public String id;

    @JsonProperty("captainCard")
    public String idCardNo;

    @JsonProperty("captainName")
    public String name;

    @JsonProperty("captainPhone")
    public String phone;

    @JsonProperty("idCardFront")
    public String idCardFrontUrl;

    @JsonProperty("idCardBack")
    public String idCardBackUrl;

    public LeaderInfoEntity() {
    }

    /**
     * Reads the six strings in the exact order writeToParcel writes them.
     */
    protected LeaderInfoEntity(Parcel in) {
        id = in.readString();
        idCardNo = in.readString();
        name = in.readString();
        phone = in.readString();
        idCardFrontUrl = in.readString();
        idCardBackUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild LeaderInfoEntity instances from a Parcel.
     */
    public static final Creator<LeaderInfoEntity> CREATOR = new Creator<LeaderInfoEntity>() {
        @Override
        public LeaderInfoEntity createFromParcel(Parcel in) {
            return new LeaderInfoEntity(in);
        }

        @Override
        public LeaderInfoEntity[] newArray(int size) {
            return new LeaderInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idCardNo);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(idCardFrontUrl);
        dest.writeString(idCardBackUrl);
    }
}
