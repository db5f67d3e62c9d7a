package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding of layout_toolkit_h5, the floating H5 debug panel: the page URL and its buttons.
 */
public abstract class LayoutToolkitH5Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final Button btnReload;

  @NonNull
  public final Button btnOpenNew;

  @NonNull
  public final Button btnQr;

  @NonNull
  public final Button btnClose;

  protected LayoutToolkitH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, EditText etUrl, Button btnReload, Button btnOpenNew, Button btnQr, Button btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.etUrl = etUrl;
    this.btnReload = btnReload;
    this.btnOpenNew = btnOpenNew;
    this.btnQr = btnQr;
    this.btnClose = btnClose;
  }

  @NonNull
  public static LayoutToolkitH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolkitH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolkitH5Binding>inflateInternal(inflater, R.layout.layout_toolkit_h5, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolkitH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolkitH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutToolkitH5Binding>inflateInternal(inflater, R.layout.layout_toolkit_h5, null, false, component);
  }

  @NonNull
  public static LayoutToolkitH5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolkitH5Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutToolkitH5Binding)bind(component, view, R.layout.layout_toolkit_h5);
  }
}
