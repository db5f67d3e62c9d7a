/*
 * Links WaybillHistoryFragment's RecyclerView field to the history recycler view when bound, and
 * clears it again on unbind.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillHistoryFragment_ViewBinding implements Unbinder {
    private WaybillHistoryFragment target;

    @UiThread
    public WaybillHistoryFragment_ViewBinding(WaybillHistoryFragment target, View source) {
        this.target = target;

        // The lookup fails at bind time if the layout lacks this id or the view is not a
        // RecyclerView.
        target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.cyt_waybill_history_recylcer, "field 'mHistoryRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaybillHistoryFragment target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHistoryRv = null;
    }
}
