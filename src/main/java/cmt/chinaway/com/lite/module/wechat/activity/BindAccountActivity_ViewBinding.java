/*
 * Binds the phone field and submit button of BindAccountActivity from the given root view, and
 * routes clicks on the button to doSubmit through a debouncing listener. unbind reverses this by
 * nulling the bound fields and removing the click listener. A second call to unbind throws,
 * because target is already null by then.
 */
package cmt.chinaway.com.lite.module.wechat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    private View submitButtonView;

    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_number_editor, "field 'mPhoneEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'doSubmit'");
        target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", TextView.class);
        // Kept so that unbind can remove the click listener after the activity's own field has
        // been cleared.
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        BindAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEdit = null;
        target.mSubmitButton = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
