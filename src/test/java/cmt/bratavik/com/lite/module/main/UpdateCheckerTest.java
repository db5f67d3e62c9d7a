package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog;

import com.ycbjie.ycupdatelib.config.CheckVersionOssRst;
import com.ycbjie.ycupdatelib.config.CheckVersionRst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.CommonSxApiHandler;
import server.Store;

/**
 * The update request helper UpdateChecker (UpdateApi). On the main screen reached from
 * the start, it asks for the newest release above its version with a loading dialog, turns a file
 * key into the download URL, counts an update, and hands a refused call to its fail callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Test
    public void checkingFindsTheNewerReleaseAndItsDownloadAndCountsTheUpdate() {
        Store.User u = MainScreen.driver("13800002401");
        CommonSxApiHandler.Releases releases = Backend.store().part(CommonSxApiHandler.Releases.class);
        CommonSxApiHandler.Release r = releases.publish("5.30.0", "新版本", false, AppUpgradeTest.APK);
        ActivityController<MainActivity> main = MainScreen.open(u);

        CheckVersionRst[] rst = {null};
        UpdateChecker.INSTANCE.checkVersion(main.get(), true, x -> { rst[0] = x; return kotlin.Unit.INSTANCE; },
                e -> kotlin.Unit.INSTANCE);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("no loading dialog", loading instanceof LoadingDialog && loading.isShowing());
        MainScreen.await(() -> rst[0] != null, 8000);

        assertNotNull(rst[0]);
        assertTrue(rst[0].getNeedUpdate());
        assertEquals("5.30.0", rst[0].getVersion());
        assertEquals("oss", rst[0].getSourceType());
        assertEquals(r.source, rst[0].getSourceUrl());

        CheckVersionOssRst[] file = {null};
        UpdateChecker.INSTANCE.getFileUrl(main.get(), false, "5.30.0", rst[0].getSourceUrl(),
                x -> { file[0] = x; return kotlin.Unit.INSTANCE; }, e -> kotlin.Unit.INSTANCE);
        MainScreen.await(() -> file[0] != null, 8000);
        assertNotNull(file[0]);
        assertTrue(file[0].getFileUrl(), file[0].getFileUrl().endsWith("/files/" + r.source));

        Object[] counted = {null};
        UpdateChecker.INSTANCE.statUpdateCount(main.get(), false, "5.30.0",
                x -> { counted[0] = x; return kotlin.Unit.INSTANCE; }, e -> kotlin.Unit.INSTANCE);
        MainScreen.await(() -> counted[0] != null, 8000);
        assertEquals(Integer.valueOf(1), releases.updateCounts.get("5.30.0"));
        assertTrue("the loading dialog stayed", !loading.isShowing());
    }

    @Test
    public void aFileKeyTheServiceDoesNotKnowGoesToTheFailCallback() {
        Store.User u = MainScreen.driver("13800002402");
        ActivityController<MainActivity> main = MainScreen.open(u);

        Throwable[] failed = {null};
        CheckVersionOssRst[] file = {null};
        UpdateChecker.INSTANCE.getFileUrl(main.get(), false, "5.30.0", "no-such-key",
                x -> { file[0] = x; return kotlin.Unit.INSTANCE; }, e -> { failed[0] = e; return kotlin.Unit.INSTANCE; });
        MainScreen.await(() -> failed[0] != null, 8000);

        assertNull(file[0]);
        assertNotNull(failed[0]);
        assertEquals("安装文件不存在", failed[0].getMessage());
    }
}
