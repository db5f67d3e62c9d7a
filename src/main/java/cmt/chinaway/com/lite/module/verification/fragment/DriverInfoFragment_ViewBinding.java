/*
 * Connects a DriverInfoFragment to its inflated layout. The constructor looks up each required
 * view and writes it into the fragment's matching field. For tappable views it also installs a
 * debouncing click listener that calls the fragment's handler, and it keeps those views in this
 * binding's own fields so they can be detached later. unbind nulls every fragment field set here,
 * removes every listener, and throws IllegalStateException on a second call. Each lookup throws if
 * its id is missing or has the wrong type, so the layout and this class must change together.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public class DriverInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already spent.
   */
  private DriverInfoFragment target;

  /**
   * Each of these twelve fields holds a view that received a click listener, kept only so unbind
   * can remove that listener.
   */
  private View idCardFrontView;

  private View idCardBackView;

  private View driverCardView;

  private View permitCarTypeView;

  private View drivingValidFromView;

  private View drivingValidToView;

  private View authenWayView;

  private View certPhotoView;

  private View quaCertPhotoView;

  private View nextView;

  private View guideTakenView;

  private View guideChooseAlbumView;

  public DriverInfoFragment_ViewBinding(final DriverInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at every binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.car_info_id_front_photo, "field 'mIdCardFrontPhoto' and method 'onIdCardFrontClick'");
    // castView checks that the found view is an ImageView; the same view object then serves as
    // both the field value and the click target.
    target.mIdCardFrontPhoto = Utils.castView(view, R.id.car_info_id_front_photo, "field 'mIdCardFrontPhoto'", ImageView.class);
    idCardFrontView = view;
    // DebouncingOnClickListener ignores taps that follow a handled tap too closely, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdCardFrontClick();
      }
    });
    // The back photo follows the same pattern: required lookup, ImageView cast, field assignment,
    // retained view and debounced handler.
    view = Utils.findRequiredView(source, R.id.car_info_id_back_photo, "field 'mIdCardBackPhoto' and method 'onIdCardBackClick'");
    target.mIdCardBackPhoto = Utils.castView(view, R.id.car_info_id_back_photo, "field 'mIdCardBackPhoto'", ImageView.class);
    idCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdCardBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_info_driver_photo, "field 'mDriverCardPhoto' and method 'onDriverCardClick'");
    target.mDriverCardPhoto = Utils.castView(view, R.id.car_info_driver_photo, "field 'mDriverCardPhoto'", ImageView.class);
    driverCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDriverCardClick();
      }
    });
    // Plain text inputs get no listener, so no binding field keeps them and unbind only nulls the
    // fragment field.
    target.mIdCardNo = Utils.findRequiredViewAsType(source, R.id.car_info_id_card, "field 'mIdCardNo'", EditText.class);
    target.mDriverName = Utils.findRequiredViewAsType(source, R.id.car_info_driver_name, "field 'mDriverName'", EditText.class);
    // Clickable TextViews are cast and bound in the same way as the photo ImageViews; only the
    // cast type differs.
    view = Utils.findRequiredView(source, R.id.car_info_permit_car_type, "field 'mPermitCarType' and method 'onPermitCartTypeClick'");
    target.mPermitCarType = Utils.castView(view, R.id.car_info_permit_car_type, "field 'mPermitCarType'", TextView.class);
    permitCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermitCartTypeClick();
      }
    });
    target.mCertAuthority = Utils.findRequiredViewAsType(source, R.id.car_info_car_auth, "field 'mCertAuthority'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_info_driving_valid_from, "field 'mDrivingValidFrom' and method 'onDrivingValidFromClick'");
    target.mDrivingValidFrom = Utils.castView(view, R.id.car_info_driving_valid_from, "field 'mDrivingValidFrom'", TextView.class);
    drivingValidFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrivingValidFromClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_info_driving_valid_to, "field 'mDrivingValidTo' and method 'onDrivingValidToClick'");
    target.mDrivingValidTo = Utils.castView(view, R.id.car_info_driving_valid_to, "field 'mDrivingValidTo'", TextView.class);
    drivingValidToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrivingValidToClick();
      }
    });
    // Each lookup is independent of the others, so the order of the lookups does not change what
    // ends up bound.
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.car_info_phone, "field 'mPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_info_authen_way, "field 'mAuthenWay' and method 'onAuthenWayClick'");
    target.mAuthenWay = Utils.castView(view, R.id.car_info_authen_way, "field 'mAuthenWay'", TextView.class);
    authenWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthenWayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_info_cert_photo, "field 'mCertPhoto' and method 'onCertPhotoClick'");
    target.mCertPhoto = Utils.castView(view, R.id.car_info_cert_photo, "field 'mCertPhoto'", ImageView.class);
    certPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCertPhotoClick();
      }
    });
    // The qualification certificate number is a plain EditText, while its photo below is clickable
    // like the ID photos.
    target.mQuaCertNo = Utils.findRequiredViewAsType(source, R.id.car_info_qua_cert_no, "field 'mQuaCertNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_info_qua_cert_photo, "field 'mQuaCertPhoto' and method 'onQuaCertPhotoClick'");
    target.mQuaCertPhoto = Utils.castView(view, R.id.car_info_qua_cert_photo, "field 'mQuaCertPhoto'", ImageView.class);
    quaCertPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuaCertPhotoClick();
      }
    });
    // The labels are found and cast to FormLabel with no listener, so unbind only has to null
    // their fragment fields.
    target.mPermitCarTypeLabel = Utils.findRequiredViewAsType(source, R.id.car_info_permit_car_type_label, "field 'mPermitCarTypeLabel'", FormLabel.class);
    target.mCertAuthLabel = Utils.findRequiredViewAsType(source, R.id.car_info_cert_auth_label, "field 'mCertAuthLabel'", FormLabel.class);
    target.mDrivingValidFromLabel = Utils.findRequiredViewAsType(source, R.id.car_info_driving_valid_from_label, "field 'mDrivingValidFromLabel'", FormLabel.class);
    target.mDrivingValidToLabel = Utils.findRequiredViewAsType(source, R.id.car_info_driving_valid_to_label, "field 'mDrivingValidToLabel'", FormLabel.class);
    target.mQuaCertNoLabel = Utils.findRequiredViewAsType(source, R.id.car_info_exp_cert_no_label, "field 'mQuaCertNoLabel'", FormLabel.class);
    target.mQuaCertPhotoLabel = Utils.findRequiredViewAsType(source, R.id.car_info_exp_cert_photo_label, "field 'mQuaCertPhotoLabel'", FormLabel.class);
    // Containers are typed as plain View, so no cast is made and any view type under these ids is
    // accepted.
    target.mCertPhotoContainer = Utils.findRequiredView(source, R.id.car_info_cert_photo_container, "field 'mCertPhotoContainer'");
    target.mAuthenContainer = Utils.findRequiredView(source, R.id.car_info_authen_container, "field 'mAuthenContainer'");
    // The next view must be a Button; changing its type in the layout makes castView throw when
    // binding.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mVerifyNext' and method 'onNextClick'");
    target.mVerifyNext = Utils.castView(view, R.id.tv_next, "field 'mVerifyNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // The photo-guide and validation containers and the status TextView are fields only, with no
    // click handling.
    target.mTakenPhotoGuideContainer = Utils.findRequiredView(source, R.id.take_photo_guide_container, "field 'mTakenPhotoGuideContainer'");
    target.mInfoValidationContainer = Utils.findRequiredView(source, R.id.in_info_valiadtion_container, "field 'mInfoValidationContainer'");
    target.mValidationStatusTv = Utils.findRequiredViewAsType(source, R.id.verification_car_status, "field 'mValidationStatusTv'", TextView.class);
    // The two guide actions bind a method but no field, so the fragment holds no reference to
    // these views and only this binding keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.driver_guide_taken, "method 'onGuideTakenClick'");
    guideTakenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideTakenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_guide_choose_album, "method 'onGuideChooseAlbum'");
    guideChooseAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuideChooseAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the fragment's fields can still be nulled after this.target is
    // cleared.
    DriverInfoFragment target = this.target;
    // A second call throws here; without the check it would fail below on the listener views,
    // which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old layout, so those views
    // are not held after unbind.
    target.mIdCardFrontPhoto = null;
    target.mIdCardBackPhoto = null;
    target.mDriverCardPhoto = null;
    target.mIdCardNo = null;
    target.mDriverName = null;
    target.mPermitCarType = null;
    target.mCertAuthority = null;
    target.mDrivingValidFrom = null;
    target.mDrivingValidTo = null;
    target.mPhoneNum = null;
    target.mAuthenWay = null;
    target.mCertPhoto = null;
    target.mQuaCertNo = null;
    target.mQuaCertPhoto = null;
    target.mPermitCarTypeLabel = null;
    target.mCertAuthLabel = null;
    target.mDrivingValidFromLabel = null;
    target.mDrivingValidToLabel = null;
    target.mQuaCertNoLabel = null;
    target.mQuaCertPhotoLabel = null;
    target.mCertPhotoContainer = null;
    target.mAuthenContainer = null;
    target.mVerifyNext = null;
    target.mTakenPhotoGuideContainer = null;
    target.mInfoValidationContainer = null;
    target.mValidationStatusTv = null;

    // Listeners are removed as well, because each one refers to the fragment as its target and
    // would keep it reachable through the views.
    idCardFrontView.setOnClickListener(null);
    idCardFrontView = null;
    idCardBackView.setOnClickListener(null);
    idCardBackView = null;
    driverCardView.setOnClickListener(null);
    driverCardView = null;
    permitCarTypeView.setOnClickListener(null);
    permitCarTypeView = null;
    drivingValidFromView.setOnClickListener(null);
    drivingValidFromView = null;
    drivingValidToView.setOnClickListener(null);
    drivingValidToView = null;
    authenWayView.setOnClickListener(null);
    authenWayView = null;
    certPhotoView.setOnClickListener(null);
    certPhotoView = null;
    quaCertPhotoView.setOnClickListener(null);
    quaCertPhotoView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    guideTakenView.setOnClickListener(null);
    guideTakenView = null;
    guideChooseAlbumView.setOnClickListener(null);
    guideChooseAlbumView = null;
  }
}
