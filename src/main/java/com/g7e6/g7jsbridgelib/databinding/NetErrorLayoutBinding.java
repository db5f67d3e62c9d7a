package com.g7e6.g7jsbridgelib.databinding;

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

import com.g7e6.g7jsbridgelib.R;

/**
 * Holds the views of R.layout.net_error_layout, the loading panel and the error panel (icon, message, detail and reload button). The layout declares no variables, so there is no setter.
 */
public abstract class NetErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout autoLoading;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorOther;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout mainError;

  @NonNull
  public final TextView reload;

  /**
   * Subclasses pass 0 for _localFieldCount because nothing is observed. The views are given in
   * field order (autoLoading, errorIcon, errorOther, errorText, mainError, reload).
   */
  protected NetErrorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout autoLoading,
      ImageView errorIcon,
      TextView errorOther,
      TextView errorText,
      LinearLayout mainError,
      TextView reload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoLoading = autoLoading;
    this.errorIcon = errorIcon;
    this.errorOther = errorOther;
    this.errorText = errorText;
    this.mainError = mainError;
    this.reload = reload;
  }

  @NonNull
  public static NetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NetErrorLayoutBinding>inflateInternal(inflater, R.layout.net_error_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NetErrorLayoutBinding>inflateInternal(inflater, R.layout.net_error_layout, null, false, component);
  }

  @NonNull
  public static NetErrorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NetErrorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of net_error_layout for the cast to hold.
    return (NetErrorLayoutBinding)bind(component, view, R.layout.net_error_layout);
  }
}
