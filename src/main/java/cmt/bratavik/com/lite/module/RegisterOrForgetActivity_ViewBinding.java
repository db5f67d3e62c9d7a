/*
 * Binds RegisterOrForgetActivity's phone field, welcome title and next button from the layout, and
 * sends taps on the button to onClickNext. unbind clears the three fields and the listener, and
 * throws if called a second time.
 */
package cmt.bratavik.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

public class RegisterOrForgetActivity_ViewBinding implements Unbinder {
    private RegisterOrForgetActivity target;

    /**
     * Same view as target.mNextBtn. It is kept here because unbind nulls the activity field before
     * removing the listener.
     */
    private View viewNext;

    public RegisterOrForgetActivity_ViewBinding(final RegisterOrForgetActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mPhoneET'", ClearableEditText.class);
        target.tv_welcome_title = Utils.findRequiredViewAsType(source, R.id.tv_welcome_title, "field 'tv_welcome_title'", TextView.class);
        // One lookup serves both the field and the click handler, and castView then checks that
        // the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mNextBtn' and method 'onClickNext'");
        target.mNextBtn = Utils.castView(view, R.id.btn_register, "field 'mNextBtn'", Button.class);
        viewNext = view;
        // Taps are debounced, so a double tap that lands before the first is handled does not
        // start a second verify-code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterOrForgetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneET = null;
        target.tv_welcome_title = null;
        // The button field is cleared along with the others, but its listener is removed through
        // viewNext below.
        target.mNextBtn = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
