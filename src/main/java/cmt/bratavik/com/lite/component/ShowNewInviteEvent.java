package cmt.bratavik.com.lite.component;

/**
 * 显示新邀请事件
 */

public class ShowNewInviteEvent {
}
