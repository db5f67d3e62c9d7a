package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.CertFlow;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ContractApiHandler;
import server.CytApiHandler;
import server.Json;
import server.Store;
import server.VerificationApiNewHandler;
import server.WaybillApiHandler;

/**
 * The operations of a transport-plan task, run from the buttons of its card
 * (CytOperationType through each operation): take the task, depart, cancel it; and the checks
 * they rest on (a failed receive check, a spot check that is due, another task in transport).
 */
@RunWith(RobolectricTestRunner.class)
public class CytOperationTest {

    private static WaybillApiHandler.Waybill task(Store.User u, String id, String batch, int status) {
        WaybillApiHandler.Waybill w = WaybillFlow.plans().add(u, id, batch, status);
        WaybillFlow.waybills().signContract(batch);
        return w;
    }

    private static String toast() {
        return String.valueOf(ScreenDump.lastToast());
    }

    private static void tapPositive() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        d.findViewById(R.id.tv_positive).performClick();
        WaybillFlow.idle();
    }

    @Test
    public void takingAPlanTaskMovesItToWaitingForDeparture() {
        Store.User u = WaybillFlow.signIn("13800000901");
        WaybillApiHandler.Waybill w = task(u, "CYT-RECV", "B901", 6);

        Activity main = WaybillFlow.openWaybillTab();
        View card = WaybillFlow.card(main, "接单");
        WaybillFlow.tapTextIn(card, "接单");
        WaybillFlow.await("the task was not taken: " + toast(), () -> w.status() == 0);
        WaybillFlow.await("no success toast", () -> "接单成功".equals(toast()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTractorsPlanTaskIsTakenWithItsLinkedTrailer() {
        Store.User u = WaybillFlow.signIn("13800000908");
        WaybillApiHandler.Waybill w = task(u, "CYT-TRAILER", "B908", 6);
        WaybillFlow.plans().batch("B908").orderBeforeConfig.putAll(Map.of("g7s_cert", 1, "cert_required", 1));
        ((Map<String, Object>) w.data.get("cytData")).put("noteRequire", 3);
        CertFlow.profile(u).driverStatusCode = 3;
        server.Backend.store().part(ContractApiHandler.Contracts.class).sign(u.uid, "NTOCC", 0, Long.MAX_VALUE);
        server.Backend.store().part(VerificationApiNewHandler.DriverChecks.class).set(u).needSelectTrailer = true;
        CertFlow.cert(u).car("沪A12345").trailerLicenseNumber = "沪C7788挂";

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "接单"), "接单");
        WaybillFlow.await("no trailer sheet showing the linked trailer", () -> MainScreen.shownText(main, "选择挂车牌号") != null
                && MainScreen.shownText(main, "沪C7788挂") != null);
        Finger.dragUp(MainScreen.shownText(main, "选择挂车牌号")); // the half-open sheet, up to its 确定
        WaybillFlow.tapText(main, "确定");
        WaybillFlow.await("the task was not taken: " + toast(), () -> w.status() == 0);
        assertEquals("沪C7788挂", w.data.get("trailerNum"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theRouteSheetSurvivesTurningThePhone() {
        Store.User u = WaybillFlow.signIn("13800000910");
        WaybillApiHandler.Waybill w = task(u, "CYT-ROUTE", "B910", 6);
        ((List<Object>) ((Map<String, Object>) w.data.get("cytData")).get("routeCustom")).add(1,
                Json.obj("node_address", Json.obj("adcode", "320505", "poi", "120.57,31.30", "show_val", "苏州市虎丘区")));
        ActivityController<? extends Activity> c = WaybillFlow.openWaybillTabToTurn();
        WaybillFlow.tapTextIn(WaybillFlow.card(c.get(), "接单"), "查看详细地址");
        WaybillFlow.await("no route sheet", () -> ScreenDump.dump(c.get()).contains("苏州市虎丘区"));

        // the phone turns while the sheet shows: the sheet closes and the card opens it again
        c.recreate();
        WaybillFlow.tap(c.get(), R.id.menu_order);
        WaybillFlow.selectTab(c.get(), WaybillFlow.TAB_CONFIRMING);
        assertFalse("the sheet stayed", ScreenDump.dump(c.get()).contains("苏州市虎丘区"));
        WaybillFlow.tapTextIn(WaybillFlow.card(c.get(), "接单"), "查看详细地址");
        WaybillFlow.await("no route sheet after turning", () -> ScreenDump.dump(c.get()).contains("苏州市虎丘区"));
    }

    @Test
    public void anUnsignedPlanContractOpensTheContractPageFirst() {
        Store.User u = WaybillFlow.signIn("13800000907");
        WaybillApiHandler.Waybill w = WaybillFlow.plans().add(u, "CYT-CONTRACT", "B907", 6);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "接单"), "接单");
        Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the contract page did not open", page);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("bBasicId=B907"));
        assertEquals(6, w.status());
    }

    @Test
    public void aFailedReceiveCheckShowsItsReason() {
        Store.User u = WaybillFlow.signIn("13800000902");
        WaybillApiHandler.Waybill w = task(u, "CYT-FAIL", "B902", 6);
        WaybillFlow.plans().batch("B902").failures.put("receiveOrder", "车辆不在承运商名下");

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "接单"), "接单");
        WaybillFlow.await("the reason was not shown: " + toast(), () -> "车辆不在承运商名下".equals(toast()));
        assertEquals(6, w.status());
    }

    @Test
    public void departingAfterTheConfirmationPutsTheTaskInTransport() {
        Store.User u = WaybillFlow.signIn("13800000903");
        WaybillApiHandler.Waybill w = task(u, "CYT-DEPART", "B903", 0);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        WaybillFlow.tapText(main, "发车");
        WaybillFlow.await("no confirmation", () -> ScreenDump.dump(main).contains("您确认现在发车吗？"));
        tapPositive();
        WaybillFlow.await("the task did not depart: " + toast(), () -> w.status() == 1);
        WaybillFlow.await("no success toast: " + toast(), () -> "操作成功".equals(toast()));
    }

    @Test
    public void aDueSpotCheckStopsTheDepartureWithItsHint() {
        Store.User u = WaybillFlow.signIn("13800000904");
        WaybillApiHandler.Waybill w = task(u, "CYT-SPOT", "B904", 0);
        CytApiHandler.Batch b = WaybillFlow.plans().batch("B904");
        b.departFields.add("lat");
        b.departSpotCheckRequired = true;

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        WaybillFlow.tapText(main, "发车");
        WaybillFlow.await("no spot-check hint", () -> ScreenDump.dump(main).contains("发车点检"));
        assertNull(WaybillFlow.awaitStarted(WebAppActivity.class));
        assertEquals(0, w.status());
    }

    @Test
    public void aPlanWithAFormDepartsThroughItsPage() {
        Store.User u = WaybillFlow.signIn("13800000905");
        task(u, "CYT-FORM", "B905", 0);
        WaybillFlow.plans().batch("B905").departFields.add("lat");

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        WaybillFlow.tapText(main, "发车");
        Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the departure page did not open", page);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("B905"));
    }

    @Test
    public void aTaskWhoseArrivalCanBeChangedShowsNoUnloadButton() {
        Store.User u = WaybillFlow.signIn("13800000909");
        WaybillApiHandler.Waybill w = task(u, "CYT-MODIFY", "B909", 1);
        w.data.put("operationButtons", server.Json.list(server.Json.obj("key", "arrive", "fourName", "到达"),
                server.Json.obj("key", "modifyArrive", "fourName", "修改到达"),
                server.Json.obj("key", "unload", "fourName", "卸车"), server.Json.obj("key", "finish", "fourName", "完成")));

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        WaybillFlow.await("the task is not listed", () -> String.valueOf(WaybillFlow.cards(main)).contains("完成"));
        String card = String.valueOf(WaybillFlow.cards(main));
        assertFalse(card, card.contains("卸车"));
    }

    @Test
    public void cancellingAPlanTaskVoidsIt() {
        Store.User u = WaybillFlow.signIn("13800000906");
        WaybillApiHandler.Waybill w = task(u, "CYT-CANCEL", "B906", 0);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        WaybillFlow.tapText(main, "取消运单");
        assertTrue(ScreenDump.dump(main), ScreenDump.dump(main).contains("取消后，任务将不可恢复"));
        tapPositive();
        WaybillFlow.await("the task was not cancelled", () -> w.status() == 7);
        WaybillFlow.await("no success toast: " + toast(), () -> "取消成功".equals(toast()));
    }
}
