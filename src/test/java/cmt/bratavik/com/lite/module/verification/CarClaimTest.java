package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.ui.idclaim.CarClaimActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.DriverAuthApiHandler;
import server.Store;

/**
 * Claiming a vehicle: a certified driver without a vehicle opens the me tab; his other account
 * (same ID card) holds a truck, so the app offers the quick claim (CarClaimActivity) with its plate;
 * he confirms, the truck moves to this account, and the app shows the contract success page.
 */
@RunWith(RobolectricTestRunner.class)
public class CarClaimTest {

    private static final String PLATE = "京C54321";

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theMeTabOffersAndClaimsTheTruckOfTheDriversOtherAccount() {
        Store.User u = MainScreen.driver("13900000421");
        Store.User old = Backend.store().addUser("13900000422", "pass1234");
        old.driverName = MainScreen.DRIVER_NAME;
        old.driverCard = MainScreen.DRIVER_CARD;
        DriverAuthApiHandler.Cert oldCert = CertFlow.cert(old);
        oldCert.car(PLATE).plateColor = "黄色";
        CertFlow.profile(old).licenseNumber = PLATE;
        CertFlow.profile(old).vehicleStatusCode = 3;
        CertFlow.profile(old).vehicleNum = 1;
        AppTestSupport.storeLoggedInUser(u.phone);

        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        Activity claim = CertFlow.follow(CarClaimActivity.class);
        assertTrue(ScreenDump.dump(claim), CertFlow.waitForText(claim, PLATE));

        CertFlow.tap(claim, R.id.btn_confirm);
        WebAppActivity done = CertFlow.follow(WebAppActivity.class);
        assertTrue(done.getIntent().getStringExtra("url"),
                done.getIntent().getStringExtra("url").startsWith(JsApp.SIGN_CONTRACT_SUCCESS_URL));
        assertTrue(ScreenDump.dump(done), CertFlow.waitForText(done, "合同签署成功"));
        assertTrue(claim.isFinishing());
        assertTrue(CertFlow.cert(u).cars.containsKey(PLATE));
        assertFalse(oldCert.cars.containsKey(PLATE));
        assertEquals(PLATE, CertFlow.profile(u).licenseNumber);
        assertEquals(0, CertFlow.profile(old).vehicleNum);
    }
}
