package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.parkingwang.keyboard.view.InputView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding for R.layout.dialog_trailer_car_no_input. It exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class DialogTrailerCarNoInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;
  @NonNull
  public final TextView confirmBtn;
  @NonNull
  public final InputView inputView;
  protected DialogTrailerCarNoInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn,
      TextView confirmBtn,
      InputView inputView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.inputView = inputView;
  }

  @NonNull
  public static DialogTrailerCarNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTrailerCarNoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTrailerCarNoInputBinding>inflateInternal(inflater, R.layout.dialog_trailer_car_no_input, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTrailerCarNoInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTrailerCarNoInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogTrailerCarNoInputBinding>inflateInternal(inflater, R.layout.dialog_trailer_car_no_input, null, false, component);
  }

  public static DialogTrailerCarNoInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTrailerCarNoInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogTrailerCarNoInputBinding)bind(component, view, R.layout.dialog_trailer_car_no_input);
  }
}
