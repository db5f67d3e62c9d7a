package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.changePhone.activity.ChangePhoneActivity;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.verification.RecognitionState;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.chinaway.com.lite.module.main.ESignResultData;

import com.g7e6.clogin.ui.G7CLoginAct;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Store;

/**
 * Moving an account to a new phone (job P03.3), from the login screen's "更换手机号" link: the
 * numbers are checked by the backend, the face check (the verification part's screen) confirms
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

    private static void faceResult(RecognitionState state) {
        FaceCertificationActivity.Companion.getMIESignResultListener()
                .onResult(ESignResultData.ResultFactory.obtainDefault(null, state));
        idle();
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

        faceResult(RecognitionState.SUCCESS);
        Dialog codeDialog = dialog();
        assertTrue(waitFor(() -> Backend.lastCode(NEW) != null));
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
        assertNotNull(awaitStarted(FaceCertificationActivity.class));

        faceResult(RecognitionState.FAILURE);
        tap(dialog(), R.id.right);

        assertNotNull(awaitStarted(FaceCertificationActivity.class));
    }

    @Test
    public void aWrongCodeLeavesTheAccountOnTheOldPhone() {
        Store.User u = verifiedAccount(OLD);
        next(OLD, NEW);
        assertNotNull(awaitStarted(FaceCertificationActivity.class));
        faceResult(RecognitionState.SUCCESS);
        Dialog codeDialog = dialog();
        assertTrue(waitFor(() -> Backend.lastCode(NEW) != null));

        String wrong = "000000".equals(Backend.lastCode(NEW)) ? "111111" : "000000";
        ((EditText) codeDialog.findViewById(R.id.verifyCodeEt)).setText(wrong);
        tap(codeDialog, R.id.confirmBtn);

        assertTrue(waitFor(() -> ScreenDump.dump(screen).contains("验证码错误")));
        assertEquals(OLD, u.phone);
        assertFalse(screen.isFinishing());
    }
}
