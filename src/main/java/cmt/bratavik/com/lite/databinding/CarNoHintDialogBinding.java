/*
 * Exposes the single ImageView with id content from the car_no_hint_dialog layout, which has no
 * bindable variables. Static factories inflate that layout or attach to an existing view of it,
 * and subclasses pass the located ImageView through the protected constructor.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

public abstract class CarNoHintDialogBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, so callers can reach the image view directly from the
   * binding.
   */
  @NonNull
  public final ImageView content;

  protected CarNoHintDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static CarNoHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed to the inflater unchanged; the non-deprecated overloads pass
   * the default component.
   */
  @NonNull
  @Deprecated
  public static CarNoHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarNoHintDialogBinding>inflateInternal(inflater, R.layout.car_no_hint_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CarNoHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CarNoHintDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CarNoHintDialogBinding>inflateInternal(inflater, R.layout.car_no_hint_dialog, null, false, component);
  }

  /**
   * For a view that was inflated from car_no_hint_dialog; the two-argument form casts the result
   * to this type.
   */
  public static CarNoHintDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarNoHintDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (CarNoHintDialogBinding)bind(component, view, R.layout.car_no_hint_dialog);
  }
}
