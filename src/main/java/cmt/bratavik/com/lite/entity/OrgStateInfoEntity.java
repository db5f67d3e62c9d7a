/*
 * Records a user's organisation together with two int flags: whether it is the one currently
 * chosen for login and whether it was deleted. It is stored in tb_org_state via ORMLite and
 * readable from JSON under the column names. The meaning of each flag value comes from the nested
 * STATE and DEL_STATE constants, and isCurr turns the first flag into a boolean. The class defines
 * no equals or hashCode, so instances compare by identity, and it does not implement Serializable.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 组织信息
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@DatabaseTable(tableName = OrgStateInfoEntity.TABLE_NAME)
public class OrgStateInfoEntity {
    //数据库id
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private int id;
    //用户领域
    @DatabaseField(columnName = COLUMN_UID)
    private String mUid;
    //组织code
    @JsonProperty(COLUMN_ORGCODE)
    @DatabaseField(columnName = COLUMN_ORGCODE)
    private String mOrgcode;
    //组织名字
    @JsonProperty(COLUMN_ORGNAME)
    @DatabaseField(columnName = COLUMN_ORGNAME)
    private String mOrgName;
    //组织根节点
    @JsonProperty(COLUMN_ORGROOT)
    @DatabaseField(columnName = COLUMN_ORGROOT)
    private String mOrgroot;
    //当前要登录的组织
    @JsonProperty(COLUMN_IS_CURR)
    @DatabaseField(columnName = COLUMN_IS_CURR)
    private int mIsCurr;
    //是否是删除的组织
    @JsonProperty(COLUMN_IS_DEL)
    @DatabaseField(columnName = COLUMN_IS_DEL)
    private int mIsDel;

    /**
     * Table for per-user organisation state. The constants below serve both as column names and as
     * JSON keys for the annotated fields.
     */
    public static final String TABLE_NAME = "tb_org_state";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_ORGCODE = "orgcode";
    public static final String COLUMN_ORGNAME = "orgName";
    public static final String COLUMN_ORGROOT = "orgroot";
    public static final String COLUMN_IS_CURR = "isCurr";
    public static final String COLUMN_IS_DEL = "isDel";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getOrgroot() {
        return mOrgroot;
    }

    public void setOrgroot(String orgroot) {
        mOrgroot = orgroot;
    }

    public String getOrgcode() {
        return mOrgcode;
    }

    public void setOrgcode(String orgcode) {
        mOrgcode = orgcode;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }

    public int getIsCurr() {
        return mIsCurr;
    }

    public void setIsCurr(int isCurr) {
        mIsCurr = isCurr;
    }

    /**
     * True only when the flag equals STATE.IS_CURRENT (1). A stored 0, or any other value such as
     * 2, reads as not current.
     */
    public boolean isCurr() {
        return mIsCurr == STATE.IS_CURRENT;
    }

    public int getIsDel() {
        return mIsDel;
    }

    public void setIsDel(int isDel) {
        mIsDel = isDel;
    }

    /**
     * Values for the isCurr flag. A new instance starts at 0, which is IS_NOT_CURRENT, until
     * setIsCurr is called.
     */
    public interface STATE {
        int IS_NOT_CURRENT = 0;
        int IS_CURRENT = 1;
    }

    /**
     * Values for the isDel flag: 0 means deleted and 1 means added. A new instance, whose int
     * defaults to 0, therefore reads as deleted until setIsDel(IS_ADD) is called. There is no
     * boolean helper for this flag, so compare getIsDel() with these constants.
     */
    public interface DEL_STATE {
        int IS_DEL = 0;
        int IS_ADD = 1;
    }
}
