package cmt.bratavik.com.lite.mqtt.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.GeLiWebActivity;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.ClientReportApiHandler;
import server.Store;

/**
 * The MQTT connection log. Steps that the app records (device number, MQTT, location,
 * lifecycle) are sent to the client report service in batches: when a web page closes, when the
 * driver logs out, every 10 steps, and, for steps kept while nobody was signed in, after the next
 * login.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttLogTest {

    @Test
    public void leavingAPageOpenedFromAPushSendsTheStepsOfTheSessionToTheReportService() throws Exception {
        Store.User u = MainScreen.driver("13800001301");
        MainScreen.open(u);
        SettingsFlow.waitFor(() -> MqttLogService.INSTANCE.bufferCount() > 0);
        assertTrue("the main screen recorded no step", MqttLogService.INSTANCE.bufferCount() > 0);
        assertNull("the steps left before the page closed", step(u, "DEVICE_NO_SUCCESS"));

        // a page message; the driver taps its notice, reads the page and leaves it
        CPushMessage m = new CPushMessage();
        m.setContent(new JSONObject().put("msgType", 101).put("title", "活动").put("subTitle", "新活动")
                .put("msgContent", new JSONObject().put("url", "http://localhost/h5/a.html").toString()).toString());
        PushServiceFactory.getCloudPushService().deliverMessage(SettingsFlow.app(), m);
        ActivityController<? extends Activity> page = AppTestSupport.start(shadowOf(lastNotice().contentIntent).getSavedIntent());
        assertEquals(GeLiWebActivity.class, page.get().getClass());
        page.pause().stop();
        SettingsFlow.waitFor(() -> step(u, "DEVICE_NO_SUCCESS") != null);

        Map<String, Object> success = step(u, "DEVICE_NO_SUCCESS");
        assertNotNull("the device number step did not reach the report service", success);
        assertEquals(u.virtualGpsNo, extra(success).get("deviceNo"));
        assertNotNull(step(u, "DEVICE_NO_REQUEST"));
        ClientReportApiHandler.Report report = reports(u).get(reports(u).size() - 1);
        assertEquals(4, report.type);
        assertEquals("android", report.platform);
        assertEquals(u.uid + "_" + u.phone, report.sessions.get(0).get("uuid"));
    }

    @Test
    public void loggingOutHandsTheBufferedStepsOffBeforeTheSessionEnds() {
        Activity settings = SettingsFlow.openSettings("13800001304");
        SettingsFlow.waitFor(() -> MqttLogService.INSTANCE.bufferCount() > 0);
        assertTrue(MqttLogService.INSTANCE.bufferCount() > 0);

        SettingsFlow.tap(settings, R.id.logout);
        SettingsFlow.waitFor(() -> UserInfoManager.getUser() == null);

        assertNull("logout did not end the session", UserInfoManager.getUser());
        assertEquals("steps stayed in the buffer after logout", 0, MqttLogService.INSTANCE.bufferCount());
    }

    @Test
    public void stepsRecordedWithoutAUserAreKeptAndSentAfterTheNextLogin() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(CmtApplication.getInstance(), true);
        MqttLogService.INSTANCE.record(MqttLogStepType.NETWORK_CHANGED, "SUCCESS", 0, "",
                Collections.singletonMap("marker", "before-login"));
        flushAndWait();
        assertTrue("the batch was not kept on the phone", pendingFiles() > 0);

        Store.User u = AppTestSupport.storeLoggedInUser("13800001302");
        MqttLogService.INSTANCE.start();
        SettingsFlow.waitFor(() -> marked(u, "before-login"));

        assertTrue("the kept batch was not sent after login", marked(u, "before-login"));
        SettingsFlow.waitFor(() -> pendingFiles() == 0);
        assertEquals(0, pendingFiles());
    }

    @Test
    public void nothingIsRecordedBeforeThePrivacyConsent() {
        AppTestSupport.freshStart();
        MqttLogService.INSTANCE.flush();
        SettingsFlow.waitFor(() -> MqttLogService.INSTANCE.bufferCount() == 0);

        MqttLogService.INSTANCE.record(MqttLogStepType.NETWORK_CHANGED, "SUCCESS", 0, "", null);
        SettingsFlow.idle();

        assertFalse(PrivacyManager.isAgreed());
        assertEquals(0, MqttLogService.INSTANCE.bufferCount());
    }

    @Test
    public void theTenthStepSendsTheBatchWithAnOverflowMarker() {
        AppTestSupport.freshStart();
        Store.User u = AppTestSupport.storeLoggedInUser("13800001303");
        MqttLogService.INSTANCE.flush();
        SettingsFlow.waitFor(() -> MqttLogService.INSTANCE.bufferCount() == 0);
        int before = reports(u).size();

        for (int i = 0; i < 10; i++) {
            MqttLogService.INSTANCE.record(MqttLogStepType.LOCATION_FILTERED, "SUCCESS", 0, "",
                    Collections.singletonMap("n", String.valueOf(i)));
        }
        SettingsFlow.waitFor(() -> reports(u).size() > before);

        List<Map<String, Object>> steps = reports(u).get(before).steps();
        assertEquals(11, steps.size());
        Map<String, Object> last = steps.get(10);
        assertEquals("BUFFER_OVERFLOW", last.get("stepType"));
        assertEquals("10", extra(last).get("size"));
    }

    // ------------------------------------------------------------------ helpers

    private static Notification lastNotice() {
        NotificationManager nm = (NotificationManager) SettingsFlow.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification last = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (last == null || n.when >= last.when) {
                last = n;
            }
        }
        assertNotNull("no notice was posted", last);
        return last;
    }

    private static void flushAndWait() {
        final boolean[] done = {false};
        MqttLogService.INSTANCE.flush(() -> {
            done[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        SettingsFlow.waitFor(() -> done[0]);
    }

    private static int pendingFiles() {
        File[] files = new File(CmtApplication.getInstance().getFilesDir(), "TruckDriver/Logs").listFiles();
        return files == null ? 0 : files.length;
    }

    static List<ClientReportApiHandler.Report> reports(Store.User u) {
        List<ClientReportApiHandler.Report> out = new ArrayList<>();
        for (ClientReportApiHandler.Report r : Backend.store().part(ClientReportApiHandler.Reports.class).all()) {
            if (u.uid.equals(r.uid)) {
                out.add(r);
            }
        }
        return out;
    }

    static Map<String, Object> step(Store.User u, String type) {
        for (ClientReportApiHandler.Report r : reports(u)) {
            for (Map<String, Object> s : r.steps()) {
                if (type.equals(s.get("stepType"))) {
                    return s;
                }
            }
        }
        return null;
    }

    private static boolean marked(Store.User u, String marker) {
        for (ClientReportApiHandler.Report r : reports(u)) {
            for (Map<String, Object> s : r.steps()) {
                if (marker.equals(extra(s).get("marker"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> extra(Map<String, Object> step) {
        Object e = step.get("extra");
        return e instanceof Map ? (Map<String, Object>) e : Collections.emptyMap();
    }
}
