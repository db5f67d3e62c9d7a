package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.testsupport.MainScreen;

import com.ycbjie.ycupdatelib.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.CommonSxApiHandler;
import server.Store;

/**
 * The automatic version check and the upgrade dialog. When a newer release is
 * published, the first screen after the start (the main screen) shows the upgrade dialog with the
 * release notes; confirming downloads the package, checks its md5, counts the update and opens the
 * installer on it. A forced update cannot be put off; a release the driver already saw is not
 * shown again when the app comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    static final byte[] APK = "PK\u0003\u0004 driver app 5.30.0 package".getBytes(StandardCharsets.ISO_8859_1);

    @Test
    public void aNewReleaseIsOfferedOnTheMainScreenAndInstalledAfterTheDownload() {
        Store.User u = MainScreen.driver("13800002101");
        CommonSxApiHandler.Releases releases = Backend.store().part(CommonSxApiHandler.Releases.class);
        releases.publish("5.30.0", "1. 运单支持批量确认\n2. 修复已知问题", false, APK);

        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);

        View dialog = dialogView(main.get());
        assertNotNull("no upgrade dialog on the main screen", dialog);
        assertEquals("1. 运单支持批量确认\n2. 修复已知问题", text(dialog, R.id.tv_desc));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_cancel).getVisibility());

        MainScreen.tap(dialog.findViewById(R.id.tv_ok));

        Intent install = awaitInstaller(main.get(), 8000);
        assertNotNull("the installer was not opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("cmt.bratavik.com.lite.versionProvider", install.getData().getAuthority());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                main.get().getString(R.string.app_name) + ".apk");
        assertTrue(Arrays.equals(APK, read(apk)));
        MainScreen.await(() -> releases.updateCounts.containsKey("5.30.0"), 8000);
        assertEquals(Integer.valueOf(1), releases.updateCounts.get("5.30.0"));
    }

    @Test
    public void aForcedReleaseCannotBePutOff() {
        Store.User u = MainScreen.driver("13800002102");
        Backend.store().part(CommonSxApiHandler.Releases.class)
                .publish("5.31.0", "安全更新，请立即升级", true, "wifi,gprs", APK);

        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);

        View dialog = dialogView(main.get());
        assertNotNull(dialog);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_cancel).getVisibility());
        assertFalse(((androidx.fragment.app.DialogFragment) upgradeFragment(main.get())).isCancelable());
    }

    @Test
    public void withoutANewerReleaseNothingIsShown() {
        Store.User u = MainScreen.driver("13800002103");
        Backend.store().part(CommonSxApiHandler.Releases.class).publish("5.0.0", "旧版本", false, APK);

        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.await(() -> false, 2000);

        assertNull(upgradeFragment(main.get()));
    }

    @Test
    public void aReleaseAlreadyShownIsNotOfferedAgainButANewerOneIs() {
        Store.User u = MainScreen.driver("13800002104");
        CommonSxApiHandler.Releases releases = Backend.store().part(CommonSxApiHandler.Releases.class);
        releases.publish("5.30.0", "说明", false, APK);
        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);
        MainScreen.tap(dialogView(main.get()).findViewById(R.id.tv_cancel));
        MainScreen.await(() -> upgradeFragment(main.get()) == null, 1000);

        // the check that runs when the app comes back to the front
        UpgradeHelper.INSTANCE.startCheckVersion(main.get(), false);
        MainScreen.await(() -> false, 1500);
        assertNull("the same release was offered again", upgradeFragment(main.get()));

        releases.publish("5.31.0", "又一个新版本", false, "PK\u0003\u0004 5.31.0".getBytes(StandardCharsets.ISO_8859_1));
        UpgradeHelper.INSTANCE.startCheckVersion(main.get(), false);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);
        assertEquals("又一个新版本", text(dialogView(main.get()), R.id.tv_desc));
    }

    @Test
    public void theVersionRowOfTheMeTabOffersAReleaseThatWasPutOff() {
        Store.User u = MainScreen.driver("13800002106");
        Backend.store().part(CommonSxApiHandler.Releases.class).publish("5.30.0", "说明", false, APK);
        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);
        MainScreen.tap(dialogView(main.get()).findViewById(R.id.tv_cancel));
        MainScreen.await(() -> upgradeFragment(main.get()) == null, 1000);

        MainScreen.tap(main.get(), cmt.bratavik.com.lite.R.id.menu_me);
        MainScreen.tap(main.get(), cmt.bratavik.com.lite.R.id.item_version_app);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);

        assertNotNull("the version row did not offer the release again", dialogView(main.get()));
        assertEquals("说明", text(dialogView(main.get()), R.id.tv_desc));
    }

    @Test
    public void aPackageThatDoesNotMatchItsMd5IsNotInstalled() {
        Store.User u = MainScreen.driver("13800002105");
        CommonSxApiHandler.Release r = Backend.store().part(CommonSxApiHandler.Releases.class)
                .publish("5.30.0", "说明", false, APK);
        Backend.store().files.put(r.source, "application/vnd.android.package-archive",
                "a damaged package".getBytes(StandardCharsets.ISO_8859_1));

        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.await(() -> dialogView(main.get()) != null, 8000);
        View dialog = dialogView(main.get());
        MainScreen.tap(dialog.findViewById(R.id.tv_ok));
        MainScreen.await(() -> "重新下载".equals(text(dialog, R.id.tv_ok)), 8000);

        assertEquals("重新下载", text(dialog, R.id.tv_ok));
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(awaitInstaller(main.get(), 300));
    }

    // ------------------------------------------------------------------ helpers

    static Fragment upgradeFragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("UpdateFragment");
    }

    static View dialogView(Activity activity) {
        Fragment f = upgradeFragment(activity);
        return f == null || !f.isAdded() ? null : f.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the app to open the installer (a package archive to view); its intent or null. */
    static Intent awaitInstaller(Activity activity, long timeoutMillis) {
        Intent[] found = {null};
        MainScreen.await(() -> (found[0] = found[0] != null ? found[0] : installer(activity)) != null, timeoutMillis);
        return found[0];
    }

    /** The installer intent among those the app started since the last look, or null. */
    static Intent installer(Activity activity) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (i = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())) {
                return i;
            }
        }
        return null;
    }

    static byte[] read(File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
