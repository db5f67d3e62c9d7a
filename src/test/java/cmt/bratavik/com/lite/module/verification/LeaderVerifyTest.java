package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.FallbackUtil;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.AppConfigHandler;
import server.Backend;
import server.FilesHandler;
import server.Store;
import server.VerificationApiFleetHandler;
import server.WalletApiHandler;

/**
 * With the Flutter captain page switched back to the native one by the backend
 * (flutterConfig's fallback modules), a driver chooses the captain role on the me tab and
 * photographs both sides of his ID card; the pictures are uploaded to the object store, the
 * backend's OCR fills name and ID number, and the submit makes him a captain. A refused upload
 * shows the app's message and fills nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaderVerifyTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    /** From the app's start through the me tab and the role choice to the captain's screen; both ID sides shot. */
    static Activity photographIdCard(byte[] front, byte[] back) {
        Backend.store().part(AppConfigHandler.Settings.class).fallbackModules.add("leader_verify");
        Activity main = CertFlow.openMain();
        // the app reads the backend's Flutter config at its start
        assertTrue(AppTestSupport.waitFor(() -> !FallbackUtil.isModuleLeaderVerifyEnable(), CertFlow.WAIT_MS));
        CertFlow.tap(main, R.id.menu_me);
        CertFlow.tap(main, R.id.head_to_verify);
        Activity role = CertFlow.follow(ChooseVerifyRoleActivity.class);
        TextView title = role.findViewById(R.id.title_name);
        assertTrue(ScreenDump.dump(role), title.isShown() && title.getHeight() > 0 && "请选择认证身份".contentEquals(title.getText()));
        CertFlow.tap(role, R.id.verify_as_leader_iv);
        Activity leader = CertFlow.follow(LeaderVerifyActivity.class);
        CertFlow.settle(leader);
        shoot(leader, R.id.id_front_iv, front);
        shoot(leader, R.id.id_back_iv, back);
        return leader;
    }

    /** Taps the slot, chooses to take a photo on the guide, and the camera takes the picture. */
    static void shoot(Activity leader, int slot, byte[] picture) {
        CameraActivity.feed(picture);
        CertFlow.tap(leader, slot);
        Activity guide = CertFlow.follow(CertVerifyPromptActivity.class);
        CertFlow.tapText(guide, "拍照");
        handBack(leader, guide);
        handBack(leader, CertFlow.follow(CameraActivity.class));
    }

    /** The finished screen's result reaches the screen that started it. */
    static void handBack(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(new Intent(caller, finished.getClass()),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        CertFlow.idle();
    }

    @Test
    public void theCaptainsIdCardIsReadAndSubmitted() {
        Store.User u = CertFlow.signIn("13900000412");
        // his digital wallet is open already
        Backend.store().part(WalletApiHandler.Wallets.class).of(u, "DRIVER").walletStatus = 1;
        Activity leader = photographIdCard(CertPictures.idCardFront("周队长", "11010519491231002X", "北京市东城区"),
                CertPictures.jpeg(CertPictures.fields("issuedBy", "北京市公安局东城分局")));

        TextView idNo = leader.findViewById(R.id.id_no_tv);
        assertTrue(ScreenDump.dump(leader), AppTestSupport.waitFor(
                () -> "11010519491231002X".contentEquals(idNo.getText()), CertFlow.WAIT_MS));
        assertEquals("周队长", ((TextView) leader.findViewById(R.id.name_tv)).getText().toString());
        CertFlow.type(leader, R.id.phone_et, "13900000412");
        assertTrue(ScreenDump.dump(leader), leader.findViewById(R.id.submit_btn).isEnabled());

        CertFlow.tap(leader, R.id.leaderIvAgreement);
        CertFlow.tap(leader, R.id.submit_btn);
        // the confirm dialog: title, message, then 取消 and 确定
        String confirm = ScreenDump.dump(leader);
        confirm = confirm.substring(confirm.lastIndexOf("Dialog: "));
        assertTrue(confirm, confirm.matches("(?s).*提示.*认证为队长后可管理车队和司机，确定继续吗？.*取消.*确定.*"));
        CertFlow.tapText(leader, "确定");
        Activity success = CertFlow.follow(LeaderVerifySuccessActivity.class);
        assertTrue(ScreenDump.dump(success), ScreenDump.dump(success).contains("F" + u.uid));

        assertTrue(u.allRole, u.allRole.contains("CAPTAIN"));
        VerificationApiFleetHandler.Fleet fleet = Backend.store().part(VerificationApiFleetHandler.Fleets.class).ofOwner(u.uid);
        assertEquals("周队长", fleet.captainName);
        assertNotNull(fleet.idCardFront, Backend.store().files.get(fleet.idCardFront));
        assertNotNull(fleet.idCardBack, Backend.store().files.get(fleet.idCardBack));
    }

    @Test
    public void aRefusedUploadShowsTheFailureAndFillsNothing() {
        Store.User u = CertFlow.signIn("13900000413");
        Backend.store().part(FilesHandler.Settings.class).refuseUploads = true;
        Activity leader = photographIdCard(CertPictures.idCardFront("吴队长", "11010519491231002X", "北京市东城区"),
                CertPictures.jpeg(CertPictures.fields("issuedBy", "北京市公安局东城分局")));

        // the store's refusal (403 Forbidden) reaches the screen as the upload's failure
        assertTrue(ScreenDump.dump(leader), AppTestSupport.waitFor(() -> "Forbidden".equals(ScreenDump.lastToast()), CertFlow.WAIT_MS));
        assertFalse(ScreenDump.dump(leader), ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) leader.findViewById(R.id.id_no_tv)).getText().toString());
        assertNull(Backend.store().part(VerificationApiFleetHandler.Fleets.class).ofOwner(u.uid));
    }
}
