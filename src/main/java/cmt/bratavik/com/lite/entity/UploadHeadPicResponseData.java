/*
 * Binds a JSON reply carrying uid and head into two string fields, reading and writing only the
 * annotated fields and skipping unknown keys and null values.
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
public class UploadHeadPicResponseData {
    @JsonProperty("uid")
    private String mUid;
    /**
     * The head key fills mPicUrl, so getPicUrl returns whatever the reply sent under head.
     */
    @JsonProperty("head")
    private String mPicUrl;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        this.mUid = uid;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String url) {
        this.mPicUrl = url;
    }
}
