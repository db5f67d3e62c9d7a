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
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.vm.ReUploadVm;
import cmt.bratavik.com.lite.utils.BindingAdapterUtils;

/**
 * Binds R.layout.activity_re_upload: the certificate pictures, error texts and field settings of vm,
 * the clicks of the picture slots and buttons to activity and vm, and the permit number both ways.
 * Each LiveData read takes a local field slot (updateLiveDataRegistration), so any change of one of
 * them rebinds the screen.
 */
public class ActivityReUploadBindingImpl extends ActivityReUploadBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bis_cert_error_tv, 1);
    sViewsWithIds.put(R.id.car_no_tv, 2);
    sViewsWithIds.put(R.id.car_plate_tv, 3);
    sViewsWithIds.put(R.id.cert_photo_tv, 4);
    sViewsWithIds.put(R.id.driver_card_info_tv, 5);
    sViewsWithIds.put(R.id.driver_licence_error_info_tv, 6);
    sViewsWithIds.put(R.id.driving_licence_error_info_tv, 7);
    sViewsWithIds.put(R.id.driving_licence_tv, 8);
    sViewsWithIds.put(R.id.et_road_manage_number, 9);
    sViewsWithIds.put(R.id.ic_next, 10);
    sViewsWithIds.put(R.id.id_back_error_info_tv, 11);
    sViewsWithIds.put(R.id.id_front_error_info_tv, 12);
    sViewsWithIds.put(R.id.id_hint1, 13);
    sViewsWithIds.put(R.id.id_tv, 14);
    sViewsWithIds.put(R.id.image_view12, 15);
    sViewsWithIds.put(R.id.image_view7, 16);
    sViewsWithIds.put(R.id.image_view8, 17);
    sViewsWithIds.put(R.id.image_view9, 18);
    sViewsWithIds.put(R.id.img1, 19);
    sViewsWithIds.put(R.id.img10, 20);
    sViewsWithIds.put(R.id.img10_check, 21);
    sViewsWithIds.put(R.id.img11, 22);
    sViewsWithIds.put(R.id.img9, 23);
    sViewsWithIds.put(R.id.info_taken_guide, 24);
    sViewsWithIds.put(R.id.insurance_iv, 25);
    sViewsWithIds.put(R.id.iv, 26);
    sViewsWithIds.put(R.id.other_cert_label, 27);
    sViewsWithIds.put(R.id.other_cert_label_tip, 28);
    sViewsWithIds.put(R.id.people_with_car_iv, 29);
    sViewsWithIds.put(R.id.photo_with_car_iv, 30);
    sViewsWithIds.put(R.id.plate_color, 31);
    sViewsWithIds.put(R.id.plate_color_hint_tv, 32);
    sViewsWithIds.put(R.id.plate_tv, 33);
    sViewsWithIds.put(R.id.quali_cert_error_tv, 34);
    sViewsWithIds.put(R.id.qualification_cert_tv, 35);
    sViewsWithIds.put(R.id.road_biz_cert_no_tv, 36);
    sViewsWithIds.put(R.id.road_cert_error_tv, 37);
    sViewsWithIds.put(R.id.success_hint_tv, 38);
    sViewsWithIds.put(R.id.transport_bis_cert, 39);
    sViewsWithIds.put(R.id.transport_cert, 40);
    sViewsWithIds.put(R.id.tv, 41);
    sViewsWithIds.put(R.id.tv_input_car_info, 42);
    sViewsWithIds.put(R.id.tv_other_information_error, 43);
    sViewsWithIds.put(R.id.tv_show_car_type_tip, 44);
    sViewsWithIds.put(R.id.type2card_hint_tv, 45);
    sViewsWithIds.put(R.id.verify_next, 46);
    sViewsWithIds.put(R.id.verify_to_check_driving_license, 47);
    sViewsWithIds.put(R.id.verify_to_driver_card, 48);
    sViewsWithIds.put(R.id.verify_to_driving_license, 49);
    sViewsWithIds.put(R.id.verify_to_id_card1, 50);
    sViewsWithIds.put(R.id.verify_to_id_card2, 51);
    sViewsWithIds.put(R.id.verify_to_vice_driving_license, 52);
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
  private final View.OnClickListener mCallback17;
  private final View.OnClickListener mCallback18;
  private final View.OnClickListener mCallback19;
  private final View.OnClickListener mCallback20;

  public ActivityReUploadBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
  }

  private ActivityReUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 35
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (EditText) bindings[9]
        , (ImageView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (ImageView) bindings[19]
        , (ImageView) bindings[20]
        , (ImageView) bindings[21]
        , (ImageView) bindings[22]
        , (ImageView) bindings[23]
        , (View) bindings[24]
        , (ImageView) bindings[25]
        , (ImageView) bindings[26]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (ImageView) bindings[29]
        , (TextView) bindings[30]
        , (TextView) bindings[31]
        , (TextView) bindings[32]
        , (TextView) bindings[33]
        , (TextView) bindings[34]
        , (TextView) bindings[35]
        , (TextView) bindings[36]
        , (TextView) bindings[37]
        , (TextView) bindings[38]
        , (TextView) bindings[39]
        , (TextView) bindings[40]
        , (TextView) bindings[41]
        , (TextView) bindings[42]
        , (TextView) bindings[43]
        , (TextView) bindings[44]
        , (TextView) bindings[45]
        , (TextView) bindings[46]
        , (ImageView) bindings[47]
        , (ImageView) bindings[48]
        , (ImageView) bindings[49]
        , (ImageView) bindings[50]
        , (ImageView) bindings[51]
        , (ImageView) bindings[52]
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
    mCallback17 = new OnClickListener(this, 17);
    mCallback18 = new OnClickListener(this, 18);
    mCallback19 = new OnClickListener(this, 19);
    mCallback20 = new OnClickListener(this, 20);
    this.etRoadManageNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void onTextChanged(CharSequence s, int a, int b, int c) {}
      @Override public void afterTextChanged(Editable s) {
        cmt.bratavik.com.lite.module.verification.vm.ReUploadVm vm = mVm;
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
      setActivity((ReUploadActivity) variable);
    } else if (BR.vm == variableId) {
      setVm((ReUploadVm) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setActivity(@Nullable ReUploadActivity Activity) {
    this.mActivity = Activity;
    invalidateAll();
  }

  @Override
  public void setVm(@Nullable ReUploadVm Vm) {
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
    ReUploadVm vm = mVm;
      BindingAdapterUtils.setImage(this.verifyToIdCard1, value(0, vm == null ? null : vm.getIdFrontUri()));
      BindingAdapterUtils.setImage(this.verifyToIdCard2, value(1, vm == null ? null : vm.getIdBackUri()));
      BindingAdapterUtils.setImage(this.img1, value(2, vm == null ? null : vm.getCertPhototUri()));
      BindingAdapterUtils.setImage(this.verifyToDriverCard, value(3, vm == null ? null : vm.getDriverLicenceUri()));
      BindingAdapterUtils.setImage(this.verifyToDrivingLicense, value(4, vm == null ? null : vm.getDrivingLicenceUri()));
      BindingAdapterUtils.setImage(this.verifyToViceDrivingLicense, value(5, vm == null ? null : vm.getDrivingViceLicenceUri()));
      BindingAdapterUtils.setImage(this.verifyToCheckDrivingLicense, value(6, vm == null ? null : vm.getDrivingCheckLicenceUri()));
      BindingAdapterUtils.setImage(this.img9, value(7, vm == null ? null : vm.getQualificationCertUri()));
      BindingAdapterUtils.setImage(this.img10, value(8, vm == null ? null : vm.getRoadCertUri()));
      BindingAdapterUtils.setImage(this.img10Check, value(9, vm == null ? null : vm.getRoadCertCheckUri()));
      BindingAdapterUtils.setImage(this.img11, value(10, vm == null ? null : vm.getRoadBisCertUri()));
      BindingAdapterUtils.setImage(this.peopleWithCarIv, value(11, vm == null ? null : vm.getPhotoWithCarUri()));
      BindingAdapterUtils.setImage(this.insuranceIv, value(12, vm == null ? null : vm.getInsuranceCardUri()));
      TextViewBindingAdapter.setText(this.carNoTv, value(13, vm == null ? null : vm.getCarNo()));
      TextViewBindingAdapter.setText(this.carPlateTv, value(14, vm == null ? null : vm.getCarLength()));
      TextViewBindingAdapter.setText(this.plateColorHintTv, value(15, vm == null ? null : vm.getPlateColorHint()));
      showError(this.idFrontErrorInfoTv, value(16, vm == null ? null : vm.getIdFrontErrorInfo()));
      showError(this.idBackErrorInfoTv, value(17, vm == null ? null : vm.getIdBackErrorInfo()));
      showError(this.driverLicenceErrorInfoTv, value(18, vm == null ? null : vm.getDriverLicenceErrorInfo()));
      showError(this.drivingLicenceErrorInfoTv, value(19, vm == null ? null : vm.getDrivingCommonLicenceErrorInfo()));
      showError(this.qualiCertErrorTv, value(20, vm == null ? null : vm.getQualificationCertErrorInfo()));
      showError(this.roadCertErrorTv, value(21, vm == null ? null : vm.getRoadCertErrorInfo()));
      showError(this.bisCertErrorTv, value(22, vm == null ? null : vm.getRoadBisCertErrorInfo()));
      showError(this.tvOtherInformationError, value(23, vm == null ? null : vm.getCarPhotoAndInsuranceErrorInfo()));
      this.verifyToIdCard1.setVisibility(Boolean.TRUE.equals(value(24, vm == null ? null : vm.isDriverLicenceError())) ? View.VISIBLE : View.GONE);
      this.verifyToIdCard2.setVisibility(Boolean.TRUE.equals(value(24, vm == null ? null : vm.isDriverLicenceError())) ? View.VISIBLE : View.GONE);
      this.idTv.setVisibility(Boolean.TRUE.equals(value(24, vm == null ? null : vm.isDriverLicenceError())) ? View.VISIBLE : View.GONE);
      this.verifyToDriverCard.setVisibility(Boolean.TRUE.equals(value(24, vm == null ? null : vm.isDriverLicenceError())) ? View.VISIBLE : View.GONE);
      this.driverCardInfoTv.setVisibility(Boolean.TRUE.equals(value(24, vm == null ? null : vm.isDriverLicenceError())) ? View.VISIBLE : View.GONE);
      this.img1.setVisibility(Boolean.TRUE.equals(value(25, vm == null ? null : vm.isCertPhotoError())) ? View.VISIBLE : View.GONE);
      this.certPhotoTv.setVisibility(Boolean.TRUE.equals(value(25, vm == null ? null : vm.isCertPhotoError())) ? View.VISIBLE : View.GONE);
      this.verifyToDrivingLicense.setVisibility(Boolean.TRUE.equals(value(26, vm == null ? null : vm.isDrivingLicenceError())) ? View.VISIBLE : View.GONE);
      this.verifyToViceDrivingLicense.setVisibility(Boolean.TRUE.equals(value(26, vm == null ? null : vm.isDrivingLicenceError())) ? View.VISIBLE : View.GONE);
      this.drivingLicenceTv.setVisibility(Boolean.TRUE.equals(value(26, vm == null ? null : vm.isDrivingLicenceError())) ? View.VISIBLE : View.GONE);
      this.img9.setVisibility(Boolean.TRUE.equals(value(27, vm == null ? null : vm.isQualificationError())) ? View.VISIBLE : View.GONE);
      this.qualificationCertTv.setVisibility(Boolean.TRUE.equals(value(27, vm == null ? null : vm.isQualificationError())) ? View.VISIBLE : View.GONE);
      this.img10.setVisibility(Boolean.TRUE.equals(value(28, vm == null ? null : vm.isRoadCertError())) ? View.VISIBLE : View.GONE);
      this.img10Check.setVisibility(Boolean.TRUE.equals(value(28, vm == null ? null : vm.isRoadCertError())) ? View.VISIBLE : View.GONE);
      this.transportCert.setVisibility(Boolean.TRUE.equals(value(28, vm == null ? null : vm.isRoadCertError())) ? View.VISIBLE : View.GONE);
      this.img11.setVisibility(Boolean.TRUE.equals(value(29, vm == null ? null : vm.isRoadBisCertError())) ? View.VISIBLE : View.GONE);
      this.transportBisCert.setVisibility(Boolean.TRUE.equals(value(29, vm == null ? null : vm.isRoadBisCertError())) ? View.VISIBLE : View.GONE);
      this.peopleWithCarIv.setVisibility(Boolean.TRUE.equals(value(30, vm == null ? null : vm.isHeadStockError())) ? View.VISIBLE : View.GONE);
      this.photoWithCarIv.setVisibility(Boolean.TRUE.equals(value(30, vm == null ? null : vm.isHeadStockError())) ? View.VISIBLE : View.GONE);
      this.insuranceIv.setVisibility(Boolean.TRUE.equals(value(31, vm == null ? null : vm.isInsuranceError())) ? View.VISIBLE : View.GONE);
      this.plateColorHintTv.setVisibility(Boolean.TRUE.equals(value(32, vm == null ? null : vm.isShowPlateColorHint())) ? View.VISIBLE : View.GONE);
      BaseOcrVm.setPlateInfo(this.plateColor, value(33, vm == null ? null : vm.getCarPlateColor()));
      TextViewBindingAdapter.setText(this.etRoadManageNumber, value(34, vm == null ? null : vm.getRoadBisCertNo()));
      this.verifyToIdCard1.setOnClickListener(mCallback1);
      this.verifyToIdCard2.setOnClickListener(mCallback2);
      this.img1.setOnClickListener(mCallback3);
      this.verifyToDriverCard.setOnClickListener(mCallback4);
      this.verifyToDrivingLicense.setOnClickListener(mCallback5);
      this.verifyToViceDrivingLicense.setOnClickListener(mCallback6);
      this.verifyToCheckDrivingLicense.setOnClickListener(mCallback7);
      this.img9.setOnClickListener(mCallback8);
      this.img10.setOnClickListener(mCallback9);
      this.img10Check.setOnClickListener(mCallback10);
      this.img11.setOnClickListener(mCallback11);
      this.peopleWithCarIv.setOnClickListener(mCallback12);
      this.insuranceIv.setOnClickListener(mCallback13);
      this.plateColor.setOnClickListener(mCallback14);
      this.carNoTv.setOnClickListener(mCallback15);
      this.carPlateTv.setOnClickListener(mCallback16);
      this.imageView7.setOnClickListener(mCallback17);
      this.imageView8.setOnClickListener(mCallback18);
      this.imageView9.setOnClickListener(mCallback19);
      this.verifyNext.setOnClickListener(mCallback20);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    ReUploadActivity activity = mActivity;
    ReUploadVm vm = mVm;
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
        activity.onPhotoClicked("3");
        break;
      case 4:
        activity.onPhotoClicked("4");
        break;
      case 5:
        activity.onPhotoClicked("6");
        break;
      case 6:
        activity.onPhotoClicked("11");
        break;
      case 7:
        activity.onPhotoClicked("13");
        break;
      case 8:
        activity.onPhotoClicked("5");
        break;
      case 9:
        activity.onPhotoClicked("7");
        break;
      case 10:
        activity.onPhotoClicked("14");
        break;
      case 11:
        activity.onPhotoClicked("8");
        break;
      case 12:
        activity.onPhotoClicked("9");
        break;
      case 13:
        activity.onPhotoClicked("10");
        break;
      case 14:
        activity.showPlateDialog(view);
        break;
      case 15:
        activity.showCarNoInputDialog();
        break;
      case 16:
        activity.startCarLengthActivity(view);
        break;
      case 17:
        activity.showSampleDialog(ShowSampleDialog.SampleType.ID);
        break;
      case 18:
        activity.showSampleDialog(ShowSampleDialog.SampleType.DRIVER_LICENCE);
        break;
      case 19:
        activity.showSampleDialog(ShowSampleDialog.SampleType.DRIVING_LICENCE);
        break;
      case 20:
        vm.onSubmit();
        break;
    }
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
