package cmt.bratavik.com.lite.module.main.event;

/**
 * Class    PushMsgEvent
 */

public class PushMsgEvent {
}
