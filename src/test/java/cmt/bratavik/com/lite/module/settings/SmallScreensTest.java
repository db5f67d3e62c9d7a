package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.module.RedDotSettingActivity;
import cmt.bratavik.com.lite.module.TextDisplayActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The small legacy screens: the red-dot switches kept per user, and the full-screen
 * text. No current screen opens them, so the tests start them, signed in, as their callers did.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    private static final String PHONE = "13800000038";

    @Test
    public void redDotSwitchesAreKeptForTheSignedInUser() {
        Activity main = openMain(PHONE);
        UserInfo user = UserInfoManager.getUser();

        Activity screen = AppTestSupport.start(new Intent(main, RedDotSettingActivity.class)).get();
        assertTrue(ScreenDump.print(screen).contains("红点提醒"));
        ToggleButton payment = screen.findViewById(R.id.collect_payment_toggle);
        assertFalse(payment.isChecked());
        payment.performClick();
        idle();

        assertTrue(PrefUtils.getBooleanPreferences(screen, PrefUtils.SNAME,
                user.getUserId() + "collect_payment_red_dot_hint", false));
        Activity again = AppTestSupport.start(new Intent(main, RedDotSettingActivity.class)).get();
        assertTrue(((ToggleButton) again.findViewById(R.id.collect_payment_toggle)).isChecked());
    }

    @Test
    public void theTextIsShownAndATapCloses() {
        Activity main = openMain(PHONE);
        Intent intent = new Intent(main, TextDisplayActivity.class)
                .putExtra(TextDisplayActivity.EXT_STR_DISPLAYED_TEXT, "京A12345");

        Activity screen = AppTestSupport.start(intent).get();
        assertEquals("京A12345", text(screen, R.id.displayed_text));
        tap(screen, R.id.display_text_container);

        assertTrue(screen.isFinishing());
    }
}
