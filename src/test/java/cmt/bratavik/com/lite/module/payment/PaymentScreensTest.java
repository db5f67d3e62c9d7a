package cmt.bratavik.com.lite.module.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.module.CollectPaymentActivity;
import cmt.bratavik.com.lite.module.MyPurseActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The legacy payment and purse screens. No screen of the current app starts them
 * (no in-tree starter), so the tests start them from the signed-in main screen, as their
 * callers did; payment itself is not rebuilt, the list shows the app's own sample payments
 * (DataMockServer).
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so that the list lays out every payment row
@Config(qualifiers = "h1600dp")
public class PaymentScreensTest {

    private static Activity start(Activity from, Class<? extends Activity> cls) {
        Activity a = AppTestSupport.start(new Intent(from, cls)).get();
        MainScreen.await(() -> false, 500);
        return a;
    }

    @Test
    public void thePaymentListShowsThePaymentsAndOpensTheQrCodeOfOne() {
        MainActivity main = MainScreen.open(MainScreen.driver("13800000841")).get();
        Activity list = start(main, PaymentListActivity.class);
        String screen = ScreenDump.dump(list);
        assertTrue(screen, screen.contains("收款记录") && screen.contains("客户单位1") && screen.contains("客户单位3"));

        RecyclerView rv = list.findViewById(R.id.payment_list_rv);
        // the first payment's 收款码
        TextView deal = rv.getChildAt(0).findViewById(R.id.payment_deal);
        assertEquals(list.getString(R.string.payment_qr_title), deal.getText().toString());
        MainScreen.tap(deal);
        Intent qr = MainScreen.nextStarted(list);
        assertNotNull(qr);
        assertEquals(PaymentQRActivity.class.getName(), qr.getComponent().getClassName());
        G7Payment payment = (G7Payment) qr.getSerializableExtra(PaymentQRActivity.EXT_OBJ_PAYMENT);
        assertEquals("P000001", payment.getPaymentId());

        Activity qrScreen = AppTestSupport.start(qr).get();
        MainScreen.await(() -> false, 500);
        String qrText = ScreenDump.dump(qrScreen);
        assertTrue(qrText, qrText.contains(payment.getPaymentSum()) && qrText.contains("客户单位1"));
    }

    @Test
    public void tappingAPaymentShowsItsGoodsOrders() {
        MainActivity main = MainScreen.open(MainScreen.driver("13800000842")).get();
        Activity list = start(main, PaymentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.payment_list_rv);
        MainScreen.tap(rv.getChildAt(1));
        Intent detail = MainScreen.nextStarted(list);
        assertEquals(PaymentDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity d = AppTestSupport.start(detail).get();
        MainScreen.await(() -> false, 500);
        String text = ScreenDump.dump(d);
        assertTrue(text, text.contains("P000002-1") && text.contains("P000002-2") && text.contains("430"));
    }

    @Test
    public void theTipsBannerIsShownUntilDismissedOnce() {
        MainActivity main = MainScreen.open(MainScreen.driver("13800000843")).get();
        Activity list = start(main, PaymentListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tipsSec).getVisibility());
        MainScreen.tapText(list, list.getString(R.string.i_got_it));
        assertEquals(View.GONE, list.findViewById(R.id.tipsSec).getVisibility());
        assertEquals(false, PrefUtils.getBooleanPreferences(list, "cmt_prefs", "is_first_enter_payment", true));

        Activity again = start(main, PaymentListActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.tipsSec).getVisibility());
    }

    @Test
    public void theCollectPaymentPurseAndResultScreensOpen() {
        MainActivity main = MainScreen.open(MainScreen.driver("13800000844")).get();
        assertTrue(ScreenDump.dump(start(main, CollectPaymentActivity.class)).contains("代收款"));
        assertTrue(ScreenDump.dump(start(main, PaymentRetActivity.class)).contains("收款码"));
        Activity purse = start(main, MyPurseActivity.class);
        assertTrue(!purse.isFinishing());
    }
}
