package cmt.bratavik.com.lite.module.servicetools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.FileUtils;

import com.amap.api.location.AMapLocation;

import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.Json;
import server.Store;

/**
 * How the service-tab tools' tests reach their screens from the app's start: a driver of a fleet
 * whose organisation has the task, event, clock-in and cashbook modules; the splash with the
 * stored login opens the main screen; the service tab lists the modules; a tap on one opens its
 * tool. Also the taps, reads and waits the tests share.
 */
public final class ToolsFlow {

    public static final String PHONE = "13900000009";
    public static final String ORG = "CD0001";
    public static final String ORG_NAME = "成都运输车队";
    public static final String CAR = "川A12345";
    public static final long WAIT_MS = 8000;

    /** The module names on the service tab (the organisation's configuration). */
    public static final String TASKS = "我的任务";
    public static final String EVENTS = "事件上报";
    public static final String CLOCK_IN = "上下车打卡";
    public static final String CASHBOOK = "记账本";

    private ToolsFlow() {
    }

    /**
     * A new start: the backend knows the driver (verified, as MainScreen.driver makes one), a
     * member of the fleet whose service tab holds the four tools. Seed more (tasks, bills, stops)
     * on Backend.store() before opening a tool.
     */
    public static Store.User driver() {
        Store.User u = MainScreen.driver(PHONE);
        // A new process computes the photo and font folders from its own cache folder.
        String cache = RuntimeEnvironment.getApplication().getExternalCacheDir() + FileUtils.APP_CACHE_DIR;
        FileUtils.PHOTO_PATH = cache + FileUtils.PHOTO_PATH_DIR;
        FileUtils.FONT_PATH = cache + FileUtils.FONT_PATH_DIR;
        // The driver allowed location, camera and storage when the app asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store s = Backend.store();
        Store.Org org = s.addOrg(ORG, ORG_NAME);
        s.join(u, org);
        org.modules.add(module(1, TASKS, "task://"));
        org.modules.add(module(2, EVENTS, "event_report://"));
        org.modules.add(module(3, CLOCK_IN, "punch_card://"));
        org.modules.add(module(4, CASHBOOK, "bill://"));
        return u;
    }

    private static Map<String, Object> module(int id, String name, String scheme) {
        return Json.obj("moduleId", String.valueOf(id), "moduleName", name, "moduleDesc", name,
                "moduleIcon", "", "guideUrl", "", "isNew", 0, "scheme", scheme, "url", "");
    }

    /**
     * Signed in as the seeded driver, from the launcher: the main screen, its service tab, then
     * the tool of that name; the tool's activity.
     */
    public static <T extends Activity> T openTool(String moduleName, Class<T> tool) {
        return openTool(moduleName, tool, () -> { });
    }

    /** Like openTool, running beforeTap once the module shows and before it is tapped. */
    public static <T extends Activity> T openTool(String moduleName, Class<T> tool, Runnable beforeTap) {
        Activity main = MainScreen.open(Backend.store().userByPhone(PHONE)).get();
        tap(main, R.id.menu_service);
        RecyclerView grid = main.findViewById(R.id.frg_ws_rvlist);
        assertNotNull("no service grid on the main screen", grid);
        View item = waitForChild(grid, moduleName);
        assertNotNull("the service tab does not list " + moduleName + "\n" + ScreenDump.dump(main), item);
        beforeTap.run();
        tap(item, moduleName);
        return follow(tool);
    }

