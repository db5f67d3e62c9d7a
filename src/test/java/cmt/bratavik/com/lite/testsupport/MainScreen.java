package cmt.bratavik.com.lite.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.module.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.ContractApiHandler;
import server.Store;
import server.VerificationApiHandler;

/**
 * The main screen as a user reaches it: a driver account on the backend stand-in, a
 * start of the app with that user stored as after a login, the splash, then MainActivity.
 */
public final class MainScreen {

    public static final String DRIVER_NAME = "张三";
    public static final String DRIVER_CARD = "110101199001011234";
    private static final long DAY = 24L * 3600 * 1000;

    private MainScreen() {
    }

    /**
     * A fresh start with a verified driver on the backend: name and ID card, a signed NTOCC
     * contract valid for a year (no renew prompt), the driver's own bank card confirmed (no bank
     * card prompt), the face check valid.
     */
    public static Store.User driver(String phone) {
        Store.User u = driverWithoutContract(phone);
        Store s = Backend.store();
        s.part(ContractApiHandler.Contracts.class).sign(u.uid, "NTOCC", s.now() - DAY, s.now() + 365 * DAY);
        return u;
    }

    /** The same driver without any contract (the app reads that as an expired contract). */
    public static Store.User driverWithoutContract(String phone) {
        AppTestSupport.freshStart();
        Store.User u = AppTestSupport.seedUser(phone);
        u.driverName = DRIVER_NAME;
        u.driverCard = DRIVER_CARD;
        u.allRole = "DRIVER";
        u.currentRole = "DRIVER";
        VerificationApiHandler.Profile p = profile(u);
        p.driverStatusCode = 3;
        p.contractStatusCode = 2;
        p.setBankCard("中国银行", "6216610100001234567", DRIVER_NAME, true);
        p.bankCardConfirmed = true;
        return u;
    }

    public static VerificationApiHandler.Profile profile(Store.User u) {
        return Backend.store().part(VerificationApiHandler.Profiles.class).of(u);
    }

    /**
     * Starts the app with the account stored as logged in: the splash opens the main screen, which
     * is started and given time for its first calls to the backend.
     */
    public static ActivityController<MainActivity> open(Store.User user) {
        return open(user, null);
    }

    /** The same, with a step run after the login is stored (the SDKs are up) and before the start. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> open(Store.User user, Runnable beforeStart) {
        AppTestSupport.storeLoggedInUser(user.phone);
        if (beforeStart != null) {
            beforeStart.run();
        }
        AppTestSupport.launch();
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) AppTestSupport.start(next);
        await(() -> false, 1500);
        return main;
    }

    /**
     * Taps a view of the activity and lets the main looper run; fails when it has no size. Where
     * pages of the screen hold views of the same id (the tabs' title bars), the finger takes the
     * one on the page that shows.
     */
    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + name(v, id) + " on " + activity.getClass().getSimpleName(), v);
        List<View> same = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, same);
        Finger.settlePagers(activity.getWindow().getDecorView());
        for (View each : same) {
            if (each.isShown() && each.getGlobalVisibleRect(new Rect())) {
                v = each;
                break;
            }
        }
        tap(v);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Taps the view as a finger does and lets the main looper run: it fails when the view is not
     * shown or has no size (0 wide or 0 high), which no finger reaches. A view just shown (a
     * dialog just opened) is given up to a second to be laid out first, as a user waits to see it.
     */
    public static void tap(View v) {
        assertNotNull("no view to tap", v);
        await(() -> v.isShown() && v.getWidth() > 0 && v.getHeight() > 0, 1000);
        Finger.reach(name(v, v.getId()), v);
        v.performClick();
        await(() -> false, 300);
    }

    /**
     * Taps the shown view with exactly this text, on the open dialogs (latest first) or else on
     * the activity; a finger on the text reaches the clickable view that holds it. Waits (up to
     * two seconds) for the text to show, so that a dialog just opened is laid out first.
     */
    public static void tapText(Activity activity, String text) {
        View[] found = new View[1];
        await(() -> (found[0] = shownText(activity, text)) != null, 2000);
        View v = found[0];
        assertNotNull("nothing shows \"" + text + "\":\n" + ScreenDump.dump(activity), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The shown, laid out view with exactly this text on the open dialogs or the activity, or null. */
    public static View shownText(Activity activity, String text) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && d.getWindow() != null) {
                View v = Finger.findText(d.getWindow().getDecorView(), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return activity.getWindow() == null ? null : Finger.findText(activity.getWindow().getDecorView(), text);
    }

    private static String name(View v, int id) {
        try {
            return v != null && id > 0 ? v.getResources().getResourceEntryName(id) : String.valueOf(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }

    /** Waits (real time) until the activity's screen shows the text; the screen as text. */
    public static String awaitText(Activity activity, String text, long timeoutMillis) {
        await(() -> ScreenDump.dump(activity).contains(text), timeoutMillis);
        return ScreenDump.dump(activity);
    }

    /** The fragment shown under the tag, or null. */
    public static Fragment fragment(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Lets the main looper run until the condition holds, the app's clock going on with real time
     * (20 ms steps), so that delayed work (layout frames, the app's timers) runs as on a phone;
     * false when it did not hold within the time.
     */
    public static boolean await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The next activity the app asked to start from this activity (startActivityForResult too). */
    public static Intent nextStarted(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i != null ? i : AppTestSupport.nextStartedActivity();
    }
}
