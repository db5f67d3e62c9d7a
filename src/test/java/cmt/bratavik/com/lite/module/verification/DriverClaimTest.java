package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Store;

/**
 * Claiming an ID card: a new account of a driver, not yet certified, has entered the ID card that
 * his other account holds; the me tab offers the quick claim (DriverClaimActivity) with the
 * holder's name; he confirms, the ID card moves to this account, and the app goes on to adding
 * his vehicle (CreateCarActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DriverClaimTest {

    private static final String CARD = "11010519491231002X";
    private static final String NAME = "王五";

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theMeTabOffersAndClaimsTheIdCardOfTheDriversOtherAccount() {
        Store.User u = CertFlow.signIn("13900000431");
        // his ID card as he entered it in the certification (the backend's cache of it)
        CertFlow.cert(u).cache.put("driverCard", CARD);
        CertFlow.cert(u).cache.put("driverName", NAME);
        Store.User old = Backend.store().addUser("13900000432", "pass1234");
        old.driverName = NAME;
        old.driverCard = CARD;
        CertFlow.profile(old).driverStatusCode = 3;

        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        Activity claim = CertFlow.follow(DriverClaimActivity.class);
        assertTrue(ScreenDump.dump(claim), CertFlow.waitForText(claim, NAME));

        CertFlow.tap(claim, R.id.btn_confirm);
        Activity addCar = CertFlow.follow(CreateCarActivity.class);
        assertTrue(addCar.getIntent().getBooleanExtra("is_quick_claim", false));
        assertTrue(claim.isFinishing());
        assertEquals(CARD, u.driverCard);
        assertEquals(NAME, u.driverName);
        assertEquals(3, CertFlow.profile(u).driverStatusCode);
        assertNull(old.driverCard);
        assertEquals(0, CertFlow.profile(old).driverStatusCode);
    }
}
