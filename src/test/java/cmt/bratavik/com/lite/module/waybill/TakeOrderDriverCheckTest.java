package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cmt.bratavik.com.lite.R;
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
 * take-order sheet with the server's message, before the contract check and the order.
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
}
