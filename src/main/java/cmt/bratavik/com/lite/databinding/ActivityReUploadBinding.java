/*
 * Gives typed access to the views of the activity_re_upload layout and to two layout variables, an
 * activity and a view model. One of the static inflate methods builds that layout, or bind
 * attaches to a view that already holds it. Both route through the ViewDataBinding helpers with
 * the layout id and return a concrete subclass instance, whose constructor has filled every public
 * view field. Callers then hand over the variables with setActivity and setVm and read them back
 * through the getters. The view fields are final, so each keeps pointing at the same view for the
 * life of the binding.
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
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.vm.ReUploadVm;

/**
 * Abstract because the two variable setters are left to a subclass, while the view references, the
 * getters and the factory methods are complete here.
 */
public abstract class ActivityReUploadBinding extends ViewDataBinding {
  @NonNull
  public final TextView bisCertErrorTv;

  @NonNull
  public final TextView carNoTv;

  @NonNull
  public final TextView carPlateTv;

  @NonNull
  public final TextView certPhotoTv;

  @NonNull
  public final TextView driverCardInfoTv;

  @NonNull
  public final TextView driverLicenceErrorInfoTv;

  @NonNull
  public final TextView drivingLicenceErrorInfoTv;

  @NonNull
  public final TextView drivingLicenceTv;

  /**
   * The one EditText among the fields, so it is the only reference here through which typed text
   * can be read or changed.
   */
  @NonNull
  public final EditText etRoadManageNumber;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final TextView idBackErrorInfoTv;

  @NonNull
  public final TextView idFrontErrorInfoTv;

  @NonNull
  public final TextView idHint1;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img10;

  @NonNull
  public final ImageView img10Check;

  @NonNull
  public final ImageView img11;

  @NonNull
  public final ImageView img9;

  /**
   * Typed as plain View rather than a widget class, so a caller needs a cast before using any
   * widget-specific method on it.
   */
  @NonNull
  public final View infoTakenGuide;

  @NonNull
  public final ImageView insuranceIv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView otherCertLabel;

  @NonNull
  public final TextView otherCertLabelTip;

  @NonNull
  public final ImageView peopleWithCarIv;

  @NonNull
  public final TextView photoWithCarIv;

  @NonNull
  public final TextView plateColor;

  @NonNull
  public final TextView plateColorHintTv;

  @NonNull
  public final TextView plateTv;

  @NonNull
  public final TextView qualiCertErrorTv;

  @NonNull
  public final TextView qualificationCertTv;

  @NonNull
  public final TextView roadBizCertNoTv;

  @NonNull
  public final TextView roadCertErrorTv;

  @NonNull
  public final TextView successHintTv;

  @NonNull
  public final TextView transportBisCert;

  @NonNull
  public final TextView transportCert;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvInputCarInfo;

  @NonNull
  public final TextView tvOtherInformationError;

  @NonNull
  public final TextView tvShowCarTypeTip;

  @NonNull
  public final TextView type2cardHintTv;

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
  protected ReUploadActivity mActivity;

  @Bindable
  protected ReUploadVm mVm;

