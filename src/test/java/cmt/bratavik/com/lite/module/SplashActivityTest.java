package cmt.bratavik.com.lite.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.PrivacyManager;

import com.g7e6.clogin.ui.G7CLoginAct;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The splash from the app's start: privacy consent, then the login check.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    @Test
    public void decliningThePrivacyTermsClosesTheApp() {
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));

        AppTestSupport.answerPrivacyDialog(splash.get(), false);
        AppTestSupport.idleFor(Duration.ofSeconds(6));

        assertTrue(splash.get().isFinishing());
        assertFalse(PrivacyManager.isAgreed());
        assertFalse(CmtApplication.getInstance().isSdksInitialized());
        assertNull(AppTestSupport.nextStartedActivity());
    }

    @Test
    public void acceptingRecordsConsentAndOpensTheLoginScreen() {
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));

        AppTestSupport.answerPrivacyDialog(splash.get(), true);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertTrue(PrefUtils.getBooleanPreferences(RuntimeEnvironment.getApplication(), PrefUtils.SNAME, "privacy_agreed", false));
        ActivityController<? extends Activity> login = AppTestSupport.start(next);
        ScreenDump.print(login.get());
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void thePrivacyDialogStillAnswersAfterTheScreenIsRecreated() {
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));

        // the screen turns while the dialog shows
        splash.recreate();
        AppTestSupport.idleFor(Duration.ofSeconds(1));
        AppTestSupport.answerPrivacyDialog(splash.get(), true);
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredUserGoesToTheMainScreen() {
        AppTestSupport.storeLoggedInUser("13800000001");

        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("IS_FROM_NOTIFICATION", true));
        assertNull(((FragmentActivity) splash.get()).getSupportFragmentManager().findFragmentByTag("policy_dialog"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aCachedAdShowsForTwoSecondsBeforeTheLoginCheck() throws Exception {
        File ad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash_ad.png");
        try (FileOutputStream out = new FileOutputStream(ad)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PrefUtils.saveSplashAdFilePath(ad.getAbsolutePath());
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));
        AppTestSupport.answerPrivacyDialog(splash.get(), true);

        assertEquals(View.VISIBLE, splash.get().findViewById(R.id.adIv).getVisibility());
        assertNull(AppTestSupport.awaitStartedActivity(1000));
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void consentGivenBeforeThePrivacyKeyWasRenamedIsKept() {
        PrefUtils.setBooleanPreferences(RuntimeEnvironment.getApplication(), PrefUtils.SNAME, "POLICY_SHOWED", true);

        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNull(((FragmentActivity) splash.get()).getSupportFragmentManager().findFragmentByTag("policy_dialog"));
        assertNotNull(next);
        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
    }
}
