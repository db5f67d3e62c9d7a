/*
 * Wraps the update-check reply as a numeric code plus a nested CheckUpdateEntity under "data".
 * Jackson reads the fields directly, ignores unknown keys and leaves out null fields when writing.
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
public class CheckUpdateResponseEntity {
    @JsonProperty("code")
    private int mCode;

    /**
     * Absent "data" leaves this null, so callers must check it before reading update details.
     */
    @JsonProperty("data")
    private CheckUpdateEntity mData;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public CheckUpdateEntity getData() {
        return mData;
    }

    public void setData(CheckUpdateEntity data) {
        this.mData = data;
    }
}
