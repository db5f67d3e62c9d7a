package com.g7e6.g7jsbridgelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.g7e6.g7jsbridgelib.R;

/**
 * Holds the views of R.layout.slide_verify_webpage_activity, the slide verification page, whose web content fills the screen. The layout declares no variables, so there is no setter.
 */
public abstract class SlideVerifyWebpageActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout webContent;

  /**
   * Subclasses pass 0 for _localFieldCount because nothing is observed. The views are given in
   * field order (webContent).
   */
  protected SlideVerifyWebpageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContent = webContent;
  }

  @NonNull
  public static SlideVerifyWebpageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideVerifyWebpageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideVerifyWebpageActivityBinding>inflateInternal(inflater, R.layout.slide_verify_webpage_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SlideVerifyWebpageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideVerifyWebpageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SlideVerifyWebpageActivityBinding>inflateInternal(inflater, R.layout.slide_verify_webpage_activity, null, false, component);
  }

  @NonNull
  public static SlideVerifyWebpageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideVerifyWebpageActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of slide_verify_webpage_activity for the cast to hold.
    return (SlideVerifyWebpageActivityBinding)bind(component, view, R.layout.slide_verify_webpage_activity);
  }
}
