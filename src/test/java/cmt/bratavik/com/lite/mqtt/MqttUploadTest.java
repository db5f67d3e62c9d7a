package cmt.bratavik.com.lite.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MqttBroker;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.ClientReportApiHandler;
import server.Store;

/**
 * The MQTT upload that the connection log follows: stored locations of the signed-in
 * driver go to the broker of the settings as one "batch-gps" message, are deleted once the broker
 * has them, and each step (connect, publish) is logged; a broker that cannot be reached is logged
 * as a failed connect and the locations stay.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttUploadTest {

    @Test
    public void storedLocationsArePublishedAsOneBatchAndThenDeleted() throws Exception {
        AppTestSupport.freshStart();
        Store.User u = AppTestSupport.storeLoggedInUser("13800001401");
        OrmDBHelper helper = OpenHelperManager.getHelper(CmtApplication.getInstance(), OrmDBHelper.class);
        save(helper, u, "2026-12-01 08:00:00", 116.40, 39.90, 60, 90, 1);
        save(helper, u, "2026-12-01 08:00:30", 116.41, 39.91, 62, 92, 2);

        MqttUtils.connect(CmtApplication.getInstance(), "DEV-1401", helper);
        SettingsFlow.waitFor(() -> !MqttBroker.published().isEmpty() && stored(helper) == 0);

        assertTrue(MqttUtils.isConnected());
        MqttBroker.Published msg = MqttBroker.published().get(0);
        assertEquals("g7up/gpsmsg/5011", msg.topic);
        JSONObject json = new JSONObject(msg.payload);
        assertEquals("batch-gps", json.getString("cmd"));
        assertEquals("DEV-1401", json.getString("deviceno"));
        assertEquals(5011, json.getInt("code"));
        JSONArray datas = json.getJSONObject("body").getJSONArray("datas");
        assertEquals(2, datas.length());
        assertEquals("2026-12-01 08:00:00", datas.getJSONObject(0).getString("time"));
        assertEquals(39.91, datas.getJSONObject(1).getDouble("lat"), 1e-9);
        assertEquals(0, stored(helper));

        SettingsFlow.waitFor(() -> flushed(u).contains("MQTT_PUBLISH_SUCCESS"));
        String steps = loggedSteps(u);
        assertTrue(steps, steps.contains("MQTT_CONNECT_ATTEMPT") && steps.contains("MQTT_CONNECT_SUCCESS")
                && steps.contains("MQTT_PUBLISH_ATTEMPT") && steps.contains("MQTT_PUBLISH_SUCCESS"));
    }

    @Test
    public void aBrokerThatCannotBeReachedIsLoggedAndTheLocationsStay() throws Exception {
        AppTestSupport.freshStart();
        MqttBroker.stop();
        try {
            Store.User u = AppTestSupport.storeLoggedInUser("13800001402");
            OrmDBHelper helper = OpenHelperManager.getHelper(CmtApplication.getInstance(), OrmDBHelper.class);
            save(helper, u, "2026-12-01 09:00:00", 116.40, 39.90, 0, 0, 1);

            MqttUtils.connect(CmtApplication.getInstance(), "DEV-1402", helper);
            SettingsFlow.waitFor(() -> flushed(u).contains("MQTT_CONNECT_FAILURE"));

            assertTrue(loggedSteps(u).contains("MQTT_CONNECT_FAILURE"));
            assertFalse(MqttUtils.isConnected());
            assertEquals(1, stored(helper));
        } finally {
            AppTestSupport.startBackend();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void save(OrmDBHelper helper, Store.User u, String time, double lng, double lat, int speed,
                             int course, long createTime) {
        LocationInfoDao row = new LocationInfoDao();
        row.setUid(u.uid);
        row.setTime(time);
        row.setLng(lng);
        row.setLat(lat);
        row.setSpeed(speed);
        row.setCourse(course);
        row.setCreateTime(createTime);
        OrmDBUtil.saveLocation(helper, row);
    }

    private static int stored(OrmDBHelper helper) {
        try {
            List<LocationInfoDao> rows = OrmDBUtil.queryLocationByCount(helper, MqttUtils.LOCATION_COUNT);
            return rows == null ? 0 : rows.size();
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The step types of the connection log that the report service got for the user. */
    private static String loggedSteps(Store.User u) {
        StringBuilder sb = new StringBuilder();
        for (ClientReportApiHandler.Report r : Backend.store().part(ClientReportApiHandler.Reports.class).all()) {
            if (u.uid.equals(r.uid)) {
                r.steps().forEach(s -> sb.append(s.get("stepType")).append(' '));
            }
        }
        return sb.toString();
    }

    /** Sends what the log holds now; the step types the report service has for the user. */
    private static String flushed(Store.User u) {
        MqttLogService.INSTANCE.flush();
        return loggedSteps(u);
    }
}
