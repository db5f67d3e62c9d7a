/*
 * Carries the content of a task message as a Jackson-bound bean: a message id, title and body,
 * organisation codes, and the task's code, name and number. It has none of the @JsonAutoDetect,
 * ignoreUnknown or NON_NULL settings used by the other entities here, so handling of unknown keys
 * and nulls follows the ObjectMapper's own configuration.
 */
package cmt.bratavik.com.lite.module.task.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class TaskMsgContent implements Serializable {
    @JsonProperty("msgId")
    private String mMsgId;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("content")
    private String mContent;
    @JsonProperty("orgcode")
    private String mOrgcode;
    @JsonProperty("orgroot")
    private String mOrgroot;
    /**
     * Uses the same taskcode key as TaskDetailEntity.
     */
    @JsonProperty("taskcode")
    private String mTaskcode;
    @JsonProperty("taskname")
    private String mTaskname;
    /**
     * taskNum is a string, and its key is camel case while taskname is lower case, so each key
     * must match the JSON exactly.
     */
    @JsonProperty("taskNum")
    private String mTaskNum;

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String msgId) {
        mMsgId = msgId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getOrgcode() {
        return mOrgcode;
    }

    public void setOrgcode(String orgcode) {
        mOrgcode = orgcode;
    }

    public String getOrgroot() {
        return mOrgroot;
    }

    public void setOrgroot(String orgroot) {
        mOrgroot = orgroot;
    }

    public String getTaskcode() {
        return mTaskcode;
    }

    public void setTaskcode(String taskcode) {
        mTaskcode = taskcode;
    }

    public String getTaskname() {
        return mTaskname;
    }

    public void setTaskname(String taskname) {
        mTaskname = taskname;
    }

    public String getTaskNum() {
        return mTaskNum;
    }

    public void setTaskNum(String taskNum) {
        mTaskNum = taskNum;
    }
}
