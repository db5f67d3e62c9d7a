package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CertFlow;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.VerificationApiNewHandler;
import server.WaybillApiHandler;

/**
 * Job P07.2, its driver check: a driver/vehicle check that refuses (sub code 800001) stops the
 * take-order sheet with the server's message, before the contract check and the order; one that
 * asks for a trailer (a tractor) opens the trailer sheet with the tractor's linked trailer, and the
 * order goes out with the trailer the driver confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderDriverCheckTest {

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
    public void aRefusingDriverCheckStopsBeforeTheOrder() {
        Store.User u = WaybillFlow.signIn("13800000204");
        WaybillApiHandler.Waybill w = takeable(u, "WB-BLOCK");
        w.contractSigned = true;
        server.Backend.store().part(VerificationApiNewHandler.DriverChecks.class).set(u).refuse = "该车辆不能接单";

        Activity main = WaybillFlow.openWaybillTab();
        Dialog sheet = openTakeOrderSheet(main);
        sheet.findViewById(R.id.tv_take_order).performClick();
        WaybillFlow.await("no refusal toast", () -> "该车辆不能接单".equals(String.valueOf(ScreenDump.lastToast())));
        assertEquals(6, w.status());
    }

    @Test
    public void aTractorsOrderIsTakenWithItsLinkedTrailer() {
        Store.User u = WaybillFlow.signIn("13800000206");
        WaybillApiHandler.Waybill w = takeable(u, "WB-TRAILER");
        w.contractSigned = true;
        server.Backend.store().part(VerificationApiNewHandler.DriverChecks.class).set(u).needSelectTrailer = true;
        CertFlow.cert(u).car("沪A12345").trailerLicenseNumber = "沪C7788挂";

        Activity main = WaybillFlow.openWaybillTab();
        openTakeOrderSheet(main);
        WaybillFlow.tapText(main, "仅接单");
        WaybillFlow.await("no trailer sheet showing the linked trailer", () -> MainScreen.shownText(main, "选择挂车牌号") != null
                && MainScreen.shownText(main, "沪C7788挂") != null);
        Finger.dragUp(MainScreen.shownText(main, "选择挂车牌号")); // the half-open sheet, up to its 确定
        WaybillFlow.tapText(main, "确定");
        WaybillFlow.await("the order was not taken", () -> w.status() == 0);
        assertEquals("沪C7788挂", w.data.get("trailerNum"));
    }
}
