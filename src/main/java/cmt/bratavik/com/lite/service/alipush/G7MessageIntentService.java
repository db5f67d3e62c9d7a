/*
 * Receives Aliyun push callbacks and turns each one into an app action. onMessage parses the
 * payload into a G7Message and branches on its numeric type. Depending on the type, it posts RxBus
 * events for organization and task changes, restarts MainActivity, or shows system notifications
 * and a global dialog. onNotification reads string fields from the notification's extra map and,
 * for msgType "1", plays sounds, shows floating windows or opens pages by extendMsgType. Most
 * branches check whether the app is in the foreground to choose between in-app feedback and a
 * system notification.
 */
package cmt.bratavik.com.lite.service.alipush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.OrgEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.component.TaskEvent;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.PushMsgDao;
import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.entity.G7MsgContent;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.entity.PushMsg;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowManager;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.main.MessageActivity;
import cmt.bratavik.com.lite.module.main.event.PushMsgEvent;
import cmt.bratavik.com.lite.module.task.entity.TaskMsgContent;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.MediaPlayUtil;
import cmt.bratavik.com.lite.utils.NotificationUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class G7MessageIntentService extends AliyunMessageIntentService {

    public static final String TAG = "G7MessageIntentService";

    private static final boolean DEBUG = false;

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // An exception from any branch, such as a payload whose data field is absent, is caught
        // below and logged instead of leaving the push service.
        try {
            String msg = cPushMessage.getContent();
            // Null or empty content is dropped without logging.
            if (!TextUtils.isEmpty(msg)) {
                G7Message msgInfo = JsonUtils.parse(msg, G7Message.class);
                // A null parse result ends handling before the type switch is reached.
                if (msgInfo == null) {
                    return;
                }
                switch (msgInfo.getMsgType()) {
                    case 1:
                        // This inner catch keeps a handleCytMsg failure from reaching the outer
                        // catch; only a fixed message is logged, not the exception itself.
                        try {
                            NewPushHelper.INSTANCE.handleCytMsg(msgInfo.getTitle(), msgInfo.getSubTitle(), msgInfo.getExtend());
                        } catch (Exception e) {
                            PushLogger.log("G7MessageIntentService=>onMessage handleCytMsg occurred exceptions");
                        }
                        break;
                    case 3:
                        // The TypeReference makes the data field deserialize as OrgInfoEntity,
                        // which the cast on the next line relies on.
                        G7MsgContent content_type_3 = JsonUtils.parse(msgInfo.getMsgContent(), new TypeReference<G7MsgContent<OrgInfoEntity>>() {});
                        // The main screen is relaunched only when the workspace flag is set and
                        // the user's org code equals the pushed one; otherwise an OrgEvent
                        // carrying type 3 is posted. FLAG_ACTIVITY_NEW_TASK is required because
                        // the start comes from the application context rather than an activity.
                        if (CmtApplication.getInstance().isWorkSpaceSec && UserInfoManager.getUser().getOrgcode().equals(((OrgInfoEntity) content_type_3.getData()).getOrgcode())) {
                            Intent intent = new Intent();
                            intent.setClass(CmtApplication.getInstance(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            CmtApplication.getInstance().startActivity(intent);
                        } else {
                            RxBus.getInstance().postEvent(new OrgEvent<>(msgInfo.getMsgType()));
                        }
                        break;
                    case 4:
                        RxBus.getInstance().postEvent(new OrgEvent<>(msgInfo.getMsgType()));
                        break;
                    case 5:
                        G7MsgContent content_type_5 = JsonUtils.parse(msgInfo.getMsgContent(), new TypeReference<G7MsgContent<OrgInfoEntity>>() {});
                        UserInfo user = UserInfoManager.getUser();
                        // An event is posted only for the user's own organization: user org "A"
                        // with pushed org "A" posts OrgEvent(5), while pushed "B" or an empty user
                        // org posts nothing.
                        if (!TextUtils.isEmpty(user.getOrgcode()) && user.getOrgcode().equals(((OrgInfoEntity) content_type_5.getData()).getOrgcode())) {
                            RxBus.getInstance().postEvent(new OrgEvent<>(msgInfo.getMsgType()));
                        }
                        break;
                    case 10:
                    case 11:
                    case 12:
                        // Types 10, 11 and 12 share one content shape, and a TaskEvent is posted
                        // for each of them whatever the foreground state. In the background, type
                        // 10 adds a new-task notification showing the task count and type 12 a
                        // modified-task notification showing the task name. Type 11 gets the event
                        // only.
                        TaskMsgContent taskMsgContent = JsonUtils.parse(msgInfo.getMsgContent(), TaskMsgContent.class);
                        RxBus.getInstance().postEvent(new TaskEvent(msgInfo.getMsgType(), taskMsgContent));
                        if (!CmtApplication.getInstance().isApplicationInForeground()) {
                            if (msgInfo.getMsgType() == 10) {
                                NotificationUtils.getTaskMsgNotification(taskMsgContent
                                    .getTitle(), getResources()
                                    .getString(R.string.task_new_notify, taskMsgContent
                                        .getTaskNum()), taskMsgContent
                                    .getTaskcode());
                            } else if (msgInfo.getMsgType() == 12) {
                                NotificationUtils.getMsgNotification(null, 0, taskMsgContent
                                    .getTitle(), getResources()
                                    .getString(R.string.task_modify_notify, taskMsgContent
                                        .getTaskname()));
                            }
                        }
                        break;
                    case 101:
                        // The notification is shown for type 101 in every case; the global dialog
                        // is added only while the app is in the foreground.
                        G7MsgContent type101Content = JsonUtils.parse(msgInfo.getMsgContent(), new TypeReference<G7MsgContent>() {});
                        NotificationUtils.getGeLiMsgNotification(msgInfo.getTitle(), msgInfo.getSubTitle(), type101Content.getUrl());
                        if (CmtApplication.getInstance().isApplicationInForeground()) {
                            CmtApplication.getInstance().showGlobalDialog(msgInfo.getTitle(), msgInfo.getSubTitle(), type101Content.getUrl());
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            PushLogger.log("G7MessageIntentService=>onMessage occurred exceptions: " + e);
        }
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> map) {
        // Without a logged-in user every notification is ignored.
        if (UserInfoManager.getUser() == null) {
            return;
        }
        if (map == null || map.isEmpty()) {
            return;
        }

        String type = map.get("msgType");
        String popup = map.get("popup");
        // Only msgType "1" is acted on, and a missing extendMsgType ends handling.
        if ("1".equals(type)) {
            String subType = map.get("extendMsgType");
            if (subType == null) {
                return;
            }
            final String waybillId = map.get("waybillId");
            switch (subType) {
                // Sub types 1000 and 1001 require a waybillId. They play the sound chosen by the
                // sub type and show a notification only when the app is in the background.
                case "1000":
                case "1001":
                    if (TextUtils.isEmpty(waybillId)) {
                        return;
                    }
                    MediaPlayUtil.playArriveOrDepartureNotice(subType);
                    if (!CmtApplication.getInstance().isApplicationInForeground()) {
                        showWaybillNotification(waybillId, map.get("invoiceFlag"), title, summary);
                    }
                    break;
                // Sub type 1002 skips the waybillId check and always plays the waybill creation
                // sound.
                case "1002":
                    MediaPlayUtil.play(R.raw.waybill_create_notice);
                    if (!CmtApplication.getInstance().isApplicationInForeground()) {
                        showWaybillNotification(waybillId, map.get("invoiceFlag"), title, summary);
                    }
                    break;
                // When popup is "1", a floating window is shown as well. The account detail page
                // receives orderIds and orderType straight from the map, so either may be null.
                case "1003":
                    if (TextUtils.equals("1", popup)) {
                        FloatingWindowManager.getInstance().notifyFloatingWindow(title, summary, subType);
                    }
                    NotificationUtils.openAccountDetail(title, summary, subType, map.get("orderIds"), map
                            .get("orderType"));
                    break;
                case "1004":
                    if (TextUtils.equals("1", popup)) {
                        FloatingWindowManager.getInstance().notifyFloatingWindow(title, summary, subType);
                    }
                    NotificationUtils.openPageByAction(title, summary, subType);
                    break;
                // Sub type 1005 never shows a floating window, whatever popup holds.
                case "1005":
                    NotificationUtils.openPageByAction(title, summary, subType);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * These remaining SDK callbacks are empty, so opening, removing or in-app receipt of a
     * notification triggers nothing here.
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
            String extraMap) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {

    }

    /**
     * Builds a PushMsg from the message's extend fields and stamps it with the current time. For
     * 1000 and 1001, a missing waybillId returns before anything is saved or shown.
     */
    private void handleType1BySxb(G7Message msgInfo) {
        String msgType = msgInfo.getExtendString("msgType");
        String waybillId = msgInfo.getExtendDataString("waybillId");
        int invoiceFlag = msgInfo.getExtendDataInt("invoiceFlag");
        Boolean manual = msgInfo.getExtendBoolean("manual");
        if ("1000".equals(msgType) || "1001".equals(msgType)) {
            waybillId = msgInfo.getExtendDataString("waybillId");
            if (TextUtils.isEmpty(waybillId)) {
                return;
            }
            MediaPlayUtil.playArriveOrDepartureNotice(msgType);
        }
        PushMsg pushMsg = new PushMsg();
        pushMsg.setUid(UserInfoManager.getUserId());
        pushMsg.setMsgType(msgType);
        pushMsg.setTitle(msgInfo.getTitle());
        pushMsg.setSubTitle(msgInfo.getSubTitle());
        pushMsg.setWaybillId(waybillId);
        pushMsg.setManual(manual);
        pushMsg.setTime(System.currentTimeMillis());
        pushMsg.setInvoiceFlag(invoiceFlag);
        // In the foreground, the message is stored unless MessageActivity is in front, and a
        // PushMsgEvent is always posted. In the background, a system notification is shown and the
        // message is stored.
        if (CmtApplication.getInstance().isApplicationInForeground()) {
            if (!MessageActivity.isFront) {
                PushMsgDao.asyncSave(pushMsg);
            }
            EventBus.getDefault().post(new PushMsgEvent());
        } else {
            PushLogger.log("G7MessageIntentService=>Process message push");
            NotificationUtils.getMsgNotification(waybillId, invoiceFlag, msgInfo.getTitle(), msgInfo
                    .getSubTitle());
            PushMsgDao.asyncSave(pushMsg);
        }

    }

    private void showWaybillNotification(String waybillId, String invoiceFlag, String title, String subTitle) {
        // A missing or empty invoiceFlag defaults to 1; for example null gives 1 and "0" gives 0.
        // A non-numeric value makes Integer.parseInt throw NumberFormatException.
        int showInvoiceFlag = Integer.parseInt(TextUtils.isEmpty(invoiceFlag) ? "1" : invoiceFlag);
        // The foreground check here means nothing is shown in the foreground even if a caller
        // skips its own check.
        if (!CmtApplication.getInstance().isApplicationInForeground()) {
            NotificationUtils.getMsgNotification(waybillId, showInvoiceFlag, title, subTitle);
        }
    }
}
