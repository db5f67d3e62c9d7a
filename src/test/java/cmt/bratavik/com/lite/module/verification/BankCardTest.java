package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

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
 * After the basic info, the driver fills his bank card (the bank is found from the
 * card number) and submits; the backend holds the card as his payee card.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theDriverAddsHisBankCardAfterTheBasicInfo() {
        Store.User u = CertFlow.signIn("13900000412");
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
        CertFlow.tapText(info, info.getString(R.string.next_to_card_info2));
        Activity card = CertFlow.follow(CardInfoActivity.class);
        assertTrue(ScreenDump.dump(card), CertFlow.waitForText(card, "王五"));

        CompoundButton toggle = card.findViewById(R.id.info_toggle);
        if (toggle != null && toggle.isChecked()) {
            toggle.performClick();
            CertFlow.idle();
        }
        CertFlow.type(card, R.id.info_bank_name, "王五");
        CertFlow.type(card, R.id.info_bank_card_no, "6222020000000000018");
        assertTrue(ScreenDump.dump(card), CertFlow.waitForText(card, "中国工商银行"));
        CertFlow.tap(card, R.id.next_to_sign);

        assertTrue(ScreenDump.dump(card) + "\ntoast: " + ScreenDump.lastToast(),
                cmt.bratavik.com.lite.testsupport.AppTestSupport.waitFor(
                        () -> "6222020000000000018".equals(p.bankCardNumber), CertFlow.WAIT_MS));
        assertEquals("中国工商银行", p.bankName);
        assertEquals("王五", p.bankCardName);
        assertTrue(p.bankCardIsMine);
    }
}
