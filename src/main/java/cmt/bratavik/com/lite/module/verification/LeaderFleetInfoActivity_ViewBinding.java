/*
 * Binds LeaderFleetInfoActivity's five text fields and two ID card image views by id, and routes
 * taps on the edit link to OnEditClick through a debounced listener. Each lookup throws an
 * IllegalStateException naming the field or method when the view is missing or of another type, so
 * a mismatched layout fails at bind time rather than later as a null. unbind clears all seven
 * fields and detaches the edit listener. It marks the binding as cleared by nulling target, so a
 * second call throws.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class LeaderFleetInfoActivity_ViewBinding implements Unbinder {

    private LeaderFleetInfoActivity target;

    /**
     * Held only so unbind can remove its listener, since the activity has no field for the edit
     * link.
     */
    private View editView;

    public LeaderFleetInfoActivity_ViewBinding(LeaderFleetInfoActivity target) {
        // The decor view is the lookup root, so this constructor must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public LeaderFleetInfoActivity_ViewBinding(final LeaderFleetInfoActivity target, View source) {
        this.target = target;

        target.mFleetNameTv  = Utils.findRequiredViewAsType(source, R.id.fleet_name_tv, "field 'mFleetNameTv'", TextView.class);
        target.mFleetNoTv    = Utils.findRequiredViewAsType(source, R.id.fleet_no_tv, "field 'mFleetNoTv'", TextView.class);
        target.mLeaderIdTv   = Utils.findRequiredViewAsType(source, R.id.id_no_tv, "field 'mLeaderIdTv'", TextView.class);
        target.mLeaderNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mLeaderNameTv'", TextView.class);
        target.mPhone        = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhone'", TextView.class);
        target.mIdFrontIv    = Utils.findRequiredViewAsType(source, R.id.id_front_iv, "field 'mIdFrontIv'", ImageView.class);
        target.mIdBackIv     = Utils.findRequiredViewAsType(source, R.id.id_back_iv, "field 'mIdBackIv'", ImageView.class);
        editView             = Utils.findRequiredView(source, R.id.edit_tv, "method 'OnEditClick'");
        // The debounced listener filters rapid repeat taps before opening the input dialog.
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnEditClick();
            }
        });
    }

    @Override
    public void unbind() {
        LeaderFleetInfoActivity target = this.target;
        // Nulling target below makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target          = null;

        target.mFleetNameTv  = null;
        target.mFleetNoTv    = null;
        target.mLeaderIdTv   = null;
        target.mLeaderNameTv = null;
        target.mPhone        = null;
        target.mIdFrontIv    = null;
        target.mIdBackIv     = null;

        // Clearing the listener drops its reference to the activity.
        editView.setOnClickListener(null);
        editView             = null;
    }
}
