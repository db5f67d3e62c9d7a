package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for dialog_select_trailer_car. The fields are the views with ids, and the generated subclass fills
 * them.
 */
public abstract class DialogSelectTrailerCarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTrailerCarNo;

  protected DialogSelectTrailerCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llContent, TextView tvCancel, TextView tvConfirm, TextView tvTrailerCarNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTrailerCarNo = tvTrailerCarNo;
  }

  @NonNull
  public static DialogSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTrailerCarBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.dialog_select_trailer_car, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTrailerCarBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.dialog_select_trailer_car, null, false, component);
  }

  public static DialogSelectTrailerCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTrailerCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectTrailerCarBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.dialog_select_trailer_car);
  }
}
