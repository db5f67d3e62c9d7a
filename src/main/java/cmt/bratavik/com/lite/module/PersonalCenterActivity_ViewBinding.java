/*
 * Wires the phone-change control of a PersonalCenterActivity layout to its onModifyPhoneClicked
 * handler, and undoes that in unbind. It assigns no view fields on the activity, so unbinding only
 * detaches the listener and drops the references.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    private PersonalCenterActivity target;

    /**
     * The only view kept, because unbind must remove the click listener from it.
     */
    private View viewModifyPhone;

    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no ui_contract_change_phone view, so a layout mismatch fails at
        // bind time rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.ui_contract_change_phone, "method 'onModifyPhoneClicked'");
        viewModifyPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onModifyPhoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PersonalCenterActivity target = this.target;
        // A second unbind throws here, because the next line clears target on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewModifyPhone.setOnClickListener(null);
        viewModifyPhone = null;
    }
}
