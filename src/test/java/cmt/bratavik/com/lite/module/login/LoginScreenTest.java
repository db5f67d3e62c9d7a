package cmt.bratavik.com.lite.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.LoginScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.g7e6.clogin.G7CLoginLauncher;
import com.g7e6.clogin.ui.G7CLoginAct;

import java.time.Duration;
import java.util.Map;

import cn.com.chinatelecom.account.sdk.CtAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity;
import com.g7e6.g7jsbridgelib.webview.page.G7SlideVerifyWebViewActivity;

import server.ApiService1Handler;
import server.Backend;
import server.Host;
import server.Store;

/**
 * The login screen from the app's start: SMS code (behind the slide check), password, and the
 * refusals the screen and the backend give.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private static final String PHONE = "13800000101";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    @After
    public void tearDown() {
        // the device has no China Telecom network again for the next test
        CtAuth.getInstance().setPreLoginResult("{\"result\":80000}");
        CtAuth.getInstance().finishAuthActivity();
    }

    @Test
    public void aOneKeyLoginOnAChinaTelecomPhoneOpensTheMainScreen() {
        CtAuth.getInstance().setPreLoginResult("{\"result\":0}");
        LoginScreen.openFromStart();
        AppTestSupport.waitFor(() -> CtAuth.getInstance().isAuthPageOpen(), 8000);
        assertTrue(CtAuth.getInstance().isAuthPageOpen());

        String accessCode = Backend.issueOneKeyCode(PHONE);
        CtAuth.getInstance().deliverAuthResult("{\"result\":0,\"data\":{\"accessCode\":\"" + accessCode + "\",\"authCode\":\"ac\"}}");
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
        assertFalse(CtAuth.getInstance().isAuthPageOpen());
    }

    @Test
    public void anSmsCodeLoginOpensTheMainScreenAsThatUser() {
        G7CLoginAct login = LoginScreen.openFromStart();
        String screen = ScreenDump.print(login);
        View form = LoginScreen.smsView(login);
        assertTrue(screen, LoginScreen.wholeInWindow(Finger.findText(form, "获取验证码")));
        assertTrue(screen, LoginScreen.wholeInWindow(Finger.findText(form, "登录")));
        ImageView weChat = login.findViewById(R.id.wxLoginIv);
        assertTrue("the WeChat login draws nothing", weChat.isShown() && weChat.getDrawable() != null
                && weChat.getWidth() > 0 && weChat.getHeight() > 0);
        assertTrue(screen, Finger.findText(login.getWindow().getDecorView(), "客服电话").getWidth() > 0);

        String code = LoginScreen.requestCode(login, PHONE);
        LoginScreen.agreePrivacy(login);
        LoginScreen.submitCode(login, code);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(ScreenDump.dump(login), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfo user = UserInfoManager.getUser();
        assertEquals(PHONE, user.getPhone());
        Store.User account = Backend.store().userByPhone(PHONE);
        assertEquals(account.uid, user.getUserId());
        assertTrue(account == Backend.store().userByAppToken(user.getToken()));
        assertNotNull(G7CLoginLauncher.INSTANCE.obtainCUserByCLogin().getTinfo());
    }

    @Test
    public void anAccountWithAPendingPageOpensThatPageInsteadOfTheMainScreen() {
        Store.User account = AppTestSupport.seedUser(PHONE);
        String page = Backend.baseUrl(Host.H5) + "uc-mobile/agreement";
        account.extra.put(ApiService1Handler.NEXT_ACTION_PAGE, page);
        G7CLoginAct login = LoginScreen.openFromStart();

        String code = LoginScreen.requestCode(login, PHONE);
        LoginScreen.agreePrivacy(login);
        LoginScreen.submitCode(login, code);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(BaseG7WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra(BaseG7WebViewActivity.PARAM_URL);
        assertTrue(url, url.startsWith(page) && url.contains("channel=app"));
        assertNotNull(next.getStringExtra(BaseG7WebViewActivity.PARAM_UC_TOKEN));
        assertNull(UserInfoManager.getUser());
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessageAndStaysOnTheScreen() {
        G7CLoginAct login = LoginScreen.openFromStart();
        String code = LoginScreen.requestCode(login, PHONE);
        LoginScreen.agreePrivacy(login);

        LoginScreen.submitCode(login, code.equals("000000") ? "111111" : "000000");
        AppTestSupport.waitFor(() -> "验证码错误".contentEquals(String.valueOf(ScreenDump.lastToast())), 8000);

        assertEquals("验证码错误", String.valueOf(ScreenDump.lastToast()));
        assertNull(AppTestSupport.nextStartedActivity());
        assertNull(UserInfoManager.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyCheckOpens() {
        G7CLoginAct login = LoginScreen.openFromStart();

        LoginScreen.tapText(LoginScreen.smsView(login), "获取验证码");
        AppTestSupport.idleFor(Duration.ofMillis(200));

        assertEquals("请输入手机号", String.valueOf(ScreenDump.lastToast()));
        assertNull(AppTestSupport.nextStartedActivity());
    }

    @Test
    public void withoutTheTermsTickedTheLoginAsksForConsentFirst() {
        G7CLoginAct login = LoginScreen.openFromStart();
        String code = LoginScreen.requestCode(login, PHONE);

        LoginScreen.submitCode(login, code);
        String screen = ScreenDump.print(login);

        assertTrue(screen, screen.contains("服务协议") && screen.contains("不同意"));
        assertNull(AppTestSupport.awaitStartedActivity(1000));
        assertNull(UserInfoManager.getUser());
    }

    @Test
    public void anAccountWithAPasswordGetsThePasswordTabAndLogsInWithIt() {
        Backend.addUser(PHONE, "abc12345");
        G7CLoginAct login = LoginScreen.openFromStart();

        LoginScreen.type(LoginScreen.smsView(login), R.id.et_phone, PHONE);
        AppTestSupport.waitFor(() -> login.getMFragList().size() == 2, 8000);
        assertEquals(2, login.getMFragList().size());
        LoginScreen.tapTab(login, "密码登录");
        AppTestSupport.waitFor(() -> LoginScreen.pwdView(login) != null, 8000);
        View form = LoginScreen.pwdView(login);
        LoginScreen.type(form, R.id.et_account, PHONE);
        LoginScreen.type(form, R.id.et_pwd, "abc12345");
        LoginScreen.agreePrivacy(login);
        LoginScreen.tapText(form, "登录");
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(ScreenDump.dump(login), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() {
        Backend.addUser(PHONE, "abc12345");
        G7CLoginAct login = LoginScreen.openFromStart();
        LoginScreen.type(LoginScreen.smsView(login), R.id.et_phone, PHONE);
        AppTestSupport.waitFor(() -> login.getMFragList().size() == 2, 8000);
        LoginScreen.tapTab(login, "密码登录");
        AppTestSupport.waitFor(() -> LoginScreen.pwdView(login) != null, 8000);
        View form = LoginScreen.pwdView(login);
        LoginScreen.type(form, R.id.et_account, PHONE);
        LoginScreen.type(form, R.id.et_pwd, "wrong1234");
        LoginScreen.agreePrivacy(login);

        LoginScreen.tapText(form, "登录");
        AppTestSupport.waitFor(() -> ScreenDump.lastToast() != null, 8000);

        assertEquals("账号或密码错误", String.valueOf(ScreenDump.lastToast()));
        assertNull(AppTestSupport.nextStartedActivity());
        assertNull(UserInfoManager.getUser());
    }

    @Test
    public void aFailedSlideCheckSendsNoCode() {
        G7CLoginAct login = LoginScreen.openFromStart();
        View form = LoginScreen.smsView(login);
        LoginScreen.type(form, R.id.et_phone, PHONE);
        LoginScreen.tapText(form, "获取验证码");
        Intent slide = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull(slide);
        assertEquals(G7SlideVerifyWebViewActivity.class.getName(), slide.getComponent().getClassName());
        ActivityController<? extends Activity> check = AppTestSupport.start(slide);

        // the page reports that the slide was not matched
        JsBridgePage.call(JsBridgePage.webViewIn(check.get().getWindow().getDecorView()), "verifyResult",
                Map.of("captchaResult", false, "uuid", "cap-failed"));
        assertTrue(check.get().isFinishing());
        shadowOf(login).receiveResult(slide, shadowOf(check.get()).getResultCode(),
                shadowOf(check.get()).getResultIntent());
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 3000);

        assertNull(Backend.lastCode(PHONE));
        assertFalse("验证码发送成功".equals(String.valueOf(ScreenDump.lastToast())));
    }

    @Test
    public void aPhoneWithoutPasswordTypedAfterOneWithItStillGetsItsCode() {
        Backend.addUser(PHONE, "abc12345");
        G7CLoginAct login = LoginScreen.openFromStart();
        LoginScreen.type(LoginScreen.smsView(login), R.id.et_phone, PHONE);
        AppTestSupport.waitFor(() -> login.getMFragList().size() == 2, 8000);
        assertEquals(2, login.getMFragList().size());

        String other = "13800000102";
        LoginScreen.type(LoginScreen.smsView(login), R.id.et_phone, other);
        AppTestSupport.waitFor(() -> login.getMFragList().size() == 1, 8000);
        assertEquals(1, login.getMFragList().size());
        String code = LoginScreen.requestCode(login, other);
        LoginScreen.agreePrivacy(login);
        LoginScreen.submitCode(login, code);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(ScreenDump.dump(login), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, UserInfoManager.getUser().getPhone());
    }
}
