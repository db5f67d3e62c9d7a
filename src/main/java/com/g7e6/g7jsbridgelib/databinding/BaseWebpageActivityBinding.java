package com.g7e6.g7jsbridgelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.g7e6.g7jsbridgelib.R;

/**
 * Holds the views of R.layout.base_webpage_activity, the page with a title bar (back button and title) above the web content. The layout declares no variables, so there is no setter.
 */
public abstract class BaseWebpageActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView titleIvBack;

  @NonNull
  public final TextView titleMiddle;

  @NonNull
  public final FrameLayout webContent;

  /**
   * Subclasses pass 0 for _localFieldCount because nothing is observed. The views are given in
   * field order (titleIvBack, titleMiddle, webContent).
   */
  protected BaseWebpageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView titleIvBack,
      TextView titleMiddle,
      FrameLayout webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleIvBack = titleIvBack;
    this.titleMiddle = titleMiddle;
    this.webContent = webContent;
  }

  @NonNull
  public static BaseWebpageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWebpageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseWebpageActivityBinding>inflateInternal(inflater, R.layout.base_webpage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static BaseWebpageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWebpageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseWebpageActivityBinding>inflateInternal(inflater, R.layout.base_webpage_activity, null, false, component);
  }

  @NonNull
  public static BaseWebpageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseWebpageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of base_webpage_activity for the cast to hold.
    return (BaseWebpageActivityBinding)bind(component, view, R.layout.base_webpage_activity);
  }
}
