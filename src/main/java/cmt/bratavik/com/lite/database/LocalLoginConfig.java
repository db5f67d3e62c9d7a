/*
 * Maps one row of local_login_config, which pairs a phone and password with flags for the test,
 * demo, production and gray environments, plus a remark. The four flags are independent booleans,
 * and nothing here keeps only one of them true. The demo and gray flags are public fields, and the
 * gray flag has no accessors, so code reads and writes it directly.
 */
package cmt.bratavik.com.lite.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = LocalLoginConfig.TABLE_NAME)
public class LocalLoginConfig {
    public static final String TABLE_NAME = "local_login_config";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_PWD = "pwd";
    public static final String COLUMN_IS_DEMO = "is_demo";
    public static final String COLUMN_IS_TEST = "is_test";
    public static final String COLUMN_IS_PROD = "is_prod";
    public static final String COLUMN_IS_GRAY = "is_gray";
    public static final String COLUMN_REMARK = "remark";

    /**
     * No column name is given, so ORMLite uses the field name id; the database assigns the value
     * on insert.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_PHONE)
    private String phone;

    @DatabaseField(columnName = COLUMN_PWD)
    private String pwd;

    @DatabaseField(columnName = COLUMN_IS_TEST)
    private boolean isTestEnv;

    @DatabaseField(columnName = COLUMN_IS_DEMO)
    public boolean isDemoEnv;

    @DatabaseField(columnName = COLUMN_IS_PROD)
    private boolean isProdEnv;

    /**
     * The column name comes from COLUMN_IS_GRAY, and callers reach this flag only through the
     * field itself.
     */
    @DatabaseField(columnName = COLUMN_IS_GRAY)
    public boolean isGrayEnv;

    @DatabaseField(columnName = COLUMN_REMARK)
    private String remark;

    //最后一次点击的时间
    private long lastClickTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isTestEnv() {
        return isTestEnv;
    }

    public void setTestEnv(boolean testEnv) {
        isTestEnv = testEnv;
    }

    public boolean isDemoEnv() {
        return isDemoEnv;
    }

    public void setDemoEnv(boolean demoEnv) {
        isDemoEnv = demoEnv;
    }

    public boolean isProdEnv() {
        return isProdEnv;
    }

    public void setProdEnv(boolean prodEnv) {
        isProdEnv = prodEnv;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The value lives only in memory because the field has no column, so a reloaded row returns 0.
     */
    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

}
