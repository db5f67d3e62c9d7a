/*
 * Connects PersonalCenterActivity to its layout: the constructor finds the required modify-phone
 * row and attaches a debouncing click listener that calls onModifyPhoneClicked. unbind detaches
 * that listener and clears the references, and throws if it is called twice.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    private PersonalCenterActivity target;

    /**
     * The row view is kept only so unbind can remove its click listener.
     */
    private View view2131297416;

    public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_modify_phone_num, "method 'onModifyPhoneClicked'");
        view2131297416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyPhoneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PersonalCenterActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131297416.setOnClickListener(null);
        view2131297416 = null;
    }
}
