package cmt.bratavik.com.lite.jsapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UrlUtils;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The plain web page (NormalWebActivity): an H5 page's privacy-terms link
 * (openPage truckdriver://pagePolicy) opens the terms in the plain page, and a page that fails
 * to load offers a reload.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalWebPageTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        PrivacyManager.setAgreed(RuntimeEnvironment.getApplication(), true);
    }

    private static ActivityController<NormalWebActivity> openTerms(String phone) {
        ActivityController<WebAppActivity> page = JsBridgePage.openFromMain(phone,
                EnvUtil.getConfig().H5_URL + "app/driverbaby-h5/captain/invitationRecord", "");
        H5WebView web = JsBridgePage.webViewOf(page.get());
        JsBridgePage.call(web, "openPage", Collections.singletonMap("url", "truckdriver://pagePolicy"));
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<NormalWebActivity> terms = (ActivityController<NormalWebActivity>) AppTestSupport.start(next);
        return terms;
    }

    @Test
    public void thePolicyLinkOfAPageOpensTheTermsInThePlainPage() {
        ActivityController<NormalWebActivity> terms = openTerms("13800005101");

        String screen = ScreenDump.print(terms.get());
        assertTrue(screen, screen.contains("隐私协议"));
        WebView web = terms.get().findViewById(R.id.webview);
        assertEquals(UrlUtils.getPrivacyUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndATapReloads() {
        ActivityController<NormalWebActivity> terms = openTerms("13800005102");
        WebView web = terms.get().findViewById(R.id.webview);
        View error = ((ViewGroup) terms.get().findViewById(R.id.frame_layout)).getChildAt(0);
        assertEquals(View.GONE, error.getVisibility());

        shadowOf(web).getWebViewClient().onReceivedError(web,
                request("https://test.web.example/privacy/index.html"), error());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

        // a finger taps the error page once it is drawn
        Finger.reach("the error page", error);
        error.performClick();

        assertEquals(View.GONE, error.getVisibility());
        assertEquals(UrlUtils.getPrivacyUrl(), shadowOf(web).getLastLoadedUrl());
    }

    private static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static android.webkit.WebResourceError error() {
        return new android.webkit.WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }
}
