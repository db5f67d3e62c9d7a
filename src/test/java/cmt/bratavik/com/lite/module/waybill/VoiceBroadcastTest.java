package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import cmt.bratavik.com.lite.module.waybill.activity.ExpRouteCalculateActivity;
import cmt.bratavik.com.lite.service.alipush.NewPushHelper;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.amap.api.navi.AMapNaviListener;

import com.baidu.tts.client.SpeechSynthesizer;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;
import server.WsServer;

/**
 * The plan's voice messages. A plan message pushed to the driver (a push data message
 * of type 1 whose extend is the plan message, CytPushMsg) reaches the app's push service
 * (G7MessageIntentService, which the app hands to the push SDK), and NewPushHelper speaks its
 * subtitle through the app's TTS engine when tts is 1 (BaiduTtsUtils over the SpeechSynthesizer
 * stand-in, which records what it speaks); with tts 0 nothing is spoken. When route navigation
 * starts (ExpRouteCalculateActivity, onStartNavi) the app also opens the plan web socket
 * (WebSocketHelper, signed vega address, login with the user's token, a "pong" every 29 s); the
 * navigation screen speaks its messages through AMap's own voice (native, silent here).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceBroadcastTest {

    /** The push servers deliver a plan message to the driver's phone. */
    private static void pushPlanMessage(String title, String subTitle, int tts) throws Exception {
        pushPlanMessage(title, subTitle, new JSONObject().put("msgType", NewPushHelper.WayBillChange).put("tts", tts));
    }

    private static void pushPlanMessage(String title, String subTitle, JSONObject extend) throws Exception {
        JSONObject g7Message = new JSONObject().put("msgType", 1).put("title", title).put("subTitle", subTitle)
                .put("extend", extend.toString());
        CPushMessage m = new CPushMessage();
        m.setMessageId("m-" + System.nanoTime());
        m.setTitle(title);
        m.setContent(g7Message.toString());
        PushServiceFactory.getCloudPushService().deliverMessage(RuntimeEnvironment.getApplication(), m);
    }

    private static List<String> spoken() {
        return SpeechSynthesizer.getInstance().getSpokenTexts();
    }

    /** The route preview's navigation screen; AMap calls onStartNavi once its route is computed. */
    private static ExpRouteCalculateActivity startNavigation() throws Exception {
        ExpRouteCalculateActivity navi = (ExpRouteCalculateActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), ExpRouteCalculateActivity.class)).get();
        Method listener = ExpRouteCalculateActivity.class.getDeclaredMethod("getNaviListener");
        listener.setAccessible(true);
        ((AMapNaviListener) listener.invoke(navi)).onStartNavi(1);
        return navi;
    }

    @Test
    public void aPlanMessageWithSpeechIsSpoken() throws Exception {
        WaybillFlow.signIn("13800001101");
        WaybillFlow.openMain();

        pushPlanMessage("运单变更", "前方两公里进入风险路段，请减速慢行", 1);
        WaybillFlow.await("the TTS engine did not speak the message",
                () -> spoken().contains("前方两公里进入风险路段，请减速慢行"));
    }

    @Test
    public void aPlanMessageWithoutSpeechIsNotSpoken() throws Exception {
        WaybillFlow.signIn("13800001102");
        WaybillFlow.openMain();

        pushPlanMessage("运单变更", "仅文字提示", 0);
        pushPlanMessage("运单变更", "请注意休息", 1);
        WaybillFlow.await("the spoken message was not spoken", () -> spoken().contains("请注意休息"));
        assertFalse("a message without speech was spoken", spoken().contains("仅文字提示"));
    }

    @Test
    public void aPlanMessageWithoutTheTtsKeyIsSpoken() throws Exception {
        WaybillFlow.signIn("13800001109");
        WaybillFlow.openMain();

        pushPlanMessage("运单变更", "前方收费站请减速", new JSONObject().put("msgType", NewPushHelper.WayBillChange));
        WaybillFlow.await("a message without a tts key was not spoken", () -> spoken().contains("前方收费站请减速"));
    }

    @Test
    public void startingNavigationOpensThePlanSocket() throws Exception {
        Store.User u = WaybillFlow.signIn("13800001104");
        WaybillFlow.openMain();
        ExpRouteCalculateActivity navi = startNavigation();
        WaybillFlow.await("the socket did not log in", () -> navi.getMWebSocketHelper().getWsLoginFinish());
        assertEquals(1, WsServer.get().push(u, "请注意休息", true));
        navi.getMWebSocketHelper().leaveWs();
    }

    @Test
    public void anExpiredLoginIsRefusedAndGetsNoMessages() throws Exception {
        Store.User u = WaybillFlow.signIn("13800001103");
        WaybillFlow.openMain();
        // the app's token is no longer known to the backend (signed out elsewhere)
        Backend.store().revokeSessions(u);
        ExpRouteCalculateActivity navi = startNavigation();
        WaybillFlow.await("the login was not refused", () -> WsServer.get().refusedLogins.get() > 0);
        assertFalse(navi.getMWebSocketHelper().getWsLoginFinish());
        assertEquals(0, WsServer.get().push(u, "不应播报", true));
        navi.getMWebSocketHelper().leaveWs();
    }
}
