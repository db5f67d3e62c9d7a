/*
 * Maps the organisation configuration returned as JSON: the user id, organisation code, root and
 * name, a configuration version and the list of module entries, each parsed as an
 * OrgConfigInfoEntity. Fields bind through their @JsonProperty names, unknown keys are ignored and
 * null fields are skipped on output. It has no database mapping.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * 返回组织配置映射实体
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class OrgConfigResponseEntity implements Serializable {
    @JsonProperty("uid")
    private String mUid;
    @JsonProperty("orgcode")
    private String mOrgcode;
    @JsonProperty("orgroot")
    private String mOrgroot;
    @JsonProperty("orgName")
    private String mOrgName;
    @JsonProperty("configVersion")
    private String configVersion;
    /**
     * Each element is parsed with OrgConfigInfoEntity's own annotations, which give uid and
     * orgcode no JSON name, so those values appear once here for the whole response. The list is
     * null when the key is absent.
     */
    @JsonProperty("modules")
    private List<OrgConfigInfoEntity> mModules;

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

    public String getOrgroot() {
        return mOrgroot;
    }

    public String getOrgName() {
        return mOrgName;
    }

    public void setOrgName(String orgName) {
        mOrgName = orgName;
    }

    public void setOrgroot(String orgroot) {
        mOrgroot = orgroot;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public List<OrgConfigInfoEntity> getModules() {
        return mModules;
    }

    public void setModules(List<OrgConfigInfoEntity> modules) {
        mModules = modules;
    }
}
