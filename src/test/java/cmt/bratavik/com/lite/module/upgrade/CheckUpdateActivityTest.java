package cmt.bratavik.com.lite.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.service.DownloadService;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.Backend;
import server.CheckUpdateApiHandler;

/**
 * The manual check screen. From the app's start the driver opens the settings and taps
 * "check for updates"; the screen asks the update service for a version above the installed one,
 * shows its name and notes, and the update button downloads the package (DownloadService) with
 * progress, after which the screen closes and the installer opens on the package.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateActivityTest {

    static final byte[] APK = "PK\u0003\u0004 legacy 5.30.0 package".getBytes(StandardCharsets.ISO_8859_1);

    @Test
    public void aNewerVersionIsShownDownloadedAndHandedToTheInstaller() {
        Activity screen = open("13800002301", true);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.update_msg_layout).getVisibility());
        assertEquals("5.30.0", SettingsFlow.text(screen, R.id.version_name));
        assertEquals("1. 新增电子回单\n2. 修复已知问题", SettingsFlow.text(screen, R.id.whats_new));

        SettingsFlow.tap(screen, R.id.update);
        runDownloadService();
        SettingsFlow.waitFor(screen::isFinishing);

        assertTrue("the screen stayed open after the download", screen.isFinishing());
        Intent install = installer();
        assertNotNull("the installer was not opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cmt.bratavik.com.lite", install.getData().getAuthority());
    }

    @Test
    public void theInstalledVersionBeingTheNewestSaysSo() {
        Activity screen = open("13800002302", false);

        assertEquals(screen.getString(R.string.dont_need_update), SettingsFlow.text(screen, R.id.hint_text));
        assertEquals(View.GONE, screen.findViewById(R.id.update_msg_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void aDamagedDownloadIsReported() {
        Activity screen = open("13800002303", true);
        Backend.store().files.put(sNewer.fileKey, "application/vnd.android.package-archive",
                "PK\u0003\u0004 damaged".getBytes(StandardCharsets.ISO_8859_1));

        SettingsFlow.tap(screen, R.id.update);
        runDownloadService();
        String bad = screen.getString(R.string.update_down_file_bad);
        SettingsFlow.waitFor(() -> bad.equals(SettingsFlow.text(screen, R.id.download_progress_text)));

        assertEquals(bad, SettingsFlow.text(screen, R.id.download_progress_text));
        assertEquals(View.GONE, screen.findViewById(R.id.update).getVisibility());
    }

    @Test
    public void aRefusalOfTheUpdateServiceIsShown() {
        // No release of the app is published, so the update service refuses the app key.
        Activity settings = SettingsFlow.openSettings("13800002304");
        SettingsFlow.tap(settings, R.id.check_update_row);
        Activity screen = SettingsFlow.follow(CheckUpdateActivity.class);
        SettingsFlow.waitFor(() -> screen.findViewById(R.id.network_hint_view).isShown());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.network_hint_view).getVisibility());
        assertEquals(screen.getString(R.string.network_failed_hint), SettingsFlow.text(screen, R.id.network_hint_text));
    }

    // ------------------------------------------------------------------ helpers

    /** The newer release that open() published, or null. */
    static CheckUpdateApiHandler.MopRelease sNewer;

    /**
     * From the start signed in: settings, then the check-update row; with a newer release of the
     * app published on the update service, or only the installed one.
     */
    static Activity open(String phone, boolean newer) {
        Activity settings = SettingsFlow.openSettings(phone);
        CheckUpdateApiHandler.MopReleases releases = Backend.store().part(CheckUpdateApiHandler.MopReleases.class);
        String appKey = EnvUtil.getConfig().APP_KEY;
        releases.publish(appKey, 566, "5.22.1", "当前版本", false, APK);
        sNewer = newer ? releases.publish(appKey, 567, "5.30.0", "1. 新增电子回单\r2. 修复已知问题", false, APK) : null;
        SettingsFlow.tap(settings, R.id.check_update_row);
        Activity screen = SettingsFlow.follow(CheckUpdateActivity.class);
        SettingsFlow.waitFor(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Runs the DownloadService that the screen asked for, as the system does, on a phone with
     * mounted external storage and room for the package.
     */
    static void runDownloadService() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        Application app = SettingsFlow.app();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("no download was started", started);
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    }

    /**
     * The installer that the download opened (a package archive to view), or null within the
     * wait: the download thread opens it, which may come after the screen saw the download end.
     */
    static Intent installer() {
        Intent[] found = {null};
        SettingsFlow.waitFor(() -> (found[0] = nextInstaller()) != null);
        return found[0];
    }

    private static Intent nextInstaller() {
        Intent i;
        while ((i = shadowOf(SettingsFlow.app()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())) {
                return i;
            }
        }
        return null;
    }
}
