/*
 * Holds a bridge result whose code and content map to the JSON keys "code" and "content".
 * getErrorResultEntity keeps the three named error codes and turns any other code into
 * NORMAL_ERROR. It replaces an empty string message with a fixed text chosen for that code.
 */
package cmt.bratavik.com.lite.jsapp.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class JsResponse {

    public static final int NORMAL_ERROR = -10000;
    public static final int NO_PERMISSION_ERROR = -10001;
    public static final int INVALID_PARAM_ERROR = -10002;
    public static final int CANCELED_ERROR = -10003;
    public static final int SUCCESS = 0;

    @JsonProperty("code")
    public int code;

    @JsonProperty("content")
    public Object content;

    public static JsResponse getErrorResultEntity(int errorCode, Object error) {
        JsResponse localResultEntity = new JsResponse();
        // Only an empty String counts as missing; a null error is kept and content stays null.
        boolean isNullContent = error instanceof String && TextUtils.isEmpty((String) error);
        Object content = isNullContent ? "call method failed!" : error;
        switch (errorCode) {
            case NO_PERMISSION_ERROR:
                errorCode = NO_PERMISSION_ERROR;
                content = isNullContent ? "method not exist!" : error;
                break;
            case INVALID_PARAM_ERROR:
                errorCode = INVALID_PARAM_ERROR;
                content = isNullContent ? "parameter invalid!" : error;
                break;
            case CANCELED_ERROR:
                errorCode = CANCELED_ERROR;
                content = isNullContent ? "operation canceled!" : error;
                break;
            // E.g. code 5, or even SUCCESS, becomes -10000, with "call method failed!" when the
            // message was empty.
            default:
                errorCode = NORMAL_ERROR;
                break;
        }
        localResultEntity.code = errorCode;
        localResultEntity.content = content;
        return localResultEntity;
    }
}
