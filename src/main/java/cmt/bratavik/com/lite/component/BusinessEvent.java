/*
 * Base event that pairs an int code with an optional tag of type T. Subclasses fix T and are
 * published through RxBus, where subscribers select them by class.
 */
package cmt.bratavik.com.lite.component;

import java.io.Serializable;

/**
 * Instances serialize only when the tag itself is serializable.
 */
public class BusinessEvent<T> implements Serializable{

    private int mEventCode;
    private T mEventTag;

    /**
     * The tag stays null with this constructor.
     */
    public BusinessEvent(int eventCode) {
        mEventCode = eventCode;
        mEventTag = null;
    }

    public BusinessEvent(int eventCode, T eventTag) {
        mEventCode = eventCode;
        mEventTag = eventTag;
    }

    public int getEventCode() {
        return mEventCode;
    }

    public void setEventCode(int eventCode) {
        mEventCode = eventCode;
    }

    public T getEventTag() {
        return mEventTag;
    }

    public void setEventTag(T eventTag) {
        mEventTag = eventTag;
    }
}
