/*
 * Connects LoginActivity to its layout. The constructor finds each required view by id, stores it
 * in the matching activity field, and attaches debounced click listeners that call the activity's
 * handler methods. The views that got listeners are kept here, so unbind can remove those
 * listeners and null every field it set. Unbind has to be called once, after the constructor; a
 * second call throws.
 */
package cmt.chinaway.com.lite.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.view.ClearableAutoCompleteEditText;

import com.google.android.material.tabs.TabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then also marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View switchEnvView;
  private View getVerifyCodeView;
  private View wechatLoginView;
  private View loginView;
  private View callServiceView;
  private View registerView;
  private View forgetPwdView;
  private View naviToPrivacyView;


  public LoginActivity_ViewBinding(final LoginActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.mUserAccountET = Utils.findRequiredViewAsType(view, R.id.user_account, "field 'mUserAccountET'", ClearableAutoCompleteEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(view, R.id.user_pwd, "field 'mPwdEt'", EditText.class);
    target.mVerifyCodeEt = Utils.findRequiredViewAsType(view, R.id.verify_code, "field 'mVerifyCodeEt'", EditText.class);
    // The switch button is both a field and a click source, so it is looked up once and then cast
    // for the field.
    View switchEnvBtnView = Utils.findRequiredView(view, R.id.btn_switch_server, "field 'mSwitchEnvBtn' and method 'OnSwitchBtnClicked'");
    target.mSwitchEnvBtn = Utils.castView(switchEnvBtnView, R.id.btn_switch_server, "field 'mSwitchEnvBtn'", Button.class);
    this.switchEnvView = switchEnvBtnView;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a fast double tap runs the handler only once.
    switchEnvBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on because OnSwitchBtnClicked takes a View argument; the
        // other handlers take none.
        target.OnSwitchBtnClicked(v);
      }
    });

    target.mRememberPwdCb = Utils.findRequiredViewAsType(view, R.id.remember_pwd, "field 'mRememberPwdCb'", CheckBox.class);
    View getVerifyCodeTvView = Utils.findRequiredView(view, R.id.get_verify_code, "field 'mGetVerifyCodeTv' and method 'onClickVerifyCode'");
    target.mGetVerifyCodeTv = Utils.castView(getVerifyCodeTvView, R.id.get_verify_code, "field 'mGetVerifyCodeTv'", TextView.class);
    this.getVerifyCodeView = getVerifyCodeTvView;
    getVerifyCodeTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVerifyCode();
      }
    });

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tl_tab, "field 'mTabLayout'", TabLayout.class);
    target.mPwdLoginRow = Utils.findRequiredView(view, R.id.ll_pwd_login, "field 'mPwdLoginRow'");
    target.mVerifyLoginRow = Utils.findRequiredView(view, R.id.ll_verify_login, "field 'mVerifyLoginRow'");
    target.mRememberPwdRow = Utils.findRequiredView(view, R.id.ll_remember_pwd, "field 'mRememberPwdRow'");

    // This view is used only for its click, so no activity field is set.
    View wechatLoginView = Utils.findRequiredView(view, R.id.wechat_login, "method 'loginWithWechat'");
    this.wechatLoginView = wechatLoginView;
    wechatLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithWechat();
      }
    });


    View loginView = Utils.findRequiredView(view, R.id.btn_login, "method 'loginClicked'");
    this.loginView = loginView;
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginClicked();
      }
    });

    View callServiceView = Utils.findRequiredView(view, R.id.btn_call_customer_service, "method 'callService'");
    this.callServiceView = callServiceView;
    callServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callService();
      }
    });


    View registerView = Utils.findRequiredView(view, R.id.register, "method 'register'");
    this.registerView = registerView;
    registerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register();
      }
    });

    View forgetPwdView = Utils.findRequiredView(view, R.id.forget_pwd, "method 'forgetPwd'");
    this.forgetPwdView = forgetPwdView;
    forgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwd();
      }
    });


    View naviToPrivacyView = Utils.findRequiredView(view, R.id.naviToPrivacy, "method 'naviToPrivacy'");
    this.naviToPrivacyView = naviToPrivacyView;
    naviToPrivacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.naviToPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind, or an unbind after failed binding, raises an error instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAccountET = null;
    target.mPwdEt = null;
    target.mVerifyCodeEt = null;
    target.mSwitchEnvBtn = null;
    target.mRememberPwdCb = null;
    target.mGetVerifyCodeTv = null;
    target.mTabLayout = null;
    target.mPwdLoginRow = null;
    target.mVerifyLoginRow = null;
    target.mRememberPwdRow = null;

    // Each listener is removed so the views no longer hold the listener, which refers back to the
    // activity.
    this.switchEnvView.setOnClickListener(null);
    this.switchEnvView = null;

    this.getVerifyCodeView.setOnClickListener(null);
    this.getVerifyCodeView = null;

    this.wechatLoginView.setOnClickListener(null);
    this.wechatLoginView = null;

    this.loginView.setOnClickListener(null);
    this.loginView = null;

    this.callServiceView.setOnClickListener(null);
    this.callServiceView = null;

    this.registerView.setOnClickListener(null);
    this.registerView = null;

    this.forgetPwdView.setOnClickListener(null);
    this.forgetPwdView = null;

    this.naviToPrivacyView.setOnClickListener(null);
    this.naviToPrivacyView = null;
  }
}
