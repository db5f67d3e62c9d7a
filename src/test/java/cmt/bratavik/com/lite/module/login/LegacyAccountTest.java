package cmt.bratavik.com.lite.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.RegisterOrForgetActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.LoginScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;
import cmt.chinaway.com.lite.module.ErrorMsgActivity;
import cmt.chinaway.com.lite.module.GetVerifyCodeActivity;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.chinaway.com.lite.module.password.SetPwdActivity;
import cmt.chinaway.com.lite.module.signup.activity.PwdSignUpActivity;
import cmt.chinaway.com.lite.module.signup.activity.SetPwdForSignUpActivity;
import cmt.chinaway.com.lite.module.wechat.activity.BindAccountActivity;
import cmt.chinaway.com.lite.module.wechat.activity.BindNextActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.Store;

/**
 * The older account screens: a forgotten password reset through the SMS code, the sign-up with a
 * password, and the binding of a WeChat account to a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountTest {

    private static final String PHONE = "13800000701";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        cmt.bratavik.com.lite.CmtApplication app = cmt.bratavik.com.lite.CmtApplication.getInstance();
        cmt.bratavik.com.lite.utils.PrivacyManager.setAgreed(app, true);
        app.initSdks();
    }

    private static Intent next(Class<? extends Activity> expected) {
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("nothing opened, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        Backend.addUser(PHONE, "old12345");
        LoginNewActivity login = (LoginNewActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class)).get();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);

        login.findViewById(R.id.forgot_view).performClick();
        Activity forget = AppTestSupport.start(next(RegisterOrForgetActivity.class)).get();
        forget.findViewById(R.id.btn_register).performClick();
        Activity verify = AppTestSupport.start(next(GetVerifyCodeActivity.class)).get();
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 8000);
        ((ClearableEditText) verify.findViewById(R.id.verify_code_et)).setText(Backend.lastCode(PHONE));
        verify.findViewById(R.id.confirm).performClick();
        Activity setPwd = AppTestSupport.start(next(SetPwdActivity.class)).get();
        ((EditText) setPwd.findViewById(R.id.pwd_input)).setText("new12345");
        ((EditText) setPwd.findViewById(R.id.check_pwd_et)).setText("new12345");
        setPwd.findViewById(R.id.confirm).performClick();
        AppTestSupport.waitFor(setPwd::isFinishing, 8000);

        assertTrue(ScreenDump.dump(setPwd), setPwd.isFinishing());
        assertEquals("new12345", Backend.store().userByPhone(PHONE).password);
    }

    /** The forgot-password screen, closed with its back button, leaves no WeChat receiver behind. */
    @Test
    public void theClosedForgotPasswordScreenLeavesNoReceiver() {
        LoginNewActivity login = (LoginNewActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class)).get();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);
        login.findViewById(R.id.forgot_view).performClick();
        ActivityController<? extends Activity> forget = AppTestSupport.start(next(RegisterOrForgetActivity.class));
        assertTrue(wechatRefreshReceivers() > 0);

        forget.get().findViewById(R.id.title_left_img_btn).performClick();
        assertTrue(forget.get().isFinishing());
        // as the system does with a finished screen
        forget.pause().stop().destroy();

        assertEquals(0, wechatRefreshReceivers());
    }

    private static long wechatRefreshReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
                .count();
    }

    @Test
    public void aPhoneWithoutAnAccountCannotResetAPassword() {
        Activity forget = Robolectric.buildActivity(RegisterOrForgetActivity.class,
                new Intent().putExtra("activity_type", "password").putExtra("phone", PHONE)).setup().get();
        ((ClearableEditText) forget.findViewById(R.id.et_username)).setText(PHONE);

        forget.findViewById(R.id.btn_register).performClick();
        AppTestSupport.waitFor(() -> ScreenDump.dump(forget).contains("该手机号尚未注册"), 8000);
        String screen = ScreenDump.print(forget);

        assertTrue(screen, screen.contains("该手机号尚未注册"));
        assertNull(Backend.lastCode(PHONE));
    }

    @Test
    public void aRegisteredPhoneGoesToTheErrorScreenInsteadOfSigningUpAgain() {
        Backend.addUser(PHONE, "old12345");
        Activity register = Robolectric.buildActivity(RegisterOrForgetActivity.class,
                new Intent().putExtra("activity_type", "register").putExtra("phone", PHONE)).setup().get();
        ((ClearableEditText) register.findViewById(R.id.et_username)).setText(PHONE);

        register.findViewById(R.id.btn_register).performClick();

        next(ErrorMsgActivity.class);
    }

    @Test
    public void aSignUpWithAPasswordMakesTheAccount() {
        LoginNewActivity login = (LoginNewActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class)).get();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);
        login.findViewById(R.id.register_view).performClick();
        Activity signUp = AppTestSupport.start(next(PwdSignUpActivity.class)).get();
        signUp.findViewById(R.id.send_code_button).performClick();
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 8000);
        ((EditText) signUp.findViewById(R.id.verify_code_edit)).setText(Backend.lastCode(PHONE));
        ((android.widget.CheckBox) signUp.findViewById(R.id.privacy_check)).setChecked(true);

        signUp.findViewById(R.id.next_button).performClick();
        Activity setPwd = AppTestSupport.start(next(SetPwdForSignUpActivity.class)).get();
        ((EditText) setPwd.findViewById(R.id.pwd_edit)).setText("abc12345");
        ((EditText) setPwd.findViewById(R.id.confirm_pwd_edit)).setText("abc12345");
        setPwd.findViewById(R.id.confirm_button).performClick();
        AppTestSupport.waitFor(() -> UserInfoManager.getUser() != null, 8000);

        Store.User account = Backend.store().userByPhone(PHONE);
        assertNotNull(account);
        assertEquals("abc12345", account.password);
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
    }

    @Test
    public void aWeakSignUpPasswordIsRefusedOnTheScreen() {
        Activity setPwd = Robolectric.buildActivity(SetPwdForSignUpActivity.class,
                new Intent().putExtra("ticket", "any")).setup().get();
        ((EditText) setPwd.findViewById(R.id.pwd_edit)).setText("12345678");
        ((EditText) setPwd.findViewById(R.id.confirm_pwd_edit)).setText("12345678");

        setPwd.findViewById(R.id.confirm_button).performClick();
        String screen = ScreenDump.print(setPwd);

        assertTrue(screen, screen.contains("密码强度较弱"));
    }

    @Test
    public void aWeChatAccountIsBoundToThePhoneWithItsCode() {
        Activity bind = Robolectric.buildActivity(BindAccountActivity.class,
                new Intent().putExtra("union_id", "wx-union-701")).setup().get();
        ((EditText) bind.findViewById(R.id.phone_number_editor)).setText(PHONE);
        bind.findViewById(R.id.submit_button).performClick();
        Activity bindNext = AppTestSupport.start(next(BindNextActivity.class)).get();
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 8000);
        String code = Backend.lastCode(PHONE);
        int[] boxes = {R.id.code_edit_1, R.id.code_edit_2, R.id.code_edit_3, R.id.code_edit_4, R.id.code_edit_5, R.id.code_edit_6};
        for (int i = 0; i < 6; i++) {
            LoginScreen.type(bindNext.getWindow().getDecorView(), boxes[i], code.substring(i, i + 1));
        }

        LoginScreen.tapText(bindNext.getWindow().getDecorView(), "提交");
        next(MainActivity.class);

        assertEquals("wx-union-701", Backend.store().userByPhone(PHONE).wechatOpenId);
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
    }

    /** A key pressed and let go on the keyboard, which sends it to the box that has the focus. */
    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        AppTestSupport.idleFor(Duration.ZERO);
    }

    @Test
    public void aMistypedLastCodeDigitIsCorrectedWithOneDelete() {
        Activity bindNext = Robolectric.buildActivity(BindNextActivity.class,
                new Intent().putExtra("union_id", "wx-union-703").putExtra("phone", PHONE)).setup().get();
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 8000);
        String code = Backend.lastCode(PHONE);
        char last = code.charAt(5);
        String typed = code.substring(0, 5) + (last == '0' ? '1' : '0');
        int[] boxes = {R.id.code_edit_1, R.id.code_edit_2, R.id.code_edit_3, R.id.code_edit_4, R.id.code_edit_5, R.id.code_edit_6};
        for (int i = 0; i < 6; i++) {
            LoginScreen.type(bindNext.getWindow().getDecorView(), boxes[i], typed.substring(i, i + 1));
        }

        // one delete takes the wrong digit out, and the right one goes into the same box
        press(bindNext, KeyEvent.KEYCODE_DEL);
        press(bindNext, KeyEvent.KEYCODE_0 + (last - '0'));
        LoginScreen.tapText(bindNext.getWindow().getDecorView(), "提交");
        next(MainActivity.class);

        assertEquals("wx-union-703", Backend.store().userByPhone(PHONE).wechatOpenId);
    }

    @Test
    public void aWrongBindingCodeShowsTheBackendsMessage() {
        Activity bindNext = Robolectric.buildActivity(BindNextActivity.class,
                new Intent().putExtra("union_id", "wx-union-702").putExtra("phone", PHONE)).setup().get();
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 8000);
        String wrong = Backend.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        int[] boxes = {R.id.code_edit_1, R.id.code_edit_2, R.id.code_edit_3, R.id.code_edit_4, R.id.code_edit_5, R.id.code_edit_6};
        for (int i = 0; i < 6; i++) {
            LoginScreen.type(bindNext.getWindow().getDecorView(), boxes[i], wrong.substring(i, i + 1));
        }

        LoginScreen.tapText(bindNext.getWindow().getDecorView(), "提交");
        AppTestSupport.waitFor(() -> ScreenDump.lastToast() != null, 8000);

        assertEquals("验证码错误", String.valueOf(ScreenDump.lastToast()));
        assertNull(Backend.store().userByPhone(PHONE));
    }
}
