/*
 * Defines the typed binding for the activity_cert_verify_preview2 layout. It exposes one final
 * field for each layout view and two bindable variables, an activity and a CertPreviewVm, whose
 * setters a concrete subclass implements. Callers obtain instances through the static inflate or
 * bind factories, which pass this layout's resource id to ViewDataBinding. The shorter overloads
 * supply the default DataBindingComponent, and the deprecated overloads accept a caller-chosen
 * component.
 */
package cmt.bratavik.com.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.vm.CertPreviewVm;

public abstract class ActivityCertVerifyPreview2Binding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so it refers to the
   * same view for the binding's whole lifetime and needs no null check after construction.
   */
  @NonNull
  public final TextView bisCertErrorTv;

  @NonNull
  public final TextView carPlateTv;

  @NonNull
  public final TextView driverCardInfoTv;

  @NonNull
  public final TextView driverLicenceErrorInfoTv;

  @NonNull
  public final TextView drivingLicenceErrorInfoTv;

  @NonNull
  public final TextView drivingLicenceTv;

  @NonNull
  public final EditText etRoadManageNumber;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final TextView idBackErrorInfoTv;

  @NonNull
  public final TextView idFrontErrorInfoTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView img10;

  @NonNull
  public final ImageView img10Check;

  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img9;

  @NonNull
  public final View infoTakenGuide;

  @NonNull
  public final ImageView ivTrailerNext;

  @NonNull
  public final TextView plateColor;

  @NonNull
  public final TextView qualiCertErrorTv;

  @NonNull
  public final TextView qualificationCertTv;

  @NonNull
  public final TextView roadBizCertNoTv;

  @NonNull
  public final TextView roadCertErrorTv;

  @NonNull
  public final TextView transportBisCert;

  @NonNull
  public final TextView transportCert;

  @NonNull
  public final TextView tvTrailer;

  @NonNull
  public final TextView verifyNext;

  @NonNull
  public final ImageView verifyToCheckDrivingLicense;

  @NonNull
  public final ImageView verifyToDriverCard;

  @NonNull
  public final ImageView verifyToDrivingLicense;

  @NonNull
  public final ImageView verifyToIdCard1;

  @NonNull
  public final ImageView verifyToIdCard2;

  @NonNull
  public final ImageView verifyToViceDrivingLicense;

  @Bindable
  protected CertVerifyPreviewActivity2 mActivity;

  @Bindable
  protected CertPreviewVm mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will track. The
   * view arguments follow the field names in alphabetical order, so a subclass must pass its
   * looked-up views in exactly this order or the wrong view lands in a field.
   */
  protected ActivityCertVerifyPreview2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bisCertErrorTv, TextView carPlateTv, TextView driverCardInfoTv,
      TextView driverLicenceErrorInfoTv, TextView drivingLicenceErrorInfoTv,
      TextView drivingLicenceTv, EditText etRoadManageNumber, ImageView icNext,
      TextView idBackErrorInfoTv, TextView idFrontErrorInfoTv, TextView idTv, ImageView imageView7,
      ImageView imageView8, ImageView imageView9, ImageView img10, ImageView img10Check,
      ImageView img11, ImageView img9, View infoTakenGuide, ImageView ivTrailerNext,
      TextView plateColor, TextView qualiCertErrorTv, TextView qualificationCertTv,
      TextView roadBizCertNoTv, TextView roadCertErrorTv, TextView transportBisCert,
      TextView transportCert, TextView tvTrailer, TextView verifyNext,
      ImageView verifyToCheckDrivingLicense, ImageView verifyToDriverCard,
      ImageView verifyToDrivingLicense, ImageView verifyToIdCard1, ImageView verifyToIdCard2,
      ImageView verifyToViceDrivingLicense) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bisCertErrorTv = bisCertErrorTv;
    this.carPlateTv = carPlateTv;
    this.driverCardInfoTv = driverCardInfoTv;
    this.driverLicenceErrorInfoTv = driverLicenceErrorInfoTv;
    this.drivingLicenceErrorInfoTv = drivingLicenceErrorInfoTv;
    this.drivingLicenceTv = drivingLicenceTv;
    this.etRoadManageNumber = etRoadManageNumber;
    this.icNext = icNext;
    this.idBackErrorInfoTv = idBackErrorInfoTv;
    this.idFrontErrorInfoTv = idFrontErrorInfoTv;
    this.idTv = idTv;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.img10 = img10;
    this.img10Check = img10Check;
    this.img11 = img11;
    this.img9 = img9;
    this.infoTakenGuide = infoTakenGuide;
    this.ivTrailerNext = ivTrailerNext;
    this.plateColor = plateColor;
    this.qualiCertErrorTv = qualiCertErrorTv;
    this.qualificationCertTv = qualificationCertTv;
    this.roadBizCertNoTv = roadBizCertNoTv;
    this.roadCertErrorTv = roadCertErrorTv;
    this.transportBisCert = transportBisCert;
    this.transportCert = transportCert;
    this.tvTrailer = tvTrailer;
    this.verifyNext = verifyNext;
    this.verifyToCheckDrivingLicense = verifyToCheckDrivingLicense;
    this.verifyToDriverCard = verifyToDriverCard;
    this.verifyToDrivingLicense = verifyToDrivingLicense;
    this.verifyToIdCard1 = verifyToIdCard1;
    this.verifyToIdCard2 = verifyToIdCard2;
    this.verifyToViceDrivingLicense = verifyToViceDrivingLicense;
  }

  /**
   * Abstract: the concrete subclass decides how a new activity is stored and when the layout
   * rebinds. getActivity only returns whatever mActivity currently holds, which is null before the
   * first call.
   */
  public abstract void setActivity(@Nullable CertVerifyPreviewActivity2 activity);

  @Nullable
  public CertVerifyPreviewActivity2 getActivity() {
    return mActivity;
  }

  /**
   * Same contract as setActivity: the subclass implements storage and rebinding, and getVm reads
   * mVm back, null until set.
   */
  public abstract void setVm(@Nullable CertPreviewVm vm);

  @Nullable
  public CertPreviewVm getVm() {
    return mVm;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, and forwards DataBindingUtil's
   * process-wide default component, which is null if none has been registered.
   */
  @NonNull
  public static ActivityCertVerifyPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCertVerifyPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the layout id fixed to
    // activity_cert_verify_preview2, so the result is always a binding for this layout.
    return ViewDataBinding.<ActivityCertVerifyPreview2Binding>inflateInternal(inflater, R.layout.activity_cert_verify_preview2, root, attachToRoot, component);
  }

  /**
   * Parentless form: it inflates with a null root and no attachment, so parent-supplied layout
   * params are not applied to the root view.
   */
  @NonNull
  public static ActivityCertVerifyPreview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCertVerifyPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCertVerifyPreview2Binding>inflateInternal(inflater, R.layout.activity_cert_verify_preview2, null, false, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating a new one. The view must come from
   * activity_cert_verify_preview2, because that layout id drives the lookup.
   */
  public static ActivityCertVerifyPreview2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCertVerifyPreview2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast narrows it to this layout's
    // type.
    return (ActivityCertVerifyPreview2Binding)bind(component, view, R.layout.activity_cert_verify_preview2);
  }
}
