/*
 * Binds ForgetPwdQuestionActivity's five view fields and its confirm click handler to views under
 * source; unbind clears them, detaches the click listener, and throws if run twice.
 */
package cmt.chinaway.com.lite.module.password;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.ui.view.SimpleViewPagerIndicator;

public class ForgetPwdQuestionActivity_ViewBinding implements Unbinder {
    private ForgetPwdQuestionActivity target;

    private View confirmBtnView;

    public ForgetPwdQuestionActivity_ViewBinding(final ForgetPwdQuestionActivity target, View source) {
        this.target = target;

        View view;
        target.mPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.vp_indicator, "field 'mIndicator'", SimpleViewPagerIndicator.class);
        // The confirm button is looked up once and serves both the mConfirmBtn field and the
        // OnConfirm listener; confirmBtnView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'OnConfirm'");
        target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnConfirm();
            }
        });
        // Kept as a plain View because the activity only toggles its visibility; a missing id
        // throws here when binding.
        target.mNetWorkHintView = Utils.findRequiredView(source, R.id.network_hint_view, "field 'mNetWorkHintView'");
        target.mNetworkHintTv = Utils.findRequiredViewAsType(source, R.id.network_hint_tv, "field 'mNetworkHintTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking a local copy before nulling this.target lets the fields below still be cleared.
        ForgetPwdQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mIndicator = null;
        target.mConfirmBtn = null;
        target.mNetWorkHintView = null;
        target.mNetworkHintTv = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
