/*
 * Network event whose tag is a Boolean passed along with the event code.
 */
package cmt.bratavik.com.lite.component;

/**
 * 网络事件
 */
public class NetworkEvent extends BusinessEvent<Boolean> {

    public NetworkEvent(int eventCode) {
        super(eventCode);
    }

    public NetworkEvent(int eventCode, Boolean eventTag) {
        super(eventCode, eventTag);
    }
}
