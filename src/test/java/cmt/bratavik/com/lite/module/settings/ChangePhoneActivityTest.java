package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.module.changePhone.activity.ChangePhoneActivity;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.g7e6.clogin.ui.G7CLoginAct;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.FaceRecognitionApiHandler;
import server.Store;

/**
 * Moving an account to a new phone, from the login screen's "更换手机号" link: the
 * numbers are checked by the backend, the face check (a verification screen) confirms
 * the identity, an SMS code to the new phone completes it and the driver signs in again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    private static final String OLD = "13800000033";
    private static final String NEW = "13900000033";

    private Activity screen;

    @Before
    public void openFromTheLoginScreen() {
        Activity login = openLoginScreen();
        tap(login, R.id.changePhoneNo);
        screen = follow(ChangePhoneActivity.class);
    }

    private static Store.User verifiedAccount(String phone) {
        Store.User u = AppTestSupport.seedUser(phone);
        u.driverCard = "110101199001011234";
        u.driverName = "张三";
        return u;
    }

    private void next(String oldPhone, String newPhone) {
        List<EditText> in = inputs(screen);
        in.get(0).setText(oldPhone);
        in.get(1).setText(newPhone);
        tap(screen, R.id.btn_next);
    }

    /**
     * The face screen the app asked for: the driver starts the check and agrees to the e-sign
     * notice, the recognition service sees a person with this name and the account's ID card, and
     * its page reports back. The face screen.
     */
    private static Activity faceCheck(Intent face, String seenName) {
        Activity screen = AppTestSupport.start(face).get();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(screen, R.id.faceTvCertification);
        tap(dialog(), R.id.right);
        H5WebView web = JsBridgePage.webViewOf(JsBridgePage.startWebApp().get());
        FaceRecognitionApiHandler.Sessions sessions = Backend.store().part(FaceRecognitionApiHandler.Sessions.class);
        Store.User u = Backend.store().userByPhone(OLD);
        sessions.recognise(sessions.lastTicket(u), seenName, u.driverCard);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://contract-callback.example/placeholder?passed=true");
        idle();
        return screen;
    }

    @Test
    public void theAccountMovesToTheNewPhoneAndTheDriverSignsInAgain() {
        Store.User u = verifiedAccount(OLD);

        next(OLD, NEW);
        Intent face = awaitStarted(FaceCertificationActivity.class);
        assertNotNull(face);
        assertEquals("110101199001011234", face.getStringExtra("idCard"));
        assertEquals("张三", face.getStringExtra("name"));
        assertEquals(OLD, face.getStringExtra("oldPhone"));

        faceCheck(face, "张三");
        assertTrue(ScreenDump.dump(screen), waitFor(() -> Backend.lastCode(NEW) != null));
        Dialog codeDialog = dialog();
        assertTrue(ScreenDump.print(screen).contains("验证码已发送至" + NEW));
        ((EditText) codeDialog.findViewById(R.id.verifyCodeEt)).setText(Backend.lastCode(NEW));
        tap(codeDialog, R.id.confirmBtn);

        assertNotNull(awaitStarted(G7CLoginAct.class));
        assertEquals(NEW, u.phone);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSameNumberTwiceIsRefusedOnThePhone() {
        next(OLD, OLD);

        assertTrue(ScreenDump.print(screen).contains("新旧手机号一致，请返回修改"));
        tap(dialog(), R.id.single);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void anEmptyNumberAsksForIt() {
        next("", NEW);

        assertEquals(screen.getString(R.string.plz_input_old_phone), ScreenDump.lastToast());
    }

    @Test
    public void anOldPhoneWithoutIdentityOffersTheNewPhoneLogin() {
        AppTestSupport.seedUser(OLD);

        next(OLD, NEW);

        assertTrue(waitFor(() -> ScreenDump.dump(screen).contains("未查询到您的身份信息")));
        tap(dialog(), R.id.right);
        assertNotNull(awaitStarted(G7CLoginAct.class));
    }

    @Test
    public void aNewPhoneThatHasAnAccountIsRefused() {
        verifiedAccount(OLD);
        AppTestSupport.seedUser(NEW);

        next(OLD, NEW);

        assertTrue(waitFor(() -> ScreenDump.dump(screen).contains("新手机号已注册,可直接使用新手机号登录")));
        assertNull(awaitStarted(FaceCertificationActivity.class));
    }

    @Test
    public void aFailedFaceCheckOffersARetry() {
        verifiedAccount(OLD);
        next(OLD, NEW);
        Activity face = faceCheck(awaitStarted(FaceCertificationActivity.class), "李四");
        // the face screen's own "验证不通过": back to the phone change
        assertTrue(ScreenDump.dump(face), waitFor(() -> ScreenDump.dump(face).contains("验证不通过")));
        tap(dialog(), R.id.left);
        assertTrue(face.isFinishing());
        tap(dialog(), R.id.right);

        assertNotNull(awaitStarted(FaceCertificationActivity.class));
    }

    @Test
    public void aWrongCodeLeavesTheAccountOnTheOldPhone() {
        Store.User u = verifiedAccount(OLD);
        next(OLD, NEW);
        faceCheck(awaitStarted(FaceCertificationActivity.class), "张三");
        assertTrue(waitFor(() -> Backend.lastCode(NEW) != null));
        Dialog codeDialog = dialog();

        String wrong = "000000".equals(Backend.lastCode(NEW)) ? "111111" : "000000";
        ((EditText) codeDialog.findViewById(R.id.verifyCodeEt)).setText(wrong);
        tap(codeDialog, R.id.confirmBtn);

        assertTrue(waitFor(() -> ScreenDump.dump(screen).contains("验证码错误")));
        assertEquals(OLD, u.phone);
        assertFalse(screen.isFinishing());
    }
}
