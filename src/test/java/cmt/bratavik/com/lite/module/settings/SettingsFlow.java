package cmt.bratavik.com.lite.module.settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.g7e6.clogin.ui.G7CLoginAct;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

/**
 * How the settings tests reach their screens from the app's start, the way a user does:
 * the splash with a stored login opens the main screen, the "me" tab holds the settings row; the
 * login screen (splash without a login) holds the change-phone link. Also small taps and reads;
 * a tap, as a finger's, reaches only a view that is shown and has a size.
 */
public final class SettingsFlow {

    public static final long WAIT_MS = 8000;

    private SettingsFlow() {
    }

    /**
     * A new start with the phone's account (a verified driver) signed in; the main screen the
     * splash opens.
     */
    public static Activity openMain(String phone) {
        return MainScreen.open(MainScreen.driver(phone)).get();
    }

    /** The account of the phone on the backend (made when there is none), with a password. */
    public static Store.User account(String phone, String password) {
        Store.User u = AppTestSupport.seedUser(phone);
        u.password = password;
        return u;
    }

    /** From the start, signed in: the "me" tab, then its settings row. */
    public static Activity openSettings(String phone) {
        Activity main = openMain(phone);
        tap(main, R.id.menu_me);
        tap(main, R.id.item_settings);
        return follow(SettingsActivity.class);
    }

    /** From a first start without a login: privacy consent, then the login screen. */
    public static Activity openLoginScreen() {
        AppTestSupport.freshStart();
        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));
        AppTestSupport.answerPrivacyDialog(splash.get(), true);
        return follow(G7CLoginAct.class);
    }

    /**
     * Waits for the app to start an activity of the class (others it starts on the way are
     * passed over) and starts it; fails when it does not come.
     */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = awaitStarted(cls);
        assertNotNull("the app did not start " + cls.getSimpleName(), intent);
        return cls.cast(AppTestSupport.start(intent).get());
    }

    /** The next intent that starts an activity of the class, or null within the wait. */
    public static Intent awaitStarted(Class<? extends Activity> cls) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            Intent next = awaitStartedActivity(end - System.currentTimeMillis());
            if (next == null) {
                return null;
            }
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The next activity intent the app asked for, of any kind, within the wait. */
    public static Intent awaitAnyStarted() {
        return awaitStartedActivity(WAIT_MS);
    }

    /**
     * As AppTestSupport.awaitStartedActivity, in short steps of the app's clock: the main screen
     * behind keeps drawing frames, so the looper is never idle while it lives.
     */
    private static Intent awaitStartedActivity(long timeoutMillis) {
        MainScreen.await(() -> shadowOf(app()).peekNextStartedActivity() != null, timeoutMillis);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Taps the view as a finger does (see {@link #tap(View)}) and lets the main looper run. */
    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                + " on " + activity.getClass().getSimpleName(), v);
        tap(v);
    }

    public static void tap(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)
                + " in the dialog", v);
        tap(v);
    }

    /** Taps the shown text control with exactly this word on the open dialogs (latest first) or the activity. */
    public static void tapText(Activity activity, String word) {
        View v = MainScreen.shownText(activity, word);
        assertNotNull("nothing shows \"" + word + "\":\n" + ScreenDump.dump(activity), v);
        // A finger on the word reaches the clickable view that holds it.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /**
     * Taps the view as a finger does: the screen is laid out first, and the view must be shown
     * and have a size (a view below the fold is scrolled up first, as a user swipes).
     */
    public static void tap(View v) {
        idle();
        String name = v.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId())
                : v.getClass().getSimpleName();
        Finger.reach(name, v);
        v.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The EditTexts of the screen, in layout order. */
    public static List<EditText> inputs(Activity activity) {
        List<EditText> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, which must be showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is shown", d);
        return d;
    }

    /** Lets the main looper run a short step of the app's clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the main looper run until the condition holds (network calls answer on it). */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        return MainScreen.await(condition, WAIT_MS);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
