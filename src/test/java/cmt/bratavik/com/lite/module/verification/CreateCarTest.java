package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.Arrays;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.databinding.ActivityCreateNewCarBinding;
import cmt.bratavik.com.lite.databinding.DialogSelectPlateColorBinding;
import cmt.bratavik.com.lite.module.verification.car.CarListActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.chinaway.com.lite.ui.activity.takeDrivingLicence.TakeDrivingLicenceActivity;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.DriverAuthApiHandler;
import server.Store;

/**
 * From his vehicle list the driver adds a vehicle: he photographs its vehicle licence
 * (the backend's OCR reads the plate from it), picks the plate colour and the length, and submits;
 * the backend holds the new vehicle and the screen closes with the success notice. For a tractor
 * the trailer list opens, where he adds a trailer by typing its plate on the trailer keyboard;
 * it and the earlier trailer are then listed once each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateCarTest {

    /** This test's screens end and its calls too before the next test's backend starts. */
    @After
    public void settle() {
        CertFlow.closeScreens();
        CertFlow.settleNetwork();
    }

    @Test
    public void aVehicleAddedFromTheListIsHeldByTheBackend() {
        Store.User u = CertFlow.signIn("13900000501");
        // the vehicle licence: photographed, uploaded and read by the backend
        CreateCarActivity create = addCarWithLicence(false);
        assertTrue(ScreenDump.dump(create), AppTestSupport.waitFor(() -> ScreenDump.dump(create).contains("京A54321")
                && !Boolean.TRUE.equals(create.vm.isPicUploading().getValue()), CertFlow.WAIT_MS));

        // the plate colour (the form shows its prompt while none is chosen)
        CertFlow.tapText(create, create.getString(R.string.please_select_vehicle_color));
        assertNotNull(bindingIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DialogSelectPlateColorBinding.class));
        CertFlow.tapText(create, "蓝色");

        // the length, on its own screen
        // (with no length chosen the field shows only its unit, 米: BasicInfoVm.setCarLen)
        CertFlow.tapText(create, "米");
        Activity lengths = CertFlow.follow(CarTypeLengthActivity.class);
        assertTrue(ScreenDump.dump(lengths), CertFlow.waitForText(lengths, "9.6米"));
        CertFlow.tapText(lengths, "9.6米");
        CertFlow.tapText(lengths, lengths.getString(R.string.confirm));
        shadowOf(create).receiveResult(new Intent(create, CarTypeLengthActivity.class),
                shadowOf(lengths).getResultCode(), shadowOf(lengths).getResultIntent());
        CertFlow.idle();

        CertFlow.tapText(create, create.getString(R.string.submit));
        assertTrue(ScreenDump.dump(create), AppTestSupport.waitFor(() -> {
            CertFlow.idle();
            return create.isFinishing();
        }, CertFlow.WAIT_MS));
        assertEquals("提交成功", ScreenDump.lastToast());
        DriverAuthApiHandler.Car car = CertFlow.cert(u).cars.get("京A54321");
        assertNotNull(car);
        assertEquals("蓝色", car.plateColor);
        assertEquals("9.6", car.vehicleLength);
        assertNotNull(car.pics.get("6"));
    }

    @Test
    public void aTrailerTypedOnTheTrailerKeyboardIsAddedToTheList() {
        Store.User u = CertFlow.signIn("13900000502");
        CertFlow.cert(u).trailers.add("苏E0398挂");
        // a tractor's vehicle licence: the trailer list opens once its plate is read, with the earlier trailer
        CreateCarActivity create = addCarWithLicence(true);
        assertTrue(ScreenDump.dump(create), CertFlow.waitForText(create, "苏E0398挂"));

        // the sheet dragged up by its title, then the trailer's plate typed on the trailer keyboard
        // (its last cell already holds 挂)
        Finger.dragUp(MainScreen.shownText(create, "选择挂车牌号"));
        MainScreen.tapText(create, "添加挂车");
        CertFlow.tapText(create, "请输入挂车牌号");
        for (String key : new String[] {"沪", "A", "1", "2", "3", "4"}) {
            MainScreen.tapText(create, key);
        }
        MainScreen.tapText(create, "确定"); // the keyboard's sheet, then the trailer plate's sheet
        MainScreen.tapText(create, "确定");
        assertTrue(ScreenDump.dump(create), AppTestSupport.waitFor(() -> {
            CertFlow.idle();
            return "添加挂车牌号成功".equals(ScreenDump.lastToast()) && MainScreen.shownText(create, "沪A1234挂") != null;
        }, CertFlow.WAIT_MS));
        for (String plate : new String[] {"沪A1234挂", "苏E0398挂"}) { // each trailer listed once
            String screen = ScreenDump.dump(create);
            assertEquals(screen, 1, screen.lines().filter(("  " + plate)::equals).count());
        }
        assertEquals(Arrays.asList("沪A1234挂", "苏E0398挂"), CertFlow.cert(u).trailers);
    }

    /**
     * From the start: the vehicle list's 添加车辆, then a vehicle licence of 京A54321 (a tractor's or
     * not) photographed on the new vehicle's screen, which is returned.
     */
    private static CreateCarActivity addCarWithLicence(boolean tractor) {
        Activity main = CertFlow.openMain();
        Activity list = CertFlow.open(main, CarListActivity.class);
        CertFlow.settle(list);
        CertFlow.tapText(list, list.getString(R.string.add_new_car));
        CreateCarActivity create = CertFlow.follow(CreateCarActivity.class);
        ActivityCreateNewCarBinding b = bindingIn(create.getWindow().getDecorView(), ActivityCreateNewCarBinding.class);
        CameraActivity.feed(CertPictures.vehicleLicence("京A54321", tractor));
        CertFlow.tap(b.verifyToDrivingLicense);
        shadowOf(create.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CertFlow.tapText(create, create.getString(R.string.start_to_take_pic));
        CertFlow.tapText(create, "我知道了");
        Activity camera = CertFlow.follow(TakeDrivingLicenceActivity.class);
        shadowOf(create).receiveResult(new Intent(create, TakeDrivingLicenceActivity.class),
                shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        CertFlow.idle();
        return create;
    }

    /** The data binding of the screen's layout of this class (the views it binds have no ids). */
    private static <T extends ViewDataBinding> T bindingIn(View v, Class<T> cls) {
        ViewDataBinding b = DataBindingUtil.getBinding(v);
        if (cls.isInstance(b)) {
            return cls.cast(b);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = bindingIn(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
