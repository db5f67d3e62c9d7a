package cmt.bratavik.com.lite.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row for a saved test account of the multi-login tool: phone, uid and token of one user
 * in one environment (env 1 test, 2 demo, 3 gray, 4 standard, as EnvUtil.getEnvironmentId), with
 * an optional remark. TestUserInfoDao creates the table when it is absent.
 */
@DatabaseTable(tableName = "test_user_info")
public class TestUserInfo {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "uid")
    private String uid;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "token")
    private String token;

    @DatabaseField(columnName = "remark")
    private String remark;

    @DatabaseField(columnName = "env")
    private int env;

    /** The time of the last tap on this account's row in the multi-login list; not stored. */
    private long lastClickTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }
}
