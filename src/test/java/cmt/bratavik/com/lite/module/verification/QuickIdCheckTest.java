package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.ContractApiHandler;
import server.Store;

/**
 * A driver whose company signed a contract for his phone number before he had an
 * account certifies by entering his ID number ("去认证" on the me tab opens the quick check, then
 * the success page);
 * a wrong number ends on the failure page and leaves him uncertified.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickIdCheckTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    private static final String CARD = "11010519491231002X";

    private static Activity openQuickCheck(String phone) {
        Backend.store().part(ContractApiHandler.Unbound.class).put(phone, CARD, "张三");
        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        CertFlow.tap(main, R.id.head_to_verify);
        Activity simple = CertFlow.follow(SimpleVerifyActivity.class);
        assertTrue(ScreenDump.dump(simple), CertFlow.waitForText(simple, "张三"));
        CertFlow.tap(simple, R.id.go_simple_text);
        return CertFlow.follow(SimpleVerifyNextActivity.class);
    }

    @Test
    public void theContractsIdNumberCertifiesTheDriver() {
        Store.User u = CertFlow.signIn("13900000401");
        Activity next = openQuickCheck("13900000401");
        CertFlow.type(next, R.id.driver_card_edit, CARD);
        CertFlow.tapText(next, "提交");
        CertFlow.follow(SimpleVerifySuccessActivity.class);
        assertEquals(CARD, u.driverCard);
        assertEquals(3, CertFlow.profile(u).driverStatusCode);
    }

    @Test
    public void anotherIdNumberEndsOnTheFailurePage() {
        Store.User u = CertFlow.signIn("13900000402");
        Activity next = openQuickCheck("13900000402");
        CertFlow.type(next, R.id.driver_card_edit, "110105194912310011");
        CertFlow.tapText(next, "提交");
        CertFlow.follow(SimpleVerifyFailActivity.class);
        assertEquals(0, CertFlow.profile(u).driverStatusCode);
    }
}
