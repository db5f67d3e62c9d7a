/*
 * Gives typed access to the networkHint TextView of the base_activity_root2 layout and to one
 * layout variable of type BaseViewModel. Instances come from the static inflate overloads or from
 * bind on an already inflated view, and all of them resolve the layout through
 * R.layout.base_activity_root2. The variable is set with setBaseVm and read with getBaseVm.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.vm.BaseViewModel;

public abstract class BaseActivityRoot2Binding extends ViewDataBinding {
  @NonNull
  public final TextView networkHint;

  @Bindable
  protected BaseViewModel mBaseVm;

  /**
   * The single view field is assigned only after super has set up the base class.
   */
  protected BaseActivityRoot2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView networkHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkHint = networkHint;
  }

  public abstract void setBaseVm(@Nullable BaseViewModel baseVm);

  @Nullable
  public BaseViewModel getBaseVm() {
    return mBaseVm;
  }

  @NonNull
  public static BaseActivityRoot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityRoot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseActivityRoot2Binding>inflateInternal(inflater, R.layout.base_activity_root2, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityRoot2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseActivityRoot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give back a root view that belongs to no parent.
    return ViewDataBinding.<BaseActivityRoot2Binding>inflateInternal(inflater, R.layout.base_activity_root2, null, false, component);
  }

  public static BaseActivityRoot2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityRoot2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view must come from base_activity_root2.
    return (BaseActivityRoot2Binding)bind(component, view, R.layout.base_activity_root2);
  }
}
