/*
 * Models the JSON held inside CheckUpdateEntity's desc string, giving the version name and release
 * notes the dialog displays; Jackson binds the fields directly and ignores unknown keys.
 */
package cmt.bratavik.com.lite.module.upgrade.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DescEntity {
    @JsonProperty("versionName")
    private String mVersionName;
    /**
     * The notes may use carriage returns, which the dialog converts to newlines before display.
     */
    @JsonProperty("desc")
    private String mDesc;

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }
}
