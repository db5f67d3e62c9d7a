package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverAuthApiHandler;
import server.Store;
import server.VerificationApiHandler;

/**
 * A certified driver with a signed contract taps "去认证" on the me tab; the basic info
 * screen opens with his data from the driver and car libraries (name, ID number, phone, plate).
 */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoTest {

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theMeTabOpensTheBasicInfoOfTheCertifiedDriver() {
        Store.User u = CertFlow.signIn("13900000414");
        u.driverName = "王五";
        u.driverCard = "11010519491231002X";
        VerificationApiHandler.Profile p = CertFlow.profile(u);
        p.driverStatusCode = 3;
        p.vehicleStatusCode = 3;
        p.contractStatusCode = 2;
        p.licenseNumber = "京A12345";
        DriverAuthApiHandler.Car car = CertFlow.cert(u).car("京A12345");
        car.plateColor = "黄色";
        car.vehicleLength = "9.6";

        Activity main = CertFlow.openMain();
        CertFlow.tap(main, R.id.menu_me);
        CertFlow.tap(main, R.id.head_to_verify);
        Activity info = CertFlow.follow(BasicInfoActivity.class);
        assertTrue(ScreenDump.dump(info), CertFlow.waitForText(info, "京A12345"));
        String screen = ScreenDump.dump(info);
        assertTrue(screen, screen.contains("王五") && screen.contains("11010519491231002X") && screen.contains("13900000414"));

        // "下一步，填写银行卡信息": the data is saved and the bank card step follows
        CertFlow.tapText(info, info.getString(R.string.next_to_card_info2));
        Activity card = CertFlow.follow(CardInfoActivity.class);
        assertTrue(ScreenDump.dump(card), CertFlow.waitForText(card, "王五"));
    }
}
