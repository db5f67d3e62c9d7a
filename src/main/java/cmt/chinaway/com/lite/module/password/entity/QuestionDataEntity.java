package cmt.chinaway.com.lite.module.password.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Payload of the security-question lookup: three groups, one a page of the forgotten-password
 * screen. Each group is one question with the answers to pick from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionDataEntity {

    @JsonProperty("first")
    private QuestionGroup mFirstGroup;

    @JsonProperty("second")
    private QuestionGroup mSecondGroup;

    @JsonProperty("third")
    private QuestionGroup mThirdGroup;

    public QuestionGroup getFirstGroup() {
        return mFirstGroup;
    }

    public void setFirstGroup(QuestionGroup firstGroup) {
        mFirstGroup = firstGroup;
    }

    public QuestionGroup getSecondGroup() {
        return mSecondGroup;
    }

    public void setSecondGroup(QuestionGroup secondGroup) {
        mSecondGroup = secondGroup;
    }

    public QuestionGroup getThirdGroup() {
        return mThirdGroup;
    }

    public void setThirdGroup(QuestionGroup thirdGroup) {
        mThirdGroup = thirdGroup;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class QuestionGroup {
        @JsonProperty("question")
        private String mQuestion;

        @JsonProperty("answers")
        private List<String> mAnswers;

        public String getQuestion() {
            return mQuestion;
        }

        public void setQuestion(String question) {
            mQuestion = question;
        }

        public List<String> getAnswers() {
            return mAnswers;
        }

        public void setAnswers(List<String> answers) {
            mAnswers = answers;
        }
    }
}
