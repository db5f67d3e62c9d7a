/*
 * Connects SetPwdActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it into the activity's field and attaches listeners that forward to the activity's
 * handler methods. unbind reverses this by clearing the fields and listeners, and it may run only
 * once.
 */
package cmt.chinaway.com.lite.module.password;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cmt.chinaway.com.lite.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, which doubles as the marker that the bindings are already cleared.
     */
    private SetPwdActivity target;

    /**
     * Kept so unbind can detach the checked-change listener; the same holds for the two views
     * below.
     */
    private View pwdShowView;

    private View newPwdShowView;

    private View confirmView;


    public SetPwdActivity_ViewBinding(final SetPwdActivity target, final View view) {
        this.target = target;

        // findRequiredView throws an exception naming this field and method when the layout lacks
        // the id. A missing id therefore surfaces at bind time rather than as a null field later.
        View pwdShow = Utils.findRequiredView(view, R.id.pwd_show, "field 'mPwdShow' and method 'changePwdShow'");
        target.mPwdShow = Utils.castView(pwdShow, R.id.pwd_show, "field 'mPwdShow'", CheckBox.class);
        pwdShowView = pwdShow;
        ((android.widget.CompoundButton) pwdShow).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Forwards every toggle to the activity, which switches the password field between
                // visible and masked.
                target.changePwdShow(p0, p1);
            }
        });
        View newPwdShow = Utils.findRequiredView(view, R.id.new_pwd_show, "field 'mNewPwdShow' and method 'changeNewPwdShow'");
        target.mNewPwdShow = Utils.castView(newPwdShow, R.id.new_pwd_show, "field 'mNewPwdShow'", CheckBox.class);
        newPwdShowView = newPwdShow;
        ((android.widget.CompoundButton) newPwdShow).setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.changeNewPwdShow(p0, p1);
            }
        });
        // These two fields only receive views; the activity attaches their text watchers in
        // initView.
        target.mCheckPwdEt = Utils.findRequiredViewAsType(view, R.id.check_pwd_et, "field 'mCheckPwdEt'", EditText.class);
        target.mPwdInput = Utils.findRequiredViewAsType(view, R.id.pwd_input, "field 'mPwdInput'", EditText.class);
        View confirm = Utils.findRequiredView(view, R.id.confirm, "field 'mConfirm' and method 'onConfirmClick'");
        target.mConfirm = Utils.castView(confirm, R.id.confirm, "field 'mConfirm'", Button.class);
        confirmView = confirm;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // tap on confirm does not send two requests.
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        target.mSetPwdTextRow = Utils.findRequiredViewAsType(view, R.id.set_pwd_text_row, "field 'mSetPwdTextRow'", TextView.class);
        target.mCheckPwdTextRow = Utils.findRequiredViewAsType(view, R.id.check_pwd_text_row, "field 'mCheckPwdTextRow'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPwdActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwdShow = null;
        target.mNewPwdShow = null;
        target.mCheckPwdEt = null;
        target.mPwdInput = null;
        target.mConfirm = null;
        target.mSetPwdTextRow = null;
        target.mCheckPwdTextRow = null;

        ((android.widget.CompoundButton) pwdShowView).setOnCheckedChangeListener(null);
        pwdShowView = null;
        ((android.widget.CompoundButton) newPwdShowView).setOnCheckedChangeListener(null);
        newPwdShowView = null;
        // Detaching the listeners stops these views from holding references back to the activity
        // after unbind.
        confirmView.setOnClickListener(null);
        confirmView = null;

    }
}
