/*
 * Binding base for the activity_basic_info layout. It holds that layout's views as public final
 * fields, plus two bindable variables: a BasicInfoActivity and a BasicInfoVm. A subclass supplies
 * the setters for those two variables. Every static inflate and bind overload ends in
 * inflateInternal or the base bind with the activity_basic_info id, and the shorter overloads pass
 * DataBindingUtil's default component. The cast on each result holds only if that layout id maps
 * to a subclass of this type.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.module.verification.BasicInfoActivity;
import cmt.chinaway.com.lite.module.verification.vm.BasicInfoVm;

public abstract class ActivityBasicInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView authenTypeTv;

  @NonNull
  public final TextView authenWayTv;

  @NonNull
  public final LinearLayout basicInfoRow;

  @NonNull
  public final TextView basicInfoTv;

  @NonNull
  public final TextView carBasicInfoTv;

  @NonNull
  public final TextView carNoTv;

  @NonNull
  public final CheckBox cbProtocolAgree;

  @NonNull
  public final LinearLayout clBtmProtocol;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView driverNameTv;

  @NonNull
  public final TextView idCarNoTv;

  @NonNull
  public final TextView idFrontErrorInfoTv;

  @NonNull
  public final ImageView infoCertPhoto;

  @NonNull
  public final ImageView insuranceIv;

  @NonNull
  public final LinearLayout llTopProtocol;

  @NonNull
  public final TextView otherCertLabel;

  @NonNull
  public final TextView otherCertLabelTip;

  @NonNull
  public final ImageView peopleWithCarIv;

  @NonNull
  public final TextView phoneNoTv;

  @NonNull
  public final TextView plateTv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvFirstCompany;

  @NonNull
  public final TextView tvFirstPrefix;

  @NonNull
  public final TextView type2cardHintTv;

  @NonNull
  public final TextView uploadPhotoWithCarTv;

  @NonNull
  public final TextView verifyNext;

  @NonNull
  public final TextView viewFDot;

  @NonNull
  public final TextView viewSecondDot;

  /**
   * Protected variables the subclass writes through its setters and reads during its binding pass;
   * getActivity and getVm expose them.
   */
  @Bindable
  protected BasicInfoActivity mActivity;

  @Bindable
  protected BasicInfoVm mVm;

  /**
   * The views arrive already looked up from the inflated layout, in the order the subclass passes
   * them. _localFieldCount sizes the base class's table of observed fields.
   */
  protected ActivityBasicInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView authenTypeTv, TextView authenWayTv, LinearLayout basicInfoRow, TextView basicInfoTv,
      TextView carBasicInfoTv, TextView carNoTv, CheckBox cbProtocolAgree,
      LinearLayout clBtmProtocol, View divider, TextView driverNameTv, TextView idCarNoTv,
      TextView idFrontErrorInfoTv, ImageView infoCertPhoto, ImageView insuranceIv,
      LinearLayout llTopProtocol, TextView otherCertLabel, TextView otherCertLabelTip,
      ImageView peopleWithCarIv, TextView phoneNoTv, TextView plateTv, TextView tv1,
      TextView tvFirstCompany, TextView tvFirstPrefix, TextView type2cardHintTv,
      TextView uploadPhotoWithCarTv, TextView verifyNext, TextView viewFDot, TextView viewSecondDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authenTypeTv = authenTypeTv;
    this.authenWayTv = authenWayTv;
    this.basicInfoRow = basicInfoRow;
    this.basicInfoTv = basicInfoTv;
    this.carBasicInfoTv = carBasicInfoTv;
    this.carNoTv = carNoTv;
    this.cbProtocolAgree = cbProtocolAgree;
    this.clBtmProtocol = clBtmProtocol;
    this.divider = divider;
    this.driverNameTv = driverNameTv;
    this.idCarNoTv = idCarNoTv;
    this.idFrontErrorInfoTv = idFrontErrorInfoTv;
    this.infoCertPhoto = infoCertPhoto;
    this.insuranceIv = insuranceIv;
    this.llTopProtocol = llTopProtocol;
    this.otherCertLabel = otherCertLabel;
    this.otherCertLabelTip = otherCertLabelTip;
    this.peopleWithCarIv = peopleWithCarIv;
    this.phoneNoTv = phoneNoTv;
    this.plateTv = plateTv;
    this.tv1 = tv1;
    this.tvFirstCompany = tvFirstCompany;
    this.tvFirstPrefix = tvFirstPrefix;
    this.type2cardHintTv = type2cardHintTv;
    this.uploadPhotoWithCarTv = uploadPhotoWithCarTv;
    this.verifyNext = verifyNext;
    this.viewFDot = viewFDot;
    this.viewSecondDot = viewSecondDot;
  }

  /**
   * Abstract: the subclass decides how a new activity, or null, reaches the views.
   */
  public abstract void setActivity(@Nullable BasicInfoActivity activity);

  public abstract void setVm(@Nullable BasicInfoVm vm);

  @Nullable
  public BasicInfoVm getVm() {
    return mVm;
  }

  @Nullable
  public BasicInfoActivity getActivity() {
    return mActivity;
  }

  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which stays null unless the app has set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_basic_info with root as parent. The view is added to root only when
    // attachToRoot is true.
    return (ActivityBasicInfoBinding)ViewDataBinding.<ActivityBasicInfoBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.activity_basic_info, root, attachToRoot, component);
  }

  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBasicInfoBinding)ViewDataBinding.<ActivityBasicInfoBinding>inflateInternal(inflater, cmt.bratavik.com.lite.R.layout.activity_basic_info, null, false, component);
  }

  public static ActivityBasicInfoBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasicInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for activity_basic_info through the base class and applies it to view.
    return (ActivityBasicInfoBinding)bind(component, view, cmt.bratavik.com.lite.R.layout.activity_basic_info);
  }
}
