package cmt.bratavik.com.lite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.utils.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.FileStore;
import server.SplashAdApiHandler;

/**
 * The splash-ad prefetch. The splash asks for AdService on every start; the service
 * fetches the current ad and keeps its picture, which the next start shows before the login
 * check. With no ad published the kept picture is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    @Test
    public void thePublishedAdIsFetchedAndShownOnTheNextStart() throws Exception {
        AppTestSupport.freshStart();
        String pic = publishPicture();
        Backend.store().part(SplashAdApiHandler.Ads.class).publish(pic, "http://localhost/h5/ad.html");
        AppTestSupport.storeLoggedInUser("13800001501");

        AppTestSupport.launch();
        runAdService();
        SettingsFlow.waitFor(() -> PrefUtils.getSplashAdFilePath() != null);

        String kept = PrefUtils.getSplashAdFilePath();
        assertNotNull("the ad picture was not kept", kept);
        assertTrue(new File(kept).length() > 0);

        ActivityController<? extends Activity> next = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, next.get().findViewById(R.id.adIv).getVisibility());
    }

    @Test
    public void withNoAdPublishedTheKeptPictureIsDropped() {
        AppTestSupport.freshStart();
        Backend.store().part(SplashAdApiHandler.Ads.class).clear();
        PrefUtils.saveSplashAdFilePath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old_ad.png").getPath());
        AppTestSupport.storeLoggedInUser("13800001502");

        AppTestSupport.launch();
        runAdService();
        SettingsFlow.waitFor(() -> PrefUtils.getSplashAdFilePath() == null);

        assertNull(PrefUtils.getSplashAdFilePath());
    }

    /** Runs the AdService that the splash asked for, as the system does with a started service. */
    private static void runAdService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !AdService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("the splash did not start AdService", started);
        Robolectric.buildIntentService(AdService.class, started).create().startCommand(0, 1);
    }

    /** A PNG in the backend's file store; its URL. */
    private static String publishPicture() {
        Bitmap bmp = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        String key = Backend.store().files.save("ad.png", "image/png", out.toByteArray());
        return FileStore.url("http://localhost:" + System.getProperty("backend.port") + "/", key);
    }
}
