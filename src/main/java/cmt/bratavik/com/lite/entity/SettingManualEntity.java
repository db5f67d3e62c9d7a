/*
 * Holds one row that is both parsed from JSON and stored by ORMLite in the red_dot_manual table.
 * Jackson sees only the fields marked @JsonProperty, because getter and setter detection is
 * switched off. It skips unknown keys and leaves out null values when writing. The id and uid
 * fields carry no JSON name, so they exist only as database columns and must be set through their
 * setters.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@DatabaseTable(tableName = SettingManualEntity.TABLE_NAME)
public class SettingManualEntity {
    /**
     * These column names match the columnName values below, so queries built from them address the
     * same columns ORMLite maps.
     */
    public static final String TABLE_NAME = "red_dot_manual";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_REDDOT = "redDot";
    public static final String COLUMN_URL = "url";

    public static final int OPEN = 1;

    /**
     * ORMLite fills this in on insert; an object not yet created holds 0.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private int mId;

    /**
     * Private and without a JSON name, so a parsed object keeps uid null until setUid is called.
     */
    @DatabaseField(columnName = COLUMN_UID)
    private String mUid;

    @JsonProperty("code")
    @DatabaseField(columnName = COLUMN_CODE)
    private String mCode;

    @JsonProperty("name")
    @DatabaseField(columnName = COLUMN_NAME)
    private String mName;

    /**
     * An absent key leaves 0, and since an int is never null it is always written out.
     */
    @JsonProperty("status")
    @DatabaseField(columnName = COLUMN_STATUS)
    private int mStatus;

    @JsonProperty("redDot")
    @DatabaseField(columnName = COLUMN_REDDOT)
    private int mRedDot;

    @JsonProperty("url")
    @DatabaseField(columnName = COLUMN_URL)
    private String mUrl;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getRedDot() {
        return mRedDot;
    }

    public void setRedDot(int redDot) {
        this.mRedDot = redDot;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

}
