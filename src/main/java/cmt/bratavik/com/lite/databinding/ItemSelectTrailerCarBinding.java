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
 * Binding for R.layout.item_select_trailer_car. It exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class ItemSelectTrailerCarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;
  @NonNull
  public final TextView titleTv;
  protected ItemSelectTrailerCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.titleTv = titleTv;
  }

  @NonNull
  public static ItemSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectTrailerCarBinding>inflateInternal(inflater, R.layout.item_select_trailer_car, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectTrailerCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectTrailerCarBinding>inflateInternal(inflater, R.layout.item_select_trailer_car, null, false, component);
  }

  public static ItemSelectTrailerCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectTrailerCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSelectTrailerCarBinding)bind(component, view, R.layout.item_select_trailer_car);
  }
}
