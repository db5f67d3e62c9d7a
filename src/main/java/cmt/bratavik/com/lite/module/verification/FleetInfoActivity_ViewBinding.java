/*
 * Connects FleetInfoActivity's four view fields and three click handlers to the views of an
 * inflated layout, and undoes this in unbind. The constructor looks up each view by id and fails
 * with an IllegalStateException naming the field or method if the view is missing or of the wrong
 * type. It also installs debounced click listeners that forward to the activity. The quit link and
 * the join button are each a field and a click target, so one lookup feeds both uses; the call
 * link is kept only for its listener. unbind clears the activity's fields and the listeners and
 * may run only once.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class FleetInfoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which makes it the marker that the binding was already cleared.
     */
    private FleetInfoActivity target;

    /**
     * Held only so unbind can detach their listeners.
     */
    private View quitFleetView;
    private View joinFleetView;
    private View callLeaderView;

    public FleetInfoActivity_ViewBinding(FleetInfoActivity target) {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public FleetInfoActivity_ViewBinding(final FleetInfoActivity target, View source) {
        this.target = target;

        target.mFleetNameTv       = Utils.findRequiredViewAsType(source, R.id.fleet_name_tv, "field 'mFleetNameTv'", TextView.class);
        target.mFleetInfoTv       = Utils.findRequiredViewAsType(source, R.id.fleet_info_tv, "field 'mFleetInfoTv'", TextView.class);
        View quitView             = Utils.findRequiredView(source, R.id.quit_fleet_tv, "field 'mQuitFleetTv' and method 'onQuitClick'");
        target.mQuitFleetTv       = Utils.castView(quitView, R.id.quit_fleet_tv, "field 'mQuitFleetTv'", TextView.class);
        quitFleetView             = quitView;
        // The debouncing listener filters rapid repeat taps before forwarding them to the
        // activity.
        quitFleetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQuitClick();
            }
        });
        View joinView             = Utils.findRequiredView(source, R.id.join_fleet_btn, "field 'mJoinBtn' and method 'onJoinClick'");
        target.mJoinBtn           = Utils.castView(joinView, R.id.join_fleet_btn, "field 'mJoinBtn'", Button.class);
        joinFleetView             = joinView;
        joinFleetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onJoinClick();
            }
        });
        callLeaderView            = Utils.findRequiredView(source, R.id.call_leader_tv, "method 'onCallClick'");
        callLeaderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCallClick();
            }
        });
    }

    @Override
    public void unbind() {
        FleetInfoActivity target = this.target;
        // A second call fails here instead of clearing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target               = null;

        target.mFleetNameTv       = null;
        target.mFleetInfoTv       = null;
        target.mQuitFleetTv       = null;
        target.mJoinBtn           = null;

        // Removing the listeners drops their references to the activity.
        quitFleetView.setOnClickListener(null);
        quitFleetView             = null;
        joinFleetView.setOnClickListener(null);
        joinFleetView             = null;
        callLeaderView.setOnClickListener(null);
        callLeaderView            = null;
    }
}
