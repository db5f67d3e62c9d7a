/*
 * Binds a JSON object with add and remove arrays into two lists of OrgStateInfoEntity, ignoring
 * other keys.
 */
package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserOrgStateEntity {

    /**
     * A missing key leaves the list null rather than empty, so callers check for null before
     * iterating; null lists are left out when written.
     */
    @JsonProperty("add")
    private List<OrgStateInfoEntity> mAdd;

    @JsonProperty("remove")
    private List<OrgStateInfoEntity> mRemove;

    public List<OrgStateInfoEntity> getAdd() {
        return mAdd;
    }

    public void setAdd(List<OrgStateInfoEntity> add) {
        this.mAdd = add;
    }

    public List<OrgStateInfoEntity> getRemove() {
        return mRemove;
    }

    public void setRemove(List<OrgStateInfoEntity> remove) {
        this.mRemove = remove;
    }

}
