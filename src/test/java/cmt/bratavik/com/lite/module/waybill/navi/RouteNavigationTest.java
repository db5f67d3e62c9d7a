package cmt.bratavik.com.lite.module.waybill.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.waybill.activity.ExpRouteCalculateHelper;
import cmt.bratavik.com.lite.module.waybill.activity.ExpRoutePreviewActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper;
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity;
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel;
import cmt.bratavik.com.lite.module.waybill.view.ShowNavWayListDialog;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.CommonCytApiHandler;
import server.Store;

/**
 * Routes and maps as far as they run here (AMap's map drawing and navigation engine are native):
 * the conversation of a CYT route navigation with the backend (start, goods nature, deviation
 * alarms, end) for a plan the driver chose on the waybill list, and the map of a waybill's place
 * with the choice of a map app when none is installed.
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
        navi.groupOfBatch.put("B7001", "G7");
    }

    /**
     * The main screen, and the plan's navigation chosen as on the waybill list
     * (CytWaybillNaviHelper.startExpNavi), the driver agreeing to the map terms: the route preview
     * is asked for.
     */
    private static ActivityController<MainActivity> chooseNavigation(Store.User driver) {
        ActivityController<MainActivity> main = MainScreen.open(driver);
        CytWaybillNaviHelper.INSTANCE.startExpNavi(main.get(), "104.08,30.6", "P7", "G7", "B7001", "SR7", "L7");
        MainScreen.await(() -> false, 300);
        assertNotNull("no map terms to agree to", ShadowDialog.getLatestDialog());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Intent preview = MainScreen.nextStarted(main.get());
        assertNotNull("no route preview", preview);
        assertEquals(ExpRoutePreviewActivity.class.getName(), preview.getComponent().getClassName());
        return main;
    }

    /**
     * Taps what shows this text under the root, as a finger does: the shown text, or the
     * clickable row that holds it; fails when nothing shows it or what takes the tap has no size.
     */
    private static void tapText(View root, String text) {
        View v = Finger.findText(root, text);
        assertNotNull("nothing shows \"" + text + "\"", v);
        // A finger on the text reaches the clickable row that holds it.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Finger.reach("\"" + text + "\"", v);
        v.performClick();
        MainScreen.await(() -> false, 200);
    }

    @Test
    public void aNavigationIsOpenedReportsItsDeviationsAndIsClosed() {
        ActivityController<MainActivity> main = chooseNavigation(driver);
        navi.alarmGroups.add("G7");
        navi.usingNature.put("B7001", "危化品运输");

        ExpRouteCalculateHelper.INSTANCE.startNavi(main.get());
        assertTrue(MainScreen.await(() -> navi.sessions.containsKey(PHONE), 8000));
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
        assertTrue(MainScreen.await(() -> alarm.get() != null && nature.get() != null, 8000));
        assertEquals(Boolean.TRUE, alarm.get());
        assertTrue(nature.get(), nature.get().contains("危化"));

        ExpRouteCalculateHelper.INSTANCE.generate_app_deviation_event("36", "30.6", "104.08");
        assertTrue(MainScreen.await(() -> navi.deviations.size() == 1, 8000));

        ExpRouteCalculateHelper.INSTANCE.endNavi();
        assertTrue(MainScreen.await(() -> !navi.sessions.containsKey(PHONE), 8000));
        assertNotNull(navi.history.get(0).get("ended"));
    }

    @Test
    public void withTheAlarmOffNoDeviationIsRecorded() {
        ActivityController<MainActivity> main = chooseNavigation(driver);
        AtomicReference<Boolean> alarm = new AtomicReference<>();
        ExpRouteCalculateHelper.INSTANCE.get_alarm_config(on -> {
            alarm.set(on);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(MainScreen.await(() -> alarm.get() != null, 8000));
        assertEquals(Boolean.FALSE, alarm.get());

        ExpRouteCalculateHelper.INSTANCE.startNavi(main.get());
        ExpRouteCalculateHelper.INSTANCE.generate_app_deviation_event("36", "30.6", "104.08");
        MainScreen.await(() -> false, 1500);
        assertEquals(0, navi.deviations.size());
    }

    @Test
    public void withoutAMapAppTheChoiceOpensItsStorePage() {
        MainScreen.open(driver);
        // the intent a waybill's place icon starts (CommonViewHolder, after the map consent)
        ActivityController<? extends Activity> map = AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), NavMapActivity.class)
                        .putExtra(NavMapActivity.KEY_MODE, new WayBillNavModel("成都仓", "30.6", "104.08")));
        MainScreen.await(() -> false, 200);
        assertEquals("成都仓", ((TextView) map.get().findViewById(R.id.tv_name)).getText().toString());

        // the screen's own 导航, not the title bar's
        tapText(map.get().findViewById(android.R.id.content), "导航");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShowNavWayListDialog);
        tapText(dialog.getWindow().getDecorView(), "高德地图");

        Intent market = MainScreen.nextStarted(map.get());
        assertNotNull(market);
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withAMapAppTheChoiceOpensItOnThePlace() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        MainScreen.open(driver);
        ActivityController<? extends Activity> map = AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), NavMapActivity.class)
                        .putExtra(NavMapActivity.KEY_MODE, new WayBillNavModel("成都仓", "30.6", "104.08")));
        MainScreen.await(() -> false, 200);

        tapText(map.get().findViewById(android.R.id.content), "导航");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图");

        Intent opened = MainScreen.nextStarted(map.get());
        assertNotNull(opened);
        assertTrue(opened.getDataString(), opened.getDataString().startsWith("androidamap://viewMap?"));
    }
}
