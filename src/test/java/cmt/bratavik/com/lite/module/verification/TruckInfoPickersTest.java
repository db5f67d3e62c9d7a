package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.envmanager.EnvUtil;

import com.bratavik.android.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * The truck form (CarInfoActivity2, opened editable by an H5 page's truckdriver://truckInfo link):
 * its date fields open the in-house date picker, whose wheels set the field.
 */
@RunWith(RobolectricTestRunner.class)
public class TruckInfoPickersTest {

    @Test
    public void theIssueDatePickerSetsTheDateItsWheelsShow() {
        Store.User u = MainScreen.driver("13900000881");
        CertFlow.cert(u).car("京A88100").plateColor = "蓝色";
        WebAppActivity.start(MainScreen.open(u).get(), EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/order", "运单");
        WebAppActivity page = JsBridgePage.startWebApp().get();
        Map<String, Object> data = new HashMap<>();
        data.put("url", "truckdriver://truckInfo?licenseNumber=京A88100&driverCard=110101199001011234");
        JsBridgePage.call(JsBridgePage.webViewOf(page), "openPage", data);
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the truck form did not open", next);
        assertEquals(CarInfoActivity2.class.getName(), next.getComponent().getClassName());
        CarInfoActivity2 form = (CarInfoActivity2) AppTestSupport.start(next).get();
        JsBridgePage.idle();

        CertFlow.tap(form, R.id.info_issue_date_content);
        JsBridgePage.idle();
        View picker = form.findViewById(R.id.date_picker);
        assertNotNull("the date picker did not show", picker);
        assertTrue(picker.isShown());
        List<WheelView> wheels = new ArrayList<>();
        wheels(picker, wheels);
        WheelView year = wheels.get(0);
        year.setCurrentItem(year.getCurrentItem() - 1);
        JsBridgePage.idle();
        CertFlow.tapText(form, "确定");
        JsBridgePage.idle();

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        String shown = ((TextView) form.findViewById(R.id.info_issue_date_content)).getText().toString();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(lastYear.getTime()), shown);
    }

    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            if (v.getVisibility() == View.VISIBLE) {
                out.add((WheelView) v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
