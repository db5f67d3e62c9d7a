/*
 * Declares the typed binding for the activity_change_phone layout. It holds four views, two hint
 * labels and two text inputs, plus one bindable ChangePhoneVm whose setter the concrete subclass
 * implements. Callers create it through the inflate or bind factories, which pass this layout's id
 * to ViewDataBinding together with either the default or a supplied binding component.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.changePhone.vm.ChangePhoneVm;

public abstract class ActivityChangePhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintTv1;

  @NonNull
  public final TextView hintTv2;

  @NonNull
  public final EditText newPhoneEt;

  @NonNull
  public final EditText oldPhoneEt;

  /**
   * Holds the view model the layout binds against. It is null until setVm is called, and getVm
   * returns it unchanged.
   */
  @Bindable
  protected ChangePhoneVm mVm;

  /**
   * The view arguments arrive in alphabetical field order, and _localFieldCount tells the base
   * class how many observables the subclass will register.
   */
  protected ActivityChangePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintTv1, TextView hintTv2, EditText newPhoneEt, EditText oldPhoneEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintTv1 = hintTv1;
    this.hintTv2 = hintTv2;
    this.newPhoneEt = newPhoneEt;
    this.oldPhoneEt = oldPhoneEt;
  }

  /**
   * Abstract so the subclass can mark its dirty state and schedule a rebind when the view model
   * changes.
   */
  public abstract void setVm(@Nullable ChangePhoneVm vm);

  @Nullable
  public ChangePhoneVm getVm() {
    return mVm;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is set, with the default component from
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePhoneBinding>inflateInternal(inflater, R.layout.activity_change_phone, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: there is no root and no attachment.
   */
  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePhoneBinding>inflateInternal(inflater, R.layout.activity_change_phone, null, false, component);
  }

  /**
   * Binds an existing view tree, which must have been inflated from activity_change_phone.
   */
  public static ActivityChangePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangePhoneBinding)bind(component, view, R.layout.activity_change_phone);
  }
}
