/*
 * Binds the car-information form's views and click handlers onto a CarInfoFragment, and releases
 * them again. The constructor looks up each required view in the source layout, casts it to the
 * expected widget type and stores it in the fragment's field. For clickable views it also attaches
 * a debouncing listener that forwards the click to the matching fragment method, and keeps the
 * view so the listener can be removed later. unbind() is the single teardown step: it nulls every
 * fragment field, detaches every listener, and may be called only once per binding.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.view.FormLabel;

public class CarInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private CarInfoFragment target;

  /**
   * Each View field like this one holds a view that got a click listener, so unbind() can detach
   * that listener without looking the view up again; views bound without a handler are not kept
   * here.
   */
  private View view2131296873;

  private View view2131296860;

  private View view2131296861;

  private View view2131296866;

  private View view2131296871;

  private View view2131296868;

  private View view2131296853;

  private View view2131296859;

  private View view2131296856;

  private View view2131296854;

  private View view2131296870;

  /**
   * Lookups run in a fixed order, and the first view missing from source stops binding with an
   * exception, leaving the fragment fields assigned before it set and later ones unset.
   */
  public CarInfoFragment_ViewBinding(final CarInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that findRequiredView or castView
    // throws when the id is absent or the view has the wrong type; it names both the field and the
    // click method bound to this view.
    view = Utils.findRequiredView(source, R.id.info_driving_license, "field 'mDrivingLicense' and method 'onDrivingLicenseClick'");
    target.mDrivingLicense = Utils.castView(view, R.id.info_driving_license, "field 'mDrivingLicense'", ImageView.class);
    view2131296873 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // has finished being handled, so a fast double tap opens the handler once. The listener calls
    // through the constructor's final parameter, not the field, so clearing the field in unbind()
    // does not affect it; detaching the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrivingLicenseClick();
      }
    });
    // findRequiredViewAsType combines the lookup and the cast for views that need a field but no
    // click handler.
    target.mCarNo = Utils.findRequiredViewAsType(source, R.id.info_car_no_content, "field 'mCarNo'", EditText.class);
    // Typed as ViewGroup, not a single widget, so any layout kind under this id satisfies the
    // cast.
    target.mColorMark = Utils.findRequiredViewAsType(source, R.id.info_car_no_color_mark, "field 'mColorMark'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.info_car_no_color_content, "field 'mCarNoColor' and method 'onCarNoColorClick'");
    target.mCarNoColor = Utils.castView(view, R.id.info_car_no_color_content, "field 'mCarNoColor'", TextView.class);
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarNoColorClick();
      }
    });
    // One TextView shows both car length and type, and one handler, onCarLengthClick, serves both.
    view = Utils.findRequiredView(source, R.id.info_car_length_and_type_content, "field 'mCarLengthAndTypeTv' and method 'onCarLengthClick'");
    target.mCarLengthAndTypeTv = Utils.castView(view, R.id.info_car_length_and_type_content, "field 'mCarLengthAndTypeTv'", TextView.class);
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarLengthClick();
      }
    });
    target.mFrameNo = Utils.findRequiredViewAsType(source, R.id.info_frame_no_content, "field 'mFrameNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.info_energy_type_content, "field 'mEnergyType' and method 'onEnergyTypeClick'");
    target.mEnergyType = Utils.castView(view, R.id.info_energy_type_content, "field 'mEnergyType'", TextView.class);
    view2131296866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnergyTypeClick();
      }
    });
    target.mCarOwner = Utils.findRequiredViewAsType(source, R.id.info_car_owner_content, "field 'mCarOwner'", EditText.class);
    target.mUsage = Utils.findRequiredViewAsType(source, R.id.info_usage_content, "field 'mUsage'", EditText.class);
    target.mCertAuthority = Utils.findRequiredViewAsType(source, R.id.info_cert_authority_content, "field 'mCertAuthority'", EditText.class);
    // The two date fields are TextViews with click handlers rather than EditTexts, so their values
    // reach the fragment through those handlers instead of typed input.
    view = Utils.findRequiredView(source, R.id.info_register_date_content, "field 'mRegisterDate' and method 'onRegisterDateClick'");
    target.mRegisterDate = Utils.castView(view, R.id.info_register_date_content, "field 'mRegisterDate'", TextView.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_issue_date_content, "field 'mIssueDate' and method 'onIssueDateClick'");
    target.mIssueDate = Utils.castView(view, R.id.info_issue_date_content, "field 'mIssueDate'", TextView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssueDateClick();
      }
    });
    target.mApproveLoad = Utils.findRequiredViewAsType(source, R.id.info_approve_load_content, "field 'mApproveLoad'", EditText.class);
    target.mTotalQuality = Utils.findRequiredViewAsType(source, R.id.info_total_quality_content, "field 'mTotalQuality'", EditText.class);
    view = Utils.findRequiredView(source, R.id.info_road_transport_cert_photo, "field 'mTransportCertPhoto' and method 'onTransportCertPhotoClick'");
    target.mTransportCertPhoto = Utils.castView(view, R.id.info_road_transport_cert_photo, "field 'mTransportCertPhoto'", ImageView.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransportCertPhotoClick();
      }
    });
    target.mTransportCertNo = Utils.findRequiredViewAsType(source, R.id.info_road_transport_cert_no_content, "field 'mTransportCertNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.info_road_transport_license_photo, "field 'mTransportLicensePhoto' and method 'onTransportLicensePhotoClick'");
    target.mTransportLicensePhoto = Utils.castView(view, R.id.info_road_transport_license_photo, "field 'mTransportLicensePhoto'", ImageView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransportLicensePhotoClick();
      }
    });
    target.mTransportLicensetNo = Utils.findRequiredViewAsType(source, R.id.info_road_transport_license_no_content, "field 'mTransportLicensetNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.info_car_photo, "field 'mCarPhoto' and method 'onCarPhotoClick'");
    target.mCarPhoto = Utils.castView(view, R.id.info_car_photo, "field 'mCarPhoto'", ImageView.class);
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_insurance_card, "field 'mInsuranceCard' and method 'onInsuranceCardClick'");
    target.mInsuranceCard = Utils.castView(view, R.id.info_insurance_card, "field 'mInsuranceCard'", ImageView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsuranceCardClick();
      }
    });
    // Every label bound from here on is a FormLabel with no click handler, so none of them gets a
    // View field or needs detaching in unbind().
    target.mCarLengthLabel = Utils.findRequiredViewAsType(source, R.id.info_car_length_label, "field 'mCarLengthLabel'", FormLabel.class);
    target.mFrameNoLabel = Utils.findRequiredViewAsType(source, R.id.info_frame_no_label, "field 'mFrameNoLabel'", FormLabel.class);
    target.mEnergyTypeLabel = Utils.findRequiredViewAsType(source, R.id.info_energy_type_label, "field 'mEnergyTypeLabel'", FormLabel.class);
    target.mCarOwnerLabel = Utils.findRequiredViewAsType(source, R.id.info_car_owner_label, "field 'mCarOwnerLabel'", FormLabel.class);
    target.mUsageLabel = Utils.findRequiredViewAsType(source, R.id.info_usage_label, "field 'mUsageLabel'", FormLabel.class);
    target.mCertAuthorityLabel = Utils.findRequiredViewAsType(source, R.id.info_cert_authority_label, "field 'mCertAuthorityLabel'", FormLabel.class);
    target.mRegisterDateLabel = Utils.findRequiredViewAsType(source, R.id.info_register_date_label, "field 'mRegisterDateLabel'", FormLabel.class);
    target.mIssueDateLabel = Utils.findRequiredViewAsType(source, R.id.info_issue_date_label, "field 'mIssueDateLabel'", FormLabel.class);
    target.mApproveLoadLabel = Utils.findRequiredViewAsType(source, R.id.info_approve_load_label, "field 'mApproveLoadLabel'", FormLabel.class);
    target.mTotalQualityLabel = Utils.findRequiredViewAsType(source, R.id.info_total_quality_label, "field 'mTotalQualityLabel'", FormLabel.class);
    target.mTransportCertNoLabel = Utils.findRequiredViewAsType(source, R.id.info_road_transport_cert_no_label, "field 'mTransportCertNoLabel'", FormLabel.class);
    target.mTransportCertPhotoLabel = Utils.findRequiredViewAsType(source, R.id.info_road_transport_cert_photo_label, "field 'mTransportCertPhotoLabel'", FormLabel.class);
    target.mTransportLicenseNoLabel = Utils.findRequiredViewAsType(source, R.id.info_road_transport_license_no_label, "field 'mTransportLicenseNoLabel'", FormLabel.class);
    target.mTransportLicensePhotoLabel = Utils.findRequiredViewAsType(source, R.id.info_road_transport_license_photo_label, "field 'mTransportLicensePhotoLabel'", FormLabel.class);
    target.mOtherLicenseLabel = Utils.findRequiredViewAsType(source, R.id.info_other_cert_label, "field 'mOtherLicenseLabel'", FormLabel.class);
    // The next-step button is bound as a Button, and its clicks go to onVerifyNextClick.
    view = Utils.findRequiredView(source, R.id.verify_next, "field 'mVerifyNext' and method 'onVerifyNextClick'");
    target.mVerifyNext = Utils.castView(view, R.id.verify_next, "field 'mVerifyNext'", Button.class);
    view2131296870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyNextClick();
      }
    });
    // The container is bound last, so it stays unassigned if any earlier required lookup fails.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.car_info_container, "field 'mContainer'", ViewGroup.class);
  }

  /**
   * Undoes the constructor's work; calling it a second time throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    CarInfoFragment target = this.target;
    // The field is copied to a local first so the fragment can still be cleared after this.target
    // is set to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds the views once unbound; any
    // fragment code that reads them after this sees null.
    target.mDrivingLicense = null;
    target.mCarNo = null;
    target.mColorMark = null;
    target.mCarNoColor = null;
    target.mCarLengthAndTypeTv = null;
    target.mFrameNo = null;
    target.mEnergyType = null;
    target.mCarOwner = null;
    target.mUsage = null;
    target.mCertAuthority = null;
    target.mRegisterDate = null;
    target.mIssueDate = null;
    target.mApproveLoad = null;
    target.mTotalQuality = null;
    target.mTransportCertPhoto = null;
    target.mTransportCertNo = null;
    target.mTransportLicensePhoto = null;
    target.mTransportLicensetNo = null;
    target.mCarPhoto = null;
    target.mInsuranceCard = null;
    target.mCarLengthLabel = null;
    target.mFrameNoLabel = null;
    target.mEnergyTypeLabel = null;
    target.mCarOwnerLabel = null;
    target.mUsageLabel = null;
    target.mCertAuthorityLabel = null;
    target.mRegisterDateLabel = null;
    target.mIssueDateLabel = null;
    target.mApproveLoadLabel = null;
    target.mTotalQualityLabel = null;
    target.mTransportCertNoLabel = null;
    target.mTransportCertPhotoLabel = null;
    target.mTransportLicenseNoLabel = null;
    target.mTransportLicensePhotoLabel = null;
    target.mOtherLicenseLabel = null;
    target.mVerifyNext = null;
    target.mContainer = null;

    // Removing each listener stops a click that arrives late from calling into a fragment that has
    // been unbound, and nulling the field lets the view be released; the order of these pairs does
    // not matter.
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296866.setOnClickListener(null);
    view2131296866 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
  }
}
