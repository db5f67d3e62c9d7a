/*
 * ORMLite entity for the user_info table, keyed by uid. It holds account fields (secret, name,
 * phone, token, remark), a car number, a head picture URL, organization code, root and name, and
 * an isCurrent flag. OrmDBUtil reads the current user by isCurrent = 1 and looks up a user by
 * phone, and it writes with createOrUpdate, so the uid key decides whether a row is inserted or
 * overwritten.
 */
package cmt.bratavik.com.lite.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user_info")
public class UserInfo {

    /**
     * Must match the tableName in the annotation above.
     */
    public static final String TABLE_NAME = "user_info";
    /**
     * Values of the isCurrent column; saveUserInfo writes STATUS_CURRENT.
     */
    public static final int STATUS_CURRENT = 1;
    public static final int STATUS_UN_CURRENT = 0;

    public static final String COLUMN_ORGANIZATION_CODE = "orgCode";
    public static final String COLUMN_ORG_NAME = "orgName";
    public static final String COLUMN_ORGANIZATION_ROOT = "orgRoot";
    public static final String COLUMN_GPS_ID = "gpsId";
    public static final String COLUMN_GPS_NO = "gpsNo";
    /**
     * OrmDBUtil queries this column with the literal "isCurrent", so the two must stay equal.
     */
    public static final String COLUMN_IS_CURRENT = "isCurrent";
    public static final String COLUMN_USER_ID = "uid";
    private static final String COLUMN_SECRET = "secret";
    private static final String COLUMN_USER_NAME = "name";
    /**
     * OrmDBUtil.getUser filters on the literal "phone", which must match this name.
     */
    public static final String COLUMN_USER_PHONE = "phone";
    private static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_TOKEN = "token";
    public static final String COLUMN_CAR_NUM = "carNum";

    /**
     * Primary key: createOrUpdate and update find the row by this value.
     */
    @DatabaseField(columnName = COLUMN_USER_ID, id = true)
    private String mUserId;

    @DatabaseField(columnName = COLUMN_SECRET)
    private String mSecret;

    @DatabaseField(columnName = COLUMN_USER_NAME)
    private String mName;

    @DatabaseField(columnName = COLUMN_USER_PHONE)
    private String mPhone;

    @DatabaseField(columnName = COLUMN_REMARK)
    private String mRemark;

    @DatabaseField(columnName = COLUMN_TOKEN)
    private String mToken;

    @DatabaseField(columnName = COLUMN_CAR_NUM)
    private String mCarNum;

    /**
     * Holds STATUS_CURRENT (1) or STATUS_UN_CURRENT (0).
     */
    @DatabaseField(columnName = COLUMN_IS_CURRENT)
    private int mIsCurrent;

    /**
     * Unlike the other fields, this column name is written inline rather than through a constant.
     */
    @DatabaseField(columnName = "head_pic")
    private String mHeadUrl;

    @DatabaseField(columnName = COLUMN_ORGANIZATION_ROOT)
    private String mOrgroot;

    @DatabaseField(columnName = COLUMN_ORGANIZATION_CODE)
    private String mOrgcode;

    @DatabaseField(columnName = COLUMN_ORG_NAME)
    private String mOrgName;

    public String getCarNum() {
        return mCarNum;
    }

    public void setCarNum(String mCarNum) {
        this.mCarNum = mCarNum;
    }

    public int getIsCurrent() {
        return mIsCurrent;
    }

    public void setIsCurrent(int mIsCurrent) {
        this.mIsCurrent = mIsCurrent;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String mSecret) {
        this.mSecret = mSecret;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public void setHeadUrl(String url) {
        this.mHeadUrl = url;
    }


    public String getOrgroot() {
        return mOrgroot;
    }

    public void setOrgroot(String mOrgroot) {
        this.mOrgroot = mOrgroot;
    }

    public String getOrgcode() {
        return mOrgcode;
    }

    public void setOrgcode(String mOrgcode) {
        this.mOrgcode = mOrgcode;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String mOrgName) {
        this.mOrgName = mOrgName;
    }

    @Override
    public String toString() {
        // Lists every mapped field as name='value', with isCurrent unquoted; a null field prints
        // as 'null'.
        return "UserInfo{" +
                "mUserId='" + mUserId + '\'' +
                ", mSecret='" + mSecret + '\'' +
                ", mName='" + mName + '\'' +
                ", mPhone='" + mPhone + '\'' +
                ", mRemark='" + mRemark + '\'' +
                ", mIsCurrent=" + mIsCurrent +
                ", mCarNum='" + mCarNum + '\'' +
                ", mOrgroot='" + mOrgroot + '\'' +
                ", mOrgcode='" + mOrgcode + '\'' +
                ", mOrgName='" + mOrgName + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mHeadUrl='" + mHeadUrl + '\'' +
                '}';
    }
}
