/*
 * Holds one cashbook bill record for JSON exchange and Java serialization: amount, category, start
 * and end times, photos, location, vehicle and organization fields, and two fields kept only in
 * memory. Jackson maps only the fields that carry @JsonProperty, since getter and setter detection
 * is off. As a result, mTaskCode and mIsDataChanged never appear in JSON, but Java serialization
 * still keeps them. The class is also its own Comparator and orders records by the isDataChanged
 * flag.
 */
package cmt.bratavik.com.lite.module.cashbook.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookItemEntity implements Serializable, Comparator<CashbookItemEntity> {

    /**
     * The JSON key is "costPrice" while the Java accessors call it amount; as a primitive long it
     * is always written, even when 0, because NON_NULL only drops null references.
     */
    @JsonProperty("costPrice")
    private long mAmount;

    @JsonProperty("addr")
    private String mAddress;

    @JsonProperty("category")
    private String mCategory;

    @JsonProperty("categoryName")
    private String mCategoryName;

    /**
     * Starts as an empty list so a new instance can take photos at once; a JSON null or
     * setBillPhoto(null) can still set it to null, which getBillPhoto then replaces.
     */
    @JsonProperty("billPhoto")
    private List<String> mBillPhoto = new ArrayList<>();

    @JsonProperty("endTime")
    private String mEndTime;

    @JsonProperty("startTime")
    private String mStartTime;

    @JsonProperty("remark")
    private String mRemark;

    @JsonProperty("billNum")
    private int mBillNum;

    @JsonProperty("carnum")
    private String mCarnum;

    /**
     * Coordinates are floats that stay 0 when the JSON has no "lat" or "lng", so a 0 value cannot
     * be told apart from a missing position.
     */
    @JsonProperty("lat")
    private float mLat;

    @JsonProperty("lng")
    private float mLng;

    @JsonProperty("stop_addr")
    private String mStopPointAddr;

    @JsonProperty("orgName")
    private String mOrgName;

    @JsonProperty("orgcode")
    private String mOrgCode;

    @JsonProperty("billId")
    private String mBillId;

    @JsonProperty("orgroot")
    private String mOrgRoot;

    /**
     * Carries no annotation, so Jackson neither reads nor writes it; it survives only in memory
     * and through Java serialization.
     */
    private String mTaskCode;

    /**
     * Also invisible to Jackson; this flag is the only thing compare looks at.
     */
    private boolean mIsDataChanged;

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String billId) {
        mBillId = billId;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public int getBillNum() {
        return mBillNum;
    }

    public void setBillNum(int billNum) {
        mBillNum = billNum;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long amount) {
        mAmount = amount;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getOrgRoot() {
        return mOrgRoot;
    }

    public void setOrgRoot(String orgRoot) {
        mOrgRoot = orgRoot;
    }

    /**
     * Replaces a null list with a new empty one and stores it, so callers can add to the returned
     * list and the change stays on this object.
     */
    public List<String> getBillPhoto() {
        if (mBillPhoto == null) {
            mBillPhoto = new ArrayList<>();
        }
        return mBillPhoto;
    }

    public void setBillPhoto(List<String> billPhoto) {
        mBillPhoto = billPhoto;
    }

    public boolean isDataChanged() {
        return mIsDataChanged;
    }

    public void setDataChanged(boolean isDataChanged) {
        mIsDataChanged = isDataChanged;
    }

    public String getCarnum() {
        return mCarnum;
    }

    public void setCarnum(String carnum) {
        mCarnum = carnum;
    }

    public float getLat() {
        return mLat;
    }

    public void setLat(float lat) {
        mLat = lat;
    }

    public float getLng() {
        return mLng;
    }

    public void setLng(float lng) {
        mLng = lng;
    }

    public String getStopPointAddr() {
        return mStopPointAddr;
    }

    public void setStopPointAddr(String stopPointAddr) {
        mStopPointAddr = stopPointAddr;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public void setOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    /**
     * Ignores this instance and looks only at the two arguments: a changed record sorts before an
     * unchanged one, and two records with the same flag compare equal. For example, sorting [A
     * unchanged, B changed, C changed] gives [B, C, A]. A stable sort such as Collections.sort
     * keeps B ahead of C.
     */
    @Override
    public int compare(CashbookItemEntity mine, CashbookItemEntity other) {
        if (mine.isDataChanged() && !other.isDataChanged()) {
            return -1;
        }
        if (!mine.isDataChanged() && other.isDataChanged()) {
            return 1;
        }
        return 0;
    }

    public String getTaskCode() {
        return mTaskCode;
    }

    public void setTaskCode(String taskCode) {
        mTaskCode = taskCode;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }
}
