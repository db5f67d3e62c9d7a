/*
 * Holds one organisation, both as a tb_org row through ORMLite and as a JSON object whose keys
 * equal the column constants. Identity is the organisation code alone: equals and hashCode ignore
 * the database id, user, name, root and new flag, so collections treat two records with the same
 * orgcode as one. JSON binds through the annotated fields, with unknown keys ignored and nulls
 * omitted on output.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 组织信息
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@DatabaseTable(tableName = OrgInfoEntity.TABLE_NAME)
public class OrgInfoEntity implements Serializable {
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
    //新标识
    @JsonProperty(COLUMN_IS_NEW)
    @DatabaseField(columnName = COLUMN_IS_NEW)
    private int mIsNew;


    /**
     * Table for organisations. The id column is generated by the database and filled in by ORMLite
     * on insert, and this class has no accessor for it.
     */
    public static final String TABLE_NAME = "tb_org";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UID = "uid";
    /**
     * The orgcode, orgName, orgroot and isNew constants are also the JSON keys of their fields, so
     * each value names both the column and the key.
     */
    public static final String COLUMN_ORGCODE = "orgcode";
    public static final String COLUMN_ORGNAME = "orgName";
    public static final String COLUMN_ORGROOT = "orgroot";
    public static final String COLUMN_IS_NEW = "isNew";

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

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public int getIsNew() {
        return mIsNew;
    }

    public void setIsNew(int isNew) {
        mIsNew = isNew;
    }

    /**
     * Organisations are equal by orgcode alone; two without an orgcode are equal. Any other type
     * falls through to Object.equals, which is false here because it cannot be the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (o instanceof OrgInfoEntity)
            return Objects.equals(((OrgInfoEntity) o).getOrgcode(), getOrgcode());
        else
            return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only the orgcode, in step with equals. Records without an orgcode all hash to 0
        // and share one bucket.
        return mOrgcode == null ? 0 : mOrgcode.hashCode();
    }
}
