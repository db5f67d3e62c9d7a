/*
 * Organization event with codes from TYPE: 3 for removal, 4 for joining, 5 for an app
 * configuration change, and 101. It extends the raw BusinessEvent, so the tag can be any Object.
 */
package cmt.bratavik.com.lite.component;

public class OrgEvent<String> extends BusinessEvent {

    public interface TYPE {
        int MSG_ORG_DEL = 3; // 删除组织
        int MSG_ORG_ADD = 4; // 加入组织
        int MSG_CONIFG_CHANGE = 5; //app配置修改
        int MSG_CONIFG_GELI = 101; //给力
    }

    public OrgEvent(int eventCode) {
        super(eventCode);
    }

    public OrgEvent(int eventCode, Object eventTag) {
        super(eventCode, eventTag);
    }
}
