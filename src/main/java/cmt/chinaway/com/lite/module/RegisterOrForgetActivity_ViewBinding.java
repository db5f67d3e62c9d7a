/*
 * Connects RegisterOrForgetActivity to its layout: the constructor assigns mPhoneET,
 * tv_welcome_title and mNextBtn from required views, and attaches a debouncing click listener on
 * the Next button that calls onClickNext. unbind clears all three fields, detaches the listener,
 * and throws if it is called a second time.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

public class RegisterOrForgetActivity_ViewBinding implements Unbinder {
    private RegisterOrForgetActivity target;

    private View view2131297479;

    public RegisterOrForgetActivity_ViewBinding(final RegisterOrForgetActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.et_input_username, "field 'mPhoneET'", ClearableEditText.class);
        target.tv_welcome_title = Utils.findRequiredViewAsType(source, R.id.tv_welcome_title, "field 'tv_welcome_title'", TextView.class);
        // One lookup serves both the mNextBtn field and the click handler; castView then checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onClickNext'");
        target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
        view2131297479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        target.mNextBtn = null;

        // The kept button reference lets the listener be removed, and then the reference itself is
        // dropped.
        view2131297479.setOnClickListener(null);
        view2131297479 = null;
    }
}
