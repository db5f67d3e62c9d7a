/*
 * Binds a JSON reply whose driver, orgList and orgState keys hold nested objects, which Jackson
 * parses into a UserCrtOrgEntity, a list of OrgInfoEntity and a UserOrgStateEntity, plus an int
 * orgRedDot. Getter and setter detection is off, so the annotated fields alone decide the mapping.
 * Unknown keys are ignored and null parts are left out when written.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserOrgResponseEntity implements Serializable {

    @JsonProperty("driver")
    UserCrtOrgEntity mDriver;

    @JsonProperty("orgList")
    List<OrgInfoEntity> mOrgList;

    @JsonProperty("orgState")
    UserOrgStateEntity mOrgState;

    /**
     * An absent orgRedDot leaves 0, and the int is always written since it cannot be null.
     */
    @JsonProperty("orgRedDot")
    private int mOrgRedDot;

    public UserCrtOrgEntity getDriver() {
        return mDriver;
    }

    public void setDriver(UserCrtOrgEntity driver) {
        this.mDriver = driver;
    }

    public List<OrgInfoEntity> getOrgList() {
        return mOrgList;
    }

    public void setOrgList(List<OrgInfoEntity> orgList) {
        this.mOrgList = orgList;
    }

    public UserOrgStateEntity getOrgState() {
        return mOrgState;
    }

    public void setOrgState(UserOrgStateEntity orgState) {
        this.mOrgState = orgState;
    }

    public int getOrgRedDot() {
        return mOrgRedDot;
    }

    public void setOrgRedDot(int mOrgRedDot) {
        this.mOrgRedDot = mOrgRedDot;
    }
}
