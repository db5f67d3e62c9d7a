package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding of dialog_verify_failed, the face check failure dialog: the left button closes it,
 * the right one retries.
 */
public abstract class DialogVerifyFailedBinding extends ViewDataBinding {
  @NonNull
  public final TextView left;

  @NonNull
  public final TextView right;

  protected DialogVerifyFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView left, TextView right) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    this.right = right;
  }

  @NonNull
  public static DialogVerifyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVerifyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogVerifyFailedBinding>inflateInternal(inflater, R.layout.dialog_verify_failed, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVerifyFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVerifyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogVerifyFailedBinding>inflateInternal(inflater, R.layout.dialog_verify_failed, null, false, component);
  }

  @NonNull
  public static DialogVerifyFailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVerifyFailedBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogVerifyFailedBinding)bind(component, view, R.layout.dialog_verify_failed);
  }
}
