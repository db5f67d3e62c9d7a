/*
 * Pairs a business type string with a float suitability score, and can travel both as a Parcel and
 * through Java serialization. Jackson fills it from JSON, where the score arrives under the key
 * suitabilityToDouble.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public final class BaseFileEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = 1;
    @JsonProperty("businessType")
    public String businessType;
    @JsonProperty("suitabilityToDouble")
    public float suitability;

    /**
     * No-argument constructor that Jackson uses before it sets the public fields.
     */
    public BaseFileEntity() {
    }

    public BaseFileEntity(float suitability, String businessType) {
        this.suitability = suitability;
        this.businessType = businessType;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.suitability);
        dest.writeString(this.businessType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads suitability first and businessType second to match the write order in writeToParcel;
     * swapping either side would misread the Parcel.
     */
    protected BaseFileEntity(Parcel in) {
        this.suitability = in.readFloat();
        this.businessType = in.readString();
    }

    public static final Parcelable.Creator<BaseFileEntity> CREATOR = new Parcelable.Creator<BaseFileEntity>() {
        @Override
        public BaseFileEntity createFromParcel(Parcel source) {
            return new BaseFileEntity(source);
        }

        @Override
        public BaseFileEntity[] newArray(int size) {
            return new BaseFileEntity[size];
        }
    };
}
