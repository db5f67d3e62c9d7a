package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.ChangePwdActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Changing (and setting) the login password: settings' "修改登录密码" row, the three
 * fields, the backend's check of the current password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    private static final String PHONE = "13800000032";
    private static final String OLD = "abc12345";

    private Store.User user;

    private Activity openChangeScreen() {
        Activity settings = openSettings(PHONE);
        user = account(PHONE, OLD);
        tap(settings, R.id.change_pwd_row);
        return follow(ChangePwdActivity.class);
    }

    private static void fill(Activity change, String current, String next, String again) {
        type(change, R.id.current_pwd, current);
        type(change, R.id.new_pwd, next);
        type(change, R.id.check_new_pwd, again);
    }

    @Test
    public void changingThePasswordFromSettings() {
        Activity change = openChangeScreen();

        fill(change, OLD, "xyz98765", "xyz98765");
        tap(change, R.id.confirm);

        assertTrue(ScreenDump.print(change), waitFor(change::isFinishing));
        assertEquals("xyz98765", user.password);
        assertEquals("密码修改成功", ScreenDump.lastToast());
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheScreenStays() {
        Activity change = openChangeScreen();

        fill(change, "wrong1234", "xyz98765", "xyz98765");
        tap(change, R.id.confirm);

        assertTrue(waitFor(() -> "当前密码不正确".equals(ScreenDump.lastToast())));
        assertFalse(change.isFinishing());
        assertEquals(OLD, user.password);
    }

    @Test
    public void confirmStaysOffUntilAllThreeFieldsAreFilled() {
        Activity change = openChangeScreen();

        type(change, R.id.current_pwd, OLD);
        type(change, R.id.new_pwd, "xyz98765");
        assertFalse(change.findViewById(R.id.confirm).isEnabled());

        type(change, R.id.check_new_pwd, "xyz98765");
        assertTrue(change.findViewById(R.id.confirm).isEnabled());
    }

    @Test
    public void localRulesRefuseBeforeAnyRequest() {
        Activity change = openChangeScreen();

        fill(change, OLD, OLD, OLD);
        tap(change, R.id.confirm);
        assertEquals(change.getString(R.string.new_pwd_can_not_equal_old_pwd), ScreenDump.lastToast());

        fill(change, OLD, "xyz98765", "xyz98766");
        tap(change, R.id.confirm);
        assertEquals(change.getString(R.string.pwd_not_equal), ScreenDump.lastToast());

        fill(change, OLD, "12345678", "12345678");
        tap(change, R.id.confirm);
        assertTrue(ScreenDump.print(change).contains(change.getString(R.string.invalid_new_pwd_hint)));

        assertFalse(change.isFinishing());
        assertEquals(OLD, user.password);
    }

    @Test
    public void anAccountWithoutPasswordSetsOne() {
        Activity settings = openSettings(PHONE);
        Store.User u = AppTestSupport.seedUser(PHONE);
        u.password = null;
        Intent set = new Intent(settings, ChangePwdActivity.class).putExtra("need_set_new_pwd", true);

        Activity screen = AppTestSupport.start(set).get();
        assertTrue(ScreenDump.print(screen).contains("设置登录密码"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_old_pwd).getVisibility());
        type(screen, R.id.new_pwd, "abc12345");
        type(screen, R.id.check_new_pwd, "abc12345");
        tap(screen, R.id.confirm);

        assertTrue(waitFor(screen::isFinishing));
        assertEquals("abc12345", u.password);
        assertEquals("设置密码成功", ScreenDump.lastToast());
    }

    @Test
    public void theBackendRefusesANewPasswordWithoutAStoredOne() {
        Activity change = openChangeScreen();
        user.password = null;

        fill(change, OLD, "xyz98765", "xyz98765");
        tap(change, R.id.confirm);

        assertTrue(waitFor(() -> "您还未设置登录密码".equals(ScreenDump.lastToast())));
        assertNull(user.password);
        assertFalse(change.isFinishing());
    }
}
