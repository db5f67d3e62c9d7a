package cmt.bratavik.com.lite.module.waybill.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.waybill.activity.ExpRouteCalculateHelper;
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper;
import cmt.bratavik.com.lite.module.waybill.view.MapChooserDialog;
import cmt.bratavik.com.lite.testsupport.MainScreen;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.CommonCytApiHandler;
import server.Store;

/**
 * P10 jobs 5 and 6 as far as they run here (AMap's map drawing and navigation engine are native):
 * the conversation of a CYT route navigation with the backend (start, goods nature, deviation
 * alarms, end) for a plan the driver chose on the waybill list, and the choice of a map app for a
 * waybill's place when no map app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteNavigationTest {

    private static final String PHONE = "13800000151";
    private Store.User driver;
    private CommonCytApiHandler.Navigation navi;

    @Before
    public void setUp() {
        driver = MainScreen.driver(PHONE);
        navi = Backend.store().part(CommonCytApiHandler.Navigation.class);
        // the plan the waybill list hands to the navigation (CytWaybillNaviHelper.startExpNavi)
        CytWaybillNaviHelper.INSTANCE.setMWaybillId("B7001");
        CytWaybillNaviHelper.INSTANCE.setMLineId("L7");
        CytWaybillNaviHelper.INSTANCE.setMStdRouteId("SR7");
        CytWaybillNaviHelper.INSTANCE.setMGroupId("G7");
        navi.groupOfBatch.put("B7001", "G7");
    }

    @Test
    public void aNavigationIsOpenedReportsItsDeviationsAndIsClosed() {
        ActivityController<MainActivity> main = MainScreen.open(driver);
        navi.alarmGroups.add("G7");
        navi.usingNature.put("B7001", "危化品运输");

        ExpRouteCalculateHelper.INSTANCE.startNavi(main.get());
        assertTrue(MainScreen.await(() -> navi.sessions.containsKey(PHONE), 5000));
        Map<String, Object> session = navi.sessions.get(PHONE);
        assertEquals("SR7", session.get("std_route_id"));

        AtomicReference<Boolean> alarm = new AtomicReference<>();
        ExpRouteCalculateHelper.INSTANCE.get_alarm_config(on -> {
            alarm.set(on);
            return kotlin.Unit.INSTANCE;
        });
        AtomicReference<String> nature = new AtomicReference<>();
        ExpRouteCalculateHelper.INSTANCE.get_navigate_info(n -> {
            nature.set(n);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(MainScreen.await(() -> alarm.get() != null && nature.get() != null, 5000));
        assertEquals(Boolean.TRUE, alarm.get());
        assertTrue(nature.get(), nature.get().contains("危化"));

        ExpRouteCalculateHelper.INSTANCE.generate_app_deviation_event("36", "30.6", "104.08");
        assertTrue(MainScreen.await(() -> navi.deviations.size() == 1, 5000));

        ExpRouteCalculateHelper.INSTANCE.endNavi();
        assertTrue(MainScreen.await(() -> !navi.sessions.containsKey(PHONE), 5000));
        assertNotNull(navi.history.get(0).get("ended"));
    }

    @Test
    public void withTheAlarmOffNoDeviationIsRecorded() {
        ActivityController<MainActivity> main = MainScreen.open(driver);
        AtomicReference<Boolean> alarm = new AtomicReference<>();
        ExpRouteCalculateHelper.INSTANCE.get_alarm_config(on -> {
            alarm.set(on);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(MainScreen.await(() -> alarm.get() != null, 5000));
        assertEquals(Boolean.FALSE, alarm.get());

        ExpRouteCalculateHelper.INSTANCE.startNavi(main.get());
        ExpRouteCalculateHelper.INSTANCE.generate_app_deviation_event("36", "30.6", "104.08");
        MainScreen.await(() -> false, 1500);
        assertEquals(0, navi.deviations.size());
    }

    @Test
    public void withoutAMapAppTheChoiceOpensItsStorePage() {
        ActivityController<MainActivity> main = MainScreen.open(driver);
        MapChooserDialog dialog = new MapChooserDialog(main.get(), "30.6", "104.08", "成都仓");
        dialog.show();
        MainScreen.await(() -> false, 200);

        dialog.findViewById(R.id.tv_gaode).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(market);
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());
        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
