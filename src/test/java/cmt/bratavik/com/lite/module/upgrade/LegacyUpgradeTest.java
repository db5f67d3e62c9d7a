package cmt.bratavik.com.lite.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.module.upgrade.dialog.AppUpgradeDialog;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateEntity;
import cmt.bratavik.com.lite.module.upgrade.entity.CheckUpdateResponseEntity;
import cmt.chinaway.com.lite.network.UpgradeChecker;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.CheckUpdateApiHandler;

/**
 * The legacy checker (C/network/UpgradeChecker) and the legacy upgrade dialog
 * (AppUpgradeDialog with DownloadService). Neither has a starter in the tree, so a screen reached
 * from the app's start calls the checker and shows the dialog with its answer, as their callers
 * would.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyUpgradeTest {

    @Test
    public void theCheckerFindsTheNewerVersionAndTheDialogDownloadsAndInstallsIt() {
        Activity settings = SettingsFlow.openSettings("13800002501");
        CheckUpdateApiHandler.MopReleases releases = Backend.store().part(CheckUpdateApiHandler.MopReleases.class);
        releases.publish(EnvUtil.getConfig().APP_KEY, 567, "5.30.0", "新增电子回单", true, CheckUpdateActivityTest.APK);

        CheckUpdateResponseEntity answer = check(settings);
        assertEquals(0, answer.getCode());
        CheckUpdateEntity entity = answer.getData();
        assertEquals(CheckUpdateEntity.CODE_NEED_UPDATE, entity.getNeedUpgrade());
        assertEquals(CheckUpdateEntity.CODE_FORCIBLE, entity.getForcible());
        assertEquals(567, entity.getVersionCode());

        AppUpgradeDialog dialog = new AppUpgradeDialog(settings, entity);
        dialog.show();
        assertEquals("5.30.0", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());
        assertEquals("新增电子回单", ((TextView) dialog.findViewById(R.id.upgrade_desc)).getText().toString());

        SettingsFlow.tapText(settings, "立即更新");
        CheckUpdateActivityTest.runDownloadService();
        SettingsFlow.waitFor(() -> !dialog.isShowing());

        assertFalse("the dialog stayed after the download", dialog.isShowing());
        assertTrue(settings.isFinishing());
        Intent install = CheckUpdateActivityTest.installer();
        assertNotNull("the installer was not opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anAppUnknownToTheUpdateServiceGetsAnErrorCode() {
        Activity settings = SettingsFlow.openSettings("13800002502");

        CheckUpdateResponseEntity answer = check(settings);

        assertEquals(CheckUpdateApiHandler.UNKNOWN_APP, answer.getCode());
        assertNull(answer.getData());
    }

    private static CheckUpdateResponseEntity check(Activity activity) {
        CheckUpdateResponseEntity[] got = {null};
        Throwable[] failed = {null};
        UpgradeChecker.checkUpgrade(activity, r -> got[0] = r, e -> failed[0] = e);
        SettingsFlow.waitFor(() -> got[0] != null || failed[0] != null);
        assertNull("the check failed: " + failed[0], failed[0]);
        assertNotNull("the check got no answer", got[0]);
        return got[0];
    }
}
