/*
 * Binds a JSON object with uid, phone, orgroot, orgcode, org_name and head keys into six string
 * fields. Jackson reads only the annotated fields and ignores other keys. On output it drops any
 * field still null, so a partly filled object yields fewer keys.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserCrtOrgEntity {
    @JsonProperty("uid")
    private String mUid;

    /**
     * The key is phone while the accessors say mobile; JSON names come only from these
     * annotations.
     */
    @JsonProperty("phone")
    private String mMobile;

    @JsonProperty("orgroot")
    private String mOrgroot;

    @JsonProperty("orgcode")
    private String mOrgcode;

    /**
     * This key alone uses an underscore, unlike orgroot and orgcode.
     */
    @JsonProperty("org_name")
    private String mOrgName;

    /**
     * The head key holds the value returned by getHeadUrl.
     */
    @JsonProperty("head")
    private String mHeadUrl;

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    public String getOrgroot() {
        return mOrgroot;
    }

    public void setOrgroot(String orgroot) {
        this.mOrgroot = orgroot;
    }

    public String getOrgcode() {
        return mOrgcode;
    }

    public void setOrgcode(String orgcode) {
        this.mOrgcode = orgcode;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String orgName) {
        this.mOrgName = orgName;
    }

    public String getHeadUrl() {
        return mHeadUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.mHeadUrl = headUrl;
    }

}
