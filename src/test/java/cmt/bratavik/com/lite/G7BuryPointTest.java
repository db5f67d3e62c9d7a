package cmt.bratavik.com.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.settings.SettingsFlow;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;

import com.g7.mylibrary.G7BuryEngineHelper;
import com.g7.mylibrary.listener.Ig7BuryEngine;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Analytics. After the privacy consent and the login the tracker (through the Matomo
 * stand-in) gets a screen view for each page the driver opens, under the driver's id; pages the
 * app leaves out (main screen, splash, H5) send none. Events carry the app's category prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class G7BuryPointTest {

    @Test
    public void openingTheSettingsSendsAScreenViewUnderTheDriversId() {
        SettingsFlow.openSettings("13800001601");
        Store.User u = AppTestSupport.seedUser("13800001601");

        TrackMe settings = screenView(SettingsActivity.class.getName());
        assertNotNull("no screen view of the settings page", settings);
        assertEquals(u.uid, settings.get("uid"));
        assertEquals(null, screenView(MainActivity.class.getName()));
    }

    @Test
    public void anEventGoesOutUnderTheAppsCategory() {
        AppTestSupport.freshStart();
        AppTestSupport.storeLoggedInUser("13800001602");

        G7BuryPointUtils.INSTANCE.event("数据统计", "MqttUtils", "upload");

        TrackMe e = last(hits());
        assertEquals("司小宝APP - 数据统计", e.get("e_c"));
        assertEquals("upload", e.get("e_a"));
        assertEquals("MqttUtils", e.get("e_n"));
    }

    @Test
    public void theWindowHiddenFlushesTheQueuedHits() {
        SettingsFlow.openSettings("13800001603");
        assertFalse(tracker().getQueuedHits().isEmpty());

        CmtApplication.getInstance().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);

        assertTrue(tracker().getQueuedHits().isEmpty());
        assertNotNull(dispatchedScreenView(SettingsActivity.class.getName()));
    }

    // ------------------------------------------------------------------ helpers

    static Tracker tracker() {
        try {
            Field f = G7BuryEngineHelper.class.getDeclaredField("mG7BuryEngine");
            f.setAccessible(true);
            return ((Ig7BuryEngine) f.get(G7BuryEngineHelper.INSTANCE)).getTracker();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<TrackMe> hits() {
        List<TrackMe> all = new ArrayList<>(tracker().getDispatchedHits());
        all.addAll(tracker().getQueuedHits());
        return all;
    }

    private static TrackMe screenView(String path) {
        for (TrackMe t : hits()) {
            if (path.equals(t.get("url"))) {
                return t;
            }
        }
        return null;
    }

    private static TrackMe dispatchedScreenView(String path) {
        for (TrackMe t : tracker().getDispatchedHits()) {
            if (path.equals(t.get("url"))) {
                return t;
            }
        }
        return null;
    }

    private static TrackMe last(List<TrackMe> hits) {
        assertFalse("the tracker got nothing", hits.isEmpty());
        return hits.get(hits.size() - 1);
    }
}
