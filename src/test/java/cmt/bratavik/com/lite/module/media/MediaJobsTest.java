package cmt.bratavik.com.lite.module.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CertFlow;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Camera;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.mitenia.medialib.MediaStartHelper;
import com.mitenia.medialib.PhotoPreviewActivity;
import com.mitenia.medialib.UploadingActivity;
import com.mitenia.medialib.bean.UploadResult;
import com.mitenia.medialib.utils.CameraJump;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.Backend;
import server.CytApiHandler;

/**
 * Media from the app's start: a driver signed in on the main screen opens an H5 page, the page
 * asks for photos (chooseMediaForNewOss, the CYT object store through the served OSS SDK), the
 * upload screen takes them with the camera, uploads them to the backend stand-in's store and
 * hands their keys back to the page; and the main screen's scanner reads a QR code from an album
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    /** The CYT receipt page (the settings are read once the app runs). */
    private static String page() {
        return EnvUtil.getConfig().CYT_H5_URL + "app/waybill/receipt";
    }

    private ActivityController<WebAppActivity> page;
    private H5WebView web;

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        Camera.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // the scanner's beep: the phone plays its sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private static Map<String, Object> data(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The page asks for up to two photos from the camera for a CYT waybill of group 7. */
    private ActivityController<UploadingActivity> askForCameraPhotos(String phone) {
        return askForCameraPhotos(phone, false);
    }

    private ActivityController<UploadingActivity> askForCameraPhotos(String phone, boolean waterMark) {
        return askForCameraPhotos(phone, waterMark, 10);
    }

    private ActivityController<UploadingActivity> askForCameraPhotos(String phone, boolean waterMark, int maxFileSize) {
        page = JsBridgePage.openFromMain(phone, page(), "回单");
        web = JsBridgePage.webViewOf(page.get());
        JsBridgePage.call(web, "chooseMediaForNewOss", data("type", 2, "count", 2, "maxFileSize", maxFileSize,
                "uploadImgType", "[camera]", "fromService", "cyt", "useWaterMark", waterMark,
                "otherParams", "{\"type\":\"receipt\",\"group_id\":\"7\"}"));
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the upload screen was not opened: " + ScreenDump.dump(page.get()), next);
        assertEquals(UploadingActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<UploadingActivity> screen = (ActivityController<UploadingActivity>) AppTestSupport.start(next);
        JsBridgePage.idle();
        return screen;
    }

    @Test
    public void aPhotoTakenForThePageIsUploadedAndItsKeyAnswered() throws Exception {
        ActivityController<UploadingActivity> c = askForCameraPhotos("13800000131");
        UploadingActivity screen = c.get();
        ShadowActivity.IntentForResult shot = Camera.request(screen);
        byte[] picture = CertPictures.jpeg(CertPictures.fields());

        Camera.shoot(screen, shot, picture);
        // compressed, then put to the store by the OSS SDK; the cell shows no upload overlay then
        assertTrue(MainScreen.awaitText(screen, "点击添加照片", 8000),
                JsBridgePage.await(() -> Backend.store().files.keys().stream().anyMatch(k -> k.contains("cyt/receipt/7/")), 8000));
        MainScreen.tap(screen.findViewById(R.id.btn_submit));
        assertTrue(JsBridgePage.await(() -> JsBridgePage.answer(web) != null, 8000));

        JSONObject a = JsBridgePage.answer(web);
        assertEquals(a.toString(), JsBridgePage.OK, a.optString("callback"));
        JSONArray keys = new JSONArray(URLDecoder.decode(a.optString("content"), "UTF-8"));
        assertEquals(1, keys.length());
        String key = keys.getJSONObject(0).optString("path");
        assertTrue(keys.toString(), key.startsWith("cyt/receipt/7/"));
        assertNotNull("the store has no file " + key, Backend.store().files.get(key));
        assertTrue(screen.isFinishing());
    }

    /**
     * With useWaterMark the photo is compressed and stamped before it goes to the store, its
     * anti-counterfeit code goes to the backend with its key, and the page gets the key.
     */
    @Test
    public void aPhotoAskedWithWatermarkIsStampedAndItsKeyAnswered() throws Exception {
        ActivityController<UploadingActivity> c = askForCameraPhotos("13800000134", true);
        UploadingActivity screen = c.get();
        // the phone has a fresh position fix (the stamp tells where the photo was taken)
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setErrorCode(0);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        cmt.bratavik.com.lite.CmtApplication.getInstance().onLocationChanged(fix);
        ShadowActivity.IntentForResult shot = Camera.request(screen);
        byte[] picture = CertPictures.jpeg(CertPictures.fields());
        Camera.shoot(screen, shot, picture);
        assertTrue(ScreenDump.dump(screen), JsBridgePage.await(() -> Backend.store().files.keys().stream()
                .anyMatch(k -> k.contains("cyt/receipt/7/")), 8000));
        String key = Backend.store().files.keys().stream().filter(k -> k.contains("cyt/receipt/7/")).findFirst().get();
        java.awt.image.BufferedImage before = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
        java.awt.image.BufferedImage after = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Backend.store().files.get(key).bytes));
        assertNotNull(key, after);
        // the stamp is a band added under the photo, with its text drawn on it
        assertEquals(before.getWidth(), after.getWidth());
        assertTrue(after.getHeight() + " high", after.getHeight() > before.getHeight());
        int stamped = 0;
        int ground = after.getRGB(0, after.getHeight() - 1) & 0xff;
        for (int x = 0; x < after.getWidth(); x++) {
            for (int y = before.getHeight(); y < after.getHeight(); y++) {
                if (Math.abs((after.getRGB(x, y) & 0xff) - ground) > 60) {
                    stamped++;
                }
            }
        }
        assertTrue("no stamp on the upload: " + stamped, stamped > 100);

        CytApiHandler.AntiCounterfeitCodes codes = Backend.store().part(CytApiHandler.AntiCounterfeitCodes.class);
        assertTrue(ScreenDump.dump(screen), JsBridgePage.await(() -> codes.ofFile(key) != null
                && !ScreenDump.dump(screen).contains("上传中"), 8000));
        assertEquals(14, String.valueOf(codes.ofFile(key).get("code")).length());
        MainScreen.tap(screen.findViewById(R.id.btn_submit));
        assertTrue(JsBridgePage.await(() -> JsBridgePage.answer(web) != null, 8000));
        JSONObject a = JsBridgePage.answer(web);
        assertEquals(a.toString(), JsBridgePage.OK, a.optString("callback"));
        JSONArray keys = new JSONArray(URLDecoder.decode(a.optString("content"), "UTF-8"));
        assertEquals(keys.toString(), 1, keys.length());
        assertEquals(key, keys.getJSONObject(0).optString("path"));
    }

    /** A photo over the page's limit (1 MB) is not uploaded, and the photo taken stays on the phone. */
    @Test
    public void aPhotoOverTheSizeLimitIsRefusedAndKept() throws Exception {
        UploadingActivity screen = askForCameraPhotos("13800000135", false, 1).get();
        ShadowActivity.IntentForResult shot = Camera.request(screen);
        File photo = CameraJump.peekOutputFile(screen);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // a 1.5 MB photo: too small for the compressor to touch, over the page's limit
        Camera.shoot(screen, shot, Arrays.copyOf(CertPictures.jpeg(CertPictures.fields()), 1536 * 1024));
        // the loading shown while the photo is checked is gone again
        assertTrue(ScreenDump.dump(screen), JsBridgePage.await(() -> ShadowDialog.getShownDialogs().size() > dialogs
                && !ShadowDialog.getLatestDialog().isShowing(), 8000));
        assertTrue("the photo taken was deleted: " + photo, photo.exists());
        assertTrue(Backend.store().files.keys().stream().noneMatch(k -> k.contains("cyt/receipt/7/")));
    }

    /** The page's own watermark text keeps its line break: each line is drawn on a row of its own. */
    @Test
    public void aWatermarkTextOfTwoLinesIsDrawnOnTwoRows() throws Exception {
        page = JsBridgePage.openFromMain("13800000135", page(), "回单");
        web = JsBridgePage.webViewOf(page.get());
        JsBridgePage.call(web, "chooseMediaForOss", data("type", 2, "count", 1, "uploadImgType", "[camera]",
                "waterContent", "Plate A12345\nDriver Li", "otherParams", "{\"type\":\"receipt\",\"group_id\":\"7\"}"));
        UploadingActivity screen = (UploadingActivity) AppTestSupport.start(AppTestSupport.awaitStarted(UploadingActivity.class, 8000)).get();
        byte[] picture = CertPictures.jpeg(CertPictures.fields());
        Camera.shoot(screen, Camera.request(screen), picture);
        assertTrue(ScreenDump.dump(screen), JsBridgePage.await(() -> Backend.store().files.keys().stream()
                .anyMatch(k -> k.contains("cyt/receipt/7/")), 8000));
        String key = Backend.store().files.keys().stream().filter(k -> k.contains("cyt/receipt/7/")).findFirst().get();
        int top = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture)).getHeight();
        java.awt.image.BufferedImage after = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(Backend.store().files.get(key).bytes));
        // rows of the band under the photo that carry white text, counted as separate runs
        int rows = 0;
        boolean inText = false;
        for (int y = top; y < after.getHeight(); y++) {
            boolean text = false;
            for (int x = 0; x < after.getWidth() && !text; x++) {
                text = (after.getRGB(x, y) & 0xff) > 128;
            }
            if (text && !inText) {
                rows++;
            }
            inText = text;
        }
        assertEquals(2, rows);
    }

    /** A photo the page got earlier, no longer on the phone, opens in the preview from the store. */
    @Test
    public void anUploadedPhotoNoLongerOnThePhoneOpensFromTheStore() throws Exception {
        page = JsBridgePage.openFromMain("13800000136", page(), "回单");
        web = JsBridgePage.webViewOf(page.get());
        byte[] picture = CertPictures.jpeg(CertPictures.fields());
        Backend.store().files.put("cyt/receipt/7/photo_1.jpg", "image/jpeg", picture);
        // as the upload answered it: the store's host and the key
        UploadResult earlier = new UploadResult(2, "/sdcard/DCIM/photo_1.jpg");
        earlier.setOssMediaPath("http://localhost:" + System.getProperty("backend.port") + "/files");
        earlier.setOssMediaKey("cyt/receipt/7/photo_1.jpg");
        JsBridgePage.call(web, "multipleChoiceForMedia", data("medias", new Gson().toJson(Collections.singletonList(earlier)),
                "select", "0", "type", "2", "count", "2", "maxFileSize", "10", "uploadImgType", "[camera]", "gid", "7"));
        AppTestSupport.start(AppTestSupport.awaitStarted(UploadingActivity.class, 8000));
        Intent preview = AppTestSupport.awaitStarted(PhotoPreviewActivity.class, 8000);
        assertNotNull("the preview did not open", preview);
        String url = preview.getStringExtra(PhotoPreviewActivity.EXTRA_URL);
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertArrayEquals(url, picture, in.readAllBytes());
        }
    }

    @Test
    public void leavingTheUploadScreenAnswersThePageCancelled() {
        ActivityController<UploadingActivity> c = askForCameraPhotos("13800000132");
        Camera.cancel(c.get(), Camera.request(c.get()));
        JsBridgePage.idle();
        c.pause().stop().destroy();
        JsBridgePage.idle();

        JSONObject a = JsBridgePage.answer(web);
        assertNotNull(a);
        assertEquals(JsBridgePage.ERR, a.optString("callback"));
        assertEquals(-10003, a.optInt("code"));
        // the page can ask again
        assertEquals(null, MediaStartHelper.INSTANCE.currentSession());
    }

    /**
     * The phone breaks off the camera permission request (it answers with no permissions): the
     * page is answered cancelled and can ask again.
     */
    @Test
    public void aCameraPermissionRequestBrokenOffAnswersThePageCancelled() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        page = JsBridgePage.openFromMain("13800000135", page(), "回单");
        web = JsBridgePage.webViewOf(page.get());
        JsBridgePage.call(web, "chooseMediaForNewOss", data("type", 2, "count", 2, "maxFileSize", 10,
                "uploadImgType", "[camera]", "fromService", "cyt",
                "otherParams", "{\"type\":\"receipt\",\"group_id\":\"7\"}"));
        assertTrue("the camera permission was not asked for",
                JsBridgePage.await(() -> shadowOf(page.get()).getLastRequestedPermission() != null, 8000));
        ShadowActivity.PermissionsRequest asked = shadowOf(page.get()).getLastRequestedPermission();
        page.get().onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        JsBridgePage.idle();

        JSONObject a = JsBridgePage.answer(web);
        assertNotNull("the page got no answer", a);
        assertEquals(JsBridgePage.ERR, a.optString("callback"));
        assertEquals(null, MediaStartHelper.INSTANCE.currentSession());
    }

    @Test
    public void theScannerReadsAQrCodeFromAnAlbumPicture() throws Exception {
        ActivityController<MainActivity> main = MainScreen.open(MainScreen.driver("13800000133"));
        PrefUtils.setBooleanPreferences(main.get(), PrefUtils.SNAME, "PREF_KEY_IS_CHECKED_CAMREA_V2", true);
        MainScreen.tap(main.get(), R.id.menu_qr);
        Intent scan = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<CaptureActivity> scanner = (ActivityController<CaptureActivity>) AppTestSupport.start(scan);

        // "相册": the album answers with a picture of a code
        File qr = File.createTempFile("qrcode", ".jpg");
        Files.write(qr.toPath(), CertPictures.jpeg(CertPictures.fields("driverCard", "110101199001011234")));
        MainScreen.tapText(scanner.get(), "相册");
        Intent album = shadowOf(scanner.get()).getNextStartedActivityForResult().intent;
        shadowOf(scanner.get()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
        assertTrue(JsBridgePage.await(() -> scanner.get().isFinishing(), 8000));

        ShadowActivity s = shadowOf(scanner.get());
        assertEquals(CaptureActivity.RESULT_CODE_QR_SCAN, s.getResultCode());
        assertEquals("driverCard=110101199001011234\n", s.getResultIntent().getStringExtra(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN));
    }
}
