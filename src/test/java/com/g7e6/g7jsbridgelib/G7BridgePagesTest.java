package com.g7e6.g7jsbridgelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import com.g7e6.clogin.ui.G7CLoginAct;
import com.g7e6.clogin.ui.list.H5LoginSuccessJsHandler;
import com.g7e6.clogin.ui.list.SlideVerifyJsHandler;
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity;
import com.g7e6.g7jsbridgelib.webview.page.G7SlideVerifyWebViewActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The pages of the JS-bridge library (BaseG7WebViewActivity, G7SlideVerifyWebViewActivity)
 * with the app's handlers: the user centre that Settings opens sends the user back to the login
 * screen when its page says the token expired, and its bridge calls toast and alert show the app's
 * toast and alert; the login library's next-action page and slide
 * check hand their result back to the screen that opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class G7BridgePagesTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    private static Activity mainScreen(String phone) {
        return MainScreen.open(MainScreen.driver(phone)).get();
    }

    /** The bridge page's answer: the javascript it loaded last ("javascript:cb('...')"). */
    private static String lastAnswer(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void anExpiredTokenOnTheUserCentreGoesBackToLogin() {
        Activity main = mainScreen("13800005401");
        // Me tab -> Settings -> personal centre
        ActivityController<? extends Activity> settings = AppTestSupport.start(new Intent(main, SettingsActivity.class));
        settings.get().findViewById(R.id.ll_personal_center).performClick();
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertEquals(BaseG7WebViewActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<? extends Activity> uc = AppTestSupport.start(next);
        assertTrue(ScreenDump.print(uc.get()).contains("个人中心"));
        WebView web = JsBridgePage.webViewIn(uc.get().getWindow().getDecorView());
        assertNotNull(web);

        JsBridgePage.call(web, "tokenExpire", Collections.singletonMap("onlyString", "登录已失效"));

        assertTrue(lastAnswer(web), lastAnswer(web).startsWith("javascript:" + JsBridgePage.OK + "("));
        assertEquals("登录已失效", ScreenDump.lastToast());
        Intent login = AppTestSupport.nextStartedActivity();
        assertEquals(G7CLoginAct.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theBridgesOwnCallsWorkOnTheUserCentre() {
        Activity main = mainScreen("13800005402");
        ActivityController<? extends Activity> settings = AppTestSupport.start(new Intent(main, SettingsActivity.class));
        settings.get().findViewById(R.id.ll_personal_center).performClick();
        ActivityController<? extends Activity> uc = AppTestSupport.start(AppTestSupport.awaitStartedActivity(8000));
        WebView web = JsBridgePage.webViewIn(uc.get().getWindow().getDecorView());

        JsBridgePage.call(web, "noSuchMethod", Collections.emptyMap());
        assertTrue(lastAnswer(web), lastAnswer(web).startsWith("javascript:" + JsBridgePage.ERR + "("));
        assertTrue(lastAnswer(web), lastAnswer(web).contains("-10001"));

        // the app's toast and alert; the alert's button answers the page's callback
        JsBridgePage.call(web, "showToast", Collections.singletonMap("content", "资料已保存"));
        assertEquals("资料已保存", ScreenDump.lastToast());
        JsBridgePage.call(web, "alert", java.util.Map.of("title", "提示", "content", "请先完成实名认证",
                "buttonText", "知道了", "callback", "onAlertClosed"));
        String screen = ScreenDump.print(uc.get());
        assertTrue(screen, screen.contains("提示") && screen.contains("请先完成实名认证") && screen.contains("[button] 知道了"));
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.single).performClick();
        JsBridgePage.idle();
        assertFalse(alert.isShowing());
        assertEquals("javascript:onAlertClosed()", lastAnswer(web));
        JsBridgePage.call(web, "alert", Collections.singletonMap("title", "提示"));
        assertTrue(lastAnswer(web), lastAnswer(web).startsWith("javascript:" + JsBridgePage.ERR + "(") && lastAnswer(web).contains("-10002"));

        JsBridgePage.call(web, "closePage", Collections.emptyMap());
        assertTrue(uc.get().isFinishing());
    }

    @Test
    public void leavingTheUserCentreReleasesItsWebView() {
        Activity main = mainScreen("13800005405");
        ActivityController<? extends Activity> settings = AppTestSupport.start(new Intent(main, SettingsActivity.class));
        MainScreen.tapText(settings.get(), "个人中心");
        ActivityController<? extends Activity> uc = AppTestSupport.start(AppTestSupport.awaitStartedActivity(8000));
        WebView web = JsBridgePage.webViewIn(uc.get().getWindow().getDecorView());

        uc.get().onBackPressed();
        assertTrue(uc.get().isFinishing());
        uc.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void theNextActionPageHandsTheLoginBack() {
        Activity main = mainScreen("13800005403");
        // the login library opens its next-action page with the login handler
        BaseG7WebViewActivity.Helper.startH5Act("绑定", "http://localhost/h5/next", main,
                Collections.singletonList(H5LoginSuccessJsHandler.class), 7, "uc-1", false, 2);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<? extends Activity> h5 = AppTestSupport.start(next);
        WebView web = JsBridgePage.webViewIn(h5.get().getWindow().getDecorView());

        JsBridgePage.callRaw(web, "{\"isNewType\":true,\"method\":\"loginSuccess\",\"params\":{\"data\":{\"token\":["
                + "{\"key\":\"UC_TOKEN\",\"value\":\"uc-9\"},{\"key\":\"token\",\"value\":\"app-9\"},"
                + "{\"key\":\"uid\",\"value\":\"9\"},{\"key\":\"phone\",\"value\":\"13800005403\"}]},"
                + "\"success\":\"" + JsBridgePage.OK + "\"}}");

        assertTrue(h5.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h5.get()).getResultCode());
        Intent result = shadowOf(h5.get()).getResultIntent();
        assertEquals("uc-9", result.getStringExtra("ucToken"));
        assertEquals("app-9", result.getStringExtra("PARAM_TOKEN"));
        assertEquals("9", result.getStringExtra("PARAM_UID"));
        assertEquals(2, result.getIntExtra("PARAM_LOGIN_TYPE", -1));
    }

    @Test
    public void theSlideCheckHandsItsTicketBack() {
        Activity main = mainScreen("13800005404");
        G7SlideVerifyWebViewActivity.Helper.startH5Act("安全验证", "http://localhost/h5/slide", (androidx.fragment.app.FragmentActivity) main,
                Collections.singletonList(SlideVerifyJsHandler.class), 9);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<? extends Activity> slide = AppTestSupport.start(next);
        WebView web = JsBridgePage.webViewIn(slide.get().getWindow().getDecorView());

        JsBridgePage.call(web, "verifyResult", java.util.Map.of("captchaResult", true, "uuid", "cap-1"));

        assertTrue(slide.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(slide.get()).getResultCode());
        assertEquals("cap-1", shadowOf(slide.get()).getResultIntent().getStringExtra("uuid"));
    }
}
