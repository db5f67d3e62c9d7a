package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.waybill.WaybillFlow;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.chinaway.com.lite.ui.dialog.SupplementaryContractDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.ContractApiHandler;
import server.DriverMsgApiHandler;
import server.Store;
import server.WaybillApiHandler;

/**
 * The checks and prompts MainActivity runs after sign-in, each driven by what the
 * backend stand-in holds for the driver.
 */
@RunWith(RobolectricTestRunner.class)
public class PostLoginChecksTest {

    private static final long HOUR = 3600L * 1000;

    @Test
    public void aDriverWithoutAValidContractIsAskedToRenewIt() {
        Store.User u = MainScreen.driverWithoutContract("13800000021");

        ActivityController<MainActivity> c = MainScreen.open(u);

        assertTrue(MainScreen.await(() -> MainScreen.fragment(c.get(), "ContractRenewFragment") != null, 8000));
        String screen = ScreenDump.dump(c.get());
        assertTrue(screen, screen.contains("[button] 续签合同"));
        MainScreen.tap(((DialogFragment) MainScreen.fragment(c.get(), "ContractRenewFragment")).getDialog()
                .findViewById(R.id.renew_button));

        // the signing page of the driver's card, as a renewal
        Intent sign = WaybillFlow.awaitStarted(WebAppActivity.class);
        assertNotNull("the signing page did not open", sign);
        String url = sign.getStringExtra("url");
        assertTrue(url, url.contains("driverCard=" + u.driverCard) && url.endsWith("&update=true"));
    }

    @Test
    public void aSupplementaryAgreementIsShownUntilSigned() {
        Store.User u = MainScreen.driver("13800000022");
        ContractApiHandler.Contracts contracts = Backend.store().part(ContractApiHandler.Contracts.class);
        contracts.publishSupplement("<p>补充协议：运费结算规则</p>");

        ActivityController<MainActivity> c = MainScreen.open(u);
        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() instanceof SupplementaryContractDialog
                && ShadowDialog.getLatestDialog().isShowing(), 8000));
        Dialog dialog = ShadowDialog.getLatestDialog();

        MainScreen.tap(dialog.findViewById(R.id.submitBtn));

        assertTrue(MainScreen.await(() -> !dialog.isShowing(), 8000));
        assertTrue(contracts.isSupplementSigned(u.uid));
    }

    @Test
    public void documentsThatFailedTheAuditShowTheWrongInfoRowOnTheMeTab() {
        Store.User u = MainScreen.driver("13800000023");
        MainScreen.profile(u).addFile(false, 1, "身份证", 3, "照片模糊", 0);

        ActivityController<MainActivity> c = MainScreen.open(u);
        View row = c.get().findViewById(R.id.wrong_info_row);
        MainScreen.await(() -> false, 1500);
        // the row belongs to the me tab only
        assertEquals(View.GONE, row.getVisibility());
        MainScreen.tap(c.get(), R.id.menu_me);

        assertTrue(MainScreen.await(() -> row.getVisibility() == View.VISIBLE, 8000));
        assertEquals(c.get().getString(R.string.have_wrong_info_hint),
                ((TextView) c.get().findViewById(R.id.wrong_info_tv)).getText().toString());
        assertEquals(View.GONE, c.get().findViewById(R.id.unfinished_order_hint_row).getVisibility());
    }

    @Test
    public void unfinishedCytOrdersShowTheHintRowWithTheirCount() {
        Store.User u = MainScreen.driver("13800000024");
        Backend.store().part(WaybillApiHandler.Waybills.class).setUnDischarged(u, 2);

        ActivityController<MainActivity> c = MainScreen.open(u);
        View row = c.get().findViewById(R.id.unfinished_order_hint_row);

        assertTrue(MainScreen.await(() -> row.getVisibility() == View.VISIBLE, 8000));
        assertEquals("2个未完成运单", ((TextView) c.get().findViewById(R.id.unfinished_count_tv)).getText().toString());

        MainScreen.tap(c.get(), R.id.handle_btn);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(1, c.get().getCurrentIndex());
    }

    @Test
    public void aDriverWhoseFaceCheckLapsedIsOfferedFaceRecognition() {
        Store.User u = MainScreen.driver("13800000025");
        MainScreen.profile(u).faceValid = false;

        ActivityController<MainActivity> c = MainScreen.open(u);

        assertTrue(MainScreen.await(() -> MainScreen.fragment(c.get(), "FaceAuthBtmDialogFragment") != null, 8000));
        assertTrue(c.get().checkDriverNeedFaceAuth);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_personal_need_face_auth_pop).getVisibility());
    }

    @Test
    public void theFaceRecognitionOfferSurvivesTurningThePhone() {
        Store.User u = MainScreen.driver("13800000020");
        MainScreen.profile(u).faceValid = false;
        ActivityController<MainActivity> c = MainScreen.open(u);
        assertTrue(MainScreen.await(() -> MainScreen.fragment(c.get(), "FaceAuthBtmDialogFragment") != null, 8000));

        c.recreate();

        MainScreen.tapText(c.get(), "去认证");
        assertNotNull("the face recognition did not open", MainScreen.nextStarted(c.get()));
    }

    @Test
    public void theVirtualGpsNumberOfTheAccountIsTaken() {
        Store.User u = MainScreen.driver("13800000026");

        MainScreen.open(u);

        String expected = Backend.store().virtualGpsNo(u);
        assertTrue(MainScreen.await(() -> expected.equals(CmtApplication.sVirtualGpsNo), 8000));
    }

    @Test
    public void forcedServerMessagesPopUpAndAreMarkedReadWhenConfirmed() {
        Store.User u = MainScreen.driver("13800000027");
        long now = Backend.store().now();
        DriverMsgApiHandler.Popups popups = Backend.store().part(DriverMsgApiHandler.Popups.class);
        String id = popups.publish(u, 1, "系统通知", "春节期间运费结算顺延。", null, true, now - HOUR, now + HOUR);

        ActivityController<MainActivity> c = MainScreen.open(u);
        String screen = MainScreen.awaitText(c.get(), "春节期间运费结算顺延。", 8000);
        assertTrue(screen, screen.contains("系统通知"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        MainScreen.tap(dialog.findViewById(R.id.btn_confirm));

        assertFalse(dialog.isShowing());
        assertTrue(MainScreen.await(() -> popups.isRead(u, id), 8000));
    }

    @Test
    public void aMessageBeforeItsValidTimeOrNotForcedDoesNotPopUp() {
        Store.User u = MainScreen.driver("13800000028");
        long now = Backend.store().now();
        DriverMsgApiHandler.Popups popups = Backend.store().part(DriverMsgApiHandler.Popups.class);
        popups.publish(u, 1, "明天的通知", "尚未生效", null, true, now + HOUR, now + 2 * HOUR);
        popups.publish(u, 1, "普通通知", "不强制弹出", null, false, now - HOUR, now + HOUR);

        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.await(() -> false, 2000);

        String screen = ScreenDump.dump(c.get());
        assertFalse(screen, screen.contains("尚未生效") || screen.contains("不强制弹出"));
    }

    @Test
    public void aPassengerAccountWithoutIdCardGetsNoRenewPromptEvenWithoutContract() {
        Store.User u = MainScreen.driverWithoutContract("13800000029");
        u.driverCard = null;

        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.await(() -> false, 2000);

        assertNull(MainScreen.fragment(c.get(), "ContractRenewFragment"));
        assertNotNull(c.get().findViewById(R.id.view_pager));
    }
}
