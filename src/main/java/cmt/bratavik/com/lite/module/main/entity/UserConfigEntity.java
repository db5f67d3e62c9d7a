/*
 * Holds per-user feature settings read from JSON and passed between Android components as a
 * Parcelable. Two derived checks turn the image type codes into yes/no requirements. The Parcel
 * constructor reads the seven fields back in the exact order writeToParcel writes them.
 */
package cmt.bratavik.com.lite.module.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class    UserConfigEntity
 */
public class UserConfigEntity implements Parcelable {

    private boolean forLargeGoods;

    /**
     * Read from the JSON key "can_append_order" instead of the field name.
     */
    @JsonProperty("can_append_order")
    private boolean canAppendOrder;
    /**
     * Stays 1 when the object is built with the no-argument constructor and the JSON has no value
     * for it.
     */
    private int shippingPriceVisibility = 1;
    private int payeeAccountType;
    private int actualShippingImgsType = 0;
    private int receiptImagesType = 0;

    @JsonProperty("clientWatermarksEnabled")
    public boolean clientWatermarksEnabled;

    /**
     * True only for the value 1; the default 0 and any other code, such as 2, give false.
     */
    public boolean requireShippingImgs() {
        return this.actualShippingImgsType == 1;
    }

    public boolean requireReceiptImages() {
        return this.receiptImagesType == 1;
    }

    /**
     * Booleans come back from single bytes, and any nonzero byte means true. The read order must
     * match writeToParcel field for field, or values shift into the wrong fields.
     */
    protected UserConfigEntity(Parcel in) {
        forLargeGoods = in.readByte() != 0;
        canAppendOrder = in.readByte() != 0;
        shippingPriceVisibility = in.readInt();
        payeeAccountType = in.readInt();
        actualShippingImgsType = in.readInt();
        receiptImagesType = in.readInt();
        clientWatermarksEnabled = in.readByte() != 0;
    }

    /**
     * Keeps the field defaults: shippingPriceVisibility 1, both image types 0 and all flags false.
     */
    public UserConfigEntity() {
    }

    public boolean isForLargeGoods() {
        return forLargeGoods;
    }

    public void setForLargeGoods(boolean forLargeGoods) {
        this.forLargeGoods = forLargeGoods;
    }

    public boolean isCanAppendOrder() {
        return canAppendOrder;
    }

    public void setCanAppendOrder(boolean canAppendOrder) {
        this.canAppendOrder = canAppendOrder;
    }

    public int getShippingPriceVisibility() {
        return shippingPriceVisibility;
    }

    public void setShippingPriceVisibility(int shippingPriceVisibility) {
        this.shippingPriceVisibility = shippingPriceVisibility;
    }

    public int getPayeeAccountType() {
        return payeeAccountType;
    }

    public void setPayeeAccountType(int payeeAccountType) {
        this.payeeAccountType = payeeAccountType;
    }

    public int getActualShippingImgsType() {
        return actualShippingImgsType;
    }

    public void setActualShippingImgsType(int actualShippingImgsType) {
        this.actualShippingImgsType = actualShippingImgsType;
    }

    public int getReceiptImagesType() {
        return receiptImagesType;
    }

    public void setReceiptImagesType(int receiptImagesType) {
        this.receiptImagesType = receiptImagesType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false, which the Parcel
        // constructor decodes with != 0.
        dest.writeByte((byte) (forLargeGoods ? 1 : 0));
        dest.writeByte((byte) (canAppendOrder ? 1 : 0));
        dest.writeInt(shippingPriceVisibility);
        dest.writeInt(payeeAccountType);
        dest.writeInt(actualShippingImgsType);
        dest.writeInt(receiptImagesType);
        dest.writeByte((byte) (clientWatermarksEnabled ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Creator<UserConfigEntity> CREATOR = new Creator<UserConfigEntity>() {
        @Override
        public UserConfigEntity createFromParcel(Parcel in) {
            return new UserConfigEntity(in);
        }

        @Override
        public UserConfigEntity[] newArray(int size) {
            return new UserConfigEntity[size];
        }
    };
}
