package cmt.bratavik.com.lite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README: mvn test -Dtest=StartApp): the app starts as on a phone, from the
 * manifest (CmtApplication, then the launcher activity), with the backend stand-in on this
 * machine; the main looper runs and the screen is printed. On a first start it is the privacy
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void firstStartShowsThePrivacyDialog() {
        AppTestSupport.freshStart();
        ActivityController<? extends Activity> app = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(2));

        String screen = ScreenDump.print(app.get());

        assertNotNull(((FragmentActivity) app.get()).getSupportFragmentManager().findFragmentByTag("policy_dialog"));
        assertTrue(screen, screen.contains("同意并继续") && screen.contains("不同意"));
    }
}
