package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for marker_risk_exp_route. The field is the view with an id, and the generated
 * subclass fills it.
 */
public abstract class MarkerRiskExpRouteBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTips;

  protected MarkerRiskExpRouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTips = tvTips;
  }

  @NonNull
  public static MarkerRiskExpRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkerRiskExpRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MarkerRiskExpRouteBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.marker_risk_exp_route, root, attachToRoot, component);
  }

  @NonNull
  public static MarkerRiskExpRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarkerRiskExpRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MarkerRiskExpRouteBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.marker_risk_exp_route, null, false, component);
  }

  public static MarkerRiskExpRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarkerRiskExpRouteBinding bind(@NonNull View view, @Nullable Object component) {
    return (MarkerRiskExpRouteBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.marker_risk_exp_route);
  }
}
