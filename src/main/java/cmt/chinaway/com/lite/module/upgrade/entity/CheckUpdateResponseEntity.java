/*
 * Wraps an update-check reply as a status code plus a nested CheckUpdateEntity under the "data"
 * key, mapped through the annotated fields only.
 */
package cmt.chinaway.com.lite.module.upgrade.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CheckUpdateResponseEntity {
    /**
     * Defaults to 0 when the reply has no "code" key.
     */
    @JsonProperty("code")
    private int mCode;

    /**
     * Null when the reply carries no "data" object, so callers must check getData() before reading
     * update fields.
     */
    @JsonProperty("data")
    private CheckUpdateEntity mData;

    public int getCode() {
        return mCode;
    }

    public CheckUpdateEntity getData() {
        return mData;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public void setData(CheckUpdateEntity data) {
        this.mData = data;
    }
}
