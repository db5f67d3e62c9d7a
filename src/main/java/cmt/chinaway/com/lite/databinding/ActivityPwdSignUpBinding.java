package cmt.chinaway.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.signup.viewmodel.PwdSignUpViewModel;

/**
 * Binding of activity_pwd_sign_up, the first sign-up step: phone, SMS code with its send button,
 * the privacy agreement and the next button, bound to a PwdSignUpViewModel.
 */
public abstract class ActivityPwdSignUpBinding extends ViewDataBinding {
  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final CheckBox privacyCheck;

  @NonNull
  public final Button nextButton;

  @Bindable
  protected PwdSignUpViewModel mVm;

  protected ActivityPwdSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phoneEdit, EditText verifyCodeEdit, TextView sendCodeButton, CheckBox privacyCheck,
      Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneEdit = phoneEdit;
    this.verifyCodeEdit = verifyCodeEdit;
    this.sendCodeButton = sendCodeButton;
    this.privacyCheck = privacyCheck;
    this.nextButton = nextButton;
  }

  public abstract void setVm(@Nullable PwdSignUpViewModel vm);

  @Nullable
  public PwdSignUpViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPwdSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityPwdSignUpBinding>inflateInternal(inflater, R.layout.activity_pwd_sign_up, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPwdSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPwdSignUpBinding>inflateInternal(inflater, R.layout.activity_pwd_sign_up, null, false, DataBindingUtil.getDefaultComponent());
  }
}
