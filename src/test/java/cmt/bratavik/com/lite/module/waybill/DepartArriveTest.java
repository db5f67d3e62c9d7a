package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.bratavik.android.thread.ThreadPoolMgr;
import com.hdgq.locationlib.LocationOpenApi;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CommonApiHandler;
import server.Store;
import server.VerificationApiNewHandler;
import server.WaybillApiHandler;

/**
 * Departing, and arriving and unloading, from the shipping list's cards: the driver and
 * vehicle check, the review and location checks, then the H5 departure or landing page of the
 * waybill; the rules that stop a departure; the national freight-platform reporting that a
 * confirmed departure starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartArriveTest {

    private static void locationOn() {
        WaybillFlow.locationOn();
    }

    private static Activity shippingList() {
        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        return main;
    }

    @Test
    public void departingOpensTheDeparturePageOfTheWaybill() {
        Store.User u = WaybillFlow.signIn("13800000301");
        WaybillFlow.waybills().add(u, "WB-DEPART", 0);
        locationOn();

        Activity main = shippingList();
        View card = WaybillFlow.card(main, "沪A12345");
        WaybillFlow.tapTextIn(card, "装货发车");
        Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the departure page did not open:\n" + ScreenDump.dump(main), page);
        String uri = page.getStringExtra("url");
        assertTrue(uri, uri.contains("waybill/shipping") && uri.contains("WB-DEPART") && uri.contains("isEditWayBill=0"));
    }

    /**
     * The departure page confirms the departure (closePage driverConfirmed) and national
     * freight-platform reporting asks the backend for the base's platform parameters. The backend
     * holds none encrypted for the app's key, so the chain ends there, without a crash and before
     * the platform's SDK.
     */
    @Test
    public void aConfirmedDepartureAsksForThePlatformParametersAndEndsWithoutThem() {
        Store.User u = WaybillFlow.signIn("13800000305");
        WaybillFlow.waybills().add(u, "WB-NATIONAL", 0);
        locationOn();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            crashes.add(e);
            before.uncaughtException(t, e);
        });
        try {
            Activity main = shippingList();
            WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "装货发车");
            Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
            assertNotNull("the departure page did not open:\n" + ScreenDump.dump(main), page);
            WebAppActivity web = (WebAppActivity) AppTestSupport.start(page).get();
            JsBridgePage.call(JsBridgePage.webViewOf(web), "closePage", Collections.singletonMap("driverConfirmed", true));

            CommonApiHandler.AppParams params = server.Backend.store().part(CommonApiHandler.AppParams.class);
            WaybillFlow.await("no platform parameters were asked for", () -> params.asked().contains("BWB-NATIONAL"));
            WaybillFlow.await("the lookup did not end",
                    () -> ThreadPoolMgr.getAliveCount(ThreadPoolMgr.ALIVE_COUNT_BACK) == 0);
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertTrue(LocationOpenApi.history().isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void arrivingOpensTheLandingPageOfADepartedWaybill() {
        Store.User u = WaybillFlow.signIn("13800000302");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-ARRIVE", 1);
        w.data.put("actualShippingTime", System.currentTimeMillis() - 3600_000L);
        locationOn();

        Activity main = shippingList();
        View card = WaybillFlow.card(main, "沪A12345");
        WaybillFlow.tapTextIn(card, "卸货到达");
        Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the landing page did not open:\n" + ScreenDump.dump(main), page);
        String uri = page.getStringExtra("url");
        assertTrue(uri, uri.contains("waybill/landing") && uri.contains("WB-ARRIVE"));
    }

    /** A departed card shows its departure time in a row that reopens the departure page to change it. */
    @Test
    public void theDepartedRowOfACardOpensTheDeparturePageToChangeIt() {
        Store.User u = WaybillFlow.signIn("13800000306");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-CHANGE", 1);
        w.data.put("actualShippingTime", System.currentTimeMillis() - 3600_000L);
        locationOn();

        Activity main = shippingList();
        View card = WaybillFlow.card(main, "沪A12345");
        assertNull("a departed card still offers the departure", Finger.findText(card, "装货发车"));
        WaybillFlow.tapTextIn(card, "修改");
        Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the departure page did not open:\n" + ScreenDump.dump(main), page);
        String uri = page.getStringExtra("url");
        assertTrue(uri, uri.contains("waybill/shipping") && uri.contains("WB-CHANGE") && uri.contains("isEditWayBill=1"));
    }

    @Test
    public void incompleteDriverInformationStopsTheDeparture() {
        Store.User u = WaybillFlow.signIn("13800000303");
        WaybillFlow.waybills().add(u, "WB-NODRIVER", 0);
        VerificationApiNewHandler.DriverCheck check =
                server.Backend.store().part(VerificationApiNewHandler.DriverChecks.class).set(u);
        check.block = true;
        check.driverStatusCode = 2;
        locationOn();

        Activity main = shippingList();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "装货发车");
        WaybillFlow.await("no hint about the driver information",
                () -> ScreenDump.dump(main).contains("司机信息未完善"));
        assertNull(WaybillFlow.awaitStarted(WebAppActivity.class));
    }

    @Test
    public void aWaybillUnderReviewCannotDepart() {
        Store.User u = WaybillFlow.signIn("13800000304");
        WaybillFlow.waybills().add(u, "WB-REVIEW", 0).data.put("verifyStatus", 1);
        locationOn();

        Activity main = shippingList();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "装货发车");
        WaybillFlow.await("no review hint", () -> String.valueOf(ScreenDump.lastToast()).contains("正在审核中"));
        assertNull(WaybillFlow.awaitStarted(WebAppActivity.class));
    }
}
