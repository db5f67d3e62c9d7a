/*
 * Declares the claim screen's binding type. It holds three text views as public final fields plus
 * a bindable view model, and static inflate and bind helpers that go through ViewDataBinding with
 * the activity_driver_claim layout. setVm is left to the concrete subclass, which is the one that
 * writes mVm.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.idclaim.DriverClaimViewModel;

public abstract class ActivityDriverClaimBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvHint;

  /**
   * Written by the subclass's setVm and returned by getVm. It stays null until a view model is
   * set.
   */
  @Bindable
  protected DriverClaimViewModel mVm;

  protected ActivityDriverClaimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvHint = tvHint;
  }

  public abstract void setVm(@Nullable DriverClaimViewModel vm);

  @Nullable
  public DriverClaimViewModel getVm() {
    return mVm;
  }

  /**
   * Same as the four-argument form, but with the default DataBindingComponent filled in.
   */
  @NonNull
  public static ActivityDriverClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDriverClaimBinding>inflateInternal(inflater, R.layout.activity_driver_claim, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDriverClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and no attach, so the caller must place the returned root view itself.
   */
  @NonNull
  @Deprecated
  public static ActivityDriverClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDriverClaimBinding>inflateInternal(inflater, R.layout.activity_driver_claim, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from activity_driver_claim instead of inflating a new
   * one.
   */
  public static ActivityDriverClaimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDriverClaimBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDriverClaimBinding)bind(component, view, R.layout.activity_driver_claim);
  }
}
