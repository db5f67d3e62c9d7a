package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An uncertified driver taps "去认证" on the me tab; with no contract of a company
 * waiting for his phone (VerifyUtils: the normal flow) he chooses his role, the verification guide
 * opens, and "立即认证" leads on (QuickClaimProcess) to the certificate photo screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyEntryTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theMeTabLeadsThroughRoleAndGuideToTheDocumentScreen() {
        CertFlow.signIn("13900000407");
        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        CertFlow.tap(main, R.id.head_to_verify);
        Activity role = CertFlow.follow(ChooseVerifyRoleActivity.class);
        CertFlow.tap(role, R.id.verify_as_driver_iv);
        Activity guide = CertFlow.follow(VerifyGuideActivity.class);
        CertFlow.idle();
        // the guide shows its three choices, each with its word
        for (int word : new int[] {R.string.verify_now, R.string.verify_by_scan, R.string.verify_later}) {
            View choice = CertFlow.findText(guide.getWindow().getDecorView(), guide.getString(word));
            assertNotNull(guide.getString(word) + ":\n" + ScreenDump.dump(guide), choice);
            CertFlow.assertReachable(choice);
        }
        CertFlow.tapText(guide, guide.getString(R.string.verify_now));
        CertFlow.follow(CertVerifyPreviewActivity2.class);
    }
}
