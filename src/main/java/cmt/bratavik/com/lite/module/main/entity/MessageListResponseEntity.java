/*
 * Maps a JSON response holding a message list and a red-dot flag. Getter and setter detection is
 * off, so Jackson binds through the annotated fields; it ignores unknown keys and leaves out null
 * values when writing.
 */
package cmt.bratavik.com.lite.module.main.entity;

import cmt.bratavik.com.lite.entity.G7Message;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Class    MessageListResponseEntity
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MessageListResponseEntity implements Serializable {

    /**
     * Stays null, not empty, when the response has no "list" key.
     */
    @JsonProperty("list")
    private List<G7Message> mMsgList;

    /**
     * Stays false when the "redDot" key is absent.
     */
    @JsonProperty("redDot")
    private boolean mRedDot;

    private final String TAG = getClass().getSimpleName();

    public List<G7Message> getMsgList() {
        return mMsgList;
    }

    public void setMsgList(List<G7Message> msgList) {
        mMsgList = msgList;
    }

    public boolean isRedDot() {
        return mRedDot;
    }

    public void setRedDot(boolean mRedDot) {
        this.mRedDot = mRedDot;
    }
}
