package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;

/**
 * Binding of activity_jiaotong_test, the national-report test screen: the waybill JSON field,
 * the build, start and stop buttons and the built waybill's summary.
 */
public abstract class ActivityJiaotongTestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etWaybill;

  @NonNull
  public final Button btnGetWaybill;

  @NonNull
  public final TextView tvWaybillInfo;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  protected ActivityJiaotongTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, EditText etWaybill, Button btnGetWaybill, TextView tvWaybillInfo, Button btnStart, Button btnStop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etWaybill = etWaybill;
    this.btnGetWaybill = btnGetWaybill;
    this.tvWaybillInfo = tvWaybillInfo;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
  }

  @NonNull
  public static ActivityJiaotongTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJiaotongTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityJiaotongTestBinding>inflateInternal(inflater, R.layout.activity_jiaotong_test, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJiaotongTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJiaotongTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityJiaotongTestBinding>inflateInternal(inflater, R.layout.activity_jiaotong_test, null, false, component);
  }

  @NonNull
  public static ActivityJiaotongTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJiaotongTestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityJiaotongTestBinding)bind(component, view, R.layout.activity_jiaotong_test);
  }
}
