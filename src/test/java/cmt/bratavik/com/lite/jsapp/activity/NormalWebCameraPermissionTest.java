package cmt.bratavik.com.lite.jsapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import com.bratavik.android.permission.AppSettingsDialogHolderActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plain web page (NormalWebActivity) asks for the camera when its page picks a file; a driver
 * who denies it for good is told why and offered the settings (AppSettingsDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class NormalWebCameraPermissionTest {

    @Test
    public void denyingTheCameraForAFileChooserOffersTheSettings() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
        WebView h5 = JsBridgePage.webViewOf(JsBridgePage.openFromMain("13800008803",
                EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/captain/invitationRecord", "").get());
        JsBridgePage.call(h5, "openPage", Collections.singletonMap("url", "truckdriver://pagePolicy"));
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        NormalWebActivity terms = (NormalWebActivity) AppTestSupport.start(next).get();

        WebView web = terms.findViewById(R.id.webview);
        final Uri[][] chosen = {new Uri[0]};
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new Params());
        JsBridgePage.idle();
        tapText(ShadowDialog.getLatestDialog(), "我知道了");

        ShadowActivity.PermissionsRequest request = shadowOf(terms).getLastRequestedPermission();
        assertNotNull("the camera was not asked for", request);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        terms.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        JsBridgePage.idle();
        assertEquals(null, chosen[0]);

        Intent settings = shadowOf(terms).getNextStartedActivity();
        assertNotNull("no settings dialog", settings);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        AppTestSupport.start(settings);
        JsBridgePage.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), terms.getString(R.string.label_rationale_camera)));
        assertNotNull(find(dialog.getWindow().getDecorView(), terms.getString(R.string.label_to_setting)));
    }

    private static void tapText(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog shows no " + text, v);
        v.performClick();
        JsBridgePage.idle();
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

    private static final class Params extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }
}
