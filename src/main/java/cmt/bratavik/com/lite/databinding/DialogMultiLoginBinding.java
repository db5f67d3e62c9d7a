/*
 * Declares the binding type for the dialog_multi_login layout and exposes its confirm TextView,
 * content TextView and remark EditText as public fields. The static inflate overloads inflate
 * R.layout.dialog_multi_login through ViewDataBinding.inflateInternal, and bind wraps a view that
 * is already inflated. The overloads without a component pass DataBindingUtil's default component.
 * The concrete subclass hands in the mapped views through the protected constructor.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public abstract class DialogMultiLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final EditText etRemark;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive in
   * parameter order, which the subclass must match.
   */
  protected DialogMultiLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConfirm, TextView content, EditText etRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.etRemark = etRemark;
  }

  @NonNull
  public static DialogMultiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMultiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters and the view comes back detached.
    return ViewDataBinding.<DialogMultiLoginBinding>inflateInternal(inflater, R.layout.dialog_multi_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogMultiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogMultiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view has no parent layout parameters.
    return ViewDataBinding.<DialogMultiLoginBinding>inflateInternal(inflater, R.layout.dialog_multi_login, null, false, component);
  }

  public static DialogMultiLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMultiLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_multi_login.
    return (DialogMultiLoginBinding)bind(component, view, R.layout.dialog_multi_login);
  }
}
