package cmt.bratavik.com.lite.jsapp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.thirdparty.ThirdPartySession;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.FakeMediaStore;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.amap.api.location.AMapLocation;
import com.google.zxing.activity.CaptureActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/**
 * The JS bridge calls of the app's H5 pages (BasicPlugin, BasePluginFragment,
 * BasicPluginHelper, MediaPlugin): a logged-in user opens an H5 page from the main screen and the
 * page calls native the way its script does; each test reads what the screen shows and what the
 * page is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicPluginJobsTest {

    private static final String PAGE = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/order?gcEnable=1";

    private ActivityController<WebAppActivity> page;
    private H5WebView web;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        ThirdPartySession.INSTANCE.clear();
    }

    private void open(String phone) {
        page = JsBridgePage.openFromMain(phone, PAGE, "运单");
        web = JsBridgePage.webViewOf(page.get());
    }

    private static Map<String, Object> data(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private JSONObject okAnswer() {
        JSONObject a = JsBridgePage.answer(web);
        assertNotNull("the page got no answer", a);
        assertEquals(a.toString(), JsBridgePage.OK, a.optString("callback"));
        assertEquals(0, a.optInt("code"));
        return a;
    }

    private JSONObject errorAnswer(int code) {
        JSONObject a = JsBridgePage.answer(web);
        assertNotNull("the page got no answer", a);
        assertEquals(a.toString(), JsBridgePage.ERR, a.optString("callback"));
        assertEquals(code, a.optInt("code"));
        return a;
    }

    private static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", v);
        v.performClick();
        JsBridgePage.idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // ---- UI and navigation ----

    @Test
    public void uiAndNavigationCallsShowDialogsTitlesAndOpenPages() {
        open("13800005301");

        JsBridgePage.call(web, "alert", data("title", "提示", "message", "运单已更新", "buttonText", "知道了"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("运单已更新", shadowOf(alert).getMessage().toString());

        JsBridgePage.call(web, "setNavigationBar", data("title", "我的运单"));
        okAnswer();
        assertTrue(ScreenDump.dump(page.get()).contains("我的运单"));

        String other = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/orderDetail?id=9";
        JsBridgePage.call(web, "openPage", data("url", other, "title", "运单详情"));
        okAnswer();
        Intent next = AppTestSupport.nextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other, next.getStringExtra("url"));
        assertEquals("运单详情", next.getStringExtra(WebAppActivity.ARG_TITLE));
    }

    @Test
    public void openPageOfAnAppLinkOpensTheNativeScreenAndAnUnknownOneIsRefused() {
        open("13800005302");

        JsBridgePage.call(web, "openPage", data("url", "truckdriver://waybillDetail?waybillId=wb-42&isShowGuide=1"));

        okAnswer();
        Intent next = AppTestSupport.nextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wb-42", next.getStringExtra(WaybillDetailActivity.ARG_WAYBILL_ID));

        JsBridgePage.call(web, "openPage", data("url", "truckdriver://noSuchScreen"));

        assertEquals("parameter invalid!", errorAnswer(-10002).optString("content"));
        assertNull(AppTestSupport.nextStartedActivity());
    }

    @Test
    public void openPageOfTheFaceCheckWithoutASourceOpensTheFaceScreen() {
        open("13800005320");

        JsBridgePage.call(web, "openPage", data("url", "truckdriver://faceRecognition?jumpType=2&name="
                + android.net.Uri.encode("张三") + "&idCard=510104199001011234"));

        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("no face screen", next);
        assertEquals(FaceCertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("510104199001011234", next.getStringExtra("idCard"));
    }

    @Test
    public void closePageClosesTheContainer() {
        open("13800005304");

        JsBridgePage.call(web, "closePage", Collections.emptyMap());

        assertTrue(page.get().isFinishing());
    }

    @Test
    public void closePageWithARefreshPathReloadsThePageOfThatPathWithTheNewParams() {
        String contract = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/contract";
        page = JsBridgePage.openFromMain("13800005319", contract + "?tab=1", "承运合同");
        H5WebView first = JsBridgePage.webViewOf(page.get());
        JsBridgePage.call(first, "openPage", data("url", EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/sign", "title", ""));
        ActivityController<WebAppActivity> second = JsBridgePage.startWebApp();

        JsBridgePage.call(JsBridgePage.webViewOf(second.get()), "closePage",
                data("singleRefreshPath", data("path", "ntocc-driver-app/contract", "params", data("tab", "2"))));

        assertTrue(second.get().isFinishing());
        android.net.Uri reloaded = android.net.Uri.parse(shadowOf(first).getLastLoadedUrl());
        assertEquals(contract, reloaded.buildUpon().clearQuery().build().toString());
        assertEquals("2", reloaded.getQueryParameter("tab"));
        assertEquals("1", reloaded.getQueryParameter("gcEnable"));
    }

    // ---- storage and info ----

    @Test
    public void storageAndInfoCallsKeepValuesAndTellWhoIsLoggedIn() {
        open("13800005305");

        JsBridgePage.call(web, "setStorageItem", data("key", "draft", "value", "{\"w\":1}"));
        okAnswer();
        JsBridgePage.call(web, "getStorageItem", data("key", "draft"));
        assertEquals("{\"w\":1}", okAnswer().optString("content"));
        JsBridgePage.call(web, "removeStorageItem", data("key", "draft"));
        okAnswer();
        JsBridgePage.call(web, "getStorageItem", data("key", "draft"));
        assertTrue(okAnswer().isNull("content"));

        JsBridgePage.call(web, "getUserInfo", Collections.emptyMap());
        JSONObject user = okAnswer().optJSONObject("content");
        assertEquals(UserInfoManager.getToken(), user.optString("token"));
        assertEquals(Backend.store().userByPhone("13800005305").uid, user.optString("uid"));
        assertEquals("13800005305", user.optString("mobile"));

        JsBridgePage.call(web, "appCommonInfo", Collections.emptyMap());
        JSONObject info = okAnswer().optJSONObject("content");
        assertEquals("android", info.optString("osClient"));
        assertEquals("7", info.optString("jsBridgeVersion"));
    }

    // ---- location ----

    @Test
    public void getLocationGivesTheLastFix() {
        open("13800005306");
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        CmtApplication.getInstance().mLastLocation = fix;

        JsBridgePage.call(web, "getLocation", Collections.emptyMap());

        JSONObject at = okAnswer().optJSONObject("content");
        assertEquals("30.5", at.optString("latitude"));
        assertEquals("114.25", at.optString("longitude"));
    }

    @Test
    public void getLocationAndHintWithoutThePermissionSaysSo() {
        open("13800005307");

        JsBridgePage.call(web, "getLocationAndHint", data("ifHint", 0));

        JSONObject fail = errorAnswer(-10000).optJSONObject("content");
        assertEquals("未开启定位权限", fail.optString("msg"));
        assertEquals(0, fail.optInt("andCode"));
    }

    // ---- media and files ----

    @Test
    public void startDownLoadFileByCytSavesTheFileAndAnswersOk() throws Exception {
        open("13800005308");
        FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.store().files.put("cyt/docs/receipt.pdf", "application/pdf", "%PDF-receipt".getBytes(StandardCharsets.UTF_8));
        String domain = "http://localhost:" + System.getProperty("backend.port") + "/files/";

        JsBridgePage.call(web, "startDownLoadFileByCyt", data("domain", domain, "path", "cyt/docs/receipt.pdf",
                "show_name", "receipt.pdf", "type", "doc", "file_type", "pdf", "need_open", "0"));
        // the first download asks for the album right
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ScreenDump.dump(page.get()), ask != null && ask.isShowing());
        tapText(ask.getWindow().getDecorView(), "同意");

        assertTrue(JsBridgePage.await(() -> JsBridgePage.answer(web) != null, 8000));
        assertEquals("ok", okAnswer().optString("content"));
        File saved = FakeMediaStore.entries().values().iterator().next();
        assertTrue(saved.getName(), saved.getName().endsWith("_receipt.pdf"));
        assertEquals("%PDF-receipt", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void chooseMediaForOssIsRefusedWithoutItsParamsOrWhenTheUploadGrantIsRefused() {
        open("13800005309");

        JsBridgePage.call(web, "chooseMediaForOss", data("type", 2, "count", 1));

        errorAnswer(-10002);

        // an empty group: the backend gives no upload grant
        JsBridgePage.call(web, "chooseMediaForOss", data("type", 2, "count", 1,
                "otherParams", "{\"type\":\"receipt\",\"group_id\":\"\"}"));

        assertTrue(JsBridgePage.await(() -> "接口请求失败，请重试".equals(ScreenDump.lastToast()), 8000));
        errorAnswer(-10002);
    }

    // ---- events, analytics, logs ----

    @Test
    public void anEventEmittedOnOnePageReachesThePageThatSubscribed() throws Exception {
        open("13800005311");
        H5WebView listening = web;
        JsBridgePage.call(listening, "onEvent", data("eventName", "orderChanged", "callback", "onOrderChanged"));
        okAnswer();

        // the user opens a second page, which emits the event
        String second = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/orderDetail?id=3";
        JsBridgePage.call(listening, "openPage", data("url", second, "title", ""));
        ActivityController<WebAppActivity> other = JsBridgePage.startWebApp();
        web = JsBridgePage.webViewOf(other.get());
        JsBridgePage.call(web, "emitEvent", data("eventName", "orderChanged", "params", data("id", "w-3")));

        okAnswer();
        String toFirst = JsBridgePage.lastScript(listening);
        assertTrue(toFirst, toFirst.startsWith("onOrderChanged("));
        assertEquals("w-3", new JSONObject(toFirst.substring("onOrderChanged(".length(), toFirst.length() - 1)).getString("id"));
    }

    @Test
    public void emitEventWithoutANameIsRefused() {
        open("13800005312");

        JsBridgePage.call(web, "emitEvent", data("params", data("id", "1")));

        errorAnswer(-10002);
    }

    @Test
    public void playAudioPlaysTheAppsSoundOfThatName() {
        open("13800005318");
        int money = cmt.bratavik.com.lite.R.raw.money;
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + money),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        JsBridgePage.call(web, "playAudio", data("params", data("data", data("fileName", "money.wav"))));

        assertEquals(1, players.size());
        assertEquals(money, players.get(0).getSourceResId());
    }

    // ---- share, QR and phone ----

    @Test
    public void scanQRCodeOpensTheScannerAndAnswersWhatItReadOrCancelled() {
        open("13800005313");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        JsBridgePage.call(web, "scanQRCode", data("scanType", "1"));

        Intent scan = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("scanType", -1));
        shadowOf(page.get()).receiveResult(scan, 0xa1, new Intent().putExtra("qr_scan_result", "PLAN-2024-7"));
        JsBridgePage.idle();
        assertEquals("PLAN-2024-7", okAnswer().optString("content"));

        JsBridgePage.call(web, "scanQRCode", Collections.emptyMap());
        scan = shadowOf(page.get()).getNextStartedActivityForResult().intent;

        shadowOf(page.get()).receiveResult(scan, android.app.Activity.RESULT_CANCELED, null);
        JsBridgePage.idle();

        assertEquals("operation canceled!", errorAnswer(-10003).optString("content"));
    }

    @Test
    public void qrCodeShareOfType1HandsTheFleetCodeToTheShareChooser() throws Exception {
        open("13800005314");

        JsBridgePage.call(web, "QRCodeShare", data("type", 1, "orgName", "成都运输车队", "captainName", "张三",
                "captainPhone", "13900005314", "qrCodeUrl", EnvUtil.getConfig().H5_URL + "join?captain=13900005314"));
        assertTrue(JsBridgePage.await(() -> JsBridgePage.answer(web) != null, 8000));
        okAnswer();
        // the share asks first for consent to hand the picture on
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ScreenDump.dump(page.get()), ask != null && ask.isShowing());
        tapText(ask.getWindow().getDecorView(), "同意");

        Intent chooser;
        do {
            chooser = AppTestSupport.awaitStartedActivity(8000);
        } while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertNotNull("no share chooser opened", chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(page.get().getPackageName(), image.getAuthority());
        byte[] png = new byte[4];
        try (java.io.InputStream in = page.get().getContentResolver().openInputStream(image)) {
            assertEquals(4, in.read(png));
        }
        assertEquals("\u0089PNG", new String(png, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void makePhoneCallDialsTheNumber() {
        open("13800005315");

        JsBridgePage.call(web, "makePhoneCall", data("phoneNum", "4008005555"));

        okAnswer();
        Intent dial = AppTestSupport.nextStartedActivity();
        assertNotNull(dial);
        assertEquals("tel:4008005555", dial.getDataString());
    }

    // ---- waybillOperationResult ----

    @Test
    public void waybillOperationResultReportsTheOperationToTheCallingApp() {
        open("13800005316");
        // the state a departure started by another app leaves (ThirdPartySilentLoginActivity)
        ThirdPartySession.INSTANCE.start(new ThirdPartySession.Data("partner://cb", "auth-1", "depart",
                "third-9", "wb-9", "NO-9", null, null));

        JsBridgePage.call(web, "waybillOperationResult", data("code", 0, "message", "发车成功"));

        okAnswer();
        Intent back = AppTestSupport.nextStartedActivity();
        assertNotNull(back);
        assertEquals("partner://cb?code=0&message=" + android.net.Uri.encode("发车成功"), back.getDataString());
        assertTrue(page.get().isFinishing());
        assertFalse(ThirdPartySession.INSTANCE.isActive());
    }

    @Test
    public void waybillOperationResultWithoutACallingAppOnlyAnswers() {
        open("13800005317");

        JsBridgePage.call(web, "waybillOperationResult", data("code", 0, "message", "ok"));

        okAnswer();
        assertFalse(page.get().isFinishing());
        // no way back to a calling app is opened
        for (Intent next; (next = AppTestSupport.nextStartedActivity()) != null; ) {
            assertNull(next.toString(), next.getData());
        }
    }
}
