/*
 * Pairs a description text with a version name, read from the "desc" and "versionName" JSON keys
 * through the field annotations only. Unknown keys are skipped.
 */
package cmt.chinaway.com.lite.module.upgrade.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DescEntity {
    @JsonProperty("desc")
    private String mDesc;
    /**
     * The key is camel-case "versionName", unlike the lower-case keys of the other upgrade
     * entities; it must match the JSON exactly or the field stays null.
     */
    @JsonProperty("versionName")
    private String mVersionName;

    public String getDesc() {
        return mDesc;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }
}
