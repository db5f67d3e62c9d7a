package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for dialog_select_trailer_car_list. The fields are the views with ids, and the generated subclass fills
 * them.
 */
public abstract class DialogSelectTrailerCarListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llHaveContent;

  @NonNull
  public final LinearLayout llNoContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout slList;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCreateV2;

  @NonNull
  public final TextView tvDesc;

  protected DialogSelectTrailerCarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llHaveContent, LinearLayout llNoContent, RecyclerView rvList, SmartRefreshLayout slList, TextView titleTv, TextView tvConfirm, TextView tvCreate, TextView tvCreateV2, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llHaveContent = llHaveContent;
    this.llNoContent = llNoContent;
    this.rvList = rvList;
    this.slList = slList;
    this.titleTv = titleTv;
    this.tvConfirm = tvConfirm;
    this.tvCreate = tvCreate;
    this.tvCreateV2 = tvCreateV2;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static DialogSelectTrailerCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTrailerCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTrailerCarListBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.dialog_select_trailer_car_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectTrailerCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectTrailerCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSelectTrailerCarListBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.dialog_select_trailer_car_list, null, false, component);
  }

  public static DialogSelectTrailerCarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectTrailerCarListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectTrailerCarListBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.dialog_select_trailer_car_list);
  }
}
