package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.DisplayPhotoActivityNew;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

/**
 * A photographed certificate is tapped again and "查看大图" opens the photo viewer
 * on that picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void aTakenPhotoOpensInTheViewer() {
        Store.User u = CertFlow.signIn("13900000408");
        Activity preview = CertCaptureOcrTest.photographIdFront(CertPictures.idCardFront("李四", "11010519491231002X", "北京市朝阳区"));
        assertTrue(AppTestSupport.waitFor(() -> CertFlow.cert(u).cache.get("driverCard") != null, CertFlow.WAIT_MS));
        CertFlow.tap(preview, R.id.verify_to_id_card1);
        CertFlow.tapText(preview, "查看大图");
        Activity viewer = CertFlow.follow(DisplayPhotoActivityNew.class);
        java.util.List<String> photos = viewer.getIntent().getStringArrayListExtra("photo_list");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0), photos.get(0).startsWith("content://"));
        assertTrue(ScreenDump.dump(viewer), CertFlow.waitForText(viewer, "1/1"));
    }
}
