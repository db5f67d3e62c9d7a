package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.verification.car.CarListActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.DriverAuthApiHandler;
import server.Store;

/**
 * A vehicle whose check failed and whose record lacks its frame number: the driver taps
 * it in his vehicle list, its H5 detail page opens the truck form (truckdriver://truckInfo), where
 * he enters the frame number and picks another length, and submits; the backend holds the change
 * and the form closes with the success notice.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCarTest {

    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void aRejectedVehicleIsCompletedAndItsLengthChanged() throws Exception {
        Store.User u = CertFlow.signIn("13900000511");
        u.driverCard = "11010519491231002X";
        DriverAuthApiHandler.Car car = CertFlow.cert(u).car("京A12345");
        car.plateColor = "蓝色";
        car.vehicleLength = "6.8";
        car.checkStatus = 2;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String[] details = {"carModel", "厢式", "energyType", "柴油", "owner", "张三", "useCharacter", "货运",
                "issueUnit", "北京市公安局交通管理局", "registerDate", String.valueOf(day.parse("2020-01-02").getTime()),
                "issueDate", String.valueOf(day.parse("2020-01-03").getTime()), "vehicleTonnage", "10000",
                "grossMass", "18000"};
        for (int i = 0; i < details.length; i += 2) {
            car.details.put(details[i], details[i + 1]);
        }
        CertFlow.profile(u).licenseNumber = "京A12345";

        Activity main = CertFlow.openMain();
        Activity list = CertFlow.open(main, CarListActivity.class);
        assertTrue(ScreenDump.dump(list), CertFlow.waitForText(list, "京A12345"));
        CertFlow.tapText(list, "京A12345");

        // the vehicle's H5 detail page; its edit link opens the truck form
        WebAppActivity page = CertFlow.follow(WebAppActivity.class);
        JsBridgePage.idle();
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("licenseNumber=京A12345"));
        JsBridgePage.call(JsBridgePage.webViewOf(page), "openPage", Collections.singletonMap("url",
                "truckdriver://truckInfo?licenseNumber=京A12345&driverCard=" + u.driverCard));
        CarInfoActivity2 form = CertFlow.follow(CarInfoActivity2.class);
        assertTrue(ScreenDump.dump(form), CertFlow.waitForText(form, "6.8米/厢式"));
        View length = form.findViewById(R.id.info_car_length_and_type_content);
        EditText vin = form.findViewById(R.id.info_frame_no_content);
        assertTrue("the rejected, incomplete record opens editable", length.isEnabled() && vin.isEnabled());

        vin.setText("LFV2A21K0A3012345");
        CertFlow.tapText(form, "6.8米/厢式");
        Activity lengths = CertFlow.follow(CarTypeLengthActivity.class);
        // both lists are in (each answer resets the choice to the form's)
        assertTrue(ScreenDump.dump(lengths), AppTestSupport.waitFor(() -> {
            CertFlow.idle();
            String shown = ScreenDump.dump(lengths);
            return shown.contains("9.6米") && shown.contains("厢式货车");
        }, CertFlow.WAIT_MS));
        CertFlow.settle(lengths);
        CertFlow.tapText(lengths, "9.6米");
        CertFlow.tapText(lengths, lengths.getString(R.string.confirm));
        shadowOf(form).receiveResult(new Intent(form, CarTypeLengthActivity.class),
                shadowOf(lengths).getResultCode(), shadowOf(lengths).getResultIntent());
        CertFlow.idle();
        assertTrue(ScreenDump.dump(form), CertFlow.waitForText(form, "9.6米/厢式"));

        assertTrue(form.binding.btnCommit.isShown());
        CertFlow.tapText(form, form.getString(R.string.submit));
        assertTrue(ScreenDump.dump(form) + ScreenDump.lastToast(), AppTestSupport.waitFor(() -> {
            CertFlow.idle();
            return form.isFinishing();
        }, CertFlow.WAIT_MS));
        assertEquals("更新成功", ScreenDump.lastToast());
        assertEquals("9.6", car.vehicleLength);
        assertEquals("LFV2A21K0A3012345", car.details.get("vin"));
        assertEquals("厢式", car.details.get("carModel"));
        assertEquals(String.valueOf(day.parse("2020-01-02").getTime()), car.details.get("registerDate"));
    }
}
