package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import java.util.List;

import server.Store;
import server.VerificationApiNewHandler;
import server.WaybillApiHandler;

/**
 * The take-order driver check: a driver/vehicle check that refuses (sub code 800001) stops the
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

    /**
     * A tractor's driver with three pages of trailers pulls the trailer list down for one added
     * since, then scrolls it to its end: the later pages still load, up to the last trailer.
     */
    @Test
    public void afterAPullDownTheTrailerListStillLoadsItsLaterPages() {
        Store.User u = WaybillFlow.signIn("13800000207");
        WaybillApiHandler.Waybill w = takeable(u, "WB-TRAILERS");
        w.contractSigned = true;
        server.Backend.store().part(VerificationApiNewHandler.DriverChecks.class).set(u).needSelectTrailer = true;
        List<String> trailers = CertFlow.cert(u).trailers;
        for (int i = 10; i < 35; i++) {
            trailers.add("沪D00" + i + "挂");
        }
        CertFlow.cert(u).car("沪A12345").trailerLicenseNumber = "沪D0010挂";

        Activity main = WaybillFlow.openWaybillTab();
        openTakeOrderSheet(main);
        WaybillFlow.tapText(main, "仅接单");
        WaybillFlow.await("no trailer sheet", () -> MainScreen.shownText(main, "沪D0011挂") != null);
        Finger.dragUp(MainScreen.shownText(main, "选择挂车牌号")); // the half-open sheet, up to its 确定
        Dialog sheet = ShadowDialog.getLatestDialog();

        // a trailer added since: the list pulled down shows it
        synchronized (CertFlow.cert(u)) {
            trailers.add(0, "沪E0001挂");
        }
        pullDown(sheet.findViewById(R.id.sl_list));
        WaybillFlow.await("the list did not load again", () -> MainScreen.shownText(main, "沪E0001挂") != null);

        // scrolled to its end, page by page, down to the last trailer (page 3)
        View list = sheet.findViewById(R.id.rv_list);
        for (int i = 0; i < 20 && MainScreen.shownText(main, "沪D0034挂") == null; i++) {
            scrollUp(list);
            MainScreen.await(() -> MainScreen.shownText(main, "沪D0034挂") != null, 500);
        }
        assertNotNull("the last page did not load:\n" + ScreenDump.dump(main), MainScreen.shownText(main, "沪D0034挂"));
    }

    /** A finger pulls the list down from its top, well past the refresh header, and lets go. */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 610, 0));
        WaybillFlow.idle();
    }

    /** A finger drags the list up from its bottom to its top through the sheet's window. */
    private static void scrollUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() - 5;
        float to = at[1] + 5;
        View window = list.getRootView();
        long t = SystemClock.uptimeMillis();
        int steps = 10;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float y = from + (to - from) * Math.min(i, steps) / steps;
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, action, x, y, 0));
        }
        WaybillFlow.idle();
    }
}
