package cmt.bratavik.com.lite.jsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main H5 container (WebAppActivity, BaseH5Fragment, H5WebView, PluginHost): an
 * account notification, tapped with a user logged in, goes through the splash and the main screen
 * to the account-detail H5 page; then the bridge rules the page relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppContainerTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void accountNotificationOpensTheAccountDetailPage() {
        MainScreen.driver("13800005001");
        AppTestSupport.storeLoggedInUser("13800005001");
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("extra.from", "notification").putExtra("IS_FROM_NOTIFICATION", true)
                .putExtra("extra.action", "1003").putExtra("order_id", "o-77").putExtra("order_type", "2");
        AppTestSupport.start(tap);
        Intent main = AppTestSupport.awaitStartedActivity(8000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppTestSupport.start(main);

        ActivityController<WebAppActivity> page = JsBridgePage.startWebApp();

        String screen = ScreenDump.print(page.get());
        assertTrue(screen, screen.contains("账户详情"));
        String loaded = shadowOf(JsBridgePage.webViewOf(page.get())).getLastLoadedUrl();
        assertEquals(EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/account/detail?orderId=o-77&orderType=2&gcEnable=1", loaded);
        // the page's host gets the user's token as a cookie before it loads
        String cookies = CookieManager.getInstance().getCookie(Uri.parse(loaded).getHost());
        assertNotNull(cookies);
        assertTrue(cookies, cookies.contains("token="));
    }

    @Test
    public void theBridgeAnswersUnknownMethodsAndPluginFailuresAndIgnoresOldCalls() {
        ActivityController<WebAppActivity> page = JsBridgePage.openFromMain("13800005002",
                EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract", "承运合同");
        H5WebView web = JsBridgePage.webViewOf(page.get());

        JsBridgePage.call(web, "noSuchMethod", Collections.emptyMap());
        JSONObject answer = JsBridgePage.answer(web);
        assertEquals(JsBridgePage.ERR, answer.optString("callback"));
        assertEquals(-10001, answer.optInt("code"));
        assertEquals("method not exist!", answer.optString("content"));

        // openPage without its url fails inside the plugin
        JsBridgePage.call(web, "openPage", Collections.singletonMap("title", "x"));
        answer = JsBridgePage.answer(web);
        assertEquals(JsBridgePage.ERR, answer.optString("callback"));
        assertEquals(-10000, answer.optInt("code"));

        // a call of the old kind gets no answer
        String before = JsBridgePage.lastScript(web);
        JsBridgePage.callRaw(web, "{\"isNewType\":false,\"method\":\"getUserInfo\",\"params\":{\"data\":{},\"success\":\"onBridgeOk\"}}");
        assertEquals(before, JsBridgePage.lastScript(web));
    }

    @Test
    public void backFollowsThePageHistoryThenCloses() {
        ActivityController<WebAppActivity> page = JsBridgePage.openFromMain("13800005005",
                EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract", "承运合同");
        H5WebView web = JsBridgePage.webViewOf(page.get());
        web.loadUrl(EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/detail");
        shadowOf(web).pushEntryToHistory(EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract");
        shadowOf(web).pushEntryToHistory(EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract/detail");

        page.get().onBackPressed();
        assertTrue(!page.get().isFinishing());

        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aLeftBarCallbackTakesTheBackKey() {
        ActivityController<WebAppActivity> page = JsBridgePage.openFromMain("13800005006",
                EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract", "承运合同");
        H5WebView web = JsBridgePage.webViewOf(page.get());
        java.util.Map<String, Object> data = new java.util.HashMap<>();
        data.put("isDefault", false);
        data.put("onClick", "onPageBack");
        JsBridgePage.call(web, "setLeftBarItem", data);

        page.get().onBackPressed();

        assertEquals("onPageBack()", JsBridgePage.lastScript(web));
        assertTrue(!page.get().isFinishing());
    }

    @Test
    public void aFailedLoadOfTheAppsOwnPagesShowsTheErrorViewAndBackCloses() {
        ActivityController<WebAppActivity> page = JsBridgePage.openFromMain("13800005007",
                EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract", "承运合同");
        H5WebView web = JsBridgePage.webViewOf(page.get());

        // a resource of another host fails: the page stays
        shadowOf(web).getWebViewClient().onReceivedError(web, request("https://cdn.other.example/a.js"), error());
        assertTrue(!page.get().getH5Frag().isErrorPageVisible());

        // the page's host cannot be reached: the WebView reports it to the container's client
        shadowOf(web).getWebViewClient().onReceivedError(web,
                request("https://test.web.company.example/app/ntocc-driver-app/contract"), error());

        assertTrue(page.get().getH5Frag().isErrorPageVisible());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInThePage() {
        ActivityController<WebAppActivity> page = JsBridgePage.openFromMain("13800005008",
                EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract", "承运合同");
        H5WebView web = JsBridgePage.webViewOf(page.get());
        String own = shadowOf(web).getLastLoadedUrl();

        // the page follows a link to a site that is not the app's
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.other.example/a.html");

        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent opened = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.other.example/a.html", opened.getDataString());
    }

    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static android.webkit.WebResourceError error() {
        return new android.webkit.WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
