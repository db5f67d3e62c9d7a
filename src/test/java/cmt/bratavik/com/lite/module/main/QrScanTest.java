package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CertFlow;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.utils.PrefUtils;

import com.google.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The scan button of the bottom bar opens the scanner, and what it reads reaches its
 * target (QRCodeHandler): an order link its order page, a device code the device binding page, a
 * contract link with a referer the contract signing page; anything else is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void anOrderCodeOpensTheOrderDetailPage() {
        ActivityController<MainActivity> c = scanned("https://m.example.cn/pages/order/detail?orderId=7788");

        Intent page = MainScreen.nextStarted(c.get());
        assertNotNull(page);
        assertEquals(WebAppActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(JsApp.URL_ORDER_DETAIL + "?orderId=7788", page.getStringExtra("url"));
    }

    @Test
    public void aDeviceCodeOpensTheDeviceBindingPage() {
        ActivityController<MainActivity> c = scanned("http://i.g7.com.cn/n?G7-000123");

        Intent page = MainScreen.nextStarted(c.get());
        assertNotNull(page);
        assertEquals(JsApp.URL_DRIVER_DEVICE + "?gpsNo=G7-000123&from=qrcode", page.getStringExtra("url"));
    }

    @Test
    public void aContractCodeKeepsItsRefererAndOpensTheSigningPage() {
        ActivityController<MainActivity> c = scanned("https://h5.example.cn/sign?contractReferer=REF9&companyId=C1");

        Intent page = MainScreen.nextStarted(c.get());
        assertNotNull(page);
        assertEquals("REF9", PrefUtils.getVegaReferer());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(JsApp.URL_SIGN_CONTRACT + "contractReferer=REF9"));
    }

    @Test
    public void anUnknownCodeIsRefusedWithAToast() {
        ActivityController<MainActivity> c = scanned("hello world");

        assertNull(MainScreen.nextStarted(c.get()));
        assertEquals(c.get().getString(R.string.error_wrong_qr_code), toastText());
    }

    @Test
    public void aCancelledScanDoesNothing() {
        Store.User u = MainScreen.driver("13800000055");
        ActivityController<MainActivity> c = MainScreen.open(u);
        Intent scanner = openScanner(c);

        shadowOf(c.get()).receiveResult(scanner, 0, null);

        assertNull(MainScreen.nextStarted(c.get()));
        assertNull(toastText());
    }

    /** The text of the latest toast (the app's toasts carry their own text view), or null. */
    private static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : String.valueOf(((android.widget.TextView) t.getView()).getText());
    }

    /** The main screen from the start, the scan button, then the scanner's answer. */
    private static ActivityController<MainActivity> scanned(String code) {
        Store.User u = MainScreen.driver("13800000051");
        ActivityController<MainActivity> c = MainScreen.open(u);
        Intent scanner = openScanner(c);
        Intent result = new Intent().putExtra("qr_scan_result", code);
        shadowOf(c.get()).receiveResult(scanner, 161, result);
        MainScreen.await(() -> false, 300);
        return c;
    }

    private static Intent openScanner(ActivityController<MainActivity> c) {
        // the camera tip was answered and the permission given before
        PrefUtils.setBooleanPreferences(c.get(), PrefUtils.SNAME, "PREF_KEY_IS_CHECKED_CAMREA_V2", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainScreen.tap(c.get(), R.id.menu_qr);
        Intent scanner = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // the starts so far (the scanner's too) are not what the scan's answer starts
        while (MainScreen.nextStarted(c.get()) != null) {
            continue;
        }
        return scanner;
    }
}
