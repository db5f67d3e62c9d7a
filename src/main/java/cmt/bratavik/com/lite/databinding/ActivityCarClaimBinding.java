/*
 * Binding base for the activity_car_claim layout. It holds three TextViews and one bindable
 * CarClaimViewModel. A subclass supplies setVm, and getVm returns the stored model. Every inflate
 * and bind overload ends in inflateInternal or the base bind with the activity_car_claim id, and
 * the shorter overloads pass DataBindingUtil's default component.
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

import cmt.bratavik.com.lite.ui.idclaim.CarClaimViewModel;

public abstract class ActivityCarClaimBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvCarPlate;

  @Bindable
  protected CarClaimViewModel mVm;

  /**
   * The views arrive already looked up by the subclass, and _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected ActivityCarClaimBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, TextView tvCarPlate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvCarPlate = tvCarPlate;
  }

  public abstract void setVm(@Nullable CarClaimViewModel vm);

  @Nullable
  public CarClaimViewModel getVm() {
    return mVm;
  }

  public static ActivityCarClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_car_claim and builds its binding; the view is added to root only when
    // attachToRoot is true.
    return (ActivityCarClaimBinding)ViewDataBinding.<ActivityCarClaimBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.activity_car_claim, root, attachToRoot, component);
  }

  public static ActivityCarClaimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarClaimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCarClaimBinding)ViewDataBinding.<ActivityCarClaimBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.activity_car_claim, null, false, component);
  }

  public static ActivityCarClaimBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarClaimBinding bind(@NonNull View view, @Nullable Object component) {
    // Applies the activity_car_claim binding to a view that has already been inflated.
    return (ActivityCarClaimBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.activity_car_claim);
  }
}
