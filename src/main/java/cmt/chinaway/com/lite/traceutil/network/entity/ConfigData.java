/*
 * Holds a config-center response that Jackson parses straight into the fields under their JSON
 * names: a numeric status code, a map from string keys to boolean flags, and a message. Getter and
 * setter detection is off, so the accessors below play no part in mapping. Unknown keys are
 * ignored on reading, and null fields are left out on writing.
 */
package cmt.chinaway.com.lite.traceutil.network.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

/**
 * 配置中心数据.
 **/
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ConfigData {

    /**
     * 状态码
     */
    @JsonProperty("code")
    private int mCode;

    /**
     * 具体返回
     */
    @JsonProperty("data")
    private Map<String, Boolean> mData;

    /**
     * 状态消息
     */
    @JsonProperty("message")
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    /**
     * Returns the parsed map itself, which stays null when the response has no data key or sends
     * null for it.
     */
    public Map<String, Boolean> getData() {
        return mData;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setCode(final int code) {
        mCode = code;
    }

    public void setData(final Map<String, Boolean> data) {
        mData = data;
    }

    public void setMessage(final String message) {
        mMessage = message;
    }
}
