/*
 * Connects DriverListFragment to its layout: the constructor looks up driver_rv in the given view
 * and stores it in mDriverRv, failing if it is missing or not a RecyclerView, and unbind clears
 * both references.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class DriverListFragment_ViewBinding implements Unbinder {
    private DriverListFragment target;

    public DriverListFragment_ViewBinding(DriverListFragment target, View source) {
        this.target = target;

        target.mDriverRv = Utils.findRequiredViewAsType(source, R.id.driver_rv, "field 'mDriverRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DriverListFragment target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDriverRv = null;
    }
}
