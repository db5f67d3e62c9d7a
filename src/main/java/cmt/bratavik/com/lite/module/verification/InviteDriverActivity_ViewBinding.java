/*
 * Binds InviteDriverActivity's name and ID-number fields and wires its invite and call views to
 * debounced listeners, then undoes both in unbind. Each lookup fails with an IllegalStateException
 * naming the field or method if the id is absent or the type is wrong. The two click views are
 * kept only so unbind can detach their listeners. unbind also nulls the activity's fields and
 * rejects a second call.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class InviteDriverActivity_ViewBinding implements Unbinder {

    private InviteDriverActivity target;

    private View inviteView;
    private View callView;

    public InviteDriverActivity_ViewBinding(InviteDriverActivity target) {
        // Looks up views from the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InviteDriverActivity_ViewBinding(final InviteDriverActivity target, View source) {
        this.target = target;

        target.mNameTv     = Utils.findRequiredViewAsType(source, R.id.driver_name_tv, "field 'mNameTv'", TextView.class);
        target.mIdNoTv     = Utils.findRequiredViewAsType(source, R.id.id_no_tv, "field 'mIdNoTv'", TextView.class);
        inviteView         = Utils.findRequiredView(source, R.id.invite_btn, "method 'onInviteClick'");
        inviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onInviteClick();
            }
        });
        callView           = Utils.findRequiredView(source, R.id.call_tv, "method 'onCallClick'");
        callView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCallClick();
            }
        });
    }

    @Override
    public void unbind() {
        InviteDriverActivity target = this.target;
        // target also serves as the bound flag, so unbind can succeed only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target        = null;

        target.mNameTv    = null;
        target.mIdNoTv    = null;

        // Detaching the listeners releases their hold on the activity.
        inviteView.setOnClickListener(null);
        inviteView        = null;
        callView.setOnClickListener(null);
        callView          = null;
    }
}
