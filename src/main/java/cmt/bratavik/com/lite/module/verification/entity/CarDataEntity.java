/*
 * Holds option lists for vehicle details (energy types, plate colours, lengths and models) plus a
 * load range. It maps a candidate value onto an entry of the matching list and returns null when
 * the value is not offered.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆辅助信息实体
 */
public class CarDataEntity implements Parcelable{

    @JsonProperty("energyType")
    public List<String> energyType;
    @JsonProperty("minCarLoadKg")
    public int minCarLoadKg;
    @JsonProperty("maxCarLoadKg")
    public int maxCarLoadKg;
    @JsonProperty("carPlateColor")
    public List<String> carPlateColor;
    @JsonProperty("vehicleLength")
    public ArrayList<String> vehicleLength;
    @JsonProperty("carModel")
    public List<String> carModel;

    /**
     * Returns name unchanged when carModel contains it, or null otherwise; the same exact-text
     * check backs filterEnergyType and filterPlateColor.
     */
    public String filterCarModel(String name) {
        if (carModel.contains(name)) {
            return name;
        }
        return null;
    }

    public String filterEnergyType(String name) {
        if (energyType.contains(name)) {
            return name;
        }
        return null;
    }

    /**
     * Matches by parsed float rather than by text and returns the list's own spelling. The input
     * falls back to -1.0 and items fall back to -2.0, so an input and an item that both fall back
     * never compare equal.
     */
    public String filterVehicleLength(String value) {
        float target = StringUtils.parseFloat(value, -1.0f);
        for (String item : vehicleLength) {
            if (StringUtils.parseFloat(item, -2.0f) == target) {
                return item;
            }
        }
        return null;
    }

    public String filterPlateColor(String name) {
        if (carPlateColor.contains(name)) {
            return name;
        }
        return null;
    }

    /**
     * Writes maxCarLoadKg before minCarLoadKg, and the Parcel constructor must keep that order.
     * The four string lists follow in a fixed sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxCarLoadKg);//最大载重
        dest.writeInt(this.minCarLoadKg);//最小载重
        dest.writeStringList(this.carPlateColor); //车牌颜色
        dest.writeStringList(this.energyType); //能源
        dest.writeStringList(this.vehicleLength); //车长
        dest.writeStringList(this.carModel); //车型
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CarDataEntity() {
    }

    /**
     * createStringArrayList rebuilds each list as an ArrayList, which also fits the
     * ArrayList-typed vehicleLength field.
     */
    protected CarDataEntity(Parcel in) {
        this.maxCarLoadKg = in.readInt();
        this.minCarLoadKg = in.readInt();
        this.carPlateColor = in.createStringArrayList();
        this.energyType = in.createStringArrayList();
        this.vehicleLength = in.createStringArrayList();
        this.carModel = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CarDataEntity> CREATOR = new Parcelable.Creator<CarDataEntity>() {
        @Override
        public CarDataEntity createFromParcel(Parcel source) {
            return new CarDataEntity(source);
        }

        @Override
        public CarDataEntity[] newArray(int size) {
            return new CarDataEntity[size];
        }
    };
}
