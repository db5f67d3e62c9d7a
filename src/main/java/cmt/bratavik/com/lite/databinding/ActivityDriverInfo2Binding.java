/*
 * Declares the binding type for the activity_driver_info2 layout. It holds a long list of public
 * final view fields, a bindable DriverInfoVm, an abstract setVm for the concrete subclass, and
 * static helpers that inflate or bind that layout through ViewDataBinding. The constructor only
 * copies its view arguments into the fields, so each field keeps the same view for the life of the
 * binding.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.vm.DriverInfoVm;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public abstract class ActivityDriverInfo2Binding extends ViewDataBinding {
  /**
   * Each field is final and annotated NonNull, so every view it names must exist in the layout
   * passed in by the subclass.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView driverLicenceAndQualiCertTv;

  @NonNull
  public final TextView frontTv;

  @NonNull
  public final TextView idCardInfoTv;

  /**
   * Typed as a plain View rather than a nested binding, so its children are not exposed as fields
   * here.
   */
  @NonNull
  public final View includeIdEnd;

  @NonNull
  public final View includeIdStart;

  /**
   * Several rows come as a ConstraintLayout container plus a FormLabel and a content view, all
   * sharing one name prefix.
   */
  @NonNull
  public final ConstraintLayout infoAuthenticationWayContainer;

  @NonNull
  public final TextView infoAuthenticationWayContent;

  /**
   * FormLabel is a view type from the app's ui.view package. Each field ending in Label here has a
   * matching field ending in Content with the same prefix.
   */
  @NonNull
  public final FormLabel infoAuthenticationWayLabel;

  @NonNull
  public final TextView infoCertAuthorityContent;

  @NonNull
  public final FormLabel infoCertAuthorityLabel;

  /**
   * The ImageView fields are exposed as-is. This class sets no image on any of them.
   */
  @NonNull
  public final ImageView infoCertPhoto;

  @NonNull
  public final ConstraintLayout infoCertPhotoContainer;

  @NonNull
  public final FormLabel infoCertPhotoLabel;

  /**
   * infoDivider1 to infoDivider8 are plain Views in numeric order, with no behavior beyond View.
   */
  @NonNull
  public final View infoDivider1;

  @NonNull
  public final View infoDivider2;

  @NonNull
  public final View infoDivider3;

  @NonNull
  public final View infoDivider4;

  @NonNull
  public final View infoDivider5;

  @NonNull
  public final View infoDivider6;

  @NonNull
  public final View infoDivider7;

  @NonNull
  public final View infoDivider8;

  @NonNull
  public final ImageView infoDriverCard;

  @NonNull
  public final TextView infoDriverNameContent;

  @NonNull
  public final FormLabel infoDriverNameLabel;

  @NonNull
  public final TextView infoDrivingValidFromContent;

  @NonNull
  public final FormLabel infoDrivingValidFromLabel;

  @NonNull
  public final TextView infoDrivingValidToContent;

  @NonNull
  public final FormLabel infoDrivingValidToLabel;

  @NonNull
  public final ImageView infoIdCardBack;

  @NonNull
  public final TextView infoIdCardContent;

  @NonNull
  public final ImageView infoIdCardFront;

  @NonNull
  public final FormLabel infoIdCardLabel;

  @NonNull
  public final TextView infoPermitCarTypeContent;

  @NonNull
  public final FormLabel infoPermitCarTypeLabel;

  @NonNull
  public final TextView infoPhoneNumContent;

  @NonNull
  public final FormLabel infoPhoneNumLabel;

  @NonNull
  public final TextView infoQualificationCertNoContent;

  @NonNull
  public final FormLabel infoQualificationCertNoLabel;

  /**
   * The only LinearLayout field. Its children are not exposed separately unless they appear as
   * their own fields.
   */
  @NonNull
  public final LinearLayout llIdDate;

  @NonNull
  public final TextView qualiCertLabelTv;

  @NonNull
  public final ConstraintLayout qualiCertRow;

  @NonNull
  public final ImageView qualificationCertIv;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final TextView topTv2;

  @NonNull
  public final TextView tvIdExceptionInfo;

  /**
   * Written by the subclass's setVm and returned by getVm. It is null until a view model is set.
   */
  @Bindable
  protected DriverInfoVm mVm;

  /**
   * Arguments are assigned by position, in alphabetical order of the field names. A subclass that
   * passes two views of the same type in the wrong order would compile and silently swap those
   * fields.
   */
  protected ActivityDriverInfo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView driverLicenceAndQualiCertTv, TextView frontTv, TextView idCardInfoTv,
      View includeIdEnd, View includeIdStart,
      ConstraintLayout infoAuthenticationWayContainer, TextView infoAuthenticationWayContent,
      FormLabel infoAuthenticationWayLabel, TextView infoCertAuthorityContent,
      FormLabel infoCertAuthorityLabel, ImageView infoCertPhoto,
      ConstraintLayout infoCertPhotoContainer, FormLabel infoCertPhotoLabel, View infoDivider1,
      View infoDivider2, View infoDivider3, View infoDivider4, View infoDivider5, View infoDivider6,
      View infoDivider7, View infoDivider8, ImageView infoDriverCard,
      TextView infoDriverNameContent, FormLabel infoDriverNameLabel,
      TextView infoDrivingValidFromContent, FormLabel infoDrivingValidFromLabel,
      TextView infoDrivingValidToContent, FormLabel infoDrivingValidToLabel,
      ImageView infoIdCardBack, TextView infoIdCardContent, ImageView infoIdCardFront,
      FormLabel infoIdCardLabel, TextView infoPermitCarTypeContent,
      FormLabel infoPermitCarTypeLabel, TextView infoPhoneNumContent, FormLabel infoPhoneNumLabel,
      TextView infoQualificationCertNoContent, FormLabel infoQualificationCertNoLabel,
      LinearLayout llIdDate, TextView qualiCertLabelTv, ConstraintLayout qualiCertRow,
      ImageView qualificationCertIv, TextView topTv, TextView topTv2, TextView tvIdExceptionInfo) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.driverLicenceAndQualiCertTv = driverLicenceAndQualiCertTv;
    this.frontTv = frontTv;
    this.idCardInfoTv = idCardInfoTv;
    this.includeIdEnd = includeIdEnd;
    this.includeIdStart = includeIdStart;
    this.infoAuthenticationWayContainer = infoAuthenticationWayContainer;
    this.infoAuthenticationWayContent = infoAuthenticationWayContent;
    this.infoAuthenticationWayLabel = infoAuthenticationWayLabel;
    this.infoCertAuthorityContent = infoCertAuthorityContent;
    this.infoCertAuthorityLabel = infoCertAuthorityLabel;
    this.infoCertPhoto = infoCertPhoto;
    this.infoCertPhotoContainer = infoCertPhotoContainer;
    this.infoCertPhotoLabel = infoCertPhotoLabel;
    this.infoDivider1 = infoDivider1;
    this.infoDivider2 = infoDivider2;
    this.infoDivider3 = infoDivider3;
    this.infoDivider4 = infoDivider4;
    this.infoDivider5 = infoDivider5;
    this.infoDivider6 = infoDivider6;
    this.infoDivider7 = infoDivider7;
    this.infoDivider8 = infoDivider8;
    this.infoDriverCard = infoDriverCard;
    this.infoDriverNameContent = infoDriverNameContent;
    this.infoDriverNameLabel = infoDriverNameLabel;
    this.infoDrivingValidFromContent = infoDrivingValidFromContent;
    this.infoDrivingValidFromLabel = infoDrivingValidFromLabel;
    this.infoDrivingValidToContent = infoDrivingValidToContent;
    this.infoDrivingValidToLabel = infoDrivingValidToLabel;
    this.infoIdCardBack = infoIdCardBack;
    this.infoIdCardContent = infoIdCardContent;
    this.infoIdCardFront = infoIdCardFront;
    this.infoIdCardLabel = infoIdCardLabel;
    this.infoPermitCarTypeContent = infoPermitCarTypeContent;
    this.infoPermitCarTypeLabel = infoPermitCarTypeLabel;
    this.infoPhoneNumContent = infoPhoneNumContent;
    this.infoPhoneNumLabel = infoPhoneNumLabel;
    this.infoQualificationCertNoContent = infoQualificationCertNoContent;
    this.infoQualificationCertNoLabel = infoQualificationCertNoLabel;
    this.llIdDate = llIdDate;
    this.qualiCertLabelTv = qualiCertLabelTv;
    this.qualiCertRow = qualiCertRow;
    this.qualificationCertIv = qualificationCertIv;
    this.topTv = topTv;
    this.topTv2 = topTv2;
    this.tvIdExceptionInfo = tvIdExceptionInfo;
  }

  /**
   * Implemented by the concrete subclass, which decides whether setting the model triggers a
   * rebind.
   */
  public abstract void setVm(@Nullable DriverInfoVm vm);

  @Nullable
  public DriverInfoVm getVm() {
    return mVm;
  }

  /**
   * Delegates with the default DataBindingComponent.
   */
  @NonNull
  public static ActivityDriverInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDriverInfo2Binding>inflateInternal(inflater, R.layout.activity_driver_info2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDriverInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and no attach, so the caller adds the root view where needed.
   */
  @NonNull
  @Deprecated
  public static ActivityDriverInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDriverInfo2Binding>inflateInternal(inflater, R.layout.activity_driver_info2, null, false, component);
  }

  public static ActivityDriverInfo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from activity_driver_info2. The layout id passed here decides
   * which binding type is created.
   */
  @Deprecated
  public static ActivityDriverInfo2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDriverInfo2Binding)bind(component, view, R.layout.activity_driver_info2);
  }
}
