package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Backend;
import server.FilesHandler;
import server.Store;

/**
 * Job P04.3: on the certificate photo screen the driver photographs the front of his ID card; the
 * picture is compressed and uploaded under the object-store grant, the backend reads the card
 * (its OCR stand-in decodes what is printed on the picture) into the driver's certification input;
 * a picture the backend cannot read shows the recognition error under the slot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertCaptureOcrTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    static Activity photographIdFront(byte[] picture) {
        Activity main = CertFlow.openMain();
        Activity preview = CertFlow.open(main, CertVerifyPreviewActivity2.class);
        // the screen loads the driver's certification input first
        CertFlow.settle(preview);
        CameraActivity.feed(picture);
        CertFlow.tap(preview, R.id.verify_to_id_card1);
        org.robolectric.Shadows.shadowOf(preview.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CertFlow.tapText(preview, preview.getString(R.string.start_to_take_pic));
        // the camera permission's notice (shown once)
        CertFlow.tapText(preview, "我知道了");
        Activity camera = CertFlow.follow(CameraActivity.class);
        org.robolectric.Shadows.shadowOf(preview).receiveResult(
                new android.content.Intent(preview, CameraActivity.class),
                org.robolectric.Shadows.shadowOf(camera).getResultCode(),
                org.robolectric.Shadows.shadowOf(camera).getResultIntent());
        CertFlow.idle();
        return preview;
    }

    @Test
    public void theIdCardsNumberIsReadFromThePhoto() {
        Store.User u = CertFlow.signIn("13900000403");
        Activity preview = photographIdFront(CertPictures.idCardFront("李四", "11010519491231002X", "北京市朝阳区"));
        assertTrue(ScreenDump.dump(preview), AppTestSupport.waitFor(
                () -> "11010519491231002X".equals(CertFlow.cert(u).cache.get("driverCard")), CertFlow.WAIT_MS));
        assertEquals("李四", CertFlow.cert(u).cache.get("driverName"));
        assertTrue(String.valueOf(CertFlow.cert(u).cache.get("idCardFrontPic")),
                Backend.store().files.get(String.valueOf(CertFlow.cert(u).cache.get("idCardFrontPic"))) != null);
        assertEquals(ScreenDump.dump(preview), View.GONE, preview.findViewById(R.id.id_front_error_info_tv).getVisibility());
    }

    @Test
    public void anUnreadablePhotoShowsTheRecognitionError() {
        CertFlow.signIn("13900000404");
        Activity preview = photographIdFront(CertPictures.jpeg(CertPictures.fields()));
        assertTrue(ScreenDump.dump(preview), CertFlow.waitForText(preview, "识别失败，请重新拍照重试一次"));
    }

    /** The store refuses the picture: the slot says the upload failed, not that the picture is missing. */
    @Test
    public void aRefusedUploadShowsTheUploadFailure() {
        CertFlow.signIn("13900000405");
        Backend.store().part(FilesHandler.Settings.class).refuseUploads = true;
        Activity preview = photographIdFront(CertPictures.idCardFront("王五", "11010519491231002X", "北京市朝阳区"));
        assertTrue(ScreenDump.dump(preview), CertFlow.waitForText(preview, "网络访问失败，请重试"));
    }
}
