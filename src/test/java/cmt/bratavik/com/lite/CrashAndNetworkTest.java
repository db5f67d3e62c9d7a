package cmt.bratavik.com.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import cmt.bratavik.com.lite.module.settings.SettingsFlow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Crash capture and connectivity. The app puts itself in front of the crash handler it
 * found and hands every uncaught crash on to it; a change of connectivity reaches the open
 * screens, which show "no network" and, once it is back, "network restored".
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAndNetworkTest {

    @Test
    public void losingAndRegainingTheNetworkShowsItOnTheOpenScreen() {
        Activity settings = SettingsFlow.openSettings("13800001701");

        connectivity(false);
        SettingsFlow.idle();
        TextView hint = settings.findViewById(R.id.network_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(settings.getString(R.string.no_net_toast_hint), hint.getText().toString());

        connectivity(true);
        SettingsFlow.idle();
        assertEquals(settings.getString(R.string.network_recovery), hint.getText().toString());
    }

    @Test
    public void anUncaughtCrashIsHandedToThePreviousHandler() throws Exception {
        SettingsFlow.openSettings("13800001702");
        CmtApplication app = CmtApplication.getInstance();
        List<Throwable> handed = new ArrayList<>();
        Field previous = CmtApplication.class.getDeclaredField("mDefaultHandler");
        previous.setAccessible(true);
        assertNotSame("the app's handler hands crashes to itself", app, previous.get(app));
        previous.set(app, (Thread.UncaughtExceptionHandler) (t, e) -> handed.add(e));

        IllegalStateException crash = new IllegalStateException("boom");
        // The SDKs started after the login (map, crash report) put their handlers in front of the
        // app's; each hands the crash on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, handed.size());
        assertSame(crash, handed.get(0));
    }

    /** The phone's network goes away or comes back, and the system says so. */
    private static void connectivity(boolean connected) {
        Context app = SettingsFlow.app();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null;
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
