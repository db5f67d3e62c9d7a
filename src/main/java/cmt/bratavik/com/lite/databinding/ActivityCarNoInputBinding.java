/*
 * Holds the views of the activity_car_no_input layout and provides inflate and bind factories for
 * it. The views are cancel and confirm TextViews, a title, a CheckBox, a newEnergyCar TextView and
 * an InputView from com.parkingwang.keyboard. The subclass passes these six views to the protected
 * constructor, which stores them in final fields. The layout has no data variables, so there is no
 * setter and no view model field, and every interaction with the views is wired by the owning
 * code.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

import com.parkingwang.keyboard.view.InputView;

public abstract class ActivityCarNoInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Only the reference is stored here. Nothing in this class attaches a keyboard to the InputView
   * or reads its input.
   */
  @NonNull
  public final InputView inputView;

  @NonNull
  public final TextView newEnergyCar;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow the alphabetical order of the field names, and the subclass must call
   * them in that order. Four of them are TextViews, so a swap between those would compile
   * silently.
   */
  protected ActivityCarNoInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, CheckBox checkBox, TextView confirmBtn, InputView inputView,
      TextView newEnergyCar, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.checkBox = checkBox;
    this.confirmBtn = confirmBtn;
    this.inputView = inputView;
    this.newEnergyCar = newEnergyCar;
    this.title = title;
  }

  @NonNull
  public static ActivityCarNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. The @Deprecated overloads take the
    // component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarNoInputBinding>inflateInternal(inflater, R.layout.activity_car_no_input, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarNoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with root null and attachToRoot false, the caller has to add the returned
    // root view itself.
    return ViewDataBinding.<ActivityCarNoInputBinding>inflateInternal(inflater, R.layout.activity_car_no_input, null, false, component);
  }

  @NonNull
  public static ActivityCarNoInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarNoInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree. The view must be the root of activity_car_no_input for the cast
    // to hold.
    return (ActivityCarNoInputBinding)bind(component, view, R.layout.activity_car_no_input);
  }
}
