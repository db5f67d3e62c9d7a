package cmt.bratavik.com.lite.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cmt.bratavik.com.lite.BR;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.generated.callback.OnClickListener;
import cmt.bratavik.com.lite.module.verification.entity.TruckCertShowRst;
import cmt.bratavik.com.lite.module.verification.ui.dialog.show_sample.ShowSampleDialog;
import cmt.bratavik.com.lite.module.verification.vm.BaseOcrVm;
import cmt.bratavik.com.lite.module.verification.CertVerifyPreviewActivity2;
import cmt.bratavik.com.lite.module.verification.vm.CertPreviewVm;
import cmt.bratavik.com.lite.utils.BindingAdapterUtils;

/**
 * Binds R.layout.activity_cert_verify_preview2: the certificate pictures, error texts and field settings of vm,
 * the clicks of the picture slots and buttons to activity and vm, and the permit number both ways.
 * Each LiveData read takes a local field slot (updateLiveDataRegistration), so any change of one of
 * them rebinds the screen.
 */
public class ActivityCertVerifyPreview2BindingImpl extends ActivityCertVerifyPreview2Binding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bis_cert_error_tv, 1);
    sViewsWithIds.put(R.id.car_plate_tv, 2);
    sViewsWithIds.put(R.id.driver_card_info_tv, 3);
    sViewsWithIds.put(R.id.driver_licence_error_info_tv, 4);
    sViewsWithIds.put(R.id.driving_licence_error_info_tv, 5);
    sViewsWithIds.put(R.id.driving_licence_tv, 6);
    sViewsWithIds.put(R.id.et_road_manage_number, 7);
    sViewsWithIds.put(R.id.ic_next, 8);
    sViewsWithIds.put(R.id.id_back_error_info_tv, 9);
    sViewsWithIds.put(R.id.id_front_error_info_tv, 10);
    sViewsWithIds.put(R.id.id_tv, 11);
    sViewsWithIds.put(R.id.image_view7, 12);
    sViewsWithIds.put(R.id.image_view8, 13);
    sViewsWithIds.put(R.id.image_view9, 14);
    sViewsWithIds.put(R.id.img10, 15);
    sViewsWithIds.put(R.id.img10_check, 16);
    sViewsWithIds.put(R.id.img11, 17);
    sViewsWithIds.put(R.id.img9, 18);
    sViewsWithIds.put(R.id.info_taken_guide, 19);
    sViewsWithIds.put(R.id.iv_trailer_next, 20);
    sViewsWithIds.put(R.id.plate_color, 21);
    sViewsWithIds.put(R.id.quali_cert_error_tv, 22);
    sViewsWithIds.put(R.id.qualification_cert_tv, 23);
    sViewsWithIds.put(R.id.road_biz_cert_no_tv, 24);
    sViewsWithIds.put(R.id.road_cert_error_tv, 25);
    sViewsWithIds.put(R.id.transport_bis_cert, 26);
    sViewsWithIds.put(R.id.transport_cert, 27);
    sViewsWithIds.put(R.id.tv_trailer, 28);
    sViewsWithIds.put(R.id.verify_next, 29);
    sViewsWithIds.put(R.id.verify_to_check_driving_license, 30);
    sViewsWithIds.put(R.id.verify_to_driver_card, 31);
    sViewsWithIds.put(R.id.verify_to_driving_license, 32);
    sViewsWithIds.put(R.id.verify_to_id_card1, 33);
    sViewsWithIds.put(R.id.verify_to_id_card2, 34);
    sViewsWithIds.put(R.id.verify_to_vice_driving_license, 35);
  }

  private final FrameLayout mboundView0;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback4;
  private final View.OnClickListener mCallback5;
  private final View.OnClickListener mCallback6;
  private final View.OnClickListener mCallback7;
  private final View.OnClickListener mCallback8;
  private final View.OnClickListener mCallback9;
  private final View.OnClickListener mCallback10;
  private final View.OnClickListener mCallback11;
  private final View.OnClickListener mCallback12;
  private final View.OnClickListener mCallback13;
  private final View.OnClickListener mCallback14;
  private final View.OnClickListener mCallback15;
  private final View.OnClickListener mCallback16;

  public ActivityCertVerifyPreview2BindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }

  private ActivityCertVerifyPreview2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 27
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (EditText) bindings[7]
        , (ImageView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (ImageView) bindings[12]
        , (ImageView) bindings[13]
        , (ImageView) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (View) bindings[19]
        , (ImageView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[25]
        , (TextView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (TextView) bindings[29]
        , (ImageView) bindings[30]
        , (ImageView) bindings[31]
        , (ImageView) bindings[32]
        , (ImageView) bindings[33]
        , (ImageView) bindings[34]
        , (ImageView) bindings[35]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    mCallback3 = new OnClickListener(this, 3);
    mCallback4 = new OnClickListener(this, 4);
    mCallback5 = new OnClickListener(this, 5);
    mCallback6 = new OnClickListener(this, 6);
    mCallback7 = new OnClickListener(this, 7);
    mCallback8 = new OnClickListener(this, 8);
    mCallback9 = new OnClickListener(this, 9);
    mCallback10 = new OnClickListener(this, 10);
    mCallback11 = new OnClickListener(this, 11);
    mCallback12 = new OnClickListener(this, 12);
    mCallback13 = new OnClickListener(this, 13);
    mCallback14 = new OnClickListener(this, 14);
    mCallback15 = new OnClickListener(this, 15);
    mCallback16 = new OnClickListener(this, 16);
    this.etRoadManageNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void afterTextChanged(Editable s) {
        cmt.bratavik.com.lite.module.verification.vm.CertPreviewVm vm = mVm;
        if (vm != null) {
          MutableLiveData<String> data = vm.getRoadBisCertNo();
          String text = s.toString();
          if (!text.equals(data.getValue())) {
            data.setValue(text);
          }
        }
      }
    });

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    if (BR.activity == variableId) {
      setActivity((CertVerifyPreviewActivity2) variable);
    } else if (BR.vm == variableId) {
      setVm((CertPreviewVm) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setActivity(@Nullable CertVerifyPreviewActivity2 Activity) {
    this.mActivity = Activity;
    invalidateAll();
  }

  @Override
  public void setVm(@Nullable CertPreviewVm Vm) {
    this.mVm = Vm;
    notifyPropertyChanged(BR.vm);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    return true;
  }

  /** Registers the LiveData in slot i so its changes rebind, and reads its value. */
  private <T> T value(int i, LiveData<T> data) {
    updateLiveDataRegistration(i, data);
    return data == null ? null : data.getValue();
  }

  /** An error text: shown with its message, gone when there is none. */
  private static void showError(TextView tv, String msg) {
    TextViewBindingAdapter.setText(tv, msg);
    tv.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private static boolean shown(Object setting) {
    return setting == null || !(setting instanceof TruckCertShowRst.CertShowPermit)
        || ((TruckCertShowRst.CertShowPermit) setting).getShow();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    CertPreviewVm vm = mVm;
      BindingAdapterUtils.setImage(this.verifyToIdCard1, value(0, vm == null ? null : vm.getIdFrontUri()));
      BindingAdapterUtils.setImage(this.verifyToIdCard2, value(1, vm == null ? null : vm.getIdBackUri()));
      BindingAdapterUtils.setImage(this.verifyToDriverCard, value(2, vm == null ? null : vm.getDriverLicenceUri()));
      BindingAdapterUtils.setImage(this.verifyToDrivingLicense, value(3, vm == null ? null : vm.getDrivingLicenceUri()));
      BindingAdapterUtils.setImage(this.verifyToViceDrivingLicense, value(4, vm == null ? null : vm.getDrivingViceLicenceUri()));
      BindingAdapterUtils.setImage(this.verifyToCheckDrivingLicense, value(5, vm == null ? null : vm.getDrivingCheckLicenceUri()));
      BindingAdapterUtils.setImage(this.img9, value(6, vm == null ? null : vm.getQualificationCertUri()));
      BindingAdapterUtils.setImage(this.img10, value(7, vm == null ? null : vm.getRoadCertUri()));
      BindingAdapterUtils.setImage(this.img10Check, value(8, vm == null ? null : vm.getRoadCertCheckUri()));
      BindingAdapterUtils.setImage(this.img11, value(9, vm == null ? null : vm.getRoadBisCertUri()));
      TextViewBindingAdapter.setText(this.carPlateTv, value(10, vm == null ? null : vm.getCarNo()));
      TextViewBindingAdapter.setText(this.idTv, value(11, vm == null ? null : vm.getIdCardNo()));
      TextViewBindingAdapter.setText(this.tvTrailer, value(12, vm == null ? null : vm.getTrailerLicenseNumber()));
      showError(this.idFrontErrorInfoTv, value(13, vm == null ? null : vm.getIdFrontErrorInfo()));
      showError(this.idBackErrorInfoTv, value(14, vm == null ? null : vm.getIdBackErrorInfo()));
      showError(this.driverLicenceErrorInfoTv, value(15, vm == null ? null : vm.getDriverLicenceErrorInfo()));
      showError(this.drivingLicenceErrorInfoTv, value(16, vm == null ? null : vm.getDrivingCommonLicenceErrorInfo()));
      showError(this.qualiCertErrorTv, value(17, vm == null ? null : vm.getQualificationCertErrorInfo()));
      showError(this.roadCertErrorTv, value(18, vm == null ? null : vm.getRoadCertErrorInfo()));
      showError(this.bisCertErrorTv, value(19, vm == null ? null : vm.getRoadBisCertErrorInfo()));
      this.transportCert.setVisibility(shown(value(20, vm == null ? null : vm.getRoadTransportCertificateImageLD())) ? View.VISIBLE : View.GONE);
      this.img10.setVisibility(shown(value(20, vm == null ? null : vm.getRoadTransportCertificateImageLD())) ? View.VISIBLE : View.GONE);
      this.img10Check.setVisibility(shown(value(20, vm == null ? null : vm.getRoadTransportCertificateImageLD())) ? View.VISIBLE : View.GONE);
      this.transportBisCert.setVisibility(shown(value(21, vm == null ? null : vm.getRoadOperatingPermitImageLD())) ? View.VISIBLE : View.GONE);
      this.img11.setVisibility(shown(value(21, vm == null ? null : vm.getRoadOperatingPermitImageLD())) ? View.VISIBLE : View.GONE);
      this.roadBizCertNoTv.setVisibility(shown(value(22, vm == null ? null : vm.getRoadOperatingPermitLD())) ? View.VISIBLE : View.GONE);
      this.etRoadManageNumber.setVisibility(shown(value(22, vm == null ? null : vm.getRoadOperatingPermitLD())) ? View.VISIBLE : View.GONE);
      this.qualificationCertTv.setVisibility(shown(value(23, vm == null ? null : vm.getQualificationCertificateImage())) ? View.VISIBLE : View.GONE);
      this.img9.setVisibility(shown(value(23, vm == null ? null : vm.getQualificationCertificateImage())) ? View.VISIBLE : View.GONE);
      this.verifyNext.setEnabled(Boolean.TRUE.equals(value(24, vm == null ? null : vm.getSubmitEnable())));
      BaseOcrVm.setPlateInfo(this.plateColor, value(25, vm == null ? null : vm.getCarPlateColor()));
      TextViewBindingAdapter.setText(this.etRoadManageNumber, value(26, vm == null ? null : vm.getRoadBisCertNo()));
      this.verifyToIdCard1.setOnClickListener(mCallback1);
      this.verifyToIdCard2.setOnClickListener(mCallback2);
      this.verifyToDriverCard.setOnClickListener(mCallback3);
      this.verifyToDrivingLicense.setOnClickListener(mCallback4);
      this.verifyToViceDrivingLicense.setOnClickListener(mCallback5);
      this.verifyToCheckDrivingLicense.setOnClickListener(mCallback6);
      this.img9.setOnClickListener(mCallback7);
      this.img10.setOnClickListener(mCallback8);
      this.img10Check.setOnClickListener(mCallback9);
      this.img11.setOnClickListener(mCallback10);
      this.plateColor.setOnClickListener(mCallback11);
      this.ivTrailerNext.setOnClickListener(mCallback12);
      this.imageView7.setOnClickListener(mCallback13);
      this.imageView8.setOnClickListener(mCallback14);
      this.imageView9.setOnClickListener(mCallback15);
      this.verifyNext.setOnClickListener(mCallback16);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    CertVerifyPreviewActivity2 activity = mActivity;
    CertPreviewVm vm = mVm;
    if (activity == null || vm == null) {
      return;
    }
    switch (sourceId) {
      case 1:
        activity.onPhotoClicked("1");
        break;
      case 2:
        activity.onPhotoClicked("2");
        break;
      case 3:
        activity.onPhotoClicked("4");
        break;
      case 4:
        activity.onPhotoClicked("6");
        break;
      case 5:
        activity.onPhotoClicked("11");
        break;
      case 6:
        activity.onPhotoClicked("13");
        break;
      case 7:
        activity.onPhotoClicked("5");
        break;
      case 8:
        activity.onPhotoClicked("7");
        break;
      case 9:
        activity.onPhotoClicked("14");
        break;
      case 10:
        activity.onPhotoClicked("8");
        break;
      case 11:
        activity.showPlateDialog(view);
        break;
      case 12:
        activity.showTrailerDialog(view);
        break;
      case 13:
        activity.showSampleDialog(ShowSampleDialog.SampleType.ID);
        break;
      case 14:
        activity.showSampleDialog(ShowSampleDialog.SampleType.DRIVER_LICENCE);
        break;
      case 15:
        activity.showSampleDialog(ShowSampleDialog.SampleType.DRIVING_LICENCE);
        break;
      case 16:
        vm.onSubmit();
        break;
    }
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
