package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;
import server.CytApiHandler;
import server.Store;
import server.WaybillApiHandler;

/**
 * How the waybill tests reach their screens from the app's start, the way a driver does:
 * the splash with a stored login opens the main screen, its waybill menu opens the waybill tab
 * with one list per state; cards, dialogs and the screens they open are then tapped. The backend
 * stand-in holds the waybills (WaybillApiHandler.Waybills) and transport plans
 * (CytApiHandler.Plans).
 */
public final class WaybillFlow {

    public static final long WAIT_MS = 8000;
    /** The tabs of a driver's waybill page, in order. */
    public static final int TAB_CONFIRMING = 0;
    public static final int TAB_SHIPPING = 1;
    public static final int TAB_FINISHED = 2;
    public static final int TAB_DISCARDED = 3;

    private WaybillFlow() {
    }

    /** A new start with the phone's account signed in (a driver with name and ID card). */
    public static Store.User signIn(String phone) {
        AppTestSupport.freshStart();
        Store.User u = AppTestSupport.storeLoggedInUser(phone);
        u.driverName = "王司机";
        u.driverCard = "110101199001011234";
        return u;
    }

    /** The phone's location: permission granted and the location service on. */
    public static void locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    public static WaybillApiHandler.Waybills waybills() {
        return Backend.store().part(WaybillApiHandler.Waybills.class);
    }

    public static CytApiHandler.Plans plans() {
        return Backend.store().part(CytApiHandler.Plans.class);
    }

    /** From the launcher to the main screen. */
    public static Activity openMain() {
        AppTestSupport.launch();
        Activity main = follow(MainActivity.class);
        // The account's login info, when it comes, sets the role and rebuilds the waybill tabs.
        await("no login info", () -> ReflectionHelpers.getStaticField(CmtApplication.class, "sLoginInfoEntity") != null);
        return main;
    }

    /** The main screen's waybill menu: the waybill tab, on the list of waybills to confirm. */
    public static Activity openWaybillTab() {
        Activity main = openMain();
        tap(main, R.id.menu_order);
        waitForList(main);
        return main;
    }

    /** The waybill tab as openWaybillTab opens it, with the controller that turns the screen. */
    public static ActivityController<? extends Activity> openWaybillTabToTurn() {
        AppTestSupport.launch();
        ActivityController<? extends Activity> c = AppTestSupport.start(awaitStarted(MainActivity.class));
        await("no login info", () -> ReflectionHelpers.getStaticField(CmtApplication.class, "sLoginInfoEntity") != null);
        tap(c.get(), R.id.menu_order);
        waitForList(c.get());
        return c;
    }

    /** Selects a tab of the waybill page and waits for its list to load. */
    public static void selectTab(Activity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertNotNull("the waybill page shows no tabs", tabs);
        tabs.getTabAt(index).select();
        idle();
        waitForList(main);
    }

