/*
 * Declares the view references and static factories for the activity_car_info2 layout. The layout
 * is a form of FormLabel views, EditText and TextView fields, ImageViews, TextViews and divider
 * Views, with one FrameLayout container. A concrete subclass passes the views it has already
 * located to the protected constructor, which stores each one in a public final field. The
 * subclass also implements setVm, which is meant to fill mVm. Callers get an instance either by
 * inflating the layout with an inflate overload or by wrapping an existing view tree with bind.
 * The overloads without a component argument forward to the @Deprecated ones, passing
 * DataBindingUtil's default component.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.vm.CarInfoVm;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public abstract class ActivityCarInfo2Binding extends ViewDataBinding {
  @NonNull
  public final TextView btnCommit;

  /**
   * FormLabel fields pair by name with a content field, for example infoCarNoLabel with
   * infoCarNoContent. This class sets nothing on them.
   */
  @NonNull
  public final FormLabel carNoColorLabel;

  @NonNull
  public final TextView carNoTv;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  /**
   * This is the only FrameLayout reference here. Code that places content into the layout at
   * runtime would target it.
   */
  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final TextView frontTv;

  @NonNull
  public final TextView idDrivingLicenceInfoTv;

  /**
   * Content fields typed as EditText accept typed input. Those typed as TextView, such as
   * infoCarNoContent and infoIssueDateContent, only show text set by code.
   */
  @NonNull
  public final EditText infoApproveLoadContent;

  @NonNull
  public final FormLabel infoApproveLoadLabel;

  /**
   * The unit is a separate TextView from infoApproveLoadContent, so the text read from the
   * EditText does not include it.
   */
  @NonNull
  public final TextView infoApproveLoadUnit;

  /**
   * This is a TextView, not an EditText. Its value has to be set by code rather than typed.
   */
  @NonNull
  public final TextView infoCarLengthAndTypeContent;

  @NonNull
  public final FormLabel infoCarLengthLabel;

  @NonNull
  public final TextView infoCarNoContent;

  @NonNull
  public final FormLabel infoCarNoLabel;

  @NonNull
  public final EditText infoCarOwnerContent;

  @NonNull
  public final FormLabel infoCarOwnerLabel;

  @NonNull
  public final EditText infoCertAuthorityContent;

  @NonNull
  public final FormLabel infoCertAuthorityLabel;

  /**
   * Divider fields are typed as plain View, so only View methods such as setVisibility apply to
   * them without a cast.
   */
  @NonNull
  public final View infoDivider0;

  @NonNull
  public final View infoDivider1;

  @NonNull
  public final View infoDivider10;

  @NonNull
  public final View infoDivider11;

  @NonNull
  public final View infoDivider12;

  @NonNull
  public final View infoDivider13;

  @NonNull
  public final View infoDivider2;

  @NonNull
  public final View infoDivider3;

  @NonNull
  public final View infoDivider5;

  @NonNull
  public final View infoDivider6;

  @NonNull
  public final View infoDivider7;

  @NonNull
  public final View infoDivider8;

  @NonNull
  public final View infoDivider9;

  /**
   * The ImageView fields only receive images from callers; nothing in this class loads or changes
   * one.
   */
  @NonNull
  public final ImageView infoDrivingLicense;

  @NonNull
  public final TextView infoEnergyTypeContent;

  @NonNull
  public final FormLabel infoEnergyTypeLabel;

  @NonNull
  public final EditText infoFrameNoContent;

  @NonNull
  public final FormLabel infoFrameNoLabel;

  @NonNull
  public final TextView infoIssueDateContent;

  @NonNull
  public final FormLabel infoIssueDateLabel;

  @NonNull
  public final TextView infoRegisterDateContent;

  @NonNull
  public final FormLabel infoRegisterDateLabel;

  @NonNull
  public final EditText infoRoadTransportCertNoContent;

  @NonNull
  public final FormLabel infoRoadTransportCertNoLabel;

  @NonNull
  public final ImageView infoRoadTransportCertPhoto;

  @NonNull
  public final EditText infoRoadTransportLicenseNoContent;

  @NonNull
  public final FormLabel infoRoadTransportLicenseNoLabel;

  @NonNull
  public final ImageView infoRoadTransportLicensePhoto;

  @NonNull
  public final EditText infoTotalQualityContent;

  @NonNull
  public final FormLabel infoTotalQualityLabel;

  /**
   * Like infoApproveLoadUnit, this keeps the unit text outside the infoTotalQualityContent
   * EditText.
   */
  @NonNull
  public final TextView infoTotalQualityUnit;

  @NonNull
  public final EditText infoUsageContent;

  @NonNull
  public final FormLabel infoUsageLabel;

  @NonNull
  public final ImageView infoViceDrivingLicense;

  @NonNull
  public final ImageView insureCardIv;

  @NonNull
  public final TextView insureCardTv;

  @NonNull
  public final TextView otherCertTv;

  @NonNull
  public final ImageView photoWithCarIv;

  @NonNull
  public final TextView photoWithCarTv;

  @NonNull
  public final TextView roadBisCertTv;

  @NonNull
  public final TextView roadCertInfo;

  @NonNull
  public final TextView roadCertTv;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final TextView topTv2;

  /**
   * tvReUpload and the other standalone TextViews get no text or click handling here. Any listener
   * has to be attached by the code that owns the binding.
   */
  @NonNull
  public final TextView tvReUpload;

  @Bindable
  protected CarInfoVm mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments must come in exactly this order. Many share a type such as TextView or View, so
   * a swapped pair would still compile and bind the wrong views.
   */
  protected ActivityCarInfo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCommit, FormLabel carNoColorLabel, TextView carNoTv, View divider, View divider1,
      FrameLayout flFragmentContainer, TextView frontTv, TextView idDrivingLicenceInfoTv,
      EditText infoApproveLoadContent, FormLabel infoApproveLoadLabel,
      TextView infoApproveLoadUnit, TextView infoCarLengthAndTypeContent,
      FormLabel infoCarLengthLabel, TextView infoCarNoContent, FormLabel infoCarNoLabel,
      EditText infoCarOwnerContent, FormLabel infoCarOwnerLabel, EditText infoCertAuthorityContent,
      FormLabel infoCertAuthorityLabel, View infoDivider0, View infoDivider1, View infoDivider10,
      View infoDivider11, View infoDivider12, View infoDivider13, View infoDivider2,
      View infoDivider3, View infoDivider5, View infoDivider6, View infoDivider7, View infoDivider8,
      View infoDivider9, ImageView infoDrivingLicense, TextView infoEnergyTypeContent,
      FormLabel infoEnergyTypeLabel, EditText infoFrameNoContent, FormLabel infoFrameNoLabel,
      TextView infoIssueDateContent, FormLabel infoIssueDateLabel, TextView infoRegisterDateContent,
      FormLabel infoRegisterDateLabel, EditText infoRoadTransportCertNoContent,
      FormLabel infoRoadTransportCertNoLabel, ImageView infoRoadTransportCertPhoto,
      EditText infoRoadTransportLicenseNoContent, FormLabel infoRoadTransportLicenseNoLabel,
      ImageView infoRoadTransportLicensePhoto, EditText infoTotalQualityContent,
      FormLabel infoTotalQualityLabel, TextView infoTotalQualityUnit, EditText infoUsageContent,
      FormLabel infoUsageLabel, ImageView infoViceDrivingLicense, ImageView insureCardIv,
      TextView insureCardTv, TextView otherCertTv, ImageView photoWithCarIv,
      TextView photoWithCarTv, TextView roadBisCertTv, TextView roadCertInfo, TextView roadCertTv,
      TextView topTv, TextView topTv2, TextView tvReUpload) {
    // The base constructor runs before any field is assigned, as Java requires, so the view fields
    // are unset during it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.carNoColorLabel = carNoColorLabel;
    this.carNoTv = carNoTv;
    this.divider = divider;
    this.divider1 = divider1;
    this.flFragmentContainer = flFragmentContainer;
    this.frontTv = frontTv;
    this.idDrivingLicenceInfoTv = idDrivingLicenceInfoTv;
    this.infoApproveLoadContent = infoApproveLoadContent;
    this.infoApproveLoadLabel = infoApproveLoadLabel;
    this.infoApproveLoadUnit = infoApproveLoadUnit;
    this.infoCarLengthAndTypeContent = infoCarLengthAndTypeContent;
    this.infoCarLengthLabel = infoCarLengthLabel;
    this.infoCarNoContent = infoCarNoContent;
    this.infoCarNoLabel = infoCarNoLabel;
    this.infoCarOwnerContent = infoCarOwnerContent;
    this.infoCarOwnerLabel = infoCarOwnerLabel;
    this.infoCertAuthorityContent = infoCertAuthorityContent;
    this.infoCertAuthorityLabel = infoCertAuthorityLabel;
    this.infoDivider0 = infoDivider0;
    this.infoDivider1 = infoDivider1;
    this.infoDivider10 = infoDivider10;
    this.infoDivider11 = infoDivider11;
    this.infoDivider12 = infoDivider12;
    this.infoDivider13 = infoDivider13;
    this.infoDivider2 = infoDivider2;
    this.infoDivider3 = infoDivider3;
    this.infoDivider5 = infoDivider5;
    this.infoDivider6 = infoDivider6;
    this.infoDivider7 = infoDivider7;
    this.infoDivider8 = infoDivider8;
    this.infoDivider9 = infoDivider9;
    this.infoDrivingLicense = infoDrivingLicense;
    this.infoEnergyTypeContent = infoEnergyTypeContent;
    this.infoEnergyTypeLabel = infoEnergyTypeLabel;
    this.infoFrameNoContent = infoFrameNoContent;
    this.infoFrameNoLabel = infoFrameNoLabel;
    this.infoIssueDateContent = infoIssueDateContent;
    this.infoIssueDateLabel = infoIssueDateLabel;
    this.infoRegisterDateContent = infoRegisterDateContent;
    this.infoRegisterDateLabel = infoRegisterDateLabel;
    this.infoRoadTransportCertNoContent = infoRoadTransportCertNoContent;
    this.infoRoadTransportCertNoLabel = infoRoadTransportCertNoLabel;
    this.infoRoadTransportCertPhoto = infoRoadTransportCertPhoto;
    this.infoRoadTransportLicenseNoContent = infoRoadTransportLicenseNoContent;
    this.infoRoadTransportLicenseNoLabel = infoRoadTransportLicenseNoLabel;
    this.infoRoadTransportLicensePhoto = infoRoadTransportLicensePhoto;
    this.infoTotalQualityContent = infoTotalQualityContent;
    this.infoTotalQualityLabel = infoTotalQualityLabel;
    this.infoTotalQualityUnit = infoTotalQualityUnit;
    this.infoUsageContent = infoUsageContent;
    this.infoUsageLabel = infoUsageLabel;
    this.infoViceDrivingLicense = infoViceDrivingLicense;
    this.insureCardIv = insureCardIv;
    this.insureCardTv = insureCardTv;
    this.otherCertTv = otherCertTv;
    this.photoWithCarIv = photoWithCarIv;
    this.photoWithCarTv = photoWithCarTv;
    this.roadBisCertTv = roadBisCertTv;
    this.roadCertInfo = roadCertInfo;
    this.roadCertTv = roadCertTv;
    this.topTv = topTv;
    this.topTv2 = topTv2;
    this.tvReUpload = tvReUpload;
  }

  /**
   * Implemented by the concrete binding. Passing null is allowed by the annotation and leaves the
   * layout with no CarInfoVm to read.
   */
  public abstract void setVm(@Nullable CarInfoVm vm);

  @Nullable
  public CarInfoVm getVm() {
    return mVm;
  }

  /**
   * root supplies layout parameters. When attachToRoot is true, it is also the parent that the
   * inflated tree is added to, following LayoutInflater's rules.
   */
  @NonNull
  public static ActivityCarInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_car_info2 and returns the binding for it. The
    // component may be null, as the annotation allows.
    return ViewDataBinding.<ActivityCarInfo2Binding>inflateInternal(inflater, R.layout.activity_car_info2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which means root is null and attachToRoot is false. The returned
    // view has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarInfo2Binding>inflateInternal(inflater, R.layout.activity_car_info2, null, false, component);
  }

  /**
   * Use bind when the view tree already exists. The view passed in must be the root of an
   * activity_car_info2 layout.
   */
  @NonNull
  public static ActivityCarInfo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarInfo2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding that the base class creates for R.layout.activity_car_info2
    // being an ActivityCarInfo2Binding.
    return (ActivityCarInfo2Binding)bind(component, view, R.layout.activity_car_info2);
  }
}
