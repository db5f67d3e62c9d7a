package cmt.chinaway.com.lite.module.password.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Payload of the security-answer check: result is "success" when all answers were right.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerResponseData {

    @JsonProperty("result")
    private String mResult;

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        mResult = result;
    }
}
