package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.CaptainSeeds;
import server.Store;
import server.VerificationApiFleetHandler;

/**
 * A certified captain opens "车队信息" on the me tab, sees his fleet and his own ID
 * data, and renames the fleet (the name is saved trimmed and shown).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptainFleetTest {

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theCaptainSeesAndRenamesHisFleet() {
        Store.User u = CertFlow.signIn("13900000411");
        VerificationApiFleetHandler.Fleet fleet = CaptainSeeds.captain(u, "周队长", "110101198001011238");
        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        CertFlow.tap(main, R.id.item_fleet_info);
        Activity info = CertFlow.follow(LeaderFleetInfoActivity.class);
        assertTrue(ScreenDump.dump(info), CertFlow.waitForText(info, "周队长的车队"));
        assertTrue(ScreenDump.dump(info), ScreenDump.dump(info).contains("110101198001011238"));

        CertFlow.tap(info, R.id.edit_tv);
        Dialog d = ShadowDialog.getLatestDialog();
        ((cmt.bratavik.com.lite.ui.view.ClearableEditText) d.findViewById(R.id.content_et)).setText(" 远航车队 ");
        d.findViewById(R.id.right_tv).performClick();
        assertTrue(ScreenDump.dump(info), AppTestSupport.waitFor(() -> "远航车队".equals(fleet.name), CertFlow.WAIT_MS));
        // the answer closes the dialog, whose input shows the name too
        assertTrue(ScreenDump.dump(info), AppTestSupport.waitFor(() -> !d.isShowing(), CertFlow.WAIT_MS));
        assertTrue(ScreenDump.dump(info), CertFlow.waitForText(info, "远航车队"));
    }
}
