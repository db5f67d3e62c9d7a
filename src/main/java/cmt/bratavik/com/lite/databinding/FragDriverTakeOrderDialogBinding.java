package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding for R.layout.frag_driver_take_order_dialog, the take-order bottom sheet: close, text,
 * and the two actions (take the order only, or take it and depart).
 */
public abstract class FragDriverTakeOrderDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFaceTitle;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvTakeOrder;

  protected FragDriverTakeOrderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivClose, TextView tvContent, TextView tvFaceTitle, TextView tvGo, TextView tvTakeOrder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvFaceTitle = tvFaceTitle;
    this.tvGo = tvGo;
    this.tvTakeOrder = tvTakeOrder;
  }

  @NonNull
  public static FragDriverTakeOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragDriverTakeOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragDriverTakeOrderDialogBinding>inflateInternal(inflater, R.layout.frag_driver_take_order_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragDriverTakeOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragDriverTakeOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragDriverTakeOrderDialogBinding>inflateInternal(inflater, R.layout.frag_driver_take_order_dialog, null, false, component);
  }

  public static FragDriverTakeOrderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragDriverTakeOrderDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragDriverTakeOrderDialogBinding)bind(component, view, R.layout.frag_driver_take_order_dialog);
  }
}
