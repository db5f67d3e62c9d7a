/*
 * Maps one row of the cash_book table through ORMLite annotations and converts it into the
 * CashbookItemEntity used elsewhere. Each annotated field is a column. The photo list is kept as
 * one JSON text column and parsed back into a string list by toEntity. The category totals, day
 * and month fields, the row id and the user id are stored but are not copied into the entity.
 */
package cmt.bratavik.com.lite.database;

import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.util.List;

@DatabaseTable(tableName = "cash_book")
public class CashbookDao {
    private final static String TAG = "CashbookDao";

    /**
     * Only these three column names have constants for queries. They repeat the literals in the
     * annotations below, so a renamed column must be changed in both places.
     */
    public final static String COLUMN_BILL_ID = "bill_id";
    public final static String COLUMN_UID = "uid";
    public final static String COLUMN_ORG_ROOT = "org_root";

    @DatabaseField(columnName = "bill_id")
    private String mBillId;
    @DatabaseField(columnName = "category")
    private String mCategory;
    @DatabaseField(columnName = "start_time")
    private String mStartTime;
    @DatabaseField(columnName = "end_time")
    private String mEndTime;
    @DatabaseField(columnName = "bill_num")
    private int mBillNum;
    /**
     * The amount is a whole number held as a long; nothing in this class scales or rounds it.
     */
    @DatabaseField(columnName = "amount")
    private long mAmount;
    @DatabaseField(columnName = "address")
    private String mAddress;
    @DatabaseField(columnName = "remark")
    private String mRemark;
    @DatabaseField(columnName = "org_root")
    private String mOrgRoot;
    /**
     * JSON array text of photo entries, read back into a list of strings by toEntity.
     */
    @DatabaseField(columnName = "bill_photo")
    private String mBillPhoto;
    /**
     * The database fills this in on insert because of generatedId; a new object keeps 0 until
     * then.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long mId;
    @DatabaseField(columnName = "category_name")
    private String mCategoryName;
    /**
     * These category, day and month totals are stored with each bill but are not carried into the
     * entity by toEntity.
     */
    @DatabaseField(columnName = "category_amount")
    private long mCategoryAmount;
    @DatabaseField(columnName = "day_amount")
    private long mDayAmount;
    @DatabaseField(columnName = "month_amount")
    private long mMonthAmount;
    @DatabaseField(columnName = "day")
    private String mDay;
    @DatabaseField(columnName = "month")
    private String mMonth;

    /**
     * Owner of the row, under the column name held in COLUMN_UID.
     */
    @DatabaseField(columnName = "uid")
    private String mUserId;

    public String getBillId() {
        return mBillId;
    }

    public void setBillId(String mBillId) {
        this.mBillId = mBillId;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public int getBillNum() {
        return mBillNum;
    }

    public void setBillNum(int mBillNum) {
        this.mBillNum = mBillNum;
    }

    public long getAmount() {
        return mAmount;
    }

    public void setAmount(long mAmount) {
        this.mAmount = mAmount;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getOrgRoot() {
        return mOrgRoot;
    }

    public void setOrgRoot(String mOrgRoot) {
        this.mOrgRoot = mOrgRoot;
    }

    public String getBillPhoto() {
        return mBillPhoto;
    }

    public void setBillPhoto(String mBillPhoto) {
        this.mBillPhoto = mBillPhoto;
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public long getCategoryAmount() {
        return mCategoryAmount;
    }

    public void setCategoryAmount(long mCategoryAmount) {
        this.mCategoryAmount = mCategoryAmount;
    }

    public long getDayAmount() {
        return mDayAmount;
    }

    public void setDayAmount(long mDayAmount) {
        this.mDayAmount = mDayAmount;
    }

    public long getMonthAmount() {
        return mMonthAmount;
    }

    public void setMonthAmount(long mMonthAmount) {
        this.mMonthAmount = mMonthAmount;
    }

    public String getDay() {
        return mDay;
    }

    public void setDay(String mDay) {
        this.mDay = mDay;
    }

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String mMonth) {
        this.mMonth = mMonth;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }


    /**
     * Builds a new entity from the nine bill fields and the parsed photo list. If mBillPhoto does
     * not parse, the error is logged and the entity is returned without photos, so the rest of the
     * conversion still succeeds.
     */
    public CashbookItemEntity toEntity() {
        CashbookItemEntity entity = new CashbookItemEntity();
        entity.setEndTime(mEndTime);
        entity.setStartTime(mStartTime);
        entity.setBillNum(mBillNum);
        entity.setAddress(mAddress);
        entity.setAmount(mAmount);
        entity.setBillId(mBillId);
        entity.setCategory(mCategory);
        entity.setOrgRoot(mOrgRoot);
        entity.setRemark(mRemark);
        try {
            // For example, the text ["a.jpg","b.jpg"] becomes a two-element list.
            List<String> photo = JsonUtils.parseToArrayList(mBillPhoto, String.class);
            entity.setBillPhoto(photo);
        } catch (IOException e) {
            LogUtils.e(TAG, "catch exception in toEntity", e);
        }

        return entity;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
