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
 * Holds the views of R.layout.layout_base_webview, the web view container with the error page laid over it. The layout declares no variables, so there is no setter.
 */
public abstract class LayoutBaseWebviewBinding extends ViewDataBinding {
  @NonNull
  public final com.g7e6.g7jsbridgelib.webview.view.NetErrorPage netError;

  @NonNull
  public final FrameLayout webView;

  /**
   * Subclasses pass 0 for _localFieldCount because nothing is observed. The views are given in
   * field order (netError, webView).
   */
  protected LayoutBaseWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.g7e6.g7jsbridgelib.webview.view.NetErrorPage netError,
      FrameLayout webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.netError = netError;
    this.webView = webView;
  }

  @NonNull
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseWebviewBinding>inflateInternal(inflater, R.layout.layout_base_webview, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseWebviewBinding>inflateInternal(inflater, R.layout.layout_base_webview, null, false, component);
  }

  @NonNull
  public static LayoutBaseWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBaseWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of layout_base_webview for the cast to hold.
    return (LayoutBaseWebviewBinding)bind(component, view, R.layout.layout_base_webview);
  }
}
