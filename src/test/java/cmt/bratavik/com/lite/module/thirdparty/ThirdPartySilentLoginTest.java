package cmt.bratavik.com.lite.module.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.waybill.WaybillFlow;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.LoginScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Store;
import server.ThirdPartyApiHandler;
import server.WaybillApiHandler;

/**
 * The cross-app silent login: another app opens the driver's app with an auth token and a
 * callback scheme; the app signs in with the token, fetches what the driver is to do with which
 * waybill, asks to confirm, and reports back to the calling app.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySilentLoginTest {

    private static final String PHONE = "13800000501";
    private static final String CALLBACK = "partnerapp://silentlogin/result";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    /** The other app's link, started as the system does; the silent-login screen it reaches. */
    private static ActivityController<? extends Activity> openFromPartner(String authToken) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("driverbaby-depart-v1://open?auth_token="
                + Uri.encode(authToken) + "&callbackScheme=" + Uri.encode(CALLBACK)));
        AppTestSupport.start(link);
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the link opened nothing", next);
        assertEquals(ThirdPartySilentLoginActivity.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.start(next);
    }

    private static Dialog shownSheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof BottomSheetDialog && d.isShowing() ? d : null;
    }

    @Test
    public void anArriveRequestSignsInAndAsksToConfirmTheArrival() {
        Store.User user = AppTestSupport.seedUser(PHONE);
        Backend.store().part(WaybillApiHandler.Waybills.class).add(user, "WB501", 1);
        String authToken = Backend.issueAuthToken(PHONE);
        Backend.store().part(ThirdPartyApiHandler.Requests.class).add(authToken, "arrive", "WB501", "T-501");

        ActivityController<? extends Activity> screen = openFromPartner(authToken);
        AppTestSupport.waitFor(() -> shownSheet() != null, 8000);
        String shown = ScreenDump.print(screen.get());

        assertTrue(shown, shown.contains("确认到达") && shown.contains("立即到达"));
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
        assertTrue(ThirdPartySession.INSTANCE.isActive());
    }

    /**
     * A depart request for a waybill of status 0 that the driver has not taken yet: the sheet
     * offers to take the order and depart, and its button takes the order before the departure
     * page opens.
     */
    @Test
    public void aDepartRequestForAnUntakenWaybillTakesTheOrderBeforeTheDeparturePage() {
        Store.User user = AppTestSupport.seedUser(PHONE);
        WaybillApiHandler.Waybill w = Backend.store().part(WaybillApiHandler.Waybills.class).add(user, "WB505", 0);
        w.data.put("tobeConfirmed", true);
        String authToken = Backend.issueAuthToken(PHONE);
        Backend.store().part(ThirdPartyApiHandler.Requests.class).add(authToken, "depart", "WB505", "T-505");
        WaybillFlow.locationOn();
        ActivityController<? extends Activity> screen = openFromPartner(authToken);
        AppTestSupport.waitFor(() -> shownSheet() != null, 8000);

        LoginScreen.tapText(shownSheet().getWindow().getDecorView(), "接单并发车");
        Intent page = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(ScreenDump.dump(screen.get()), page);
        assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Boolean.TRUE, w.data.get("driverConfirmed"));
    }

    @Test
    public void closingTheConfirmationReportsACancelToTheCallingApp() {
        Store.User user = AppTestSupport.seedUser(PHONE);
        Backend.store().part(WaybillApiHandler.Waybills.class).add(user, "WB502", 1);
        String authToken = Backend.issueAuthToken(PHONE);
        Backend.store().part(ThirdPartyApiHandler.Requests.class).add(authToken, "arrive", "WB502", "T-502");
        ActivityController<? extends Activity> screen = openFromPartner(authToken);
        AppTestSupport.waitFor(() -> shownSheet() != null, 8000);

        LoginScreen.tap(shownSheet().findViewById(R.id.iv_back));
        Intent callback = AppTestSupport.awaitStartedActivity(2000);

        assertNotNull(callback);
        assertEquals(Intent.ACTION_VIEW, callback.getAction());
        Uri uri = callback.getData();
        assertTrue(uri.toString(), uri.toString().startsWith(CALLBACK + "?"));
        assertEquals("1001", uri.getQueryParameter("code"));
        assertEquals("用户取消", uri.getQueryParameter("message"));
        assertTrue(screen.get().isFinishing());
        assertFalse(ThirdPartySession.INSTANCE.isActive());
    }

    @Test
    public void anUnknownAuthTokenReportsTheFailedLoginToTheCallingApp() {
        ActivityController<? extends Activity> screen = openFromPartner("at-not-issued");
        Intent callback = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(callback);
        Uri uri = callback.getData();
        assertTrue(uri.toString(), uri.toString().startsWith(CALLBACK + "?"));
        assertEquals("1101", uri.getQueryParameter("code"));
        assertEquals("登录失败", uri.getQueryParameter("message"));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void anUnsupportedActionShowsTheFailurePageWhoseButtonReportsIt() {
        Store.User user = AppTestSupport.seedUser(PHONE);
        Backend.store().part(WaybillApiHandler.Waybills.class).add(user, "WB504", 1);
        String authToken = Backend.issueAuthToken(PHONE);
        Backend.store().part(ThirdPartyApiHandler.Requests.class).add(authToken, "unload", "WB504", "T-504");

        ActivityController<? extends Activity> screen = openFromPartner(authToken);
        View retry = screen.get().findViewById(R.id.tv_retry);
        AppTestSupport.waitFor(() -> retry.isShown(), 8000);
        String shown = ScreenDump.print(screen.get());
        assertTrue(shown, shown.contains("这次打开失败了"));

        LoginScreen.tap(retry);
        Intent callback = AppTestSupport.awaitStartedActivity(2000);

        assertNotNull(callback);
        assertEquals("1002", callback.getData().getQueryParameter("code"));
        assertEquals("不支持的操作类型", callback.getData().getQueryParameter("message"));
    }
}
