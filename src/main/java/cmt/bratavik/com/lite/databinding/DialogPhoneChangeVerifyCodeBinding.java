/*
 * Declares the binding type for the dialog_phone_change_verify_code layout and exposes nine of its
 * views as public final fields. They are a LinearLayout, six TextViews, the verifyCodeEt EditText
 * and the verifyCodeRow ConstraintLayout. The static inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component pass DataBindingUtil's default component. The concrete subclass supplies the
 * mapped views through the protected constructor.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public abstract class DialogPhoneChangeVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnItem;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView getVerifyCodeTv;

  @NonNull
  public final TextView hint2;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText verifyCodeEt;

  @NonNull
  public final ConstraintLayout verifyCodeRow;

  /**
   * The parameters run in alphabetical order of field name, and the subclass must pass its mapped
   * views in exactly this order or the wrong view lands in a field.
   */
  protected DialogPhoneChangeVerifyCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout btnItem, TextView confirmBtn, TextView content,
      TextView getVerifyCodeTv, TextView hint2, TextView left, TextView title,
      EditText verifyCodeEt, ConstraintLayout verifyCodeRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnItem = btnItem;
    this.confirmBtn = confirmBtn;
    this.content = content;
    this.getVerifyCodeTv = getVerifyCodeTv;
    this.hint2 = hint2;
    this.left = left;
    this.title = title;
    this.verifyCodeEt = verifyCodeEt;
    this.verifyCodeRow = verifyCodeRow;
  }

  @NonNull
  public static DialogPhoneChangeVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhoneChangeVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogPhoneChangeVerifyCodeBinding>inflateInternal(inflater, R.layout.dialog_phone_change_verify_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPhoneChangeVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the detached path through the component overload below, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPhoneChangeVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<DialogPhoneChangeVerifyCodeBinding>inflateInternal(inflater, R.layout.dialog_phone_change_verify_code, null, false, component);
  }

  public static DialogPhoneChangeVerifyCodeBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPhoneChangeVerifyCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_phone_change_verify_code.
    return (DialogPhoneChangeVerifyCodeBinding)bind(component, view, R.layout.dialog_phone_change_verify_code);
  }
}
