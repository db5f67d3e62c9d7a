/*
 * Binds FleetInfoActivity's two text fields, the quit text and the join button. It attaches
 * debouncing listeners that call onQuitClick, onJoinClick and onCallClick. The call button is held
 * only for its listener. unbind clears the four fields and three listeners, and throws if run
 * twice.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class FleetInfoActivity_ViewBinding implements Unbinder {
    private FleetInfoActivity target;

    private View quitFleetView;
    private View joinBtnView;
    private View callBtnView;

    public FleetInfoActivity_ViewBinding(final FleetInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mFleetNameTv = Utils.findRequiredViewAsType(source, R.id.fleet_name_tv, "field 'mFleetNameTv'", TextView.class);
        target.mFleetInfoTv = Utils.findRequiredViewAsType(source, R.id.fleet_detail_tv, "field 'mFleetInfoTv'", TextView.class);
        // One lookup serves both the field and the click method, so the error text names both.
        view = Utils.findRequiredView(source, R.id.quit_fleet_tv, "field 'mQuitFleetTv' and method 'onQuitClick'");
        // castView throws if the view is not a TextView.
        target.mQuitFleetTv = Utils.castView(view, R.id.quit_fleet_tv, "field 'mQuitFleetTv'", TextView.class);
        quitFleetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onQuitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_fleet_join_btn, "field 'mJoinBtn' and method 'onJoinClick'");
        target.mJoinBtn = Utils.castView(view, R.id.driver_fleet_join_btn, "field 'mJoinBtn'", Button.class);
        joinBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onJoinClick();
            }
        });
        // This view has no field; only its listener is kept, so that unbind can remove it.
        view = Utils.findRequiredView(source, R.id.driver_fleet_info_call_btn, "method 'onCallClick'");
        callBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onCallClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local variable so the fields can be nulled after the check.
        FleetInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFleetNameTv = null;
        target.mFleetInfoTv = null;
        target.mQuitFleetTv = null;
        target.mJoinBtn = null;

        // Removing the listeners drops their references to the activity.
        quitFleetView.setOnClickListener(null);
        quitFleetView = null;
        joinBtnView.setOnClickListener(null);
        joinBtnView = null;
        callBtnView.setOnClickListener(null);
        callBtnView = null;
    }
}
