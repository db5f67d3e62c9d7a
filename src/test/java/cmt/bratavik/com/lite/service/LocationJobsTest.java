package cmt.bratavik.com.lite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.CmtApplicationHelperKt;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.mqtt.LocationInfoDao;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.MqttBroker;
import cmt.bratavik.com.lite.utils.Utility;

import com.amap.api.location.AMapLocation;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import server.AppConfigHandler;
import server.Backend;
import server.LocationReportApiHandler;
import server.Store;

/**
 * Location from the app's start: a driver signs in, the main screen fetches the phone's
 * virtual GPS number and starts the background location service; the location SDK then delivers
 * fixes (the way AMapLocationClient calls CmtApplication.onLocationChanged), which the service
 * filters, stores and publishes to the MQTT broker (within the minute only when an immediate upload
 * is asked); the first fix is reported once as the launch track point, and a fix is named by
 * reverse geocoding.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    private Store.User driver;

    @Before
    public void setUp() {
        driver = MainScreen.driver("13800000141");
        Backend.store().part(AppConfigHandler.Settings.class).locationReportEnabled = true;
    }

    /** A GPS fix at the position (GCJ-02, as the SDK gives it), taken now. */
    static AMapLocation fix(double lat, double lng) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setErrorCode(0);
        l.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        l.setSpeed(12.9f);
        l.setAccuracy(8f);
        return l;
    }

    /** The main screen from the start; the location service it started, created and started. */
    private ServiceController<LocationService> startedService() {
        ActivityController<MainActivity> main = MainScreen.open(driver);
        String gpsNo = Backend.store().virtualGpsNo(driver);
        assertTrue("the main screen did not take the virtual GPS number",
                MainScreen.await(() -> gpsNo.equals(CmtApplication.sVirtualGpsNo), 8000));
        Intent started = nextStarted(LocationService.class);
        assertEquals(gpsNo, started.getStringExtra(LocationService.ARG_STR_DEVICE_NO));
        return Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
    }

    private static List<LocationInfoDao> storedFixes() throws Exception {
        OrmDBHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmDBHelper.class);
        try {
            return helper.getDao(LocationInfoDao.class).queryForAll();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    @Test
    public void theServiceStoresAFixAndPublishesItToTheBroker() throws Exception {
        startedService();
        String gpsNo = CmtApplication.sVirtualGpsNo;
        CmtApplication.getInstance().onLocationChanged(fix(30.6000, 104.0800));
        assertTrue("no batch reached the broker", MainScreen.await(() -> batchOf(gpsNo) != null, 8000));

        JSONArray datas = batchOf(gpsNo).getJSONObject("body").getJSONArray("datas");
        assertEquals(1, datas.length());
        assertEquals(12, datas.getJSONObject(0).getInt("speed"));
        // sent as WGS-84 (converted from the SDK's GCJ-02), near the fix
        assertEquals(30.60, datas.getJSONObject(0).getDouble("lat"), 0.01);
        assertEquals(104.08, datas.getJSONObject(0).getDouble("lng"), 0.01);
        assertTrue(MainScreen.await(() -> storedCount() == 0, 8000));
    }

    /** The batch of the device that the broker got, or null. */
    private static JSONObject batchOf(String gpsNo) {
        for (MqttBroker.Published p : MqttBroker.published()) {
            try {
                JSONObject json = new JSONObject(p.payload);
                if (gpsNo.equals(json.optString("deviceno"))) {
                    return json;
                }
            } catch (JSONException ignored) {
                // not a batch
            }
        }
        return null;
    }

    private static int storedCount() {
        try {
            return storedFixes().size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedInvalidAndTooFrequentFixesAreDroppedUntilAnImmediateUploadIsAsked() throws Exception {
        ServiceController<LocationService> service = startedService();
        String gpsNo = CmtApplication.sVirtualGpsNo;
        AMapLocation failed = fix(30.6, 104.08);
        failed.setErrorCode(12);
        CmtApplication.getInstance().onLocationChanged(failed);
        CmtApplication.getInstance().onLocationChanged(fix(0, 0));
        CmtApplication.getInstance().onLocationChanged(fix(30.6, 104.08));
        // within the minute after a sent fix
        CmtApplication.getInstance().onLocationChanged(fix(30.61, 104.09));
        assertTrue(MainScreen.await(() -> sentCount(gpsNo) == 1 && storedCount() == 0, 8000));
        MainScreen.await(() -> false, 300);
        assertEquals(1, sentCount(gpsNo) + storedCount());

        // a depart or arrive asks for an immediate upload: the next fix goes out within the minute
        Utility.uploadLocImmediately(CmtApplication.getInstance());
        Intent immediate = nextStarted(LocationService.class);
        assertTrue(immediate.getBooleanExtra(LocationService.IS_UPLOAD_IMMEDIATELY, false));
        service.withIntent(immediate).startCommand(0, 2);
        CmtApplication.getInstance().onLocationChanged(fix(30.62, 104.10));
        assertTrue(MainScreen.await(() -> sentCount(gpsNo) == 2, 8000));
    }

    /** The locations the broker got for the device, over all batches. */
    private static int sentCount(String gpsNo) {
        int n = 0;
        for (MqttBroker.Published p : MqttBroker.published()) {
            try {
                JSONObject json = new JSONObject(p.payload);
                if (gpsNo.equals(json.optString("deviceno"))) {
                    n += json.getJSONObject("body").getJSONArray("datas").length();
                }
            } catch (JSONException ignored) {
                // not a batch
            }
        }
        return n;
    }

    /** The next service that the app asked to start of the class. */
    private static Intent nextStarted(Class<?> cls) {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && !cls.getName().equals(started.getComponent().getClassName())) {
            // other services
        }
        assertNotNull(cls.getSimpleName() + " was not started", started);
        return started;
    }

    @Test
    public void theFirstFixIsReportedOnceAsTheLaunchTrackPoint() {
        startedService();
        String gpsNo = CmtApplication.sVirtualGpsNo;
        LocationReportApiHandler.Tracks tracks = Backend.store().part(LocationReportApiHandler.Tracks.class);

        CmtApplication.getInstance().onLocationChanged(fix(30.6000, 104.0800));
        assertTrue(MainScreen.await(() -> !tracks.of(gpsNo).isEmpty(), 8000));
        CmtApplication.getInstance().onLocationChanged(fix(30.6100, 104.0900));
        MainScreen.await(() -> false, 1000);

        List<LocationReportApiHandler.Point> points = tracks.of(gpsNo);
        assertEquals(1, points.size());
        assertEquals(TrackPointReporter.SCENE_LAUNCH, points.get(0).scene);
        assertEquals("android", points.get(0).from);
    }

    @Test
    public void aFixIsNamedByReverseGeocoding() {
        MainScreen.open(driver);
        AtomicReference<AMapLocation> named = new AtomicReference<>();
        CmtApplicationHelperKt.startReverseLocationInfo(CmtApplication.getInstance(), fix(30.6000, 104.0800),
                l -> {
                    named.set(l);
                    return kotlin.Unit.INSTANCE;
                }, msg -> kotlin.Unit.INSTANCE);
        assertTrue(MainScreen.await(() -> named.get() != null, 8000));
        assertEquals("四川省", named.get().getProvince());
        assertEquals("成都市", named.get().getCity());
        assertTrue(named.get().getAddress(), named.get().getAddress().startsWith("成都市"));
    }

    @Test
    public void aFixThatCannotBeNamedReportsTheFailure() {
        MainScreen.open(driver);
        AtomicReference<String> failure = new AtomicReference<>();
        CmtApplicationHelperKt.startReverseLocationInfo(CmtApplication.getInstance(), fix(95.0, 104.08),
                l -> kotlin.Unit.INSTANCE, msg -> {
                    failure.set(msg);
                    return kotlin.Unit.INSTANCE;
                });
        assertTrue(MainScreen.await(() -> failure.get() != null, 8000));
        assertFalse(failure.get().isEmpty());
    }
}
