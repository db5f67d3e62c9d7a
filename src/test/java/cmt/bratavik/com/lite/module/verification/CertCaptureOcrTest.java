package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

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
 * On the certificate photo screen the driver photographs the front of his ID card; the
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

    /**
     * A phone held upright stores its shot sideways with an Exif orientation of 6 (turn 90 degrees
     * clockwise to show): the picture that reaches the store is the card the right way up, and a
     * shot of 1080 by 1712 is sampled down to half.
     */
    @Test
    public void anUprightShotIsUploadedTheRightWayUpAndSampledDown() throws Exception {
        Store.User u = CertFlow.signIn("13900000406");
        photographIdFront(uprightShot(CertPictures.idCardFront("赵六", "11010519491231002X", "北京市朝阳区")));
        assertTrue(AppTestSupport.waitFor(
                () -> "11010519491231002X".equals(CertFlow.cert(u).cache.get("driverCard")), CertFlow.WAIT_MS));

        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(
                Backend.store().files.get(String.valueOf(CertFlow.cert(u).cache.get("idCardFrontPic"))).bytes));
        assertEquals(856, stored.getWidth());
        assertEquals(540, stored.getHeight());
        // the card's top left corner carries the dark mark, its top right corner none
        assertTrue("the card is not the right way up", brightness(stored.getRGB(15, 15)) < 80);
        assertTrue("the card is not the right way up", brightness(stored.getRGB(840, 15)) > 160);
    }

    @Test
    public void anUnreadablePhotoShowsTheRecognitionError() {
        CertFlow.signIn("13900000404");
        Activity preview = photographIdFront(CertPictures.jpeg(CertPictures.fields()));
        assertTrue(ScreenDump.dump(preview), CertFlow.waitForText(preview, "识别失败，请重新拍照重试一次"));
    }

    /**
     * The card (dark mark at its top left corner) at twice its size, turned 90 degrees
     * anticlockwise as the sensor of a phone held upright records it, with Exif orientation 6.
     */
    private static byte[] uprightShot(byte[] card) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(card));
        Graphics2D g = img.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 40, 40);
        g.dispose();
        BufferedImage shot = new BufferedImage(img.getHeight() * 2, img.getWidth() * 2, BufferedImage.TYPE_INT_RGB);
        g = shot.createGraphics();
        AffineTransform t = new AffineTransform();
        t.translate(0, shot.getHeight());
        t.rotate(-Math.PI / 2);
        t.scale(2, 2);
        g.drawImage(img, t, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(shot, "jpg", jpeg);
        byte[] plain = jpeg.toByteArray();
        // APP1 "Exif": a big-endian TIFF header and one IFD entry, orientation (0x0112) = 6
        byte[] app1 = {
                (byte) 0xFF, (byte) 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0x00, 0x00,
                'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
                0x00, 0x01,
                0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, 2);
        out.write(app1);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    private static int brightness(int rgb) {
        return (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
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
