package cmt.bratavik.com.lite.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cmt.bratavik.com.lite.module.servicetools.ToolsFlow;

import server.Backend;
import server.GeLiApiHandler;
import server.Json;
import server.Store;

/**
 * The older H5 containers with their "native" JavaScript interface: the GeLi page that
 * a service-grid entry opens gets its one-time ticket from the backend before it loads and hands
 * it (and the user's token) to the page; the common web page answers the page's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyWebContainersTest {

    private static final String GELI_URL = EnvUtil.getConfig().H5_URL + "geli/index.html";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    /** The app started from the launcher up to the main screen, a user logged in. */
    private static Activity mainScreen(String phone) {
        return MainScreen.open(MainScreen.driver(phone)).get();
    }

    /** What the page's script gets from window.native.<name>(args). */
    private static Object callNative(WebView web, String name, Object... args) {
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        assertNotNull("the page has no \"native\" interface", bridge);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    Object out = m.invoke(bridge, args);
                    AppTestSupport.idleFor(java.time.Duration.ZERO);
                    return out;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("the interface has no " + name);
    }

    @Test
    public void theGeLiEntryOfTheServiceTabLoadsThePageWithItsTicket() {
        Store.User user = ToolsFlow.driver();
        // the fleet's service tab offers the GeLi web module (an http module)
        Backend.store().org(ToolsFlow.ORG).modules.add(0, Json.obj("moduleId", "9", "moduleName", "格力服务",
                "moduleDesc", "格力服务", "moduleIcon", "", "guideUrl", "", "isNew", 0, "scheme", "http", "url", GELI_URL));

        GeLiWebActivity geli = ToolsFlow.openTool("格力服务", GeLiWebActivity.class);
        WebView web = geli.findViewById(R.id.common_web_view);

        assertTrue(AppTestSupport.waitFor(() -> GELI_URL.equals(shadowOf(web).getLastLoadedUrl()), 8000));
        String issued = Backend.store().part(GeLiApiHandler.Tickets.class).byUid.get(user.uid);
        assertNotNull(issued);
        assertEquals(issued, callNative(web, "getTicket"));
        assertEquals(UserInfoManager.getToken(), callNative(web, "getToken"));
        assertEquals(user.uid, callNative(web, "getUid"));
    }

    @Test
    public void withoutAValidTokenTheGeLiPageStaysUnloadedAndSaysSo() {
        Activity main = mainScreen("13800005202");
        Backend.store().revokeSessions(Backend.store().userByPhone("13800005202"));

        ActivityController<? extends Activity> geli = AppTestSupport.start(
                new Intent(main, GeLiWebActivity.class).putExtra("url", GELI_URL));
        WebView web = geli.get().findViewById(R.id.common_web_view);

        String failed = RuntimeEnvironment.getApplication().getString(R.string.get_instant_token_failed);
        assertTrue(AppTestSupport.waitFor(() -> failed.equals(ScreenDump.lastToast()), 8000));
        assertNotEquals(GELI_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theCommonWebPageAnswersThePagesCalls() {
        Activity main = mainScreen("13800005203");
        String url = EnvUtil.getConfig().H5_URL + "task/report.html";
        ActivityController<? extends Activity> page = AppTestSupport.start(new Intent(main, CommonWebActivity.class)
                .putExtra(CommonWebActivity.EXTRA_STR_URL, url)
                .putExtra(CommonWebActivity.EXTRA_STR_TITLE, "任务上报")
                .putExtra(CommonWebActivity.EXTRA_STR_TASK_ID, "t-1"));
        WebView web = page.get().findViewById(R.id.common_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        assertEquals(UserInfoManager.getToken(), callNative(web, "getToken"));
        assertEquals("t-1", callNative(web, "getTaskId"));
        callNative(web, "showToast", "{\"content\":\"已提交\"}");
        assertEquals("已提交", ScreenDump.lastToast());
        callNative(web, "setTitle", "上报详情");
        String screen = ScreenDump.print(page.get());
        assertTrue(screen, screen.contains("上报详情"));
    }
}
