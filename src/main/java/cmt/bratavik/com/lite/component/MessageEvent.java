/*
 * Message event with codes from TYPE: 1 for system messages and 2 for wallet messages. It extends
 * the raw BusinessEvent, so the tag can be any Object.
 */
package cmt.bratavik.com.lite.component;

/**
 * 消息事件
 */

public class MessageEvent<String> extends BusinessEvent {

    public interface TYPE {
        int MSG_SYS = 1; // 系统消息
        int MSG_WALLET = 2; // 钱包消息
    }

    public MessageEvent(int eventCode) {
        super(eventCode);
    }

    public MessageEvent(int eventCode, Object eventTag) {
        super(eventCode, eventTag);
    }
}
