package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

/**
 * Job P04.3: on the certificate photo screen the driver photographs the front of his ID card; the
 * picture is compressed and uploaded under the object-store grant, the backend reads the card
 * (its OCR stand-in decodes what is printed on the picture) and the screen shows the card's number;
 * a picture the backend cannot read shows the recognition error under the slot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertCaptureOcrTest {

    private static Activity photographIdFront(byte[] picture) {
        Activity main = CertFlow.openMain();
        Activity preview = CertFlow.open(main, CertVerifyPreviewActivity2.class);
        CameraActivity.feed(picture);
        CertFlow.tap(preview, R.id.verify_to_id_card1);
        CertFlow.tapText(preview, preview.getString(R.string.start_to_take_pic));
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
        assertTrue(ScreenDump.dump(preview), CertFlow.waitForText(preview, "11010519491231002X"));
        assertEquals("李四", CertFlow.cert(u).cache.get("driverName"));
    }

    @Test
    public void anUnreadablePhotoShowsTheRecognitionError() {
        CertFlow.signIn("13900000404");
        Activity preview = photographIdFront(CertPictures.jpeg(CertPictures.fields()));
        assertTrue(ScreenDump.dump(preview), CertFlow.waitForText(preview, "识别失败，请重新拍照重试一次"));
    }
}
