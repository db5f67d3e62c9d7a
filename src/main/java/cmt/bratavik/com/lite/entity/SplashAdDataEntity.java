/*
 * Maps a JSON object with adPic and adUrl keys onto two string fields. Jackson binds the annotated
 * fields directly, ignores any other keys, and omits whichever field is null when writing.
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
public class SplashAdDataEntity {
    /**
     * Renaming the getters or setters does not change the JSON keys, since only these field
     * annotations are read.
     */
    @JsonProperty("adPic")
    private String mPicUrl;
    @JsonProperty("adUrl")
    private String mJumpUrl;

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public String getJumpUrl() {
        return mJumpUrl;
    }

    public void setJumpUrl(String mJumpUrl) {
        this.mJumpUrl = mJumpUrl;
    }
}
