/*
 * Holds three bindable item variables for the base_bind_item layout (a position, an item click
 * listener and an untyped data object) and offers static factories that either inflate that layout
 * or attach to an existing view of it. Subclasses supply the setters, and the getters here return
 * the protected fields those setters write.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.adapter.basebindingadapter.OnItemClickListener;

public abstract class BaseBindItemBinding extends ViewDataBinding {
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected OnItemClickListener mOnClickListener;

  /**
   * Typed as Object so any item model can be stored; callers of getData must cast to whatever type
   * they stored.
   */
  @Bindable
  protected Object mData;

  protected BaseBindItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setOnClickListener(@Nullable OnItemClickListener onClickListener);

  @Nullable
  public OnItemClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setData(@Nullable Object data);

  @Nullable
  public Object getData() {
    return mData;
  }

  /**
   * Uses the default binding component. Passing root with attachToRoot false lets the root supply
   * layout params without adding the inflated view to it.
   */
  @NonNull
  public static BaseBindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBindItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseBindItemBinding>inflateInternal(inflater, R.layout.base_bind_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root view carries no layout params
   * from a container.
   */
  @NonNull
  public static BaseBindItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseBindItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseBindItemBinding>inflateInternal(inflater, R.layout.base_bind_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from base_bind_item instead of inflating a new one.
   */
  public static BaseBindItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseBindItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseBindItemBinding)bind(component, view, R.layout.base_bind_item);
  }
}
