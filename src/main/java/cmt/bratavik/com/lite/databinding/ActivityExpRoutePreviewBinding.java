package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;

/**
 * Base binding for activity_exp_route_preview. The fields are the views with an id, and the
 * generated subclass fills them.
 */
public abstract class ActivityExpRoutePreviewBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvStartNavi;

  protected ActivityExpRoutePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView, TextView tvStartNavi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.tvStartNavi = tvStartNavi;
  }

  @NonNull
  public static ActivityExpRoutePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExpRoutePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExpRoutePreviewBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.activity_exp_route_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityExpRoutePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExpRoutePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExpRoutePreviewBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.activity_exp_route_preview, null, false, component);
  }

  public static ActivityExpRoutePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExpRoutePreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityExpRoutePreviewBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.activity_exp_route_preview);
  }
}
