/*
 * Describes one cashbook category entry: an int name resource, an int image resource, an int list
 * resource and a string type code, which is usually one of the constants below. Jackson reads and
 * writes the four private fields directly by their @JsonProperty names because getter and setter
 * detection is turned off. Unknown JSON keys are skipped, and a null type is left out when the
 * object is written.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookItem {
    /**
     * Codes are three-digit strings compared as text; TYPE_ALL "000" sits outside the 101 to 119
     * run used by the other nineteen codes, so it never matches a single category code.
     */
    public static final String TYPE_ALL = "000";
    public static final String TYPE_OIL = "101";
    public static final String TYPE_ROAD_TOLL = "102";
    public static final String TYPE_FOOD = "103";
    public static final String TYPE_HOTEL = "104";
    public static final String TYPE_PARKING = "105";
    public static final String TYPE_FINE = "106";
    public static final String TYPE_UREA = "107";
    public static final String TYPE_ENGINE_OIL = "108";
    public static final String TYPE_WATER = "109";
    public static final String TYPE_TIRE = "110";
    public static final String TYPE_REPAIR = "111";
    public static final String TYPE_LEAD_WAY = "112";
    public static final String TYPE_LABOR = "113";
    public static final String TYPE_CLOSE_TRUCK = "114";
    public static final String TYPE_SNACKS = "115";
    public static final String TYPE_COMMUNICATION = "116";
    public static final String TYPE_GO_OUT = "117";
    public static final String TYPE_WEIGH = "118";
    public static final String TYPE_OTHER = "119";

    @JsonProperty("nameRes")
    private int mNameRes;

    @JsonProperty("imageRes")
    private int mImageRes;

    @JsonProperty("type")
    private String mType;

    @JsonProperty("listRes")
    private int mListRes;

    public CashbookItem() {
    }

    /**
     * Arguments come in the order name, image, list, type, which is not the field order; three int
     * parameters sit side by side, so swapping two of them still compiles and silently mixes up
     * the resources.
     */
    public CashbookItem(int nameRes, int imageRes, int listRes, String type) {
        mNameRes = nameRes;
        mImageRes = imageRes;
        mListRes = listRes;
        mType = type;
    }

    public int getImageRes() {
        return mImageRes;
    }

    public void setImageRes(int imageRes) {
        mImageRes = imageRes;
    }

    /**
     * Returns the int stored under the JSON key "nameRes", not a display string; the getter and
     * setter drop the Res suffix but work on the same field.
     */
    public int getName() {
        return mNameRes;
    }

    public void setName(int nameRes) {
        mNameRes = nameRes;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public int getListRes() {
        return mListRes;
    }

    public void setListRes(int listRes) {
        mListRes = listRes;
    }
}
