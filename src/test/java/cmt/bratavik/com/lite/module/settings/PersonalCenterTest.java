package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.PersonalCenterActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;
import cmt.chinaway.com.lite.module.GetVerifyCodeActivity;
import cmt.chinaway.com.lite.module.ModifyPhoneActivity;
import cmt.chinaway.com.lite.module.OldPersonalCenterActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Store;

/**
 * The legacy personal centre: the phone row leads to the older phone change, the head
 * row uploads a new head picture. No screen of the current app opens these (only the unused
 * MineFragment did), so the tests start them, signed in, as that caller did.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private static final String PHONE = "13800000036";

    @Test
    public void thePhoneRowStartsTheOlderPhoneChange() {
        Activity main = openMain(PHONE);
        Activity center = AppTestSupport.start(new Intent(main, PersonalCenterActivity.class)).get();

        tap(center, R.id.ui_contract_change_phone);
        Activity modify = follow(ModifyPhoneActivity.class);
        assertTrue(ScreenDump.print(modify).contains("当前手机号：" + PHONE));

        ClearableEditText phone = modify.findViewById(R.id.phone_et);
        phone.setText(PHONE);
        tap(modify, R.id.confirm);
        assertEquals(modify.getString(R.string.same_as_current_phone), ScreenDump.lastToast());

        phone.setText("13900000036");
        tap(modify, R.id.confirm);
        Intent code = awaitStarted(GetVerifyCodeActivity.class);
        assertNotNull(code);
        assertEquals("13900000036", code.getStringExtra(GetVerifyCodeActivity.EXTRA_STR_PHONE));
        assertEquals("mobile", code.getStringExtra(GetVerifyCodeActivity.EXTRA_INT_ACTIVITY_TYPE));
        assertNotNull(Backend.lastCode("13900000036"));
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheHeadPicture() throws Exception {
        Activity main = openMain(PHONE);
        Store.User u = AppTestSupport.seedUser(PHONE);
        Activity center = AppTestSupport.start(new Intent(main, OldPersonalCenterActivity.class)).get();
        assertTrue(ScreenDump.print(center).contains(PHONE));

        tap(center, R.id.rl_person_center_modify_head_pic);
        tap(dialog(), R.id.btn_select_photo_from_lib);
        Intent pick = awaitAnyStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(center.getCacheDir(), "picked.jpg"))));
        Intent crop = awaitAnyStarted();
        assertNotNull(crop);

        File cropped = new File(center.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertTrue(waitFor(() -> u.headUrl != null));
        assertTrue(waitFor(() -> "头像上传成功".equals(ScreenDump.lastToast())));
        assertTrue(u.headUrl.endsWith("cropped.jpg"));
        assertFalse(center.isFinishing());
    }

    @Test
    public void cancellingThePickerKeepsThePicture() {
        Activity main = openMain(PHONE);
        Store.User u = AppTestSupport.seedUser(PHONE);
        Activity center = AppTestSupport.start(new Intent(main, OldPersonalCenterActivity.class)).get();

        tap(center, R.id.rl_person_center_modify_head_pic);
        tap(dialog(), R.id.btn_select_photo_from_lib);
        shadowOf(center).receiveResult(awaitAnyStarted(), Activity.RESULT_CANCELED, null);
        idle();

        assertNull(AppTestSupport.nextStartedActivity());
        assertNull(u.headUrl);
    }
}
