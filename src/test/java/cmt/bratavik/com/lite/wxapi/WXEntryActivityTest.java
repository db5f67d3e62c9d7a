package cmt.bratavik.com.lite.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.LoginScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.g7e6.clogin.ui.G7CLoginAct;
import com.g7e6.g7jsbridgelib.webview.page.BaseG7WebViewActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiService1Handler;
import server.Backend;
import server.Host;
import server.Store;

/**
 * The WeChat login from the login screen: WeChat hands its auth code to WXEntryActivity, which
 * logs a bound account in or leads to the SMS login that binds the WeChat account.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static final String PHONE = "13800000301";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    /** WeChat, after the user allowed the login: the result it delivers to WXEntryActivity. */
    private static WXEntryActivity deliverAuthCode(String code, int errCode) {
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wx_login";
        c.get().onResp(resp);
        return c.get();
    }

    @Test
    public void aBoundWeChatAccountLogsInAndOpensTheMainScreen() {
        Store.User user = AppTestSupport.seedUser(PHONE);
        user.wechatOpenId = "wx-open-301";
        LoginScreen.openFromStart();

        deliverAuthCode("wx-open-301", BaseResp.ErrCode.ERR_OK);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
    }

    @Test
    public void aBoundWeChatAccountWithAPendingPageOpensThatPageWithoutAFailureToast() {
        Store.User user = AppTestSupport.seedUser(PHONE);
        user.wechatOpenId = "wx-open-303";
        String page = Backend.baseUrl(Host.H5) + "uc-mobile/agreement";
        user.extra.put(ApiService1Handler.NEXT_ACTION_PAGE, page);
        LoginScreen.openFromStart();

        deliverAuthCode("wx-open-303", BaseResp.ErrCode.ERR_OK);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(BaseG7WebViewActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra(BaseG7WebViewActivity.PARAM_URL);
        assertTrue(url, url.startsWith(page));
        assertNotEquals("登录失败", ScreenDump.lastToast());
    }

    @Test
    public void anUnboundWeChatAccountIsBoundByTheSmsLoginThatFollows() {
        LoginScreen.openFromStart();

        deliverAuthCode("wx-open-302", BaseResp.ErrCode.ERR_OK);
        Intent bind = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull(bind);
        assertEquals(G7CLoginAct.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra(G7CLoginAct.LaunchHelper.EXTRA_IS_BRAND_WX, false));
        assertNotNull(bind.getStringExtra(G7CLoginAct.LaunchHelper.INSTANCE.getEXTRA_AUTH_UUID()));
        G7CLoginAct login = (G7CLoginAct) AppTestSupport.start(bind).get();
        AppTestSupport.waitFor(() -> LoginScreen.smsView(login) != null, 8000);

        String code = LoginScreen.requestCode(login, PHONE);
        LoginScreen.agreePrivacy(login);
        LoginScreen.submitCode(login, code);
        Intent main = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Store.User user = Backend.store().userByPhone(PHONE);
        assertEquals("wx-open-302", user.wechatOpenId);
        assertSame(user, Backend.store().userByWechat("wx-open-302"));
    }

    @Test
    public void aCancelledWeChatLoginClosesWithoutLoggingIn() {
        LoginScreen.openFromStart();

        WXEntryActivity entry = deliverAuthCode(null, BaseResp.ErrCode.ERR_USER_CANCEL);

        assertTrue(entry.isFinishing());
        assertNull(AppTestSupport.awaitStartedActivity(1000));
        assertNull(UserInfoManager.getUser());
        assertNotNull(CmtApplication.getInstance());
    }
}