  /**
   * Takes the views in the same order as the fields are declared and stores each one. Many
   * parameters share a type, so a caller that swaps two TextView arguments still compiles but
   * wires the wrong views. _localFieldCount goes to ViewDataBinding as the number of observable
   * fields the binding tracks.
   */
  protected ActivityReUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bisCertErrorTv, TextView carNoTv, TextView carPlateTv, TextView certPhotoTv,
      TextView driverCardInfoTv, TextView driverLicenceErrorInfoTv,
      TextView drivingLicenceErrorInfoTv, TextView drivingLicenceTv, EditText etRoadManageNumber,
      ImageView icNext, TextView idBackErrorInfoTv, TextView idFrontErrorInfoTv, TextView idHint1,
      TextView idTv, ImageView imageView12, ImageView imageView7, ImageView imageView8,
      ImageView imageView9, ImageView img1, ImageView img10, ImageView img10Check, ImageView img11,
      ImageView img9, View infoTakenGuide, ImageView insuranceIv, ImageView iv,
      TextView otherCertLabel, TextView otherCertLabelTip, ImageView peopleWithCarIv,
      TextView photoWithCarIv, TextView plateColor, TextView plateColorHintTv, TextView plateTv,
      TextView qualiCertErrorTv, TextView qualificationCertTv, TextView roadBizCertNoTv,
      TextView roadCertErrorTv, TextView successHintTv, TextView transportBisCert,
      TextView transportCert, TextView tv, TextView tvInputCarInfo,
      TextView tvOtherInformationError, TextView tvShowCarTypeTip, TextView type2cardHintTv,
      TextView verifyNext, ImageView verifyToCheckDrivingLicense, ImageView verifyToDriverCard,
      ImageView verifyToDrivingLicense, ImageView verifyToIdCard1, ImageView verifyToIdCard2,
      ImageView verifyToViceDrivingLicense) {
    // Runs first, as Java requires, so the base class is set up before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bisCertErrorTv = bisCertErrorTv;
    this.carNoTv = carNoTv;
    this.carPlateTv = carPlateTv;
    this.certPhotoTv = certPhotoTv;
    this.driverCardInfoTv = driverCardInfoTv;
    this.driverLicenceErrorInfoTv = driverLicenceErrorInfoTv;
    this.drivingLicenceErrorInfoTv = drivingLicenceErrorInfoTv;
    this.drivingLicenceTv = drivingLicenceTv;
    this.etRoadManageNumber = etRoadManageNumber;
    this.icNext = icNext;
    this.idBackErrorInfoTv = idBackErrorInfoTv;
    this.idFrontErrorInfoTv = idFrontErrorInfoTv;
    this.idHint1 = idHint1;
    this.idTv = idTv;
    this.imageView12 = imageView12;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.img1 = img1;
    this.img10 = img10;
    this.img10Check = img10Check;
    this.img11 = img11;
    this.img9 = img9;
    this.infoTakenGuide = infoTakenGuide;
    this.insuranceIv = insuranceIv;
    this.iv = iv;
    this.otherCertLabel = otherCertLabel;
    this.otherCertLabelTip = otherCertLabelTip;
    this.peopleWithCarIv = peopleWithCarIv;
    this.photoWithCarIv = photoWithCarIv;
    this.plateColor = plateColor;
    this.plateColorHintTv = plateColorHintTv;
    this.plateTv = plateTv;
    this.qualiCertErrorTv = qualiCertErrorTv;
    this.qualificationCertTv = qualificationCertTv;
    this.roadBizCertNoTv = roadBizCertNoTv;
    this.roadCertErrorTv = roadCertErrorTv;
    this.successHintTv = successHintTv;
    this.transportBisCert = transportBisCert;
    this.transportCert = transportCert;
    this.tv = tv;
    this.tvInputCarInfo = tvInputCarInfo;
    this.tvOtherInformationError = tvOtherInformationError;
    this.tvShowCarTypeTip = tvShowCarTypeTip;
    this.type2cardHintTv = type2cardHintTv;
    this.verifyNext = verifyNext;
    this.verifyToCheckDrivingLicense = verifyToCheckDrivingLicense;
    this.verifyToDriverCard = verifyToDriverCard;
    this.verifyToDrivingLicense = verifyToDrivingLicense;
    this.verifyToIdCard1 = verifyToIdCard1;
    this.verifyToIdCard2 = verifyToIdCard2;
    this.verifyToViceDrivingLicense = verifyToViceDrivingLicense;
  }

  /**
   * Left abstract, so the subclass decides how the value is stored and whether the views are
   * refreshed.
   */
  public abstract void setActivity(@Nullable ReUploadActivity activity);

  /**
   * Returns whatever mActivity holds now without checking it, so callers must handle null.
   */
  @Nullable
  public ReUploadActivity getActivity() {
    return mActivity;
  }

  public abstract void setVm(@Nullable ReUploadVm vm);

  @Nullable
  public ReUploadVm getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters and the root view is not added to it.
   */
  @NonNull
  public static ActivityReUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_re_upload and returns its binding; the type argument fixes the
    // result type, so this layout's binding must be this class.
    return ViewDataBinding.<ActivityReUploadBinding>inflateInternal(inflater, R.layout.activity_re_upload, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component; through the overload below the root comes
   * back detached, with no layout parameters taken from a parent.
   */
  @NonNull
  public static ActivityReUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReUploadBinding>inflateInternal(inflater, R.layout.activity_re_upload, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_re_upload, using the default component.
   */
  public static ActivityReUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from this layout; the base bind method is given the
    // layout id so it can pick the binding class.
    return (ActivityReUploadBinding)bind(component, view, R.layout.activity_re_upload);
  }
}
