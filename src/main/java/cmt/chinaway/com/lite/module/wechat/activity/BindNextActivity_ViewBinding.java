/*
 * Finds a text view, six edit fields and two buttons inside a given root view and stores them in
 * fields of a BindNextActivity. Clicks on the two buttons are routed to the activity's
 * reSendVerifyCode and doSubmit methods. The target and both button views are kept so that unbind
 * can later null the activity's fields and detach the listeners. unbind may run only once per
 * binding.
 */
package cmt.chinaway.com.lite.module.wechat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cmt.chinaway.com.lite.R;

public class BindNextActivity_ViewBinding implements Unbinder {
    private BindNextActivity target;

    /**
     * Same view as target.mVerifyCodeButton, kept here so unbind can remove its click listener
     * after the activity field is nulled.
     */
    private View verifyCodeButtonView;

    private View submitButtonView;

    public BindNextActivity_ViewBinding(final BindNextActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent or the view has the wrong type, findRequiredViewAsType throws, and
        // the quoted text names the member in that error.
        target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'mPhoneText'", TextView.class);
        target.mCodeEdit1 = Utils.findRequiredViewAsType(source, R.id.code_edit_1, "field 'mCodeEdit1'", EditText.class);
        target.mCodeEdit2 = Utils.findRequiredViewAsType(source, R.id.code_edit_2, "field 'mCodeEdit2'", EditText.class);
        target.mCodeEdit3 = Utils.findRequiredViewAsType(source, R.id.code_edit_3, "field 'mCodeEdit3'", EditText.class);
        target.mCodeEdit4 = Utils.findRequiredViewAsType(source, R.id.code_edit_4, "field 'mCodeEdit4'", EditText.class);
        target.mCodeEdit5 = Utils.findRequiredViewAsType(source, R.id.code_edit_5, "field 'mCodeEdit5'", EditText.class);
        target.mCodeEdit6 = Utils.findRequiredViewAsType(source, R.id.code_edit_6, "field 'mCodeEdit6'", EditText.class);
        // Looked up once and used for both the field cast and the click listener, since this one
        // id serves both.
        view = Utils.findRequiredView(source, R.id.re_send_button, "field 'mVerifyCodeButton' and method 'reSendVerifyCode'");
        target.mVerifyCodeButton = Utils.castView(view, R.id.re_send_button, "field 'mVerifyCodeButton'", TextView.class);
        verifyCodeButtonView = view;
        // The debouncing listener ignores further clicks until the current click has been handled,
        // so a fast double tap calls reSendVerifyCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reSendVerifyCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'doSubmit'");
        target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", TextView.class);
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
        BindNextActivity target = this.target;
        // target is nulled before anything else, so a second unbind call sees null here and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneText = null;
        target.mCodeEdit1 = null;
        target.mCodeEdit2 = null;
        target.mCodeEdit3 = null;
        target.mCodeEdit4 = null;
        target.mCodeEdit5 = null;
        target.mCodeEdit6 = null;
        target.mVerifyCodeButton = null;
        target.mSubmitButton = null;

        // Clearing the listener drops the anonymous listener's reference to the activity held by
        // this view.
        verifyCodeButtonView.setOnClickListener(null);
        verifyCodeButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
