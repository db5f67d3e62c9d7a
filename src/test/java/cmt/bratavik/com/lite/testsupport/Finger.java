package cmt.bratavik.com.lite.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a finger can reach on the phone's screen (320x470 here), the check that the tests' taps
 * go through: the view shows, it is neither 0 wide nor 0 high, and it lies in the window. Pages
 * that slide into place get there first, and a view below the fold is scrolled to, as a user
 * swipes.
 */
public final class Finger {

    private Finger() {
    }

    /** Fails unless a finger can reach the view (named by what), once it is scrolled into the window. */
    public static void reach(String what, View v) {
        idle();
        settlePagers(v.getRootView());
        assertTrue(what + " is not shown", v.isShown());
        assertTrue(what + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")",
                v.getWidth() > 0 && v.getHeight() > 0);
        Rect seen = new Rect();
        if (!v.getGlobalVisibleRect(seen) || seen.height() < v.getHeight()) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            idle();
        }
        assertTrue(what + " lies outside the window", v.getGlobalVisibleRect(seen));
    }

    /**
     * Lets the pages that slide to their place (ViewPager.setCurrentItem(item, true), as the main
     * screen's menu does) get there, frame by frame, as the phone draws them.
     */
    public static void settlePagers(View root) {
        List<ViewPager> pagers = new ArrayList<>();
        collectPagers(root, pagers);
        for (int frame = 0; frame < 100; frame++) {
            boolean moving = false;
            for (ViewPager p : pagers) {
                int before = p.getScrollX();
                p.computeScroll();
                int target = p.getCurrentItem()
                        * (p.getWidth() - p.getPaddingLeft() - p.getPaddingRight() + p.getPageMargin());
                moving |= p.getScrollX() != before || (frame == 0 && p.getScrollX() != target);
            }
            if (!moving) {
                return;
            }
            AppTestSupport.idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * A finger's swipe to the left across most of the view, in small steps through the screen's
     * window, then a wait for the row to settle.
     */
    public static void swipeLeft(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        drag(activity.getWindow().getDecorView(), at[0] + view.getWidth() * 0.8f, y, at[0] + view.getWidth() * 0.2f, y);
    }

    /** A finger's drag of the view up to the window's top, in small steps, then a wait for it to settle. */
    public static void dragUp(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        drag(view.getRootView(), x, at[1] + view.getHeight() / 2f, x, 0);
    }

    /** A finger's drag through the window from one point to another in small steps, then a wait for it to settle. */
    private static void drag(View window, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        int steps = 10;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float part = (float) Math.min(i, steps) / steps;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 16L * i, action,
                    fromX + (toX - fromX) * part, fromY + (toY - fromY) * part, 0));
        }
        MainScreen.await(() -> false, 500);
    }

    /** The shown text control (not an input) with exactly this text under the root, or null. */
    public static View findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectPagers(View v, List<ViewPager> out) {
        if (v instanceof ViewPager) {
            out.add((ViewPager) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectPagers(g.getChildAt(i), out);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
