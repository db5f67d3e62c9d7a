/*
 * Declares the binding type for the dialog_select_plate_color layout. It exposes five TextViews
 * and holds a bindable SelectPlateDialogVM in mVm. The subclass implements setVm; getVm returns
 * whatever was last stored. The static inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. Overloads
 * without a component use DataBindingUtil's default component.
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
import cmt.bratavik.com.lite.ui.dialog.select_plate_color.SelectPlateDialogVM;

public abstract class DialogSelectPlateColorBinding extends ViewDataBinding {
  @NonNull
  public final TextView bluePlate;

  @NonNull
  public final TextView greenPlate;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView yellowGreenPlate;

  @NonNull
  public final TextView yellowPlate;

  /**
   * Written only through setVm; DialogSelectPlateColorBindingImpl reads it each time a plate view
   * is clicked.
   */
  @Bindable
  protected SelectPlateDialogVM mVm;

  /**
   * The views arrive in alphabetical order of field name, which the subclass must follow when
   * passing its mapped slots.
   */
  protected DialogSelectPlateColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bluePlate, TextView greenPlate, TextView titleTv,
      TextView yellowGreenPlate, TextView yellowPlate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluePlate = bluePlate;
    this.greenPlate = greenPlate;
    this.titleTv = titleTv;
    this.yellowGreenPlate = yellowGreenPlate;
    this.yellowPlate = yellowPlate;
  }

  /**
   * DialogSelectPlateColorBindingImpl stores the value in mVm, marks its dirty flag and requests a
   * rebind.
   */
  public abstract void setVm(@Nullable SelectPlateDialogVM vm);

  @Nullable
  public SelectPlateDialogVM getVm() {
    // Returns null until setVm has been called.
    return mVm;
  }

  @NonNull
  public static DialogSelectPlateColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectPlateColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogSelectPlateColorBinding>inflateInternal(inflater, R.layout.dialog_select_plate_color, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectPlateColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectPlateColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<DialogSelectPlateColorBinding>inflateInternal(inflater, R.layout.dialog_select_plate_color, null, false, component);
  }

  public static DialogSelectPlateColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectPlateColorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_select_plate_color.
    return (DialogSelectPlateColorBinding)bind(component, view, R.layout.dialog_select_plate_color);
  }
}
