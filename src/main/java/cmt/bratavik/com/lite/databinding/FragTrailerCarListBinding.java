package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding for R.layout.frag_trailer_car_list. It exposes the views with ids and declares no bindable
 * variables.
 */
public abstract class FragTrailerCarListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView carListRv;
  protected FragTrailerCarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView carListRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carListRv = carListRv;
  }

  @NonNull
  public static FragTrailerCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragTrailerCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragTrailerCarListBinding>inflateInternal(inflater, R.layout.frag_trailer_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragTrailerCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragTrailerCarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragTrailerCarListBinding>inflateInternal(inflater, R.layout.frag_trailer_car_list, null, false, component);
  }

  public static FragTrailerCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragTrailerCarListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragTrailerCarListBinding)bind(component, view, R.layout.frag_trailer_car_list);
  }
}
