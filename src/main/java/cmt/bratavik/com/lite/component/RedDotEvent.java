/*
 * Red-dot badge event whose tag is a Boolean passed along with the event code.
 */
package cmt.bratavik.com.lite.component;

/**
 * 小红点事件
 */
public class RedDotEvent extends BusinessEvent<Boolean> {

    public RedDotEvent(int eventCode) {
        super(eventCode);
    }

    public RedDotEvent(int eventCode, Boolean eventTag) {
        super(eventCode, eventTag);
    }
}
