/*
 * Describes a channel as sent in JSON: its name and id, a type and a status code, a password, a
 * detail text, its creator and the department codes it belongs to. Jackson maps only the annotated
 * fields, and the class is Serializable.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Getters and setters play no part in mapping, and unknown JSON keys are dropped.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChannelEntity implements Serializable {

    @JsonProperty("name")
    private String mName;
    @JsonProperty("channelId")
    private String mChannelId;
    /**
     * Type and status are numeric codes with no named values here, and both default to 0 when
     * their key is missing.
     */
    @JsonProperty("type")
    private int mType;
    /**
     * Written out only when non-null, as with every field under NON_NULL.
     */
    @JsonProperty("password")
    private String mPassword;
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("detail")
    private String mDetail;
    @JsonProperty("creator")
    private String mCreator;
    /**
     * The keys here are camelCase ("orgCode", "orgRoot"), unlike the lower-case "orgcode" and
     * "orgroot" used by CarNumInfoEntity.
     */
    @JsonProperty("orgCode")
    private String mOrgCode;
    @JsonProperty("orgRoot")
    private String mOrgRoot;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public String getCreator() {
        return mCreator;
    }

    public void setCreator(String mCreator) {
        this.mCreator = mCreator;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public void setOrgCode(String mOrgCode) {
        this.mOrgCode = mOrgCode;
    }

    public String getOrgRoot() {
        return mOrgRoot;
    }

    public void setOrgRoot(String mOrgRoot) {
        this.mOrgRoot = mOrgRoot;
    }
}
