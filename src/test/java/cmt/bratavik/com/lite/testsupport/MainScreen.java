package cmt.bratavik.com.lite.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.module.main.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.ContractApiHandler;
import server.Store;
import server.VerificationApiHandler;

/**
 * The main screen (part P02) as a user reaches it: a driver account on the backend stand-in, a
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
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> open(Store.User user) {
        AppTestSupport.storeLoggedInUser(user.phone);
        AppTestSupport.launch();
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) AppTestSupport.start(next);
        await(() -> false, 1500);
        return main;
    }

    /** Taps a view of the activity and lets the main looper run. */
    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        await(() -> false, 300);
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
