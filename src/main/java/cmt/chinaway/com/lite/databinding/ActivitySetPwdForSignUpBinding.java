package cmt.chinaway.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.signup.viewmodel.SetPwdViewModel;

/**
 * Binding of activity_pwd_sign_up_set_pwd, the last sign-up step: the password, its confirmation,
 * an eye icon for each and the confirm button, bound to a SetPwdViewModel.
 */
public abstract class ActivitySetPwdForSignUpBinding extends ViewDataBinding {
  @NonNull
  public final EditText pwdEdit;

  @NonNull
  public final ImageView showPwdIcon;

  @NonNull
  public final EditText confirmPwdEdit;

  @NonNull
  public final ImageView showConfirmPwdIcon;

  @NonNull
  public final Button confirmButton;

  @Bindable
  protected SetPwdViewModel mVm;

  protected ActivitySetPwdForSignUpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText pwdEdit, ImageView showPwdIcon, EditText confirmPwdEdit,
      ImageView showConfirmPwdIcon, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pwdEdit = pwdEdit;
    this.showPwdIcon = showPwdIcon;
    this.confirmPwdEdit = confirmPwdEdit;
    this.showConfirmPwdIcon = showConfirmPwdIcon;
    this.confirmButton = confirmButton;
  }

  public abstract void setVm(@Nullable SetPwdViewModel vm);

  @Nullable
  public SetPwdViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySetPwdForSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySetPwdForSignUpBinding>inflateInternal(inflater, R.layout.activity_pwd_sign_up_set_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetPwdForSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySetPwdForSignUpBinding>inflateInternal(inflater, R.layout.activity_pwd_sign_up_set_pwd, null, false, DataBindingUtil.getDefaultComponent());
  }
}
