/*
 * Base for JSON response bodies that carry a top-level code/msg pair, a nested sub_code/sub_msg
 * pair and a message field, with helpers that classify the result. Error text and error code come
 * from the top level when code is nonzero and from the sub level otherwise, and message is the
 * fallback for the text. Code outside this package reaches these members only through the public
 * subclasses.
 */
package cmt.bratavik.com.lite.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
/*package*/ abstract class AbsResponseEntity {
    public static final int SUCCESS_CODE = 0;
    public static final int SUCCESS_SUB_CODE = 0;
    public static final int INTERCEPT_CODE = 10086;
    private static final int TOEKN_EXPIRED = 4002;
    private static final int TOEKN_ERROR = 100000;
    private static final int ORG_EMPTY_ERROR = 50010;
    private static final int ORG_ERROR1 = 50011;
    private static final int ORG_ERROR2 = 50012;
    @JsonProperty("message")
    private String mMessage;
    @JsonProperty("code")
    private int mCode;

    @JsonProperty("msg")
    private String mMsg;
    @JsonProperty("sub_code")
    private int mSubCode;
    @JsonProperty("sub_msg")
    private String mSubMsg;

    public String getErrorMsg() {
        String str = (mCode != SUCCESS_CODE ? mMsg : mSubMsg);
        if (str == null)
            str = mMessage;
        if (str == null)
            return null;
        // Example: "[E12]Save failed|retry later" first loses the bracketed part and becomes "Save
        // failed|retry later". Only the text before the first pipe is then kept, giving "Save
        // failed".
        str = str.replaceAll("\\[.*?\\]", "");
        return str.split("\\|")[0].trim();
    }

    public String getRawErrorMsg() {
        String str = (mCode != SUCCESS_CODE ? mMsg : mSubMsg);
        if (str == null)
            str = mMessage;
        return str;
    }

    /**
     * For code 0 and sub_code 50011 this returns 50011, and for code 3 it returns 3 whatever
     * sub_code is.
     */
    public int getErrorCode() {
        return mCode != SUCCESS_CODE ? mCode : mSubCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public int getSubCode() {
        return mSubCode;
    }

    public void setSubCode(int mSubCode) {
        this.mSubCode = mSubCode;
    }

    public String getSubMsg() {
        return mSubMsg;
    }

    public void setSubMsg(String mSubMsg) {
        this.mSubMsg = mSubMsg;
    }

    public boolean isSusscess() {
        return mCode == SUCCESS_CODE && mSubCode == SUCCESS_SUB_CODE;
    }

    public boolean isVegaGate() {
        // True whenever the sub level holds anything: a non-empty sub_msg or a nonzero sub_code.
        return !TextUtils.isEmpty(mSubMsg) || mSubCode != SUCCESS_SUB_CODE;
    }

    public boolean isOrgCodeErr() {
        if (mCode == SUCCESS_CODE && (mSubCode == ORG_ERROR1 || mSubCode == ORG_ERROR2)) {
            return true;
        }
        return false;
    }

    public boolean isTokenExpired() {
        return mCode == 100707;
    }

    public boolean isIntercepted() {
        return mCode == INTERCEPT_CODE;
    }
}
