/*
 * Binds the two role buttons of ChooseVerifyRoleActivity to its onClick method. Each button gets a
 * debouncing listener, so rapid repeated taps are filtered. unbind undoes the wiring and may run
 * only once, since it clears the target it checks.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class ChooseVerifyRoleActivity_ViewBinding implements Unbinder {
    private ChooseVerifyRoleActivity target;

    private View guideBtnView;
    private View leaderBtnView;

    public ChooseVerifyRoleActivity_ViewBinding(final ChooseVerifyRoleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the string names this
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.choose_verify_role_guide_btn, "method 'onClick'");
        guideBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // Passes the clicked view on so onClick can switch on its id.
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_verify_role_leader_btn, "method 'onClick'");
        leaderBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners means the buttons no longer reach the activity through them.
        guideBtnView.setOnClickListener(null);
        guideBtnView = null;
        leaderBtnView.setOnClickListener(null);
        leaderBtnView = null;
    }
}
