/*
 * Declares the binding type for activity_env_config, a layout with no bindable variable. It
 * exposes a back image, a switch button, two radio groups, nine radio buttons and two info text
 * views as public final fields, plus static helpers that inflate or bind the layout through
 * ViewDataBinding. The concrete subclass supplies every view through the constructor.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * There is no Bindable field and no setVm, so nothing here is pushed into the views by a binding
 * pass.
 */
public abstract class ActivityEnvConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSwitchEnv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton rbAppT1;

  @NonNull
  public final RadioButton rbAppT2;

  @NonNull
  public final RadioButton rbAppT3;

  @NonNull
  public final RadioButton rbAppT4;

  @NonNull
  public final RadioButton rbAppVersion;

  @NonNull
  public final RadioButton rbH5T1;

  @NonNull
  public final RadioButton rbH5T2;

  @NonNull
  public final RadioButton rbH5T3;

  @NonNull
  public final RadioButton rbH5T4;

  @NonNull
  public final RadioGroup rgAppEnv;

  @NonNull
  public final RadioGroup rgH5Env;

  @NonNull
  public final TextView tvAppVersionInfo;

  @NonNull
  public final TextView tvServerEnvInfo;

  /**
   * Views arrive in alphabetical order of the field names, not in layout order. For example,
   * btnSwitchEnv comes first, although the subclass maps it to slot 13. Swapping two RadioButton
   * arguments would still compile.
   */
  protected ActivityEnvConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSwitchEnv, ImageView ivBack, RadioButton rbAppT1, RadioButton rbAppT2,
      RadioButton rbAppT3, RadioButton rbAppT4, RadioButton rbAppVersion, RadioButton rbH5T1,
      RadioButton rbH5T2, RadioButton rbH5T3, RadioButton rbH5T4, RadioGroup rgAppEnv,
      RadioGroup rgH5Env, TextView tvAppVersionInfo, TextView tvServerEnvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchEnv = btnSwitchEnv;
    this.ivBack = ivBack;
    this.rbAppT1 = rbAppT1;
    this.rbAppT2 = rbAppT2;
    this.rbAppT3 = rbAppT3;
    this.rbAppT4 = rbAppT4;
    this.rbAppVersion = rbAppVersion;
    this.rbH5T1 = rbH5T1;
    this.rbH5T2 = rbH5T2;
    this.rbH5T3 = rbH5T3;
    this.rbH5T4 = rbH5T4;
    this.rgAppEnv = rgAppEnv;
    this.rgH5Env = rgH5Env;
    this.tvAppVersionInfo = tvAppVersionInfo;
    this.tvServerEnvInfo = tvServerEnvInfo;
  }

  @NonNull
  public static ActivityEnvConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnvConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the activity_env_config layout id, so the returned object is this layout's binding.
    return ViewDataBinding.<ActivityEnvConfigBinding>inflateInternal(inflater, R.layout.activity_env_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnvConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnvConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so placing the root view is left to the caller.
    return ViewDataBinding.<ActivityEnvConfigBinding>inflateInternal(inflater, R.layout.activity_env_config, null, false, component);
  }

  public static ActivityEnvConfigBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_env_config view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnvConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEnvConfigBinding)bind(component, view, R.layout.activity_env_config);
  }
}
