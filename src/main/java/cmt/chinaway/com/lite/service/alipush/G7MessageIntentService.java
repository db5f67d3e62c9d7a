/*
 * Turns Aliyun push callbacks into app actions. Custom messages arrive in onMessage as JSON, are
 * parsed into a G7Message and are dispatched on its numeric type to notifications, a dialog, an
 * activity launch or events on the app EventBus. Every exception there is caught and logged
 * through PushLogger. System notifications arrive in onNotification, which handles only msgType
 * "1" and branches on extendMsgType to sounds, floating windows and notifications. The remaining
 * callbacks are empty.
 */
package cmt.chinaway.com.lite.service.alipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.component.BusEvent;
import cmt.chinaway.com.lite.component.EventBus;
import cmt.chinaway.com.lite.component.StatusEvent;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.entity.G7MsgContent;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowManager;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.task.entity.TaskMsgContent;
import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.bratavik.com.lite.util.NotificationHelper;
import cmt.bratavik.com.lite.util.SoundPlayer;
import cmt.bratavik.com.lite.util.UserSession;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

public class G7MessageIntentService extends AliyunMessageIntentService {

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        try {
            String content = message.getContent();
            // Empty content, or JSON that parses to null, ends handling without a log entry.
            if(TextUtils.isEmpty(content)) {
                return;
            }

            G7Message g7Message = JsonUtils.fromJson(content, G7Message.class);
            if (g7Message == null) {
                return;
            }

            int msgType = g7Message.getMsgType();
            switch (msgType) {
                case 1:
                    handleCytMsg(g7Message);
                    break;
                case 101: {
                    G7MsgContent msgContent = JsonUtils.fromJsonType(g7Message.getMsgContent(), new TypeReference<G7MsgContent>() {});
                    NotificationHelper.showWebNotification(g7Message.getTitle(), g7Message.getSubTitle(), msgContent.getUrl());

                    // The web notification is shown in every case; the dialog is added only while
                    // the app is in the foreground.
                    if(CmtApplication.getInstance().isForeground()) {
                        CmtApplication.getInstance().showAlertDialog(g7Message.getTitle(), g7Message.getSubTitle(), msgContent.getUrl());
                    }
                    break;
                }
                case 3: {
                    G7MsgContent logoutMsgContent = JsonUtils.fromJsonType(g7Message.getMsgContent(),
                            new TypeReference<G7MsgContent<OrgInfoEntity>>() {
                            });
                    // MainActivity is launched only when pushRegistered is set and the message's
                    // organisation code equals the current user's; otherwise a StatusEvent
                    // carrying the message type is posted. FLAG_ACTIVITY_NEW_TASK is required
                    // because the start comes from the application context, not from an activity.
                    // With no current user this line throws, and the outer catch logs it.
                    if (CmtApplication.getInstance().pushRegistered && UserSession.getCurrentUser().getOrgcode().equals(((OrgInfoEntity) logoutMsgContent.getData()).getOrgcode())) {
                        Intent intent = new Intent();
                        intent.setClass(CmtApplication.getInstance(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CmtApplication.getInstance().startActivity(intent);
                    } else {
                        EventBus.getInstance().post(new StatusEvent<>(g7Message.getMsgType()));
                    }
                    break;
                }
                case 4:
                    EventBus.getInstance().post(new StatusEvent<>(g7Message.getMsgType()));
                    break;
                case 5: {
                    G7MsgContent orgMsgContent = JsonUtils.fromJsonType(g7Message.getMsgContent(), new TypeReference<G7MsgContent<OrgInfoEntity>>() {});
                    UserInfo userInfo = UserSession.getCurrentUser();
                    // Unlike type 3, a mismatch does nothing here, and an empty user organisation
                    // code never matches.
                    if(!TextUtils.isEmpty(userInfo.getOrgcode())
                            && userInfo.getOrgcode().equals(((OrgInfoEntity) orgMsgContent.getData()).getOrgcode())) {
                        EventBus.getInstance().post(new StatusEvent<>(g7Message.getMsgType()));
                    }
                    break;
                }
                case 10: {
                    TaskMsgContent content2 = JsonUtils.fromJson(g7Message.getMsgContent(), TaskMsgContent.class);
                    EventBus.getInstance().post(new BusEvent(g7Message.getMsgType(), content2));
                    // The parsed task content travels inside the BusEvent; the system notification
                    // is added only while the app is in the background.
                    if(!CmtApplication.getInstance().isForeground()) {
                        NotificationHelper.showTaskNotification(content2.getTitle(), getResources().getString(R.string.notify_text_task, content2.getTaskNum()), content2.getTaskcode());
                    }
                    break;
                }
                case 11:
                case 12: {
                    TaskMsgContent content3 = JsonUtils.fromJson(g7Message.getMsgContent(), TaskMsgContent.class);
                    EventBus.getInstance().post(new BusEvent(g7Message.getMsgType(), content3));
                    // Types 11 and 12 both post a BusEvent, but only type 12 shows a waybill
                    // notification, and only in the background.
                    if(!CmtApplication.getInstance().isForeground() && g7Message.getMsgType() == 12) {
                        NotificationHelper.showWaybillNotification(null, 0, content3.getTitle(), getResources().getString(R.string.notify_text_task_num, content3.getTaskname()));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is logged through its toString, so a parse failure or crash in any
            // branch ends here instead of propagating.
            PushLogger.log("G7MessageIntentService=>onMessage occurred exceptions: " + e);
        }
    }

    /**
     * Left empty, as are the click, in-app and removal callbacks below.
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String content, String extroInfo) {
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String s1, String extroInfo) {
    }

    @Override
    protected void onNotification(Context context, String title, String content, Map<String, String> extra) {
        if(UserSession.getCurrentUser() == null) {  // 已退出登录
            return;
        }

        if(extra == null || extra.isEmpty()) {
            return;
        }

        String msgType = extra.get("msgType");
        String popup = extra.get("popup");
        // Any other msgType, or a missing extendMsgType, is ignored.
        if("1".equals(msgType)) {
            String extendMsgType = extra.get("extendMsgType");
            if(extendMsgType == null) {
                return;
            }

            String waybillId = extra.get("waybillId");
            switch (extendMsgType) {
                case "1000":
                case "1001":
                    // Types 1000 and 1001 need a waybill id; the sound is throttled per
                    // extendMsgType, and the waybill notification appears only in the background.
                    if(TextUtils.isEmpty(waybillId)) {
                        return;
                    }
                    SoundPlayer.playWithThrottle(extendMsgType);

                    if(!CmtApplication.getInstance().isForeground()) {
                        notifyMessage(waybillId, extra.get("invoiceFlag"), title, content);
                    }

                    break;

                case "1002":
                    // Plays without throttling and without requiring a waybill id, so
                    // notifyMessage may receive an empty one.
                    SoundPlayer.play(R.raw.money);

                    if(!CmtApplication.getInstance().isForeground()) {
                        notifyMessage(waybillId, extra.get("invoiceFlag"), title, content);
                    }

                    break;

                case "1003": {
                    // The floating window appears only when popup is exactly "1"; the order
                    // notification is shown either way.
                    if(TextUtils.equals("1", popup)) {
                        FloatingWindowManager.getInstance().notifyFloatingWindow(title, content, extendMsgType);
                    }
                    NotificationHelper.showOrderNotification(title, content, extendMsgType, extra.get("orderIds"), extra.get("orderType"));
                    break;
                }

                case "1004":
                    // Same popup rule as 1003, followed by an action notification.
                    if(TextUtils.equals("1", popup)) {
                        FloatingWindowManager.getInstance().notifyFloatingWindow(title, content, extendMsgType);
                    }
                    NotificationHelper.showActionNotification(title, content, extendMsgType);
                    break;

                case "1005":
                    NotificationHelper.showActionNotification(title, content, extendMsgType);
                    break;

                default:
                    break;
            }
        }
    }

    private void notifyMessage(String waybillId, String invoiceFlag, String title, String content) {
        // An empty invoiceFlag defaults to 1. Any other value must be numeric, or parseInt throws
        // NumberFormatException out of onNotification. The foreground check repeats the one the
        // callers make.
        int inInvoiceFlag = Integer.parseInt(TextUtils.isEmpty(invoiceFlag) ? "1" : invoiceFlag);
        if(!CmtApplication.getInstance().isForeground()) {
            NotificationHelper.showWaybillNotification(waybillId, inInvoiceFlag, title, content);
        }
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String content,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
    }

    private void handleCytMsg(G7Message g7Message) {
        try {
            // Has its own catch, so a failure here is logged with a fixed message that omits the
            // exception, and it never reaches the outer catch.
            PushNotifier.INSTANCE.showPushNotification(g7Message.getTitle(), g7Message.getSubTitle(), g7Message.getExtend());
        } catch (Exception e) {
            PushLogger.log("G7MessageIntentService=>onMessage handleCytMsg occurred exceptions");
        }
    }
}
