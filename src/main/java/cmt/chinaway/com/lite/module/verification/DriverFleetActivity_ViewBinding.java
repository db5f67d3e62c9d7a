/*
 * Binds DriverFleetActivity's RecyclerView field and gives the join button a debouncing listener
 * that calls onJoinClick. unbind clears the field and the listener, and may run only once.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class DriverFleetActivity_ViewBinding implements Unbinder {
    private DriverFleetActivity target;

    private View joinBtnView;

    public DriverFleetActivity_ViewBinding(final DriverFleetActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a RecyclerView.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.driver_fleet_join_btn, "method 'onJoinClick'");
        joinBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onJoinClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the activity's field can still be cleared after this.target
        // is nulled.
        DriverFleetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        joinBtnView.setOnClickListener(null);
        joinBtnView = null;
    }
}
