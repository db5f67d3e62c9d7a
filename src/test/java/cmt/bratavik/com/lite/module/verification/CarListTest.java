package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Collections;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.car.CarListActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.aitsuki.swipe.SwipeItemLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverAuthApiHandler;
import server.Store;

/**
 * The driver's vehicles are listed with their plates; removing the preferred vehicle
 * asks for a confirmation first and removes it only after it. Under the trailer tab the driver's
 * trailers are listed; a swipe on one shows its delete, which removes it after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void theDriversVehiclesAreListed() {
        Store.User u = CertFlow.signIn("13900000405");
        DriverAuthApiHandler.Cert c = CertFlow.cert(u);
        c.car("京A12345").plateColor = "蓝色";
        c.car("京B67890").plateColor = "黄色";
        CertFlow.profile(u).licenseNumber = "京A12345";
        Activity main = CertFlow.openMain();
        Activity list = CertFlow.open(main, CarListActivity.class);
        assertTrue(ScreenDump.dump(list), CertFlow.waitForText(list, "京A12345"));
        // the list shows one car on the test's small screen: the driver scrolls to the next
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.car_list_rv)).scrollToPosition(1);
        assertTrue(ScreenDump.dump(list), CertFlow.waitForText(list, "京B67890"));
    }

    @Test
    public void theTrailerTabListsTheDriversTrailersAndASwipeDeletesOne() {
        Store.User u = CertFlow.signIn("13900000409");
        CertFlow.cert(u).trailers.add("沪B5678挂");
        Activity main = CertFlow.openMain();
        Activity list = CertFlow.open(main, CarListActivity.class);
        CertFlow.settle(list);
        CertFlow.tapText(list, "挂车管理");
        assertTrue(ScreenDump.dump(list), AppTestSupport.waitFor(() -> {
            CertFlow.idle();
            return MainScreen.shownText(list, "沪B5678挂") != null;
        }, CertFlow.WAIT_MS));

        // the finger swipes the trailer to the left, which shows its 删除 behind it
        View row = MainScreen.shownText(list, "沪B5678挂");
        while (!(row instanceof SwipeItemLayout)) {
            row = (View) row.getParent();
        }
        Finger.swipeLeft(list, row);
        assertTrue("the swipe did not open the trailer", ((SwipeItemLayout) row).isOpen());
        MainScreen.tapText(list, list.getString(R.string.delete));
        MainScreen.tapText(list, list.getString(R.string.confirm));
        assertTrue(ScreenDump.dump(list), AppTestSupport.waitFor(() -> {
            CertFlow.idle();
            return "删除挂车成功".equals(ScreenDump.lastToast()) && MainScreen.shownText(list, "沪B5678挂") == null;
        }, CertFlow.WAIT_MS));
        assertEquals(Collections.emptyList(), CertFlow.cert(u).trailers);
    }
}
