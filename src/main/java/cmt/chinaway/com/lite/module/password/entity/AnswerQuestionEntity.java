package cmt.chinaway.com.lite.module.password.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request body of the security-answer check: the phone and the answer picked on each of the three
 * pages; serialised to JSON and encrypted before it is sent.
 */
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerQuestionEntity {

    @JsonProperty("phone")
    private String mPhone;

    @JsonProperty("answerOne")
    private String mAnswerOne;

    @JsonProperty("answerTwo")
    private String mAnswerTwo;

    @JsonProperty("answerThree")
    private String mAnswerThree;

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setAnswerOne(String answerOne) {
        mAnswerOne = answerOne;
    }

    public void setAnswerTwo(String answerTwo) {
        mAnswerTwo = answerTwo;
    }

    public void setAnswerThree(String answerThree) {
        mAnswerThree = answerThree;
    }
}
