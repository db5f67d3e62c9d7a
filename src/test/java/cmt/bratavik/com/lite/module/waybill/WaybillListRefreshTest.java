package cmt.bratavik.com.lite.module.waybill;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * The waybill list (WaybillListFragment in its SmartRefreshLayout): pulling the list down loads it
 * again from the backend, so a waybill that came in since shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillListRefreshTest {

    @Test
    public void pullingTheListDownShowsAWaybillThatCameInSince() {
        Store.User u = WaybillFlow.signIn("13800000801");
        WaybillFlow.waybills().add(u, "WB-FIRST", 6);
        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.await("the first page did not load", () -> items(main) == 1);

        WaybillFlow.waybills().add(u, "WB-SECOND", 6).data.put("licenseNumber", "沪F22222");
        View refresh = WaybillFlow.shownList(main);
        while (refresh.getId() != R.id.smart_refresh) {
            refresh = (View) refresh.getParent();
        }
        pullDown(refresh);

        WaybillFlow.await("the list did not load again", () -> items(main) == 2);
    }

    private static int items(Activity main) {
        RecyclerView list = WaybillFlow.shownList(main);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, 700, 0));
        WaybillFlow.idle();
    }
}