    /** The grid row or cell showing the text, once the list has it (null when it never does). */
    public static View waitForChild(ViewGroup list, String text) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, WAIT_MS);
        return found[0];
    }

    /** Every text of the view and its children, one a line. */
    public static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(textOf(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for the app to start an activity of the class and starts it. */
    public static <T extends Activity> T follow(Class<T> cls) {
        return AppTestSupport.follow(cls, WAIT_MS);
    }

    /** The next intent that starts an activity of the class (others are passed over), or null. */
    public static Intent awaitStarted(Class<? extends Activity> cls) {
        return AppTestSupport.awaitStarted(cls, WAIT_MS);
    }

    /**
     * Taps the view of the id on the activity as a finger does: once the screen is laid out, and
     * only a view that shows with a size (a view 0 wide or 0 high cannot be reached).
     */
    public static void tap(Activity activity, int id) {
        idle();
        View v = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertNotNull("no view " + name + " on " + activity.getClass().getSimpleName(), v);
        assertReachable(v, name + " on " + activity.getClass().getSimpleName(), () -> ScreenDump.dump(activity));
        v.performClick();
        idle();
    }

    /** Taps the view of the id in the dialog, as tap(Activity, int) does on a screen. */
    public static void tap(Dialog dialog, int id) {
        idle();
        View v = dialog.findViewById(id);
        String name = dialog.getContext().getResources().getResourceEntryName(id);
        assertNotNull("no view " + name + " in the dialog", v);
        assertReachable(v, name + " in the dialog", () -> "");
        v.performClick();
        idle();
    }

    /**
     * Taps the text a shown dialog (the latest first), or else the activity, shows (waiting for it to show): the
     * finger lands on the clickable view that holds the text, which must show with a size.
     */
    public static void tapText(Activity activity, String text) {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> (found[0] = MainScreen.shownText(activity, text)) != null, WAIT_MS);
        View v = found[0];
        assertNotNull("nothing shows \"" + text + "\":\n" + ScreenDump.dump(activity), v);
        // A finger on the text reaches the clickable view that holds it, or the row of a list.
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        View target = v;
        assertTrue("nothing takes a tap on \"" + text + "\"", target.isClickable() || target.getParent() instanceof AdapterView);
        assertReachable(target, "\"" + text + "\"", () -> ScreenDump.dump(activity));
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        idle();
    }

    /**
     * Touches the text the activity shows, as a finger does: down and up at its middle, put in the
     * window's input queue, which (as on a phone) puts the window in touch mode and passes them to
     * the views under that point.
     */
    public static void touchText(Activity activity, String text) {
        View v = MainScreen.shownText(activity, text);
        assertNotNull("nothing shows \"" + text + "\":\n" + ScreenDump.dump(activity), v);
        assertReachable(v, "\"" + text + "\"", () -> ScreenDump.dump(activity));
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            activity.getWindow().getDecorView().getViewRootImpl().enqueueInputEvent(e);
        }
        idle();
    }

    /**
     * Fails unless a finger can reach the view: it shows, and it is neither 0 wide nor 0 high. The
     * screen is then scrolled to it, as a user scrolls a form or a list to the control.
     */
    public static void assertReachable(View v, String what, Supplier<String> screen) {
        try {
            Finger.reach(what, v);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + screen.get());
        }
    }

    /** Taps a view the test found (a list row, a grid cell) as a finger does: it must show with a size. */
    public static void tap(View v, String what) {
        idle();
        assertReachable(v, what, () -> ToolsFlow.textOf(v.getRootView()));
        v.performClick();
        idle();
    }

    /** The dialog now showing (the latest one). */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shows", d != null && d.isShowing());
        return d;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen (views, dialogs, last toast) shows the text; the screen. */
    public static String awaitScreen(Activity activity, String text) {
        String[] screen = new String[1];
        AppTestSupport.waitFor(() -> (screen[0] = ScreenDump.dump(activity)).contains(text), WAIT_MS);
        return screen[0];
    }

    /** A position fix from the device, as AMap's location client hands it to the app. */
    public static void locate(double lat, double lng) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setErrorCode(0);
        fix.setTime(System.currentTimeMillis());
        CmtApplication.getInstance().onLocationChanged(fix);
        idle();
    }

    public static void idle() {
        AppTestSupport.waitFor(() -> true, 0);
    }
}
