package cmt.bratavik.com.lite.jsapp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.FakeMediaStore;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mitenia.medialib.PhotoPreviewActivity;
import com.mitenia.medialib.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/**
 * The photo preview (medialib PhotoPreviewActivity): an H5 page downloads a picture with
 * startDownLoadFileByCyt and asks to open it; the saved picture shows in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedPhotoPreviewTest {

    @Test
    public void aDownloadedPictureOpensInThePreview() throws Exception {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
        H5WebView web = JsBridgePage.webViewOf(JsBridgePage.openFromMain("13800008804",
                EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/order?gcEnable=1", "运单").get());
        FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Backend.store().files.put("cyt/photos/receipt.png", "image/png", png.toByteArray());

        Map<String, Object> data = new HashMap<>();
        data.put("domain", "http://localhost:" + System.getProperty("backend.port") + "/files/");
        data.put("path", "cyt/photos/receipt.png");
        data.put("show_name", "receipt.png");
        data.put("type", "img");
        data.put("file_type", "image");
        data.put("need_open", "1");
        JsBridgePage.call(web, "startDownLoadFileByCyt", data);
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask != null && ask.isShowing()) {
            View agree = find(ask.getWindow().getDecorView(), "同意");
            assertNotNull(agree);
            agree.performClick();
        }

        Intent preview = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the preview did not open", preview);
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra(PhotoPreviewActivity.EXTRA_URL);
        assertTrue(path, new File(path).length() == png.size());
        Activity shown = AppTestSupport.start(preview).get();
        SubsamplingScaleImageView image = shown.findViewById(R.id.imageViewPreview);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.videoplayer).getVisibility());
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
