/*
 * Base for response bodies read by Jackson. Fields bind by their JSON property names because
 * getter and setter auto-detection is off, unknown properties are ignored, and null fields are
 * left out when writing. Status has two levels: code, then sub_code when code is success. The
 * helper methods take the error code and message from whichever level failed.
 */
package cmt.bratavik.com.lite.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include =  JsonSerialize.Inclusion.NON_NULL)
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
)
abstract class BaseResponseEntity2 {

    public static final int INTERCEPT_CODE = 10086;

    private static final int TOEKN_ERROR = 100000;

    private static final int TOEKN_EXPIRED = 4002;

    public static final int SUCCESS_CODE = 0;

    public static final int SUCCESS_SUB_CODE = 0;

    private static final int ORG_EMPTY_ERROR = 50010;

    private static final int ORG_ERROR1 = 50011;

    private static final int ORG_ERROR2 = 50012;

    /**
     * Being a primitive int, a code missing from the JSON stays 0 and reads as success.
     */
    @JsonProperty("code")
    private int mCode;

    @JsonProperty("message")
    private String mMessage;

    @JsonProperty("msg")
    private String mMsg;

    @JsonProperty("sub_code")
    private int mSubCode;

    @JsonProperty("sub_msg")
    private String mSubMsg;

    public int getCode() {
        return mCode;
    }

    public int getErrorCode() {
        // A nonzero code is the error. Otherwise sub_code is used, so code 0 with sub_code 50011
        // gives 50011, and 0 with 0 gives 0.
        return mCode != SUCCESS_CODE ? mCode : mSubCode;
    }

    public String getErrorMsg() {
        // Falls back to message only when the chosen field is null; an empty string is kept.
        String msg = mCode != SUCCESS_CODE ? mMsg : mSubMsg;
        if (msg == null) {
            msg = mMessage;
        }
        if (msg == null) {
            return null;
        }
        // Removes every bracketed part, matching each pair separately, then keeps the text before
        // the first '|' and trims it. For example, "[E1] Bad input | detail" becomes "Bad input".
        return msg.replaceAll("\\[.*?\\]", "")
                .split("\\|")[0].trim();
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getRawErrorMsg() {
        String msg = mCode != SUCCESS_CODE ? mMsg : mSubMsg;
        if (msg == null) {
            msg = mMessage;
        }
        // Picks the message the same way as getErrorMsg but does no cleanup, and can return null.
        return msg;
    }

    public int getSubCode() {
        return mSubCode;
    }

    public String getSubMsg() {
        return mSubMsg;
    }

    public boolean isIntercepted() {
        return mCode == INTERCEPT_CODE;
    }

    public boolean isOrgCodeErr() {
        // Sub codes 50011 and 50012 count only when the top-level code is success.
        return mCode == SUCCESS_CODE && (mSubCode == ORG_ERROR1 ||
                mSubCode == ORG_ERROR2);
    }

    public boolean isSusscess() {
        // Both levels must be zero.
        return mCode == SUCCESS_CODE && mSubCode == SUCCESS_SUB_CODE;
    }

    public boolean isTokenExpired() {
        return mCode == 100707;
    }

    public boolean isVegaGate() {
        // True when sub_msg is non-empty or sub_code is nonzero, whatever the value of code.
        return !TextUtils.isEmpty(mSubMsg) || mSubCode != 0;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setSubCode(int subCode) {
        mSubCode = subCode;
    }

    public void setSubMsg(String subMsg) {
        mSubMsg = subMsg;
    }
}
