/*
 * Advertising event whose tag is a String; TYPE.AD supplies its event code, and RxBus subscribers
 * pick it out by class.
 */
package cmt.bratavik.com.lite.component;

/**
 * 广告
 */
public class ADEvent extends BusinessEvent<String> {

    public interface TYPE {
        int AD = 6;
    }


    public ADEvent(int eventCode) {
        super(eventCode);
    }

    public ADEvent(int eventCode, String eventTag) {
        super(eventCode, eventTag);
    }
}
