/*
 * Jackson model of a response carrying an org list and a car number list, read from the keys
 * orgList and carnumList. Detection through getters and setters is off, so only the annotated
 * fields map; unknown keys are ignored, and null fields are left out when writing.
 */
package cmt.chinaway.com.lite.module.cashbook.entity;

import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CarnumListResponse {
    /**
     * There is no default list, so this stays null when the key is absent.
     */
    @JsonProperty("orgList")
    private List<OrgInfoEntity> mOrgList;

    @JsonProperty("carnumList")
    private List<CarNumInfoEntity> mCarnumList;

    public List<OrgInfoEntity> getOrgList () {
        return mOrgList;
    }

    public void setOrgList (List<OrgInfoEntity> orgList) {
        mOrgList = orgList;
    }

    public List<CarNumInfoEntity> getCarnumList () {
        return mCarnumList;
    }

    public void setCarnumList (List<CarNumInfoEntity> carnumList) {
        mCarnumList = carnumList;
    }
}
