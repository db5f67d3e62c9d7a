package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.waybill.activity.ExpRouteCalculateActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.ws.WebSocketHelper;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.utils.bdspeech.BaiduTtsUtils;

import com.amap.api.navi.AMapNaviListener;

import com.baidu.tts.client.SpeechSynthesizer;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;
import server.WsServer;

/**
 * Job P07.11: the plan's voice messages. When route navigation starts (ExpRouteCalculateActivity,
 * onStartNavi) the app opens the plan web socket (WebSocketHelper, signed vega address, login with
 * the user's token, a "pong" every 29 s) and speaks each message the plan sends with needTTS. The
 * navigation screen speaks through AMap's own voice (native, silent here), so the message tests
 * hand the text to the app's TTS engine (BaiduTtsUtils over the SpeechSynthesizer stand-in, which
 * records what it speaks).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceBroadcastTest {

    private static WebSocketHelper openSocket(List<String> spoken) {
        WebSocketHelper helper = new WebSocketHelper();
        // as the navigation screen sets it up: the text goes to the speaker, then the socket opens
        helper.setupPlayTxtListener(text -> {
            spoken.add(text);
            BaiduTtsUtils.INSTANCE().speak(text);
            return kotlin.Unit.INSTANCE;
        });
        helper.startWs();
        return helper;
    }

    @Test
    public void startingNavigationOpensThePlanSocket() throws Exception {
        Store.User u = WaybillFlow.signIn("13800001104");
        WaybillFlow.openMain();
        // the screen the route preview starts; AMap calls onStartNavi once its route is computed
        ExpRouteCalculateActivity navi = (ExpRouteCalculateActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), ExpRouteCalculateActivity.class)).get();
        Method listener = ExpRouteCalculateActivity.class.getDeclaredMethod("getNaviListener");
        listener.setAccessible(true);
        ((AMapNaviListener) listener.invoke(navi)).onStartNavi(1);
        WaybillFlow.await("the socket did not log in", () -> navi.getMWebSocketHelper().getWsLoginFinish());
        assertEquals(1, WsServer.get().push(u, "请注意休息", true));
        navi.getMWebSocketHelper().leaveWs();
    }

    @Test
    public void aPlanMessageIsSpokenDuringNavigation() {
        Store.User u = WaybillFlow.signIn("13800001101");
        WaybillFlow.openMain();
        BaiduTtsUtils.INSTANCE().init(CmtApplication.getInstance());
        List<String> spoken = new CopyOnWriteArrayList<>();
        WebSocketHelper helper = openSocket(spoken);
        WaybillFlow.await("the socket did not log in", () -> helper.getWsLoginFinish());

        assertEquals(1, WsServer.get().push(u, "前方两公里进入风险路段，请减速慢行", true));
        WaybillFlow.await("the message was not spoken", () -> !spoken.isEmpty());
        assertEquals("前方两公里进入风险路段，请减速慢行", spoken.get(0));
        WaybillFlow.await("the TTS engine did not speak it",
                () -> SpeechSynthesizer.getInstance().getSpokenTexts().contains("前方两公里进入风险路段，请减速慢行"));
        helper.leaveWs();
    }

    @Test
    public void aMessageWithoutSpeechIsNotSpoken() {
        Store.User u = WaybillFlow.signIn("13800001102");
        WaybillFlow.openMain();
        List<String> spoken = new CopyOnWriteArrayList<>();
        WebSocketHelper helper = openSocket(spoken);
        WaybillFlow.await("the socket did not log in", () -> helper.getWsLoginFinish());
        WsServer.get().push(u, "仅文字提示", false);
        WsServer.get().push(u, "请注意休息", true);
        WaybillFlow.await("the spoken message did not arrive", () -> !spoken.isEmpty());
        assertEquals(List.of("请注意休息"), spoken);
        helper.leaveWs();
    }

    @Test
    public void anExpiredLoginIsRefusedAndGetsNoMessages() {
        Store.User u = WaybillFlow.signIn("13800001103");
        WaybillFlow.openMain();
        // the app's token is no longer known to the backend (signed out elsewhere)
        Backend.store().revokeSessions(u);
        List<String> spoken = new CopyOnWriteArrayList<>();
        WebSocketHelper helper = openSocket(spoken);
        WaybillFlow.await("the login was not refused", () -> WsServer.get().refusedLogins.get() > 0);
        assertFalse(helper.getWsLoginFinish());
        assertEquals(0, WsServer.get().push(u, "不应播报", true));
        assertFalse(spoken.contains("不应播报"));
        assertTrue(spoken.isEmpty());
        helper.leaveWs();
    }
}
