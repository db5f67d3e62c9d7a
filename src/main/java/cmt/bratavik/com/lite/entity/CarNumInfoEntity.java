/*
 * Records a plate number together with the department it belongs to, when it was updated and how
 * it was added. It is mapped to JSON through the annotated fields.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Same Jackson setup as the other entities: annotated fields only, unknown keys ignored, nulls
 * left out.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CarNumInfoEntity implements Serializable {

    @JsonProperty("carnum")
    private String mCarnum;
    @JsonProperty("orgcode")
    private String mOrgcode;//部门代码
    @JsonProperty("orgName")
    private String mOrgName;//部门名称
    /**
     * Kept as the string received, and nothing here parses it as a time.
     */
    @JsonProperty("update_time")
    private String mUpdateTime;
    /**
     * Expected to hold one of the ORIGIN values. As an int it is 0 when the key is absent, which
     * matches neither value.
     */
    @JsonProperty("origin")
    private int mOrigin;
    @JsonProperty("orgroot")
    private String mOrgroot;//根部门id

    public String getCarnum() {
        return mCarnum;
    }

    public void setCarnum(String mCarnum) {
        this.mCarnum = mCarnum;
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

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public int getOrigin() {
        return mOrigin;
    }

    public void setOrigin(int mOrigin) {
        this.mOrigin = mOrigin;
    }

    public String getOrgroot() {
        return mOrgroot;
    }

    public void setOrgroot(String mOrgroot) {
        this.mOrgroot = mOrgroot;
    }

    /**
     * Values for mOrigin: 1 when the plate was added by scanning, 2 when it was entered by hand.
     */
    public interface ORIGIN {
        int SCAN_ADD = 1;
        int MANUAL_ADD = 2;
    }
}
