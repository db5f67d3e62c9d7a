/*
 * Reads two message counts from the JSON keys msgType1 and msgType2 into int fields. Getter and
 * setter detection is off, so Jackson binds these fields directly. Unknown keys are ignored.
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
public class MsgCntResponseEntity {

    @JsonProperty(value = "msgType1") //消息数目
    private int mMsgType1;

    @JsonProperty(value = "msgType2") //通知数目
    private int mMsgType2;

    /**
     * Returns the raw count, which is 0 both when the server sent 0 and when the key was absent.
     */
    public int getMsgType1() {
        return mMsgType1;
    }

    public void setMsgType1(int mMsgType1) {
        this.mMsgType1 = mMsgType1;
    }

    public int getMsgType2() {
        return mMsgType2;
    }

    public void setMsgType2(int mMsgType2) {
        this.mMsgType2 = mMsgType2;
    }
}
