package cmt.bratavik.com.lite.module.verification;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.DriverAuthApiHandler;
import server.Store;
import server.VerificationApiHandler;

/**
 * How the verification tests reach their screens from the app's start: the splash with a
 * stored login opens the main screen; the certification screens are then opened the way the me
 * tab and the flow open them (the app's own start intents are followed) and tapped. The backend
 * stand-in holds the driver's certification (VerificationApiHandler.Profiles, DriverAuthApiHandler.Certs).
 */
public final class CertFlow {

    public static final long WAIT_MS = 8000;

    private CertFlow() {
    }

    /** A new start with the phone's account signed in (not yet certified). */
    public static Store.User signIn(String phone) {
        AppTestSupport.freshStart();
        cmt.bratavik.com.lite.testsupport.Camera.freshStart();
        // the phone's storage is mounted (where the camera's pictures go)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        return AppTestSupport.storeLoggedInUser(phone);
    }

    public static VerificationApiHandler.Profile profile(Store.User u) {
        return Backend.store().part(VerificationApiHandler.Profiles.class).of(u);
    }

    public static DriverAuthApiHandler.Cert cert(Store.User u) {
        return Backend.store().part(DriverAuthApiHandler.Certs.class).of(u);
    }

    /** From the launcher to the main screen. */
    public static Activity openMain() {
        AppTestSupport.launch();
        return follow(MainActivity.class);
    }

    /** Starts the screen as the app's entry for it does (PlatformUtils.startActivity) and returns it. */
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        from.startActivity(new Intent(from, cls));
        return follow(cls);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on "
                + activity.getClass().getSimpleName(), v);
        tap(v);
    }

    /**
     * Taps the view as a finger would: the screen is laid out first, and a view that has no size
     * (0 wide or 0 high) cannot be tapped.
     */
    public static void tap(View v) {
        idle();
        assertReachable(v);
        v.performClick();
        idle();
    }

    /** Fails on a view that a finger cannot reach: not shown, 0 wide or 0 high, or outside the window. */
    static void assertReachable(View v) {
        Finger.reach(v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName(), v);
    }

    public static void type(Activity activity, int id, String text) {
        EditText e = activity.findViewById(id);
        assertNotNull("no input " + activity.getResources().getResourceEntryName(id), e);
        e.setText(text);
        idle();
    }

    /**
     * Taps the shown view with exactly this word on the latest dialog or the activity (the word a
     * text control shows: its text, or its hint while it has no text). A finger on a word that is
     * not itself clickable reaches the clickable row that holds it.
     */
    public static void tapText(Activity activity, String text) {
        idle();
        View v = null;
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            v = findText(d.getWindow().getDecorView(), text);
        }
        if (v == null) {
            v = findText(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("nothing shows \"" + text + "\":\n" + ScreenDump.dump(activity), v);
        assertReachable(v);
        while (!v.isClickable() && v.getParent() instanceof View
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            // a row of a list: the list takes the tap
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(shownWord((TextView) v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The word a text control shows: its text, or its hint while it has no text. */
    static CharSequence shownWord(TextView v) {
        CharSequence t = v.getText();
        return t.length() == 0 && v.getHint() != null ? v.getHint() : t;
    }

    /** Waits for the app to start an activity of the class (passing over others) and starts it. */
    public static <T extends Activity> T follow(Class<T> cls) {
        return AppTestSupport.follow(cls, WAIT_MS);
    }

    /** Waits (up to WAIT_MS) until the screen shows no loading dialog. */
    public static void settle(Activity activity) {
        AppTestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getClass().getSimpleName().equals("LoadingDialog")) {
                    return false;
                }
            }
            return true;
        }, WAIT_MS);
    }

    /**
     * Ends the screens this test left open (pause, stop, destroy), as the end of the process
     * would: their timers (the main screen polls every 30 s) would otherwise call the next
     * test's backend.
     */
    public static void closeScreens() {
        androidx.test.runner.lifecycle.ActivityLifecycleMonitor m =
                androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance();
        android.app.Instrumentation ins = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        androidx.test.runner.lifecycle.Stage[] open = {androidx.test.runner.lifecycle.Stage.RESUMED,
                androidx.test.runner.lifecycle.Stage.PAUSED, androidx.test.runner.lifecycle.Stage.STARTED,
                androidx.test.runner.lifecycle.Stage.STOPPED, androidx.test.runner.lifecycle.Stage.CREATED};
        for (androidx.test.runner.lifecycle.Stage stage : open) {
            for (Activity a : new java.util.ArrayList<>(m.getActivitiesInStage(stage))) {
                try {
                    if (stage == androidx.test.runner.lifecycle.Stage.RESUMED) {
                        ins.callActivityOnPause(a);
                    }
                    if (stage != androidx.test.runner.lifecycle.Stage.STOPPED
                            && stage != androidx.test.runner.lifecycle.Stage.CREATED) {
                        ins.callActivityOnStop(a);
                    }
                    ins.callActivityOnDestroy(a);
                    // as the system does after onDestroy: the window goes, and no layout pass reaches
                    // the destroyed screen's views
                    if (a.getWindow() != null && a.getWindow().peekDecorView() != null
                            && a.getWindow().peekDecorView().isAttachedToWindow()) {
                        a.getWindowManager().removeViewImmediate(a.getWindow().getDecorView());
                    }
                } catch (RuntimeException ignored) {
                    // a screen that cannot end cleanly here is left as it is
                }
            }
        }
        idle();
    }

    /**
     * Lets the app's calls in flight end (up to WAIT_MS) before the next test starts a new backend:
     * a call of this test answered by the next test's backend would not know its token, and the app
     * would log the next test's user out.
     */
    public static void settleNetwork() {
        try {
            java.lang.reflect.Field f = cmt.chinaway.com.lite.network.RequestUtils.class.getDeclaredField("okHttpClient");
            f.setAccessible(true);
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(null)).dispatcher();
            long[] quietSince = {System.currentTimeMillis()};
            AppTestSupport.waitFor(() -> {
                if (d.runningCallsCount() > 0) {
                    quietSince[0] = System.currentTimeMillis();
                }
                return System.currentTimeMillis() - quietSince[0] > 300;
            }, WAIT_MS);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity's screen shows the text. */
    public static boolean waitForText(Activity activity, String text) {
        return AppTestSupport.waitFor(() -> ScreenDump.dump(activity).contains(text), WAIT_MS);
    }
}
