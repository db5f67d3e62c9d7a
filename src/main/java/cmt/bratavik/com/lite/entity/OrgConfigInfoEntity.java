/*
 * Describes one module entry configured for an organisation. It is used both as a row of the
 * tb_org_config table through ORMLite and as an element parsed from a JSON response. Getters and
 * setters are hidden from Jackson, so JSON binds through the @JsonProperty fields; unknown keys
 * are dropped and null fields are left out when writing. The id, uid, orgcode and local position
 * fields have database columns but no JSON names. Two entries count as the same when their scheme
 * and orgcode match, and equals and hashCode agree on that pair.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 组织下的模块配置信息
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@DatabaseTable(tableName = OrgConfigInfoEntity.TABLE_NAME)
public class OrgConfigInfoEntity implements Serializable {
    //数据库id
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private int id;
    //用户领域
    @DatabaseField(columnName = COLUMN_UID)
    private String mUid;
    //组织code
    @DatabaseField(columnName = COLUMN_ORGCODE)
    private String mOrgcode;
    //模块id
    @JsonProperty("moduleId")
    @DatabaseField(columnName = COLUMN_MODULE_ID)
    private String moduleId;
    //模块名
    @JsonProperty("moduleName")
    @DatabaseField(columnName = COLUMN_MODULE_NAME)
    private String moduleName;
    //模块描述
    @JsonProperty("moduleDesc")
    @DatabaseField(columnName = COLUMN_MODULE_DESC)
    private String moduleDesc;
    //模块发布时间
    @JsonProperty("moduleReleaseTime")
    @DatabaseField(columnName = COLUMN_MODULE_RELEASE_TIME)
    private String moduleReleaseTime;
    //模块Icon
    @JsonProperty("moduleIcon")
    @DatabaseField(columnName = COLUMN_MODULE_ICON)
    private String moduleIcon;
    //模块本地排序
    @DatabaseField(columnName = COLUMN_MODULE_LOCALPOS)
    private int mLocalPos;
    //模块引导页url
    @JsonProperty("guideUrl")
    @DatabaseField(columnName = COLUMN_MODULE_GUIDE_URL)
    private String guideUrl;
    //是否是新模块
    @JsonProperty("isNew")
    @DatabaseField(columnName = COLUMN_MODULE_IS_NEW)
    private int mIsNew;
    //模块的打开类型
    @JsonProperty(COLUMN_MODULE_SCHEME)
    @DatabaseField(columnName = COLUMN_MODULE_SCHEME)
    private String mScheme;

    /**
     * Scheme and url use their column constants as JSON names as well, so renaming either constant
     * changes the database column and the expected JSON key together.
     */
    @JsonProperty(COLUMN_MODULE_URL)
    @DatabaseField(columnName = COLUMN_MODULE_URL)
    private String mUrl;


    public static final String TABLE_NAME = "tb_org_config";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_ORGCODE = "orgcode";
    public static final String COLUMN_MODULE_ID = "moduleId";
    public static final String COLUMN_MODULE_NAME = "moduleName";
    public static final String COLUMN_MODULE_DESC = "moduleDesc";
    public static final String COLUMN_MODULE_RELEASE_TIME = "moduleReleaseTime";
    public static final String COLUMN_MODULE_ICON = "moduleIcon";
    /**
     * Column for the local ordering. Its field has no JSON name, so the position comes only from
     * the database or a setLocalPos call.
     */
    public static final String COLUMN_MODULE_LOCALPOS = "localpos";
    public static final String COLUMN_MODULE_GUIDE_URL = "guideUrl";
    public static final String COLUMN_MODULE_IS_NEW = "isNew";
    public static final String COLUMN_MODULE_SCHEME = "scheme";
    public static final String COLUMN_MODULE_URL = "url";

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

    public String getOrgcode() {
        return mOrgcode;
    }

    public void setOrgcode(String orgcode) {
        mOrgcode = orgcode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }

    public String getModuleReleaseTime() {
        return moduleReleaseTime;
    }

    public void setModuleReleaseTime(String moduleReleaseTime) {
        this.moduleReleaseTime = moduleReleaseTime;
    }

    public String getModuleIcon() {
        return moduleIcon;
    }

    public void setModuleIcon(String moduleIcon) {
        this.moduleIcon = moduleIcon;
    }

    public int getLocalPos() {
        return mLocalPos;
    }

    public void setLocalPos(int localPos) {
        mLocalPos = localPos;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public int getIsNew() {
        return mIsNew;
    }

    public void setIsNew(int isNew) {
        mIsNew = isNew;
    }

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }


    /**
     * Matches entries by scheme and orgcode alone, so rows that differ in id, module id, name or
     * any other field still count as equal. A non-null argument of another type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        boolean isTrue = false;
        if (o instanceof OrgConfigInfoEntity) {
            OrgConfigInfoEntity entity = (OrgConfigInfoEntity) o;
            // The argument's scheme and orgcode are read first and compared against this entry's
            // values, and both must match.
            isTrue = entity.getScheme().equals(getScheme()) && entity.getOrgcode().equals(getOrgcode());
        }

        return isTrue;
    }

    /**
     * Combines the same two fields that equals compares, counting a null field as 0, so equal
     * entries hash alike in a HashSet or HashMap.
     */
    @Override
    public int hashCode() {
        int result = mScheme != null ? mScheme.hashCode() : 0;
        // Standard 31-multiplier mix. With scheme "a" (hash 97) and orgcode null the result is 31
        // * 97 + 0 = 3007, while scheme null and orgcode "a" gives 0 * 31 + 97 = 97, so swapping
        // the values changes the hash.
        result = 31 * result + (mOrgcode != null ? mOrgcode.hashCode() : 0);
        return result;
    }
}
