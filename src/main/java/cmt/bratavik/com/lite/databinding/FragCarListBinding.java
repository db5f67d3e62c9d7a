package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding for R.layout.frag_car_list. It exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragCarListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView carListRv;
  @NonNull
  public final TextView addCarBtn;
  protected FragCarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView carListRv,
      TextView addCarBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carListRv = carListRv;
    this.addCarBtn = addCarBtn;
  }

  @NonNull
  public static FragCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragCarListBinding>inflateInternal(inflater, R.layout.frag_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragCarListBinding>inflateInternal(inflater, R.layout.frag_car_list, null, false, component);
  }

  public static FragCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragCarListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragCarListBinding)bind(component, view, R.layout.frag_car_list);
  }
}
