/*
 * Binds ChangePwdActivity's annotated fields and handlers to views found under a source view. The
 * constructor looks up each required view by id, casts it to the field's type and stores it in the
 * activity. It then attaches listeners that forward checkbox changes and the confirm click to the
 * activity's methods. References to the views with listeners are kept so that unbind can detach
 * those listeners and null every bound field. A missing view or one of the wrong type makes the
 * lookup throw with a message naming the field.
 */
package cmt.chinaway.com.lite.module;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private ChangePwdActivity target;
    private View changePwdShowView;
    private View newPwdShowView;
    private View confirmPwdShowView;
    private View confirmView;

    public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
        this.target = target;

        target.mCurrentPwdEt = Utils.findRequiredViewAsType(source, R.id.edt_change_pwd, "field 'mCurrentPwdEt'", EditText.class);
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mNewPwdEt'", EditText.class);
        target.mCheckNewPwdEt = Utils.findRequiredViewAsType(source, R.id.edt_check_new_password, "field 'mCheckNewPwdEt'", EditText.class);
        // Lookup and cast are separate steps so the raw view can also be kept for removing its
        // listener later. The description string names both the field and the method for error
        // messages.
        View cb_change_pwd = Utils.findRequiredView(source, R.id.cb_change_pwd, "field 'mCrtPwdShow' and method 'changePwdShow'");
        target.mCrtPwdShow = Utils.castView(cb_change_pwd, R.id.cb_change_pwd, "field 'mCrtPwdShow'", CheckBox.class);
        changePwdShowView = cb_change_pwd;
        ((CompoundButton) cb_change_pwd).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changePwdShow(buttonView, isChecked);
            }
        });
        View cb_new_pwd = Utils.findRequiredView(source, R.id.cb_new_pwd, "field 'mNewPwdShow' and method 'changeNewPwdShow'");
        target.mNewPwdShow = Utils.castView(cb_new_pwd, R.id.cb_new_pwd, "field 'mNewPwdShow'", CheckBox.class);
        newPwdShowView = cb_new_pwd;
        ((CompoundButton) cb_new_pwd).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changeNewPwdShow(buttonView, isChecked);
            }
        });
        View cb_comfirm_pwd = Utils.findRequiredView(source, R.id.cb_comfirm_pwd, "field 'mConfirmPwdShow' and method 'changeConfirmPwdShow'");
        target.mConfirmPwdShow = Utils.castView(cb_comfirm_pwd, R.id.cb_comfirm_pwd, "field 'mConfirmPwdShow'", CheckBox.class);
        confirmPwdShowView = cb_comfirm_pwd;
        ((CompoundButton) cb_comfirm_pwd).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changeConfirmPwdShow(buttonView, isChecked);
            }
        });
        View btn_change_pwd_confirm = Utils.findRequiredView(source, R.id.btn_change_pwd_confirm, "field 'mConfirm' and method 'onConfirmClicked'");
        target.mConfirm = Utils.castView(btn_change_pwd_confirm, R.id.btn_change_pwd_confirm, "field 'mConfirm'", Button.class);
        confirmView = btn_change_pwd_confirm;
        // DebouncingOnClickListener suppresses clicks that follow too closely on an accepted one,
        // so a quick double tap calls onConfirmClicked once.
        btn_change_pwd_confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        // Calling unbind a second time throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCurrentPwdEt = null;
        target.mNewPwdEt = null;
        target.mCheckNewPwdEt = null;
        target.mCrtPwdShow = null;
        target.mNewPwdShow = null;
        target.mConfirmPwdShow = null;
        target.mConfirm = null;

        ((CompoundButton) changePwdShowView).setOnCheckedChangeListener(null);
        changePwdShowView = null;
        ((CompoundButton) newPwdShowView).setOnCheckedChangeListener(null);
        newPwdShowView = null;
        ((CompoundButton) confirmPwdShowView).setOnCheckedChangeListener(null);
        confirmPwdShowView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
