/*
 * Carries top bar settings read from JSON: the right button's text and callback name, the back
 * button's callback name, and a flag for hiding the back button. Getter and setter detection is
 * off, so Jackson binds the four annotated fields directly under their JSON keys. Unknown keys are
 * ignored and null strings are left out when writing.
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
public class InitWebTopBarEntity {

    /**
     * The JSON key names differ from the field and accessor names. A renamed key must therefore be
     * changed in the annotation, not in the getter.
     */
    @JsonProperty(value = "rightBtnValue")
    private String mRightBtnText;

    @JsonProperty(value = "rightBtnCallbackFunc")
    private String mRightBtnFunc;

    @JsonProperty(value = "backCallbackFunc")
    private String mBackBtnFunc;

    /**
     * A missing hideBackBtn key leaves this primitive at false.
     */
    @JsonProperty(value = "hideBackBtn")
    private boolean mIsHideBackBtn;

    public String getBackBtnFunc() {
        return mBackBtnFunc;
    }
    /**
     * Stores the callback name as given, and null is accepted.
     */
    public void setBackBtnFunc(String mBackBtnFunc) {
        this.mBackBtnFunc = mBackBtnFunc;
    }

    public String getRightBtnFunc() {
        return mRightBtnFunc;
    }

    public void setRightBtnFunc(String mRightBtnFunc) {
        this.mRightBtnFunc = mRightBtnFunc;
    }

    public String getRightBtnText() {
        return mRightBtnText;
    }

    public void setRightBtnText(String mRightBtnText) {
        this.mRightBtnText = mRightBtnText;
    }

    public boolean isHideBackBtn() {
        return mIsHideBackBtn;
    }

    public void setHideBackBtn(boolean hideBackBtn) {
        mIsHideBackBtn = hideBackBtn;
    }

}
