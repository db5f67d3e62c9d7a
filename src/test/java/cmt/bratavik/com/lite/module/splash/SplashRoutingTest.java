package cmt.bratavik.com.lite.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.splash.action.JumpAction;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySilentLoginActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import com.g7e6.clogin.ui.G7CLoginAct;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

/**
 * Notification taps and the app's links, started the way the system starts them, each reaching
 * its screen (the Intent the splash starts).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /** The user agreed to the privacy terms on an earlier start. */
    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    private static Intent notification(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        intent.putExtra("extra.from", "notification");
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        if (action != null) {
            intent.putExtra("extra.action", action);
        }
        return intent;
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** Starts the intent and returns the intent of the screen the app opens next. */
    private static Intent route(Intent intent) {
        ActivityController<? extends Activity> splash = AppTestSupport.start(intent);
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("no screen opened", next);
        assertTrue(splash.get().isFinishing());
        return next;
    }

    private static void assertMain(Intent next, String page) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("extra.data"));
    }

    @Test
    public void accountNotificationOpensTheWalletDetail() {
        AppTestSupport.storeLoggedInUser("13800000002");

        Intent next = route(notification("1003").putExtra("order_id", "o-1").putExtra("order_type", "2"));

        assertMain(next, "wallet_detail");
        assertEquals("o-1", next.getStringExtra("order_id"));
        assertEquals("2", next.getStringExtra("order_type"));
    }

    @Test
    public void meNotificationOpensTheMeTab() {
        AppTestSupport.storeLoggedInUser("13800000002");

        assertMain(route(notification("1004")), "meFragment");
    }

    @Test
    public void payeeNotificationOpensThePayeeList() {
        AppTestSupport.storeLoggedInUser("13800000002");

        assertMain(route(notification("1005")), "payeeList");
    }

    @Test
    public void waybillNotificationGoesOnToTheMainScreenWithTheWaybill() {
        AppTestSupport.storeLoggedInUser("13800000002");

        Intent next = route(notification(null)
                .putExtra(WaybillDetailActivity.ARG_WAYBILL_ID, "wb-9")
                .putExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, 0));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_FROM_NOTIFICATION", false));
        @SuppressWarnings("unchecked")
        HashMap<String, String> push = (HashMap<String, String>) next.getSerializableExtra(SplashActivity.EXTRA_MAP_PUSH);
        assertEquals("wb-9", push.get(WaybillDetailActivity.ARG_WAYBILL_ID));
        assertEquals("0", push.get(WaybillDetailActivity.ARG_INVOICE_FLAG));
    }

    @Test
    public void theMainScreenOpensTheWaybillOfAWaybillNotification() {
        Store.User u = MainScreen.driver("13800000003");
        AppTestSupport.storeLoggedInUser(u.phone);

        AppTestSupport.start(route(notification(null)
                .putExtra(WaybillDetailActivity.ARG_WAYBILL_ID, "wb-9")
                .putExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, 0)));
        Intent detail = AppTestSupport.awaitStarted(WaybillDetailActivity.class, 3000);

        assertNotNull("the main screen did not open the waybill", detail);
        assertEquals("wb-9", detail.getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID));
        assertEquals(0, detail.getIntExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, -1));
    }

    @Test
    public void withoutALoginANotificationOpensTheLoginScreen() {
        Intent next = route(notification("1004"));

        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountLinkOpensTheWalletDetail() {
        AppTestSupport.storeLoggedInUser("13800000002");

        Intent next = route(link("driverbaby://account/detail?orderId=o-2&orderType=1"));

        assertMain(next, "wallet_detail");
        assertEquals("o-2", next.getStringExtra("order_id"));
        assertEquals("1", next.getStringExtra("order_type"));
    }

    @Test
    public void homeLinkOpensItsTab() {
        AppTestSupport.storeLoggedInUser("13800000002");

        assertMain(route(link("driverbaby://home?tab=waybill")), "waybill");
    }

    @Test
    public void checkListLinkOpensThePayeeList() {
        AppTestSupport.storeLoggedInUser("13800000002");

        assertMain(route(link("driverbaby://waybill/checklist")), "payeeList");
    }

    @Test
    public void contractLinkOpensTheContract() {
        AppTestSupport.storeLoggedInUser("13800000002");

        Intent next = route(link("driverbaby://contract/detail?contractDetailId=c-7"));

        assertMain(next, JumpAction.EXTRA_JUMP_CONTRACT);
        assertEquals("c-7", next.getStringExtra("contractDetailId"));
    }

    @Test
    public void invitationLinkOpensTheDriverTeam() {
        AppTestSupport.storeLoggedInUser("13800000002");

        assertMain(route(link("driverbaby://driver/invitationRecord")), "SELECT_GO_TO_DRIVER_MY_TEAM");
    }

    @Test
    public void departLinkOpensTheSilentLoginWithoutALogin() {
        Intent next = route(link("driverbaby-depart-v1://open?auth_token=at-1&callbackScheme=partner"));

        assertEquals(ThirdPartySilentLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("at-1", next.getStringExtra(ThirdPartySilentLoginActivity.EXTRA_AUTH_TOKEN));
        assertEquals("partner", next.getStringExtra(ThirdPartySilentLoginActivity.EXTRA_CALLBACK_SCHEME));
    }

    @Test
    public void aNotificationWinsOverALinkAndExtraFromOverBoth() {
        AppTestSupport.storeLoggedInUser("13800000002");
        Intent tap = notification("1004").setData(Uri.parse("driverbaby://home?tab=waybill"));
        tap.removeExtra("extra.from");

        assertMain(route(tap), "meFragment");

        Intent fromLink = new Intent(tap).putExtra("extra.from", "uri");
        assertMain(route(fromLink), "waybill");
    }
}
