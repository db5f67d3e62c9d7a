/*
 * Maps a JSON reply with the keys code and redDot onto two fields and turns the numeric redDot
 * into a boolean. Getter and setter detection is off, so Jackson binds the annotated fields
 * directly. It skips unknown keys and leaves out null values when writing.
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
public class GetRedDotResponseEntity {

    private final static int SHOW_RED_DOT = 1; // 是否显示红点，0 不显示， 1 显示

    @JsonProperty(value = "code")
    private String mCode;

    @JsonProperty(value = "redDot")
    private int mIsShow;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    /**
     * True only when redDot equals 1. A value of 0, any other number, or a missing key (the int
     * defaults to 0) gives false.
     */
    public boolean getIsShow() {
        return (SHOW_RED_DOT == mIsShow);
    }

    public void setIsShow(int isShow) {
        mIsShow = isShow;
    }

}
