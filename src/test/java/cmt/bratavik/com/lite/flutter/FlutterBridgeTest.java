package cmt.bratavik.com.lite.flutter;

import static cmt.bratavik.com.lite.testsupport.FlutterChannel.form;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.CollectionAgentActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.FlutterChannel;
import cmt.bratavik.com.lite.testsupport.FlutterChannel.Answer;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.utils.IDCardInfoUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil;
import com.amap.api.location.AMapLocation;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/**
 * The Flutter bridge, from the app's start: the driver's app is started from the
 * launcher up to the main screen (the splash with a stored login), which set up FlutterBoost's
 * shared engine and registered the channel handlers; a Flutter page's calls are made through the
 * engine stand-in's Dart executor, as the page's Dart code makes them (no page is drawn).
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static MainActivity openMain(String phone) {
        return MainScreen.open(MainScreen.driver(phone)).get();
    }

    /** An expired ID card on the me tab leads to the Flutter page update_profile. */
    @Test
    public void anExpiredIdCardOpensTheUpdatePageInAFlutterContainer() {
        Store.User u = MainScreen.driver("13800000601");
        u.extra.put("idCardEnd", "2020-01-01");
        MainActivity main = MainScreen.open(u).get();
        MainScreen.tap(main, R.id.menu_me);
        MainScreen.await(() -> false, 500);
        MainScreen.tap(main, R.id.tv_bank_card);
        MainScreen.await(() -> ShadowDialog.getLatestDialog() != null, 8000);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog about the expired ID card", expired);
        expired.findViewById(R.id.right).performClick();

        Intent container = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("no Flutter page was opened", container);
        assertEquals(FlutterBoostActivity.class.getName(), container.getComponent().getClassName());
        FlutterBoostActivity page = (FlutterBoostActivity) AppTestSupport.start(container).get();
        assertEquals("update_profile", page.getUrl());
        assertEquals(MainScreen.DRIVER_NAME, page.getUrlParams().get("name"));
        assertEquals(1, page.getUrlParams().get("updateType"));
    }

    /** A Flutter page that asks for a native page gets the settings screen for a result. */
    @Test
    public void aNativeRouteFromFlutterOpensTheSettingsScreen() {
        MainActivity main = openMain("13800000602");
        FlutterBoost.instance().openNativeFromFlutter(new FlutterBoostRouteOptions.Builder()
                .pageName("settings").build());
        Intent next = MainScreen.nextStarted(main);
        assertNotNull(next);
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The info handlers registered at engine start answer from the app's state. */
    @Test
    public void theInfoHandlersAnswerFromTheAppsState() throws Exception {
        openMain("13800000603");

        Answer set = FlutterChannel.request("/config/referer", "SET", form("referer", "goods_hall"));
        assertEquals(200, set.json().getInt("code"));
        assertEquals("goods_hall", PrefUtils.getVegaReferer());
        Answer get = FlutterChannel.request("/config/referer", "GET", null);
        assertEquals("goods_hall", get.json().getString("data"));

        Answer user = FlutterChannel.request("/user/user_info", null);
        assertEquals(200, user.json().getInt("code"));
        assertTrue(String.valueOf(user.value), String.valueOf(user.value).contains("13800000603"));

        Answer login = FlutterChannel.request("/login/login_info", null);
        assertEquals(200, login.json().getInt("code"));
        assertTrue(String.valueOf(login.value), String.valueOf(login.value).contains(MainScreen.DRIVER_NAME));

        JSONObject build = FlutterChannel.request("/config/build_info", null).json().getJSONObject("data");
        assertEquals("android", build.getString("ua"));
        assertEquals("goods_hall", build.getString("referer"));
        assertTrue(build.getString("base_url"), build.getString("base_url").contains("localhost"));

        System.setProperty("http.proxyHost", "10.1.2.3");
        System.setProperty("http.proxyPort", "8888");
        assertEquals("PROXY 10.1.2.3:8888", FlutterChannel.request("/config/proxy", null).json().getString("data"));
    }

    /** The location handler fails while no fix has come, and answers the fix once one has. */
    @Test
    public void theLocationHandlerAnswersFailedWithoutAFix() throws Exception {
        openMain("13800000614");
        assertEquals(500, FlutterChannel.request("/location/info", null).json().getInt("code"));

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.6);
        fix.setLongitude(104.08);
        fix.setTime(System.currentTimeMillis());
        CmtApplication.getInstance().onLocationChanged(fix);
        Answer a = FlutterChannel.request("/location/info", null);
        MainScreen.await(() -> a.answered, 8000);
        assertEquals(200, a.json().getInt("code"));
        assertFalse(a.json().getJSONObject("data").getString("addrCity").isEmpty());
    }

    /** Referer SET without a value and a method other than GET/SET are refused. */
    @Test
    public void theRefererHandlerRefusesAMissingValueAndOtherMethods() throws Exception {
        openMain("13800000604");
        PrefUtils.saveVegaReferer("kept");
        assertEquals(500, FlutterChannel.request("/config/referer", "SET", null).json().getInt("code"));
        assertEquals("kept", PrefUtils.getVegaReferer());
        assertEquals(404, FlutterChannel.request("/config/referer", "JUMP", null).json().getInt("code"));
        // without a proxy the proxy handler fails
        assertEquals(500, FlutterChannel.request("/config/proxy", null).json().getInt("code"));
    }

    /** The data-exchange channel hands Flutter the signed-in user's common parameters. */
    @Test
    public void theDataExchangeChannelGivesTheCommonParamsOfTheSignedInUser() throws Exception {
        openMain("13800000605");
        Answer params = FlutterChannel.call(FlutterChannel.DATA_EXCHANGE, "getString", form("key", "http_common_params"));
        JSONObject common = new JSONObject(String.valueOf(params.value));
        assertEquals("android", common.getString("ua"));
        assertFalse(common.getString("uid").isEmpty());
        assertFalse(common.getString("token").isEmpty());

        Answer url = FlutterChannel.call(FlutterChannel.DATA_EXCHANGE, "getString", form("key", "http_vega_url"));
        assertTrue(String.valueOf(url.value), String.valueOf(url.value).contains("localhost"));
        assertEquals("", FlutterChannel.call(FlutterChannel.DATA_EXCHANGE, "getString", form("key", "nothing")).value);
        assertTrue(FlutterChannel.call(FlutterChannel.DATA_EXCHANGE, "remove", form("key", "x")).notImplemented);
    }

    /** A set with a null value, which the data-exchange callback accepts, is answered too. */
    @Test
    public void theDataExchangeChannelAnswersASetOfANullString() throws Exception {
        openMain("13800000615");
        Answer set = FlutterChannel.call(FlutterChannel.DATA_EXCHANGE, "setString", form("key", "draft", "value", null));
        assertTrue("the set was never answered", set.answered);
        assertEquals(true, set.value);
    }

    /** The ID card data of a Flutter page goes where the H5 edit page reads it. */
    @Test
    public void idCardInfoFromFlutterIsStoredForTheEditPage() throws Exception {
        openMain("13800000606");
        Answer a = FlutterChannel.request("/bridge/certification/idCardInfo", form(
                "name", "李四", "idCard", "110101199202021234", "idCardBegin", "2015-01-01",
                "idCardEnd", "2035-01-01", "authority", "北京市公安局", "address", "北京市东城区", "updateType", 1));
        assertEquals(200, a.json().getInt("code"));
        assertEquals("李四", IDCardInfoUtils.Companion.getName());
        assertEquals("110101199202021234", IDCardInfoUtils.Companion.getIdCard());
        assertEquals("北京市东城区", IDCardInfoUtils.Companion.getAddress());
    }

    /** The sample card opens the photo choice; updateComplete refreshes the H5 pages. */
    @Test
    public void sampleCardOpensThePhotoChoiceAndUpdateCompleteAnswers() throws Exception {
        MainActivity main = openMain("13800000613");
        Answer done = FlutterChannel.request("/bridge/certification/updateComplete", null);
        assertEquals(200, done.json().getInt("code"));

        Answer sample = FlutterChannel.request("/bridge/certification/sampleCard", form("type", "1", "imgPath", "ntocc/id.jpg"));
        assertFalse("the answer waits for the photo", sample.answered);
        Intent next = MainScreen.nextStarted(main);
        assertEquals(FlutterBridgeDialogPictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("ntocc/id.jpg", next.getStringExtra("imgPath"));
    }

    /** open_page opens an H5 page, or a native screen for the app's own scheme. */
    @Test
    public void openPageOpensH5PagesAndTheAppsOwnPages() throws Exception {
        MainActivity main = openMain("13800000607");
        Answer web = FlutterChannel.request("/open_page/h5_js_bridge", form("url", "https://example.test/page", "title", "页面"));
        assertEquals(200, web.json().getInt("code"));
        Intent h5 = MainScreen.nextStarted(main);
        assertEquals(WebAppActivity.class.getName(), h5.getComponent().getClassName());

        Answer payees = FlutterChannel.request("/open_page/h5_js_bridge", form("url", "truckdriver://payeeInfo?method=choose&orgcode=ORG1"));
        assertEquals(200, payees.json().getInt("code"));
        Intent agents = MainScreen.nextStarted(main);
        assertEquals(CollectionAgentActivity.class.getName(), agents.getComponent().getClassName());
        assertTrue(agents.getBooleanExtra(CollectionAgentActivity.EXTRA_BOOLEAN_IS_SELECT_MODE, false));

        Answer other = FlutterChannel.request("/open_page/h5_js_bridge", form("url", "ftp://example.test"));
        assertEquals(500, other.json().getInt("code"));
        assertEquals("请检查scheme", other.json().getString("msg"));
        Answer empty = FlutterChannel.request("/open_page/h5_js_bridge", form());
        assertEquals(500, empty.json().getInt("code"));
    }

    /** The album capability picks a picture and answers its file path. */
    @Test
    public void theAlbumCapabilityAnswersThePickedPicturesPath() throws Exception {
        MainActivity main = openMain("13800000608");
        Answer a = FlutterChannel.request("/bridge/pictures/album", form("type", 5));
        assertFalse("the answer waits for the picture", a.answered);
        Intent next = MainScreen.nextStarted(main);
        assertEquals(FlutterBridgePictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("type", 0));
        ActivityController<? extends Activity> picker = AppTestSupport.start(next);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        deliverResult(picker.get(), 1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        MainScreen.await(() -> a.answered, 8000);
        assertEquals(200, a.json().getInt("code"));
        assertEquals(picture.getAbsolutePath(), a.json().getString("data"));
        assertTrue(picker.get().isFinishing());
    }

    /** The picture capabilities' error path: a pick that returns no picture answers failed. */
    @Test
    public void aPickWithoutAPictureAnswersFailed() throws Exception {
        MainActivity main = openMain("13800000609");
        Answer a = FlutterChannel.request("/bridge/pictures/camera", form("type", 5));
        ActivityController<? extends Activity> picker = AppTestSupport.start(MainScreen.nextStarted(main));
        deliverResult(picker.get(), 1001, Activity.RESULT_OK, new Intent());
        MainScreen.await(() -> a.answered, 2000);
        assertEquals(500, a.json().getInt("code"));
    }

    /** Flutter's exception capture gets the device and user data it reports with. */
    @Test
    public void theExceptionCaptureGetsTheUserAndDeviceData() throws Exception {
        openMain("13800000610");
        Answer a = FlutterChannel.call(FlutterChannel.ABNORMAL_CAPTURE, "getCallBackData", null);
        JSONObject data = new JSONObject(String.valueOf(a.value));
        assertEquals("android", data.getString("os"));
        assertEquals("sxb_app", data.getString("appName"));
        assertEquals("13800000610", data.getString("mobile"));
        assertEquals(32, data.getString("traceid").length());
    }

    /** The channel server dispatches by path and answers 404 for an unknown one. */
    @Test
    public void theChannelServerAnswersNotFoundForAnUnknownPath() throws Exception {
        openMain("13800000611");
        Answer a = FlutterChannel.request("/no/such/path", null);
        assertEquals(404, a.json().getInt("code"));
        assertFalse(a.json().getBoolean("success"));
        // /debug/log (the client's log switch) is served by the plugin itself, without an answer
        FlutterChannel.request("/debug/log", form("enable", false));
        assertFalse(LogUtil.INSTANCE.getEnable());
        FlutterChannel.request("/debug/log", form("enable", "yes"));
        assertTrue(LogUtil.INSTANCE.getEnable());

        // a call without the header and form-data maps is logged and answered failed
        Map<String, Object> bad = new HashMap<>();
        Answer dropped = FlutterChannel.call(FlutterChannel.BRIDGE, "/config/referer", bad);
        MainScreen.await(() -> dropped.answered, 300);
        assertEquals(500, dropped.json().getInt("code"));
    }

    /** Leaving the main screen takes its native capabilities off the channel. */
    @Test
    public void theMainScreensCapabilitiesLeaveWithIt() throws Exception {
        Store.User u = MainScreen.driver("13800000612");
        ActivityController<MainActivity> c = MainScreen.open(u);
        c.pause().stop().destroy();
        Answer a = FlutterChannel.request("/bridge/certification/idCardInfo", form("name", "x"));
        assertEquals(404, a.json().getInt("code"));
    }

    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) throws Exception {
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(activity, requestCode, resultCode, data);
    }
}
