package cmt.bratavik.com.lite.service.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.GeLiWebActivity;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.ui.view.FloatingWindowView;
import cmt.bratavik.com.lite.utils.MediaPlayUtil;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.Store;

/**
 * Push handling and its notices, sounds and floating window: a driver signed in from
 * the app's start; the push servers deliver messages and notifications through the push
 * stand-in the way the vendor's service does, and each reaches its notice, sound, page or banner.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    @Before
    public void setUp() {
        // Every raw sound of the app plays as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aPaymentNoticeWithPopupShowsTheBannerAndANoticeThatOpensTheAccountDetail() throws Exception {
        Store.User u = MainScreen.driver("13800001101");
        ActivityController<MainActivity> main = openMain(u);

        notification("运费到账", "您有一笔运费已到账", "msgType", "1", "extendMsgType", "1003", "popup", "1",
                "orderIds", "ORD-1", "orderType", "2");
        MainScreen.await(() -> banner(main.get()) != null, 2000);

        FloatingWindowView banner = banner(main.get());
        assertNotNull("no banner on the main screen", banner);
        String shown = texts(banner);
        assertTrue(shown, shown.contains("运费到账") && shown.contains("您有一笔运费已到账"));

        Intent tap = contentIntent(lastNotification());
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1003", tap.getStringExtra("extra.action"));
        assertEquals("ORD-1", tap.getStringExtra("order_id"));
        assertEquals("2", tap.getStringExtra("order_type"));
    }

    @Test
    public void theBannersCheckButtonOpensTheMeTab() {
        Store.User u = MainScreen.driver("13800001102");
        ActivityController<MainActivity> main = openMain(u);
        notification("提现成功", "您的提现已到账", "msgType", "1", "extendMsgType", "1004", "popup", "1");
        MainScreen.await(() -> banner(main.get()) != null, 2000);

        banner(main.get()).findViewById(R.id.check).performClick();

        Intent next = MainScreen.nextStarted(main.get());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("meFragment", next.getStringExtra("extra.extra"));
        assertNull("the banner stays after the tap", banner(main.get()));
    }

    @Test
    public void aDepartureNoticePlaysTheDepartureSoundAndInTheBackgroundPostsAWaybillNotice() {
        Store.User u = MainScreen.driver("13800001103");
        ActivityController<MainActivity> main = openMain(u);
        main.pause().stop();
        assertFalse(CmtApplication.getInstance().isApplicationInForeground());

        notification("运单已发车", "运单 W-88 已发车", "msgType", "1", "extendMsgType", "1000", "waybillId", "W-88",
                "invoiceFlag", "0");
        MainScreen.await(MediaPlayUtil::isPlaying, 1000);

        assertTrue("the departure sound does not play", MediaPlayUtil.isPlaying());
        assertEquals(R.raw.departure_notice, playing());
        Intent tap = contentIntent(lastNotification());
        assertEquals(WaybillDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("W-88", tap.getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID));
        assertEquals(0, tap.getIntExtra(WaybillDetailActivity.ARG_INVOICE_FLAG, -1));
    }

    @Test
    public void twoDepartureNoticesInTheBackgroundEachOpenTheirOwnWaybill() {
        Store.User u = MainScreen.driver("13800001109");
        ActivityController<MainActivity> main = openMain(u);
        main.pause().stop();

        notification("运单已发车", "运单 W-71 已发车", "msgType", "1", "extendMsgType", "1000", "waybillId", "W-71",
                "invoiceFlag", "0");
        MainScreen.await(() -> noticeSaying("运单 W-71 已发车") != null, 1000);
        MainScreen.await(() -> false, 50);
        notification("运单已发车", "运单 W-72 已发车", "msgType", "1", "extendMsgType", "1000", "waybillId", "W-72",
                "invoiceFlag", "0");
        MainScreen.await(() -> noticeSaying("运单 W-72 已发车") != null, 1000);

        Notification older = noticeSaying("运单 W-71 已发车");
        assertNotNull("the older notice is gone", older);
        assertEquals("W-71", contentIntent(older).getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID));
        assertEquals("W-72", contentIntent(noticeSaying("运单 W-72 已发车"))
                .getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID));
    }

    @Test
    public void theSameArrivalNoticeSoundsOnlyOnceWithinThirtySeconds() {
        Store.User u = MainScreen.driver("13800001104");
        openMain(u);

        notification("运单已到达", "运单 W-1 已到达", "msgType", "1", "extendMsgType", "1001", "waybillId", "W-1");
        MainScreen.await(MediaPlayUtil::isPlaying, 1000);
        assertEquals(R.raw.arrive_notice, playing());
        MediaPlayUtil.stop();

        notification("运单已到达", "运单 W-2 已到达", "msgType", "1", "extendMsgType", "1001", "waybillId", "W-2");
        MainScreen.await(() -> false, 300);
        assertFalse("the arrival sound played twice within 30 s", MediaPlayUtil.isPlaying());
    }

    @Test
    public void theNextNoticesSoundReleasesThePlayerOfTheSoundBefore() {
        Store.User u = MainScreen.driver("13800001109");
        openMain(u);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        notification("运单已发车", "运单 W-3 已发车", "msgType", "1", "extendMsgType", "1000", "waybillId", "W-3");
        MainScreen.await(MediaPlayUtil::isPlaying, 1000);
        // the one-second clip ends
        MainScreen.await(() -> !MediaPlayUtil.isPlaying(), 3000);
        notification("运单已到达", "运单 W-3 已到达", "msgType", "1", "extendMsgType", "1001", "waybillId", "W-3");
        MainScreen.await(MediaPlayUtil::isPlaying, 1000);

        assertEquals(R.raw.arrive_notice, playing());
        assertEquals(2, players.size());
        assertEquals("the departure sound's player is kept", ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void aWaybillNoticeWithoutWaybillIdIsDropped() {
        Store.User u = MainScreen.driver("13800001105");
        openMain(u);
        int before = notifications().size();

        notification("运单已发车", "无运单号", "msgType", "1", "extendMsgType", "1000");
        MainScreen.await(() -> false, 300);

        assertFalse(MediaPlayUtil.isPlaying());
        assertEquals(before, notifications().size());
    }

    @Test
    public void noticesAreIgnoredWhileNoUserIsSignedIn() {
        AppTestSupport.freshStart();
        CmtApplication.getInstance().initSdks();

        notification("运费到账", "您有一笔运费已到账", "msgType", "1", "extendMsgType", "1005");
        MainScreen.await(() -> false, 300);

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aNewTaskMessageInTheBackgroundPostsATaskNoticeThatOpensTheTask() throws Exception {
        Store.User u = MainScreen.driver("13800001106");
        ActivityController<MainActivity> main = openMain(u);
        main.pause().stop();

        JSONObject content = new JSONObject().put("title", "装货任务").put("taskNum", "2").put("taskcode", "T-9");
        message(new JSONObject().put("msgType", 10).put("title", "新任务").put("subTitle", "你有新任务")
                .put("msgContent", content.toString()));

        Notification n = lastNotification();
        assertEquals("装货任务", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.task_new_notify, "2"),
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = contentIntent(n);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("T-9", tap.getStringExtra("IS_FROM_NOTIFICATION_TASKCODE"));
    }

    @Test
    public void aTransportPlanMessageNotifiesAndOpensTheWaybillTab() throws Exception {
        Store.User u = MainScreen.driver("13800001107");
        openMain(u);

        JSONObject extend = new JSONObject().put("msgType", 10073).put("title", "运单创建").put("tts", 0);
        message(new JSONObject().put("msgType", 1).put("title", "新运单").put("subTitle", "您有一个新运单")
                .put("extend", extend.toString()));

        Notification n = lastNotification();
        assertEquals("新运单", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent tap = contentIntent(n);
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("waybill", tap.getStringExtra("extra.data"));
        assertEquals("checkStatus=-1", tap.getStringExtra("extra.extra"));
    }

    @Test
    public void aPageMessageInTheForegroundShowsTheDialogAndANoticeForThePage() throws Exception {
        Store.User u = MainScreen.driver("13800001108");
        openMain(u);

        JSONObject content = new JSONObject().put("url", "http://localhost/h5/activity.html");
        message(new JSONObject().put("msgType", 101).put("title", "活动通知").put("subTitle", "新活动上线")
                .put("msgContent", content.toString()));
        MainScreen.await(() -> ShadowDialog.getLatestDialog() != null, 1000);

        Intent tap = contentIntent(lastNotification());
        assertEquals(GeLiWebActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://localhost/h5/activity.html", tap.getStringExtra("url"));
        assertNotNull("no dialog for the page message", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TextView open = ShadowDialog.getLatestDialog().findViewById(R.id.right);
        assertEquals("确定", open.getText().toString());
        open.performClick();
        Intent page = AppTestSupport.awaitStarted(GeLiWebActivity.class, 8000);
        assertNotNull("the dialog opened no page", page);
        assertEquals("http://localhost/h5/activity.html", page.getStringExtra("url"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Like MainScreen.open, and the splash, which finished itself, goes through its pause, stop
     * and destroy as on a phone, so that sending the main screen back leaves no activity in front.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> openMain(Store.User user) {
        AppTestSupport.storeLoggedInUser(user.phone);
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) AppTestSupport.start(next);
        splash.pause().stop().destroy();
        MainScreen.await(() -> false, 1500);
        return main;
    }

    private static void notification(String title, String summary, String... extras) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        PushServiceFactory.getCloudPushService().deliverNotification(RuntimeEnvironment.getApplication(), title, summary, map);
    }

    private static void message(JSONObject g7Message) {
        CPushMessage m = new CPushMessage();
        m.setMessageId("m-" + System.nanoTime());
        m.setTitle(g7Message.optString("title"));
        m.setContent(g7Message.toString());
        PushServiceFactory.getCloudPushService().deliverMessage(RuntimeEnvironment.getApplication(), m);
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return new ArrayList<>(shadowOf(nm).getAllNotifications());
    }

    private static Notification lastNotification() {
        List<Notification> all = notifications();
        assertFalse("no notification was posted", all.isEmpty());
        Notification last = all.get(0);
        for (Notification n : all) {
            if (n.when >= last.when) {
                last = n;
            }
        }
        return last;
    }

    private static Notification noticeSaying(String text) {
        for (Notification n : notifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        return null;
    }

    private static Intent contentIntent(Notification n) {
        assertNotNull("the notice opens nothing", n.contentIntent);
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static FloatingWindowView banner(Activity activity) {
        View v = activity.getWindow().getDecorView().findViewById(R.id.floating_window);
        return v instanceof FloatingWindowView && v.getParent() != null ? (FloatingWindowView) v : null;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The raw sound that the app's player plays now. */
    private static int playing() {
        try {
            java.lang.reflect.Field f = MediaPlayUtil.class.getDeclaredField("sMediaPlayer");
            f.setAccessible(true);
            android.media.MediaPlayer p = (android.media.MediaPlayer) f.get(null);
            assertNotNull("nothing plays", p);
            return shadowOf(p).getSourceResId();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
