package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Store;
import server.WaybillApiHandler;

/**
 * Taking an order from the list's card, and the contract gate before it: the
 * take-order sheet checks driver and vehicle, then the waybill's contract, then takes the order.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

    private static WaybillApiHandler.Waybill takeable(Store.User u, String id) {
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, id, 6);
        w.data.put("confirmType", "2");
        return w;
    }

    private static Dialog openTakeOrderSheet(Activity main) {
        View card = WaybillFlow.card(main, "沪A12345");
        WaybillFlow.tapTextIn(card, "接单");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no take-order sheet:\n" + ScreenDump.dump(main), sheet);
        return sheet;
    }

    @Test
    public void takingAnOrderMovesItToTheShippingList() {
        Store.User u = WaybillFlow.signIn("13800000201");
        WaybillApiHandler.Waybill w = takeable(u, "WB-TAKE");
        w.contractSigned = true;

        Activity main = WaybillFlow.openWaybillTab();
        Dialog sheet = openTakeOrderSheet(main);
        sheet.findViewById(R.id.tv_take_order).performClick();
        WaybillFlow.await("the order was not taken", () -> w.status() == 0);
        WaybillFlow.await("no success toast", () -> "接单成功".equals(String.valueOf(ScreenDump.lastToast())));

        WaybillFlow.waitForList(main);
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        assertEquals(1, WaybillFlow.cards(main).size());
    }

    @Test
    public void anUnsignedContractOpensTheContractPageAndTakesNothing() {
        Store.User u = WaybillFlow.signIn("13800000202");
        WaybillApiHandler.Waybill w = takeable(u, "WB-CONTRACT");

        Activity main = WaybillFlow.openWaybillTab();
        Dialog sheet = openTakeOrderSheet(main);
        sheet.findViewById(R.id.tv_take_order).performClick();
        Intent page = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the contract page did not open", page);
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("WB-CONTRACT"));
        assertEquals(6, w.status());
    }

    @Test
    public void aWaybillTakenMeanwhileIsRefusedWithTheServersMessage() {
        Store.User u = WaybillFlow.signIn("13800000203");
        WaybillApiHandler.Waybill w = takeable(u, "WB-GONE");
        w.contractSigned = true;

        Activity main = WaybillFlow.openWaybillTab();
        Dialog sheet = openTakeOrderSheet(main);
        w.setStatus(7);
        sheet.findViewById(R.id.tv_take_order).performClick();
        WaybillFlow.await("no refusal shown", () -> "运单已处理，请刷新后重试".equals(String.valueOf(ScreenDump.lastToast())));
        assertEquals(7, w.status());
    }

    @Test
    public void theTakeOrderSheetSurvivesTurningThePhone() {
        Store.User u = WaybillFlow.signIn("13800000208");
        WaybillApiHandler.Waybill w = takeable(u, "WB-TURN");
        w.contractSigned = true;
        // the waybill tab as WaybillFlow.openWaybillTab opens it, with the controller that turns the screen
        AppTestSupport.launch();
        ActivityController<? extends Activity> c = AppTestSupport.start(WaybillFlow.awaitStarted(MainActivity.class));
        WaybillFlow.await("no login info", () -> ReflectionHelpers.getStaticField(CmtApplication.class, "sLoginInfoEntity") != null);
        WaybillFlow.tap(c.get(), R.id.menu_order);
        WaybillFlow.waitForList(c.get());
        openTakeOrderSheet(c.get());

        // the phone turns while the sheet shows: the sheet closes and the order can still be taken
        c.recreate();
        WaybillFlow.tap(c.get(), R.id.menu_order);
        WaybillFlow.selectTab(c.get(), WaybillFlow.TAB_CONFIRMING);
        openTakeOrderSheet(c.get());
        WaybillFlow.tapText(c.get(), "仅接单");
        WaybillFlow.await("the order was not taken", () -> w.status() == 0);
    }

    @Test
    public void confirmingACarrierWaybillTakesItAfterTheQuestion() {
        Store.User u = WaybillFlow.signIn("13800000205");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-APPSHOW", 6);
        w.data.put("appShow", 20);

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tapTextIn(WaybillFlow.card(main, "沪A12345"), "接单");
        assertTrue(ScreenDump.dump(main), ScreenDump.dump(main).contains("确定承运该运单吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        WaybillFlow.idle();
        WaybillFlow.await("the order was not taken", () -> w.status() == 0);
    }
}
