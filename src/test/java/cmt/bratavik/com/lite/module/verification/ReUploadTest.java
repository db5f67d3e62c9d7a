package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.testsupport.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Backend;
import server.Store;
import server.VerificationApiHandler;

/**
 * A driver whose portrait photo (infoType 3) was rejected taps "去认证" on the me tab; the flow
 * (QuickClaimProcess) opens the re-upload screen, where the driver photographs it again
 * and submits; the backend then holds the new picture and no longer lists the rejection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReUploadTest {

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void aRejectedPortraitIsPhotographedAgainAndSubmitted() {
        Store.User u = CertFlow.signIn("13900000471");
        VerificationApiHandler.Profile p = CertFlow.profile(u);
        u.driverCard = "11010519491231002X";
        p.driverStatusCode = 2;
        p.addFile(false, 3, "人像照片", 3, "照片模糊", 0);
        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        CertFlow.tap(main, R.id.head_to_verify);
        Activity role = CertFlow.follow(ChooseVerifyRoleActivity.class);
        CertFlow.tap(role, R.id.verify_as_driver_iv);
        Activity guide = CertFlow.follow(VerifyGuideActivity.class);
        CertFlow.tapText(guide, guide.getString(R.string.verify_now));
        Activity re = CertFlow.follow(ReUploadActivity.class);
        CertFlow.settle(re);
        CertFlow.tap(re, R.id.img1);
        org.robolectric.Shadows.shadowOf(re.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CertFlow.tapText(re, re.getString(R.string.start_to_take_pic));
        CertFlow.tapText(re, "我知道了");
        Camera.shoot(re, Camera.request(re), CertPictures.jpeg(CertPictures.fields(
                "driverName", "李四", "quasiDrivingModel", "A2", "driverLicenseAddress", "北京市朝阳区")));
        CertFlow.idle();
        assertTrue(ScreenDump.dump(re), AppTestSupport.waitFor(
                () -> CertFlow.cert(u).pics.get("3") != null, CertFlow.WAIT_MS));
        CertFlow.settle(re);
        CertFlow.tap(re, R.id.verify_next);
        assertTrue(ScreenDump.dump(re) + ScreenDump.lastToast(), AppTestSupport.waitFor(() -> p.driverFiles.isEmpty(), CertFlow.WAIT_MS));
        String key = CertFlow.cert(u).pics.get("3");
        assertTrue(key, Backend.store().files.get(key) != null);
    }
}
