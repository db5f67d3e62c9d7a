/*
 * Passes a type, and optionally a message, straight to the BusinessEvent constructors, adding no
 * state of its own.
 */
package cmt.bratavik.com.lite.entity;

import cmt.bratavik.com.lite.component.BusinessEvent;

public class VoiceBusinessEvent extends BusinessEvent {
    public VoiceBusinessEvent(int type) {
        super(type);
    }

    public VoiceBusinessEvent(int type, String msg) {
        super(type, msg);
    }
}
