/*
 * Gives typed access to the five views of the select_nav_dialog_layout layout (title, close icon,
 * divider, list and a LinearLayout) and offers the ways to create the binding. Every inflate
 * overload ends in inflateInternal with that layout id, and bind attaches to a view that was
 * already inflated. The overloads without a component pass DataBindingUtil's default component.
 * The concrete subclass looks the views up and passes them to the constructor.
 */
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectNavDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llExpRouteNav;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. The views arrive already found and cast, in this parameter order.
   */
  protected SelectNavDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1, ImageView ivClose, LinearLayout llExpRouteNav, RecyclerView rvList,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.ivClose = ivClose;
    this.llExpRouteNav = llExpRouteNav;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static SelectNavDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one set through DataBindingUtil, and it is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectNavDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectNavDialogLayoutBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.select_nav_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectNavDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectNavDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must add it
    // somewhere.
    return ViewDataBinding.<SelectNavDialogLayoutBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.select_nav_dialog_layout, null, false, component);
  }

  public static SelectNavDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectNavDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of select_nav_dialog_layout.
    return (SelectNavDialogLayoutBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.select_nav_dialog_layout);
  }
}