    /** Waits until the shown list page has loaded (a card, or the empty or error view, shows). */
    private static View shownText(Activity activity, String text) {
        View v = null;
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            v = Finger.findText(d.getWindow().getDecorView(), text);
        }
        return v != null ? v : Finger.findText(activity.getWindow().getDecorView(), text);
    }

    public static void waitForList(Activity activity) {
        AppTestSupport.waitFor(() -> {
            layout(activity);
            RecyclerView list = shownList(activity);
            return list != null && (list.getChildCount() > 0 || !list.isShown()
                    || ScreenDump.dump(activity).contains("暂无"));
        }, WAIT_MS);
        layout(activity);
    }

    /** The list (R.id.list) on the page that is shown, or null. */
    public static RecyclerView shownList(Activity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), R.id.list, found);
        for (View v : found) {
            if (v.isShown() && v instanceof RecyclerView) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /** What the lists of the screen hold (for a failure's message). */
    static String lists(Activity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), R.id.list, found);
        StringBuilder sb = new StringBuilder();
        for (View v : found) {
            sb.append(v.getClass().getSimpleName()).append(" shown=").append(v.isShown())
                    .append(" h=").append(v.getHeight()).append(" children=")
                    .append(v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : -1);
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                sb.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
            }
            for (android.view.ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                View pv = (View) p;
                sb.append(" <").append(pv.getClass().getSimpleName()).append(" h=").append(pv.getHeight())
                        .append(" mh=").append(pv.getMeasuredHeight());
            }
            sb.append("; ");
        }
        return sb.toString();
    }

    /** The card of the shown list that shows the text (a waybill id, plate, city, ...). */
    public static View card(Activity activity, String text) {
        layout(activity);
        RecyclerView list = shownList(activity);
        assertNotNull("no list is shown:\n" + ScreenDump.dump(activity), list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            texts(child, sb);
            if (sb.toString().contains(text)) {
                return child;
            }
        }
        throw new AssertionError("no card shows \"" + text + "\" " + lists(activity) + ":\n" + ScreenDump.dump(activity));
    }

    /** The texts of the cards of the shown list (all of them, as if it were long enough), one string a card. */
    public static List<String> cards(Activity activity) {
        layout(activity);
        RecyclerView list = shownList(activity);
        return list == null ? new ArrayList<>() : allCards(activity, list);
    }

    /**
     * The texts of all cards of the list with that id, once it holds some (or WAIT_MS passed).
     */
    public static List<String> cards(Activity activity, int listId) {
        AppTestSupport.waitFor(() -> {
            layout(activity);
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getChildCount() > 0;
        }, WAIT_MS);
        RecyclerView list = activity.findViewById(listId);
        return list == null ? new ArrayList<>() : allCards(activity, list);
    }

    /**
     * Reads every card of the list, laid out for the reading tall enough for all of them, then
     * lays the window out again at the screen's size.
     */
    private static List<String> allCards(Activity activity, RecyclerView list) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            out.add(sb.toString());
        }
        list.requestLayout();
        layout(activity);
        return out;
    }

    /** Taps the view of the id inside the card and lets the main looper run. */
    public static void tapIn(View card, int id) {
        View v = card.findViewById(id);
        assertNotNull("the card has no such view", v);
        String name = card.getResources().getResourceEntryName(id);
        Finger.reach(name, v);
        v.performClick();
        idle();
    }

    /**
     * Taps the shown view with exactly this text inside the card (a finger on the text reaches
     * the clickable row that holds it) and lets the main looper run.
     */
    public static void tapTextIn(View card, String text) {
        View v = Finger.findText(card, text);
        assertNotNull("the card shows no \"" + text + "\"", v);
        Finger.reach("\"" + text + "\"", v);
        while (!v.isClickable() && v != card && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Finger.reach("the row of \"" + text + "\"", v);
        v.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertNotNull("no view " + name + " on " + activity.getClass().getSimpleName(), v);
        Finger.reach(name, v);
        v.performClick();
        idle();
    }

    /** Taps the shown view with exactly this text on the activity or its latest dialog. */
    public static void tapText(Activity activity, String text) {
        View[] found = new View[1];
        // the list may still be loading
        AppTestSupport.waitFor(() -> (found[0] = shownText(activity, text)) != null, WAIT_MS);
        View v = found[0];
        assertNotNull("nothing shows \"" + text + "\":\n" + ScreenDump.dump(activity), v);
        Finger.reach("\"" + text + "\"", v);
        // A finger on the text reaches the clickable row that holds it.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Finger.reach("the row of \"" + text + "\"", v);
        v.performClick();
        idle();
    }

    /**
     * Waits for the app to start an activity of the class (others it starts on the way are
     * passed over) and starts it; fails when it does not come.
     */
    public static <T extends Activity> T follow(Class<T> cls) {
        return AppTestSupport.follow(cls, WAIT_MS);
    }

    public static Intent awaitStarted(Class<? extends Activity> cls) {
        return AppTestSupport.awaitStarted(cls, WAIT_MS);
    }

    /** Lets the main looper run until the backend's state holds (network calls run on threads). */
    public static void await(String what, java.util.function.BooleanSupplier condition) {
        assertTrue(what, AppTestSupport.waitFor(condition, WAIT_MS));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the activity's window out at the display's size (320x470 here), as the phone draws
     * it, and lets the main looper run.
     */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        idle();
        Finger.settlePagers(decor);
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }
}
