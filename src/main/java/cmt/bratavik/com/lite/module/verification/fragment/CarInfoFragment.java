/*
 * Runs the vehicle-information step of the verification form. It fills the fields from cached
 * arguments, from a server draft, from a driving-license photo recognised on the server, or from a
 * lookup keyed on plate number and colour, then validates them and submits them. Form state is
 * kept in the CarInfoFragmentArgs read in onCreate, which also records the picked photo Uris and
 * the upload session uuid. Input controls are unlocked once plate number and colour are both
 * non-empty, and the yellow-plate rule switches which labels are required. Submission runs the
 * local checks, then a server licence-match score, then the batch photo upload whose onResult
 * callback collects the keys, and finally a create, update or change-car request.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.function.FormSubmit;
import cmt.bratavik.com.lite.module.verification.CarTypeLengthActivity;
import cmt.bratavik.com.lite.module.verification.argument.CarInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarModifyEntity;
import cmt.bratavik.com.lite.module.verification.entity.InvalidDefine;
import cmt.bratavik.com.lite.module.verification.entity.SuitabilityType;
import cmt.bratavik.com.lite.module.verification.entity.VehicleLicenseEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.verification.utils.VerificationUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.bratavik.com.lite.oss.OssMeasureUtil;
import cmt.bratavik.com.lite.oss.OssTools;
import cmt.bratavik.com.lite.ui.IExtraDataFragment;
import cmt.bratavik.com.lite.ui.activity.VehicleLicenseTakenActivity;
import cmt.bratavik.com.lite.ui.fragment.DatePickerDialogFragment;
import cmt.bratavik.com.lite.ui.fragment.SimpleTextPickerFragment;
import cmt.bratavik.com.lite.ui.view.FormLabel;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.PhotoUtils;
import cmt.bratavik.com.lite.utils.RegexUtils;
import cmt.bratavik.com.lite.utils.SimpleTextWatcher;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UmengUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.bratavik.android.fragment.SimpleMessageDialog;
import com.bratavik.android.fragment.SingleSelectDialog;
import com.bratavik.android.function.Consumer;
import com.bratavik.android.function.Supplier;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.LambdaUtils;
import com.bratavik.android.utils.OsUtils;
import com.bratavik.android.utils.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Implements the picker and single-select callbacks to receive choices keyed by the TYPE_ and
 * PHOTO_ tags. It implements InvalidDefine for timestamp checks, and UploadCallback so the batch
 * upload started in triggerSubmit reports back through onResult.
 */
public class CarInfoFragment extends VerificationFormFragment<CarInfoFragmentArgs>
        implements SimpleTextPickerFragment.OnItemSelected, SingleSelectDialog.OnItemSelected, InvalidDefine, OssAsynUploader.UploadCallback {

    /**
     * Request code for CarTypeLengthActivity. Its result must carry the string extras "type" and
     * "len", and "len" is parsed as a float when the result arrives.
     */
    public static final int CODE_REQUEST_CODE_LENGTH_AND_TYPE = 2;
    /**
     * Photo request codes come in album and camera pairs, and each value must be distinct because
     * onActivityResult dispatches on the code alone. Camera codes rely on tempUri being set before
     * launch, while album codes read the Uri from the result Intent.
     */
    private static final int CODE_REQUEST_DRIVER_CAR_ALBUM = 1008;
    private static final int CODE_REQUEST_DRIVER_CAR_TAKEN = 1005;
    private static final int CODE_REQUEST_INSURANCE_CARD_ALBUM = 1007;
    private static final int CODE_REQUEST_INSURANCE_CARD_TAKEN = 1004;
    private static final int CODE_REQUEST_TRANSPORT_CERT_ALBUM = 1006;
    private static final int CODE_REQUEST_TRANSPORT_CERT_TAKEN = 1003;
    private static final int CODE_REQUEST_TRANSPORT_LICENSE_ALBUM = 1001;
    private static final int CODE_REQUEST_TRANSPORT_LICENSE_TAKEN = 1002;
    /**
     * The vehicle-license pair leads to server recognition through ocrVehicleLicense. The other
     * pairs lead to a plain background upload through mUploader.
     */
    private static final int CODE_REQUEST_VEHICLE_ALBUM = 1000;
    private static final int CODE_REQUEST_VEHICLE_TAKEN = 999;
    /**
     * Initial value of mEnbaleMode. When it is true, the gated click handlers respond from the
     * start, and invalidateFieldEnable never calls enableViewItems because the flag is already
     * set.
     */
    private static final boolean DEBUG = false;
    // fields
    //=======================================================
    /**
     * 回调路由中的车牌号参数名
     */
    public static final String PARAMS_LICENSE_NO = "licenseNumber";
    private static final String TAG = "CarInfoFragment";
    /**
     * 车牌颜色
     */
    private static final String TYPE_CAR_COLOR = "t1";
    /**
     * 车辆长度
     */
    private static final String TYPE_CAR_LENGTH = "t2";
    /**
     * 车型
     */
    private static final String TYPE_CAR_TYPE = "t3";
    /**
     * 能源类型
     */
    private static final String TYPE_ENERGY = "t4";
    /**
     * 道路运输证
     */
    private static final String PHOTO_TRANSPORT_CERT = "p1";
    /**
     * 营运证
     */
    private static final String PHOTO_TRANSPORT_LICENSE = "p2";
    /**
     * 保险卡
     */
    private static final String PHOTO_INSURANCE_CARD = "p3";
    /**
     * 车辆照片
     */
    private static final String PHOTO_DRIVER_CAR = "p4";
    /**
     * 行驶证
     */
    private static final String PHOTO_DRIVING_LICENSE_IMG = "p5";
    /**
     * Divisor from the server's weight values to the tonne values shown in the load fields, for
     * example 4495 / 1000f shows as "4.495". Submission goes the other way and multiplies the
     * typed text by 1000.
     */
    private static final float TON_UNIT = 1000;
    /**
     * Assigned in onCreate from getExtraData and used directly by most handlers. Any handler
     * reached before onCreate would find it null.
     */
    private CarInfoFragmentArgs mCarInfoFragmentArgs;
    /**
     * Created by triggerSubmit and dismissed in every request outcome and in the upload failure
     * callback. It is also handed to composeKeyResult. It is a field so that the asynchronous
     * callbacks can reach it.
     */
    private Dialog mProgressDialog;
    /**
     * Receives each photo upload as soon as the image is picked, keyed by its Uri. triggerSubmit
     * waits on it with load. After a failed load it is replaced by a clone, and the clone's uuid
     * is written back to args.ossUuid.
     */
    private OssAsynUploader mUploader;
    /**
     * Pending plate lookup started in watchCarChange. It is disposed before each new lookup, so
     * only the reply for the latest plate and colour pair can fill the form.
     */
    private Disposable mCarChangeDispose;
    // views
    //=======================================================
    // 车牌号码
    @BindView(R.id.info_car_no_content)
    EditText mCarNo;
    // 车牌颜色
    @BindView(R.id.info_car_no_color_content)
    TextView mCarNoColor;
    /**
     * Holds one indicator child per plate colour. invalidateColorDisplay hides all the children
     * and then shows the one that matches the colour name.
     */
    @BindView(R.id.info_car_no_color_mark)
    ViewGroup mColorMark;
    // 车辆长度和类型
    @BindView(R.id.info_car_length_and_type_content)
    TextView mCarLengthAndTypeTv;
    @BindView(R.id.info_car_length_label)
    FormLabel mCarLengthLabel;
    // 动力类型
    @BindView(R.id.info_energy_type_content)
    TextView mEnergyType;
    @BindView(R.id.info_energy_type_label)
    FormLabel mEnergyTypeLabel;
    // 核定载重
    @BindView(R.id.info_approve_load_content)
    EditText mApproveLoad;
    @BindView(R.id.info_approve_load_label)
    FormLabel mApproveLoadLabel;
    // 总质量
    @BindView(R.id.info_total_quality_content)
    EditText mTotalQuality;
    @BindView(R.id.info_total_quality_label)
    FormLabel mTotalQualityLabel;
    // 车辆照片
    @BindView(R.id.info_car_photo)
    ImageView mCarPhoto;
    // 道路运输证号码
    @BindView(R.id.info_road_transport_cert_no_content)
    EditText mTransportCertNo;
    @BindView(R.id.info_road_transport_cert_no_label)
    FormLabel mTransportCertNoLabel;
    // 道路运输证照片
    @BindView(R.id.info_road_transport_cert_photo)
    ImageView mTransportCertPhoto;
    @BindView(R.id.info_road_transport_cert_photo_label)
    FormLabel mTransportCertPhotoLabel;
    // 营运证号码
    @BindView(R.id.info_road_transport_license_no_label)
    FormLabel mTransportLicenseNoLabel;
    @BindView(R.id.info_road_transport_license_no_content)
    EditText mTransportLicensetNo;
    // 营运证照片
    @BindView(R.id.info_road_transport_license_photo)
    ImageView mTransportLicensePhoto;
    @BindView(R.id.info_road_transport_license_photo_label)
    FormLabel mTransportLicensePhotoLabel;
    // 行驶证照片
    @BindView(R.id.info_driving_license)
    ImageView mDrivingLicense;
    // 保险卡照片
    @BindView(R.id.info_insurance_card)
    ImageView mInsuranceCard;
    /**
     * Its label depends on the mode, either save or next to card info. enableViewItems skips it,
     * so its enabled state is never changed there.
     */
    @BindView(R.id.verify_next)
    Button mVerifyNext;
    // 车架号
    @BindView(R.id.info_frame_no_content)
    EditText mFrameNo;
    @BindView(R.id.info_frame_no_label)
    FormLabel mFrameNoLabel;
    // 车主
    @BindView(R.id.info_car_owner_label)
    FormLabel mCarOwnerLabel;
    @BindView(R.id.info_car_owner_content)
    EditText mCarOwner;
    // 使用性质
    @BindView(R.id.info_usage_label)
    FormLabel mUsageLabel;
    @BindView(R.id.info_usage_content)
    EditText mUsage;
    // 发证机关
    @BindView(R.id.info_cert_authority_label)
    FormLabel mCertAuthorityLabel;
    @BindView(R.id.info_cert_authority_content)
    EditText mCertAuthority;
    // 注册日期
    @BindView(R.id.info_register_date_content)
    TextView mRegisterDate;
    @BindView(R.id.info_register_date_label)
    FormLabel mRegisterDateLabel;
    // 发证日期
    @BindView(R.id.info_issue_date_content)
    TextView mIssueDate;
    @BindView(R.id.info_issue_date_label)
    FormLabel mIssueDateLabel;
    @BindView(R.id.info_other_cert_label)
    FormLabel mOtherLicenseLabel;
    /**
     * Root that enableViewItems walks when unlocking the form. Controls placed outside it are not
     * touched by that walk.
     */
    @BindView(R.id.car_info_container)
    ViewGroup mContainer;
    /**
     * 启用模式，车牌号码和车牌颜色都填写后开启
     */
    private boolean mEnbaleMode = DEBUG;

    /**
     * Stores a default CarInfoFragmentArgs under the "extra.data" key at construction. onCreate
     * later reads the args back through getExtraData.
     */
    public CarInfoFragment() {
        putArgs("extra.data", new CarInfoFragmentArgs());
    }

    // life cycle
    //===========================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 上传工具，异步任务提交上传
        mCarInfoFragmentArgs = getExtraData();
        // Passes the uuid saved in args into the new uploader, and passes 15 to setDelayToKill as
        // given. The uploader is tied to this fragment's lifecycle.
        mUploader = OssAsynUploader.newInstance(mCarInfoFragmentArgs.ossUuid, ".jpg", getLifecycle())
                .setDelayToKill(15);
        // Writes the uploader's uuid back so the args carry the uuid of the uploader in use.
        // triggerSubmit does the same write-back after cloning.
        mCarInfoFragmentArgs.ossUuid = mUploader.uuid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Copies the current text of all nine EditText fields into the args through cache. This
        // runs before super.onSaveInstanceState is called.
        mCarInfoFragmentArgs.cache(mCarNo.getText().toString(), mFrameNo.getText().toString(),
                mCarOwner.getText().toString(), mUsage.getText().toString(),
                mCertAuthority.getText().toString(), mApproveLoad.getText().toString(),
                mTotalQuality.getText().toString(), mTransportCertNo.getText().toString(),
                mTransportLicensetNo.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to the container. ButterKnife binds the
        // annotated views and the OnClick handlers, and mUnbinder keeps that binding for later
        // release.
        View view = inflater.inflate(R.layout.fragment_car_info, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Each of the four assist icons opens CommonInfoPromptFragment with its own fixed numeric
        // argument, which is passed through unchanged.
        mTransportCertNoLabel.setAssistClickListener(v -> CommonInfoPromptFragment
                .show(getFragmentManager(), 6));
        mTransportLicenseNoLabel.setAssistClickListener(v -> CommonInfoPromptFragment
                .show(getFragmentManager(), 5));
        mFrameNoLabel.setAssistClickListener(v -> CommonInfoPromptFragment
                .show(getFragmentManager(), 7));
        mUsageLabel.setAssistClickListener(v -> CommonInfoPromptFragment
                .show(getFragmentManager(), 8));
        // Re-checks the yellow-plate rule after every edit of the plate number, because the rule
        // excludes plates that contain 蒙 and so depends on the number as well as the colour. Only
        // the required flags on the labels change here; args.isYellowColor is set only in
        // invalidateColorDisplay.
        mCarNo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                isYellowColor();
            }
        });
        return view;
    }

    /**
     * Fetches the server-side unfinished draft behind a non-cancellable progress dialog, which
     * both callbacks dismiss. A failure goes to showNetworkHint.
     */
    private void loadAPICache() {
        Dialog dialog = DialogUtils.showProgressDialog(getActivity(), false);
        RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi().queryUnCompleteData(),
                entity -> {
                    dialog.dismiss();
                    // A successful reply with null data leaves the form and args untouched. A
                    // draft whose carInfo is null still overwrites args.carInfo, and fillForm then
                    // returns early without changing the screen.
                    if (entity.isSusscess() && entity.getData() != null) {
                        mCarInfoFragmentArgs.carInfo = entity.getData().carInfo;
                        fillForm(entity.getData().carInfo, true);
                    }
                }, e -> {
                    dialog.dismiss();
                    showNetworkHint(e);
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Chooses the data source by mode. Without carModify, add mode uses the cached carInfo or,
        // in the full flow, the server draft, and edit mode fills from carInfo. With carModify,
        // carInfo is filled if present. The button reads save in every case except the full add
        // flow, where it leads on to card info.
        useExtraData(data -> {
            if (data.carModify == null) {
                if (data.isAddMode) {
                    // Cached carInfo wins over the server draft. When isAddOne is set and nothing
                    // is cached, the form starts empty and no request is made.
                    if (data.carInfo != null) {
                        fillForm(data.carInfo, true);
                    } else if (!data.isAddOne) {
                        loadAPICache();
                    }
                    if (data.isAddOne) {
                        mVerifyNext.setText(R.string.save);
                    } else {
                        mVerifyNext.setText(R.string.next_to_card_info);
                    }
                } else {
                    // fillForm returns early for a null carInfo, so edit mode without data shows
                    // an empty form.
                    fillForm(data.carInfo, true);
                    mVerifyNext.setText(R.string.save);
                }
            } else {
                LambdaUtils.execSafe(data.carInfo, carInfo -> {
                    fillForm(carInfo, true);
                });
                mVerifyNext.setText(R.string.save);
            }

            // In the find-one flow, a stored driving-license image that matches the DrivingPermit
            // suitability disables the licence photo. enableViewItems skips that view, so it stays
            // disabled after the form is unlocked.
            if (data.isFromFindOne) {
                LambdaUtils.execSafe(data.carInfo, carInfo -> {
                    if (!TextUtils.isEmpty(carInfo.drivingLicenseImage) && carInfo.isSuitabilityMatch(SuitabilityType.DrivingPermit)) {
                        mDrivingLicense.setEnabled(false);
                    }
                });
            } else {
                // enableViewItems skips mCarNo, so outside the find-one flow the plate field is
                // enabled here. fillForm(VehicleLicenseEntity) enables it as well.
                mCarNo.setEnabled(true);
            }
            // Unlocks the form at once if the data just filled already supplied both plate number
            // and colour.
            invalidateFieldEnable();
            // From here on, each change to the plate number or colour text runs watchCarChange.
            VerificationUtils.watchTextChange(this::watchCarChange, mCarNo, mCarNoColor);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results are read from the Uri stored in tempUri before launch, so they do not
        // need the Intent. Album results need a non-null Intent and take its data Uri.
        switch (requestCode) {
            // Camera shot of the vehicle licence. The photo was written to the tempUri chosen in
            // onItemSelect, so that Uri becomes drivingLicenseUri before recognition starts.
            case CODE_REQUEST_VEHICLE_TAKEN:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                useExtraData(args -> {
                    args.drivingLicenseUri = args.tempUri;
                });
                ocrVehicleLicense();
                break;
            // Album pick of the vehicle licence. A cancelled pick, or a result without a data Uri,
            // leaves drivingLicenseUri unchanged and starts no recognition.
            case CODE_REQUEST_VEHICLE_ALBUM:
                LambdaUtils.execSafe(data, d -> {
                    if (resultCode != Activity.RESULT_OK || d.getData() == null) {
                        return;
                    }
                    mCarInfoFragmentArgs.drivingLicenseUri = d.getData();
                    ocrVehicleLicense();
                });
                break;
            // For the four other photos the upload starts at once in the background, keyed by the
            // Uri, and the Uri is stored in args so onResult can look the upload up later. The
            // numeric second argument to upload is passed through as given, and the same number is
            // used by the camera and album cases of one photo.
            case CODE_REQUEST_TRANSPORT_LICENSE_ALBUM:
                LambdaUtils.execSafe(data, d -> {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    LambdaUtils.execSafe(d.getData(), uri -> {
                        mUploader.upload(uri, 8);
                        mCarInfoFragmentArgs.transportPermitUri = uri;
                        ImageUtils.loaderImage(mTransportLicensePhoto, uri.toString(), R.mipmap.id_s_4);
                    });
                });
                break;
            // The assignment inside the call stores tempUri as transportPermitUri and passes the
            // same value on. A null tempUri therefore clears the stored Uri as well as skipping
            // the upload and preview.
            case CODE_REQUEST_TRANSPORT_LICENSE_TAKEN:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                useExtraData(args -> {
                    LambdaUtils.execSafe(args.transportPermitUri = args.tempUri, uri -> {
                        mUploader.upload(uri, 8);
                        ImageUtils.loaderImage(mTransportLicensePhoto, uri.toString(), R.mipmap.id_s_4);
                    });

                });
                break;
            // Same camera pattern for the transportCertUri photo and its preview.
            case CODE_REQUEST_TRANSPORT_CERT_TAKEN:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                useExtraData(args -> {
                    LambdaUtils.execSafe(args.transportCertUri = args.tempUri, uri -> {
                        mUploader.upload(uri, 7);
                        ImageUtils.loaderImage(mTransportCertPhoto, uri.toString(), R.mipmap.id_s_3);
                    });

                });
                break;
            // Same camera pattern for the insuranceCardUri photo and its preview.
            case CODE_REQUEST_INSURANCE_CARD_TAKEN:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                useExtraData(args -> {
                    LambdaUtils.execSafe(args.insuranceCardUri = args.tempUri, uri -> {
                        mUploader.upload(uri, 10);
                        ImageUtils.loaderImage(mInsuranceCard, uri.toString(), R.mipmap.id_s_6);
                    });

                });
                break;
            // Same camera pattern for the driverCarUri photo and its preview.
            case CODE_REQUEST_DRIVER_CAR_TAKEN:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                useExtraData(args -> {
                    LambdaUtils.execSafe(args.driverCarUri = args.tempUri, uri -> {
                        mUploader.upload(uri, 9);
                        ImageUtils.loaderImage(mCarPhoto, uri.toString(), R.mipmap.id_s_5);
                    });

                });
                break;
            // Same album pattern as the transport permit case, storing transportCertUri.
            case CODE_REQUEST_TRANSPORT_CERT_ALBUM:
                LambdaUtils.execSafe(data, d -> {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    LambdaUtils.execSafe(d.getData(), uri -> {
                        mUploader.upload(uri, 7);
                        mCarInfoFragmentArgs.transportCertUri = uri;
                        ImageUtils.loaderImage(mTransportCertPhoto, uri.toString(), R.mipmap.id_s_3);
                    });
                });
                break;
            case CODE_REQUEST_INSURANCE_CARD_ALBUM:
                LambdaUtils.execSafe(data, d -> {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    LambdaUtils.execSafe(d.getData(), uri -> {
                        mUploader.upload(uri, 10);
                        mCarInfoFragmentArgs.insuranceCardUri = uri;
                        ImageUtils.loaderImage(mInsuranceCard, uri.toString(), R.mipmap.id_s_6);
                    });
                });
                break;

            case CODE_REQUEST_DRIVER_CAR_ALBUM:
                LambdaUtils.execSafe(data, d -> {
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    LambdaUtils.execSafe(d.getData(), uri -> {
                        mUploader.upload(uri, 9);
                        mCarInfoFragmentArgs.driverCarUri = uri;
                        ImageUtils.loaderImage(mCarPhoto, uri.toString(), R.mipmap.id_s_5);
                    });
                });
                break;


            // Stores the chosen length as a float and the model string in carInfo, then shows
            // them. The label shows the raw "len" string, while getLengthStr later renders the
            // float. So a "len" of "13" shows as 13 now, but is submitted and shown later as
            // "13.0".
            case CODE_REQUEST_CODE_LENGTH_AND_TYPE:
                LambdaUtils.execSafe(data, d -> {
                    if (resultCode == Activity.RESULT_OK) {
                        String type = d.getStringExtra("type");
                        String len = d.getStringExtra("len");
                        mCarInfoFragmentArgs.getCarInfoSafe().vehicleLength = Float.parseFloat(len);
                        mCarInfoFragmentArgs.getCarInfoSafe().carModel = type;
                        setCarLengthAndType(len, type);
                    }
                });
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 启用可输入视图
     *
     * @param vg 需要启用的视图容器
     */
    private void enableViewItems(ViewGroup vg) {
        // Walks the view tree depth first. Each TextView except mCarNo and mVerifyNext is enabled,
        // each FormLabel through setEnable, and each ImageView except mDrivingLicense. The
        // branches are tried in order, so a view is handled by the first type it matches, and only
        // views matched as plain ViewGroups are recursed into.
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                if (v != mCarNo && v != mVerifyNext) {
                    v.setEnabled(true);
                }
            } else if (v instanceof FormLabel) {
                ((FormLabel) v).setEnable(true);
            } else if (v instanceof ImageView) {
                // mDrivingLicense keeps the enabled state that onActivityCreated gave it, so a
                // locked licence photo stays locked after unlocking.
                if (v != mDrivingLicense) {
                    v.setEnabled(true);
                }
            } else if (v instanceof ViewGroup) {
                enableViewItems((ViewGroup) v);
            }
        }
    }

    /**
     * One-way switch. Once plate number and colour are both non-empty, mEnbaleMode is set and the
     * container unlocked. Clearing those fields later does not lock the form again, and later
     * calls do nothing.
     */
    private void invalidateFieldEnable() {
        if (VerificationUtils.isBatchNotEmpty(mCarNo, mCarNoColor)) {
            useExtraData(data -> {
                if (!mEnbaleMode) {
                    mEnbaleMode = true;
                    enableViewItems(mContainer);
                }
            });

        }
    }

    /**
     * Runs on every plate or colour change. It first tries to unlock the form. Then, only for a
     * plate that passes isCarNoValid and a chosen colour, it queries the server for the vehicle
     * record and fills the fields the reply provides.
     */
    private void watchCarChange() {
        invalidateFieldEnable();
        if (RegexUtils.isCarNoValid(mCarNo.getText()) && !TextUtils.isEmpty(mCarNoColor.getText())) {
            // Disposes the previous lookup, so a slow reply for an older plate cannot overwrite
            // the fields for the current one.
            LambdaUtils.execSafe(mCarChangeDispose, Disposable::dispose);
            mCarChangeDispose = RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi()
                            .queryMotResult(mCarNo.getText().toString(), mCarNoColor.getText().toString()),
                    entity ->
                            LambdaUtils.execSafe(entity.getData(), wrapper ->
                                    LambdaUtils.execSafe(wrapper.data, motInfoEntity -> {
                                        String motLen = null;
                                        // Tonnage is applied only when positive. For example,
                                        // 31000 / 1000f shows "31.0" in the load field, while 0
                                        // leaves the typed value in place.
                                        if (motInfoEntity.vehicleTonnage > 0) {
                                            mApproveLoad.setText(String.valueOf(motInfoEntity.vehicleTonnage / TON_UNIT));
                                        }
                                        // Only a positive integer length is used. A parsed 13
                                        // becomes 13.0f in carInfo and "13.0" on the label, while
                                        // a zero result leaves motLen null.
                                        int lenInt = StringUtils.parseInt(motInfoEntity.vehicleLength, 0);
                                        if (lenInt > 0) {
                                            float transLen = lenInt;
                                            if (transLen > 0) {
                                                mCarInfoFragmentArgs.getCarInfoSafe().vehicleLength = transLen;
                                                motLen = String.valueOf(transLen);
                                            }
                                        }
                                        String motType = null;

                                        // The server's vehicle type is mapped through
                                        // carData.filterCarModel. A null mapping leaves
                                        // carInfo.carModel as it was and motType null.
                                        if (!TextUtils.isEmpty(motInfoEntity.vehicleType)) {
                                            String filterModel = mCarInfoFragmentArgs.carData.filterCarModel(motInfoEntity.vehicleType);
                                            if (filterModel != null) {
                                                motType = filterModel;
                                                mCarInfoFragmentArgs.getCarInfoSafe().carModel = filterModel;
                                            }
                                        }
                                        // The label is rebuilt from this reply alone. A missing
                                        // length or type therefore shows the matching prompt, even
                                        // when carInfo still holds an older value.
                                        setCarLengthAndType(motLen, motType);
                                        // These text fields are overwritten only with non-empty
                                        // values, so blanks in the reply keep what the user typed.
                                        if (!TextUtils.isEmpty(motInfoEntity.certificationUnit)) {
                                            mCertAuthority.setText(motInfoEntity.certificationUnit);
                                        }
                                        if (!TextUtils.isEmpty(motInfoEntity.businessState)) {
                                            mUsage.setText(motInfoEntity.businessState);
                                        }
                                        if (!TextUtils.isEmpty(motInfoEntity.carOwner)) {
                                            mCarOwner.setText(motInfoEntity.carOwner);
                                        }
                                        if (!TextUtils.isEmpty(motInfoEntity.vin)) {
                                            mFrameNo.setText(motInfoEntity.vin);
                                        }
                                    })), throwable -> {
                    });
        }
    }

    private float parseMotVehicleLength(float motLength) {
        final CarInfoFragmentArgs params = mCarInfoFragmentArgs;
        final int len = params.carData.vehicleLength.size();
        for (int i = 0; i < len; i++) {
            String txtLen = params.carData.vehicleLength.get(i);
            if (TextUtils.isEmpty(txtLen)) {
                return 0f;
            }
            float fLen = Float.parseFloat(txtLen);
            if (motLength - fLen <= 0.5) {
                if (i == 0 && motLength - fLen < -0.3) {
                    return 0f;
                }
                // 匹配上
                return fLen;
            } else if (i + 1 < len) {
                // 差值超过0.5，取下一个车长判断
                String fNextLen = params.carData.vehicleLength.get(i + 1);
                float next = Float.parseFloat(fNextLen);
                if (next > motLength) {
                    return next;
                }
            }
        }
        // 超过最大车长
        return 0;
    }

    /**
     * Writes the supplier's text only when mustFill is set or the view is empty. It returns the
     * same supplier after a write and null otherwise. Callers pass the result to execSafe, so a
     * model field is updated only when its screen field was.
     */
    private Supplier<String> fillTextContent(TextView tv, Supplier<String> content, boolean mustFill) {
        if (mustFill || TextUtils.isEmpty(tv.getText().toString())) {
            tv.setText(content.get());
            return content;
        } else {
            return null;
        }
    }

    /**
     * Convenience overload that wraps a ready string in a supplier for the method above.
     */
    private Supplier<String> fillTextContent(TextView tv, String content, boolean mustFill) {
        return fillTextContent(tv, () -> content, mustFill);
    }

    /**
     * Builds the combined label. It shows a prompt naming whichever part is missing, or, when both
     * exist, the length, 米/ and the type. For example, "4.2" and a type T give "4.2米/T".
     */
    private void setCarLengthAndType(String len, String type) {
        String lengthAndType = "";
        if (TextUtils.isEmpty(len) && TextUtils.isEmpty(type)) {
            lengthAndType = "请选择车型车长";
        } else if (TextUtils.isEmpty(type)) {
            lengthAndType = "请选择车型";
        } else if (TextUtils.isEmpty(len)) {
            lengthAndType = "请选择车长";
        } else if (!TextUtils.isEmpty(len) && !TextUtils.isEmpty(type)) {
            lengthAndType = len + "米/" + type;
        }
        mCarLengthAndTypeTv.setText(lengthAndType);
    }

    // 将车辆信息回填到表单
    private void fillForm(final CarInfoEntity entity, boolean mustFill) {
        // Null entities are ignored. With mustFill false, each text field is written only if it is
        // still empty, so user input wins. Model and length are always copied into carInfo and
        // shown, whatever mustFill says.
        if (entity == null) {
            return;
        }
        useExtraData(data -> {
            fillTextContent(mCarNo, entity.licenseNumber, mustFill);
            //填充车型
            String filterCarModel = data.carData.filterCarModel(entity.carModel);
            data.getCarInfoSafe().carModel = filterCarModel;
            // A length of exactly 0 counts as unset. It is stored as 0 but shown as a prompt,
            // which matches getLengthStr.
            String temp = entity.vehicleLength == 0.0f ? null : String.valueOf(entity.vehicleLength);
            data.getCarInfoSafe().vehicleLength = entity.vehicleLength;
            setCarLengthAndType(temp, filterCarModel);
            fillTextContent(mFrameNo, entity.vin, mustFill);
            // Energy type is stored in carInfo only when the field was actually written, because
            // fillTextContent returns null otherwise. The supplier is evaluated a second time to
            // get the stored value.
            LambdaUtils.execSafe(fillTextContent(mEnergyType, () ->
                            data.carData.filterEnergyType(entity.energyType), mustFill),
                    supplier -> data.getCarInfoSafe().energyType = supplier.get());
            fillTextContent(mCarOwner, entity.owner, mustFill);
            fillTextContent(mUsage, entity.useCharacter, mustFill);
            fillTextContent(mCertAuthority, entity.issueUnit, mustFill);
            fillTextContent(mTransportCertNo, entity.roadTransportCertificate, mustFill);
            // Dates are used only when isValidTime accepts them. On a write, the raw millisecond
            // value goes to carInfo and a TimeUtils.SDF_YMD string goes to the screen.
            if (isValidTime(entity.registerDate)) {
                LambdaUtils.execSafe(fillTextContent(mRegisterDate, () ->
                                TimeUtils.getDate(TimeUtils.SDF_YMD, entity.registerDate), mustFill),
                        supplier -> data.getCarInfoSafe().registerDate = entity.registerDate
                );
            }
            if (isValidTime(entity.issueDate)) {
                LambdaUtils.execSafe(fillTextContent(mIssueDate, () ->
                                TimeUtils.getDate(TimeUtils.SDF_YMD, entity.issueDate), mustFill),
                        supplier -> data.getCarInfoSafe().issueDate = entity.issueDate
                );
            }
            // Plate colour follows the same fill-or-keep rule as the text fields.
            // invalidateColorDisplay also sets args.isYellowColor and the shown colour text, and
            // it does nothing for an empty colour, although the empty value is still stored.
            if (mustFill || TextUtils.isEmpty(mCarNoColor.getText().toString())) {
                invalidateColorDisplay(entity.licensePlateColor);
                mCarInfoFragmentArgs.getCarInfoSafe().licensePlateColor = entity.licensePlateColor;
            }

            // Weights are divided by 1000.0 in double. So 4495 shows as "4.495", and a 0 weight
            // shows as "0.0" instead of leaving the field blank.
            fillTextContent(mApproveLoad, () -> String.valueOf(entity.vehicleTonnage / 1000.0), mustFill);
            fillTextContent(mTotalQuality, () -> String.valueOf(entity.grossMass / 1000.0), mustFill);
            fillTextContent(mTransportCertNo, entity.roadTransportCertificate, mustFill);
            fillTextContent(mTransportLicensetNo, entity.roadOperatingPermit, mustFill);
            // Each index records where an image url sits in the request array, or stays -1 when
            // that image is absent, so the callback can map results back by position. For example,
            // with only the driver-car and insurance-card images set, those get 0 and 1 and the
            // rest stay -1.
            int idxDrivingIcense = -1;
            int idxDrivingImg = -1;
            int idxInsuranceCard = -1;
            int idxTransportImg = -1;
            int idxTransportLicense = -1;
            ArrayList<String> urls = new ArrayList<>();
            if (!TextUtils.isEmpty(entity.drivingLicenseImage)) {
                idxDrivingIcense = urls.size();
                urls.add(entity.drivingLicenseImage);
            }
            if (!TextUtils.isEmpty(entity.driverCarImage)) {
                idxDrivingImg = urls.size();
                urls.add(entity.driverCarImage);
            }
            if (!TextUtils.isEmpty(entity.insuranceCardImage)) {
                idxInsuranceCard = urls.size();
                urls.add(entity.insuranceCardImage);
            }
            if (!TextUtils.isEmpty(entity.roadTransportCertificateImage)) {
                idxTransportImg = urls.size();
                urls.add(entity.roadTransportCertificateImage);
            }
            if (!TextUtils.isEmpty(entity.roadOperatingPermitImage)) {
                idxTransportLicense = urls.size();
                urls.add(entity.roadOperatingPermitImage);
            }
            // Effectively final copies are required for capture by the callback lambda.
            int finalIdxDrivingIcense = idxDrivingIcense;
            int finalIdxDrivingImg = idxDrivingImg;
            int finalIdxInsuranceCard = idxInsuranceCard;
            int finalIdxTransportImg = idxTransportImg;
            int finalIdxTransportLicense = idxTransportLicense;
            // Resolves all stored image urls in one call and loads each result into its view by
            // position, so results must come back in request order. A failed query shows a generic
            // query-error toast and leaves the placeholders.
            OssTools.queryUploadInfo(results -> {
                for (int i = 0; i < results.length; i++) {
                    if (i == finalIdxDrivingIcense) {
                        ImageUtils.loaderImageWithDiskCache(mDrivingLicense, results[i], R.mipmap.id_m_1);
                    } else if (i == finalIdxDrivingImg) {
                        ImageUtils.loaderImageWithDiskCache(mCarPhoto, results[i], R.mipmap.id_s_5);
                    } else if (i == finalIdxInsuranceCard) {
                        ImageUtils.loaderImageWithDiskCache(mInsuranceCard, results[i], R.mipmap.id_s_6);
                    } else if (i == finalIdxTransportImg) {
                        ImageUtils.loaderImageWithDiskCache(mTransportCertPhoto, results[i], R.mipmap.id_s_3);
                    } else if (i == finalIdxTransportLicense) {
                        ImageUtils.loaderImageWithDiskCache(mTransportLicensePhoto, results[i], R.mipmap.id_s_4);
                    }
                }
            }, () -> {
                ToastUtil.showQueryErr(null);
            }, getLifecycle(), urls.toArray(new String[0]));
        });
    }

    /**
     * Applies a recognised driving licence. An empty plate number counts as failed recognition: a
     * toast is shown and nothing is filled. Otherwise the timing measurement is marked finished.
     */
    private void fillForm(VehicleLicenseEntity entity) {
        if (TextUtils.isEmpty(entity.licenseNumber)) {
            ToastUtil.show(R.string.warning_driving_card_not_recognized);
            return;
        } else {
            OssMeasureUtil.INSTANCE.markFinish();
        }
        // In the find-one flow, an existing plate number is kept and only an empty field is
        // filled. Elsewhere the recognised plate replaces the field text, and the field is enabled
        // and given an input hint.
        useExtraData(args -> {
            if (args.isFromFindOne) {
                if (TextUtils.isEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(entity.licenseNumber);
                }
            } else {
                mCarNo.setText(entity.licenseNumber);
                mCarNo.setEnabled(true);
                mCarNo.setHint(R.string.please_input);
            }
            // Unlike the CarInfoEntity fill, non-empty recognised values overwrite fields
            // unconditionally, and empty ones leave the fields alone. The length shown next to a
            // new model comes from carInfo through getLengthStr.
            if (!TextUtils.isEmpty(entity.carModel) && args.carData != null) {
                String filterModel = args.carData.filterCarModel(entity.carModel);
                if (filterModel != null) {
                    args.getCarInfoSafe().carModel = filterModel;
                    setCarLengthAndType(getLengthStr(), filterModel);
                }
            }
            if (!TextUtils.isEmpty(entity.vin)) {
                mFrameNo.setText(entity.vin);
            }
            if (!TextUtils.isEmpty(entity.energyType) && args.carData != null) {
                mEnergyType.setText(args.carData.filterEnergyType(entity.energyType));
            }
            if (!TextUtils.isEmpty(entity.owner)) {
                mCarOwner.setText(entity.owner);
            }
            if (!TextUtils.isEmpty(entity.useCharacter)) {
                mUsage.setText(entity.useCharacter);
            }
            if (!TextUtils.isEmpty(entity.issueUnit)) {
                mCertAuthority.setText(entity.issueUnit);
            }
            // Zero weights are skipped. Non-zero weights are divided by TON_UNIT in float, so 1800
            // becomes "1.8".
            if (entity.grossMass != 0) {
                mTotalQuality.setText(String.valueOf(entity.grossMass / TON_UNIT));
            }
            if (entity.carLoad != 0) {
                mApproveLoad.setText(String.valueOf(entity.carLoad / TON_UNIT));
            }
            if (isValidTime(entity.registerDate)) {
                mRegisterDate.setText(TimeUtils.getDate(TimeUtils.SDF_YMD, entity.registerDate));
            }
            if (isValidTime(entity.issueDate)) {
                mIssueDate.setText(TimeUtils.getDate(TimeUtils.SDF_YMD, entity.issueDate));
            }
            // Both dates are copied into carInfo unconditionally, including invalid ones, while
            // the screen shows only those that isValidTime accepts.
            CarInfoEntity carInfo = args.getCarInfoSafe();
            carInfo.registerDate = entity.registerDate;
            carInfo.issueDate = entity.issueDate;
        });
    }

    /**
     * 识别行驶证照片信息
     */
    private void ocrVehicleLicense() {
        // Needs the drivingLicenseUri set by onActivityResult and does nothing without it. The
        // image is uploaded first and its returned key saved as drivingLicenseImage before
        // recognition runs on that key, so the key is kept even when recognition fails.
        LambdaUtils.execSafe(mCarInfoFragmentArgs.drivingLicenseUri, uri -> {
            final Dialog dialog = DialogUtils.showProgressDialog(getActivity(), false);
            OssTools.upload(6, (result) -> {
                        mCarInfoFragmentArgs.getCarInfoSafe().drivingLicenseImage = result;
                        OssMeasureUtil.INSTANCE.markOcrStartTime();
                        RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi().orcVehicleLicense(result),
                                response -> {
                                    OssMeasureUtil.INSTANCE.markOcrEndTime();
                                    // A reply without data shows the server message. The preview
                                    // and form are updated only while the fragment is resumed, and
                                    // the dialog closes in every outcome.
                                    if (response.getData() == null) {
                                        ToastUtil.showQueryErr(response.getErrorMsg());
                                    } else if (isResumed()) {
                                        ImageUtils.loaderImage(mDrivingLicense, uri.toString(), R.mipmap.id_m_1);
                                        fillForm(response.getData());
                                    }
                                    dialog.dismiss();
                                },
                                throwable -> {
                                    ToastUtil.showQueryErr(null);
                                    dialog.dismiss();
                                });
                    }, reason -> {
                        // The upload failure callback is wrapped in runSafeMainThread, so the
                        // toast and the dismissal happen on the main thread whichever thread
                        // reports the failure.
                        OsUtils.runSafeMainThread(() -> {
                            ToastUtil.showQueryErr(reason);
                            dialog.dismiss();
                        });
                    },
                    getLifecycle(), uri, ".jpg");
        });

    }


    /**
     * Not gated by mEnbaleMode, so the licence photo can be taken before plate number and colour
     * exist. The user's choice returns through onItemSelect under PHOTO_DRIVING_LICENSE_IMG.
     */
    @OnClick(R.id.info_driving_license)
    void onDrivingLicenseClick() {
        // 行驶证
        PhotoUtils.showPhotoFetchDialog(this, PHOTO_DRIVING_LICENSE_IMG);
    }

    /**
     * Also ungated. The picker appears only when carData has a plate colour list, with the current
     * text preselected, and the choice returns to onItemSelect under TYPE_CAR_COLOR.
     */
    @OnClick(R.id.info_car_no_color_content)
    void onCarNoColorClick() {
        // 车牌颜色
        LambdaUtils.execSafe(mCarInfoFragmentArgs.carData.carPlateColor, plateColor -> {
            SimpleTextPickerFragment.showTextPicker(getFragmentManager(), TYPE_CAR_COLOR, R.id.car_picker_layout, getId(),
                    mCarNoColor.getText().toString(), plateColor);
        });
    }

    /**
     * Opens CarTypeLengthActivity with the current length, type and the allowed length list. The
     * reply arrives in onActivityResult under CODE_REQUEST_CODE_LENGTH_AND_TYPE.
     */
    @OnClick(R.id.info_car_length_and_type_content)
    void onCarLengthClick() {
        // 车辆长度和类型
        if (!mEnbaleMode) {
            return;
        }
        String carType = getTypeStr();
        String carLen = getLengthStr();
        Intent intent = new Intent(getContext(), CarTypeLengthActivity.class);
        intent.putExtra("len", carLen);
        intent.putExtra("type", carType);
        intent.putExtra("length", mCarInfoFragmentArgs.carData.vehicleLength);
        startActivityForResult(intent, CODE_REQUEST_CODE_LENGTH_AND_TYPE);
    }

    /**
     * Zero means no length has been chosen and yields null. Otherwise string concatenation renders
     * the float, so 9.6f gives "9.6" and 13f gives "13.0". This string is what the submit requests
     * send as the length.
     */
    private String getLengthStr() {
        return mCarInfoFragmentArgs.getCarInfoSafe().vehicleLength == 0.0f ? null : "" + mCarInfoFragmentArgs.getCarInfoSafe().vehicleLength;
    }

    /**
     * Null when no model has been chosen; verifyNotIllegal rejects that case.
     */
    private String getTypeStr() {
        return mCarInfoFragmentArgs.getCarInfoSafe().carModel;
    }

    @OnClick(R.id.info_energy_type_content)
    void onEnergyTypeClick() {
        // 动力类型
        if (!mEnbaleMode) {
            return;
        }
        // The energy picker appears only when carData has an energy type list, and its choice
        // returns under TYPE_ENERGY.
        LambdaUtils.execSafe(mCarInfoFragmentArgs.carData.energyType, energyTypeList -> {
            SimpleTextPickerFragment.showTextPicker(getFragmentManager(), TYPE_ENERGY, R.id.car_picker_layout, getId(),
                    mEnergyType.getText().toString(), energyTypeList);
        });
    }

    /**
     * Ignores empty names. Otherwise it hides every indicator and shows the one for 蓝色, 黄色, 绿色 or
     * 黄绿色; any other name leaves all indicators hidden. It then records whether the plate counts
     * as yellow and shows the colour text mapped by filterPlateColor.
     */
    private void invalidateColorDisplay(final String colorName) {
        if (TextUtils.isEmpty(colorName)) {
            return;
        }
        int count = mColorMark.getChildCount();
        for (int i = 0; i < count; i++) {
            mColorMark.getChildAt(i).setVisibility(View.GONE);
        }
        switch (colorName) {
            case "蓝色":
                mColorMark.findViewById(R.id.info_car_no_color_blue).setVisibility(View.VISIBLE);
                break;
            case "黄色":
                mColorMark.findViewById(R.id.info_car_no_color_yellow).setVisibility(View.VISIBLE);
                break;
            case "绿色":
                mColorMark.findViewById(R.id.info_car_no_color_green).setVisibility(View.VISIBLE);
                break;
            case "黄绿色":
                mColorMark.findViewById(R.id.info_car_no_color_yellow_green).setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
        // The only place args.isYellowColor is set; verifyNotIllegal uses it to choose the
        // required fields. The call also updates the required flags on the labels.
        mCarInfoFragmentArgs.isYellowColor = isYellowColor(colorName);
        mCarNoColor.setText(mCarInfoFragmentArgs.carData.filterPlateColor(colorName));
    }

    /**
     * 判断是否为黄牌车辆（蒙牌除外），并据此更新必填项
     */
    private boolean isYellowColor() {
        // Checks the displayed colour text, whereas invalidateColorDisplay checks the raw colour
        // name before filtering.
        return isYellowColor(mCarNoColor.getText().toString());
    }

    private boolean isYellowColor(String color) {
        // Yellow means exactly "黄色" together with a plate number that does not contain 蒙, and a
        // null plate text counts as not containing it. So "黄色" with a plate containing 蒙 gives
        // false, and the non-yellow required set applies.
        boolean isYellowColor = "黄色".equals(color) && (mCarNo.getText() == null || !mCarNo.getText().toString().contains("蒙"));
        // The two branches swap the required flags. A yellow plate requires the transport
        // certificate number and photo and the permit number, instead of frame number, owner,
        // usage, authority and both dates.
        if (isYellowColor) {
            mFrameNoLabel.setRequired(false);// 车架号
            mCarOwnerLabel.setRequired(false);// 车主
            mUsageLabel.setRequired(false);// 使用性质
            mCertAuthorityLabel.setRequired(false);// 发证机关
            mRegisterDateLabel.setRequired(false);// 注册日期
            mIssueDateLabel.setRequired(false);// 发证日期

            mTransportCertNoLabel.setRequired(true);// 道路运输证
            mTransportCertPhotoLabel.setRequired(true);// 道路运输证照片
            mTransportLicenseNoLabel.setRequired(true);// 营运证
        } else {
            mFrameNoLabel.setRequired(true);// 车架号
            mCarOwnerLabel.setRequired(true);// 车主
            mUsageLabel.setRequired(true);// 使用性质
            mCertAuthorityLabel.setRequired(true);// 发证机关
            mRegisterDateLabel.setRequired(true);// 注册日期
            mIssueDateLabel.setRequired(true);// 发证日期

            mTransportCertNoLabel.setRequired(false);// 道路运输证
            mTransportCertPhotoLabel.setRequired(false);// 道路运输证照片
            mTransportLicenseNoLabel.setRequired(false);// 营运证
        }
        // The transport permit photo label is set to not required in both branches.
        mTransportLicensePhotoLabel.setRequired(false);// 营运证照片
        return isYellowColor;
    }


    // 车辆类型、车辆颜色、性质选择时回调
    @Override
    public void onItemSelect(String tag) {
        // Single-argument selections are forwarded to the interface default.
        SimpleTextPickerFragment.OnItemSelected.super.onItemSelect(tag);
    }

    @Override
    public void onItemSelect(String tag, String result) {
        // Routes picker and photo-dialog choices by tag. Plate colour is stored raw before
        // invalidateColorDisplay shows the filtered text, energy type is stored as picked, and
        // each PHOTO_ tag starts the camera or the album with its own request code.
        switch (tag) {
            case TYPE_CAR_COLOR: {
                mCarInfoFragmentArgs.getCarInfoSafe().licensePlateColor = result;
                invalidateColorDisplay(result);
            }
            break;
            case TYPE_ENERGY: {
                mEnergyType.setText(result); // 动力类型
                mCarInfoFragmentArgs.getCarInfoSafe().energyType = result;
            }
            break;
            case PHOTO_TRANSPORT_CERT: {
                // 道路运输证照片
                if (PhotoUtils.isPhotoTaken(result)) {
                    // The camera Uri must be stored before the result returns, because the TAKEN
                    // cases in onActivityResult read tempUri, not the Intent.
                    mCarInfoFragmentArgs.tempUri = PhotoUtils.takePhotoForResult(this, CODE_REQUEST_TRANSPORT_CERT_TAKEN);
                } else if (PhotoUtils.isSelectFromAlbum(result)) {
                    Utility.selectPhoto(this, CODE_REQUEST_TRANSPORT_CERT_ALBUM);
                }

            }
            break;
            case PHOTO_TRANSPORT_LICENSE: {
                // 营运证照片
                if (PhotoUtils.isPhotoTaken(result)) {
                    mCarInfoFragmentArgs.tempUri = PhotoUtils.takePhotoForResult(this, CODE_REQUEST_TRANSPORT_LICENSE_TAKEN);
                } else if (PhotoUtils.isSelectFromAlbum(result)) {
                    Utility.selectPhoto(this, CODE_REQUEST_TRANSPORT_LICENSE_ALBUM);
                }
            }
            break;
            case PHOTO_INSURANCE_CARD: {
                // 保险卡照片
                if (PhotoUtils.isPhotoTaken(result)) {
                    mCarInfoFragmentArgs.tempUri = PhotoUtils.takePhotoForResult(this, CODE_REQUEST_INSURANCE_CARD_TAKEN);
                } else if (PhotoUtils.isSelectFromAlbum(result)) {
                    Utility.selectPhoto(this, CODE_REQUEST_INSURANCE_CARD_ALBUM);
                }
            }
            break;
            case PHOTO_DRIVER_CAR: {
                // 车辆照片
                if (PhotoUtils.isPhotoTaken(result)) {
                    mCarInfoFragmentArgs.tempUri = PhotoUtils.takePhotoForResult(this, CODE_REQUEST_DRIVER_CAR_TAKEN);
                } else if (PhotoUtils.isSelectFromAlbum(result)) {
                    Utility.selectPhoto(this, CODE_REQUEST_DRIVER_CAR_ALBUM);
                }

            }
            break;
            case PHOTO_DRIVING_LICENSE_IMG: {
                // 行驶证照片
                if (PhotoUtils.isPhotoTaken(result)) {
                    // The licence camera goes through VehicleLicenseTakenActivity with the target
                    // Uri under "key_outputFileUri". Nothing starts when no new photo path or no
                    // activity is available.
                    LambdaUtils.execSafe(PhotoUtils.getNewDICMPhotoPath(true), uri -> {
                        LambdaUtils.execSafe(getActivity(), activity -> {
                            mCarInfoFragmentArgs.tempUri = uri;
                            Intent takenIntent = new Intent(activity, VehicleLicenseTakenActivity.class);
                            takenIntent.putExtra("key_outputFileUri", uri);
                            startActivityForResult(takenIntent, CODE_REQUEST_VEHICLE_TAKEN);
                        });

                    });

                } else {
                    // Unlike the other photo tags, any choice that is not a camera shot opens the
                    // album here.
                    Utility.selectPhoto(this, CODE_REQUEST_VEHICLE_ALBUM);
                }
            }
            break;
            default: {
            }
        }
    }

    @OnClick(R.id.info_register_date_content)
    void onRegisterDateClick() {
        // 注册日期
        if (!mEnbaleMode) {

            return;
        }
        // The picker is seeded with the stored register date: transformValidTime gives
        // milliseconds, which are divided by 1000 into seconds. The 2 is passed as given. The
        // picked time is stored in milliseconds and shown, and both confirm and cancel pop the
        // back stack.
        long prevDate = mCarInfoFragmentArgs.getCarInfoSafe().registerDate;
        DatePickerDialogFragment.showDatePicker(VerificationUtils.transformValidTime(prevDate) / 1000,
                2, getFragmentManager(),
                R.id.car_picker_layout, fragment -> {
                    long timeMillis = fragment.getTimeInMillis();
                    mCarInfoFragmentArgs.getCarInfoSafe().registerDate = timeMillis;
                    mRegisterDate.setText(TimeUtils.getDate(TimeUtils.SDF_YMD, timeMillis));
                    getFragmentManager().popBackStack();
                }, getFragmentManager()::popBackStack);
    }

    @OnClick(R.id.info_issue_date_content)
    void onIssueDateClick() {
        // 发证日期
        if (!mEnbaleMode) {
            return;
        }
        // Same picker flow as the register date, reading and writing issueDate instead.
        long preDate = mCarInfoFragmentArgs.getCarInfoSafe().issueDate;
        DatePickerDialogFragment.showDatePicker(VerificationUtils.transformValidTime(preDate) / 1000,
                2, getFragmentManager(),
                R.id.car_picker_layout, fragment -> {
                    long timeMillis = fragment.getTimeInMillis();
                    mCarInfoFragmentArgs.getCarInfoSafe().issueDate = timeMillis;
                    mIssueDate.setText(TimeUtils.getDate(TimeUtils.SDF_YMD, timeMillis));
                    getFragmentManager().popBackStack();
                }, getFragmentManager()::popBackStack);
    }

    /**
     * The four photo taps do nothing until mEnbaleMode is set. Each opens the fetch dialog, whose
     * choice returns through onItemSelect under the matching PHOTO_ tag.
     */
    @OnClick(R.id.info_road_transport_license_photo)
    void onTransportLicensePhotoClick() {
        // 营运证照片
        if (mEnbaleMode) {
            PhotoUtils.showPhotoFetchDialog(this, PHOTO_TRANSPORT_LICENSE);
        }
    }

    @OnClick(R.id.info_road_transport_cert_photo)
    void onTransportCertPhotoClick() {
        // 道路运输证照片
        if (mEnbaleMode) {
            PhotoUtils.showPhotoFetchDialog(this, PHOTO_TRANSPORT_CERT);
        }
    }

    @OnClick(R.id.info_car_photo)
    void onCarPhotoClick() {
        // 车辆照片
        if (mEnbaleMode) {
            PhotoUtils.showPhotoFetchDialog(this, PHOTO_DRIVER_CAR);
        }
    }

    @OnClick(R.id.info_insurance_card)
    void onInsuranceCardClick() {
        // 保险卡照片
        if (mEnbaleMode) {
            PhotoUtils.showPhotoFetchDialog(this, PHOTO_INSURANCE_CARD);
        }
    }

    /**
     * 提交用户输入信息
     */
    private void submit(String transUri, String license, String driverCarUri, String insuranceUri) {
        // Receives the new upload keys from onResult, or nulls when nothing was uploaded, and
        // fills each empty one from the previously saved carInfo. For example, a null transport
        // certificate key combined with a saved roadTransportCertificateImage sends the saved key.
        CarInfoEntity info = mCarInfoFragmentArgs.carInfo;
        // The licence image key comes from the recognition upload stored in carInfo, not from the
        // batch uploader.
        String drivingLicenseImage = mCarInfoFragmentArgs.getCarInfoSafe().drivingLicenseImage;
        // 传入为空的时候使用曾经上传过的图片地址替换
        if (null != info) {
            if (TextUtils.isEmpty(transUri) && !TextUtils.isEmpty(info.roadTransportCertificateImage)) {
                transUri = info.roadTransportCertificateImage;
            }
            if (TextUtils.isEmpty(license) && !TextUtils.isEmpty(info.roadOperatingPermitImage)) {
                license = info.roadOperatingPermitImage;
            }
            if (TextUtils.isEmpty(driverCarUri) && !TextUtils.isEmpty(info.driverCarImage)) {
                driverCarUri = info.driverCarImage;
            }
            if (TextUtils.isEmpty(insuranceUri) && !TextUtils.isEmpty(info.insuranceCardImage)) {
                insuranceUri = info.insuranceCardImage;
            }
            if (TextUtils.isEmpty(drivingLicenseImage) && !TextUtils.isEmpty(info.drivingLicenseImage)) {
                drivingLicenseImage = info.drivingLicenseImage;
            }
        }

        // A carModify of type 1 switches to the change-car request. Every other case picks the
        // update or the create request by mode.
        final CarModifyEntity modifyEntity = mCarInfoFragmentArgs.carModify;
        // 修改绑定
        if (null != modifyEntity && modifyEntity.type == 1) {
            submitChangeCar(modifyEntity, drivingLicenseImage, transUri, license, driverCarUri, insuranceUri);

        } else {
            // 提交信息
            String showNext;
            // showNext is "1" in edit mode or single add, and "0" only in the full add flow. The
            // full add flow is also the only case that calls createCarInfo instead of
            // submitCarInfo.
            if (!mCarInfoFragmentArgs.isAddMode || mCarInfoFragmentArgs.isAddOne) {
                showNext = "1";
            } else {
                showNext = "0";
            }
            if (!mCarInfoFragmentArgs.isAddMode || mCarInfoFragmentArgs.isAddOne) {
                submitCarInfo(drivingLicenseImage, transUri, license, driverCarUri, insuranceUri, showNext);
            } else {
                createCarInfo(drivingLicenseImage, transUri, license, driverCarUri, insuranceUri, showNext);
            }
        }
    }

    /**
     * 注册添加车辆
     */
    private void createCarInfo(String licenseUri, String transUri, String license, String driverCarUri,
                               String insuranceUri, String showNext) {

        // Sends the form to createCar. Weights typed in tonnes are multiplied by 1000, so "1.5"
        // goes as "1500.0". The approve load and the plate number each appear twice in the
        // argument list, and the dates come from args.carInfo through filterValidTime.
        useExtraData(args -> {
            RetrofitUtils.requestOnMainThreadBack(
                    RequestUtils.getVerificationApi().createCar(args.driverCard,
                            mCarNo.getText().toString(),
                            mCarNoColor.getText().toString(),
                            getTypeStr(),
                            String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                            getLengthStr(),
                            licenseUri, transUri,
                            showNext, mCarNo.getText().toString(),
                            mEnergyType.getText().toString(),
                            mUsage.getText().toString(),
                            mCertAuthority.getText().toString(),
                            args.getCarInfoSafe().filterValidTime(args.carInfo.issueDate),
                            args.getCarInfoSafe().filterValidTime(args.carInfo.registerDate),
                            mTransportCertNo.getText().toString(), license,
                            mTransportLicensetNo.getText().toString(), driverCarUri, insuranceUri,
                            String.valueOf(Float.parseFloat(mTotalQuality.getText().toString()) * 1000),
                            String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                            mCarOwner.getText().toString(), mFrameNo.getText().toString()),
                    response -> {
                        // On success, the analytics end event fires only in the full add flow. The
                        // activity, which must implement FormSubmit, then receives a router
                        // supplier when carModify has type 2 and a router, and null otherwise.
                        if (response.isSusscess()) {
                            useExtraData(args2 -> {
                                if (args2.isAddMode && !args2.isAddOne) {
                                    UmengUtils.endEvent("event_fillin_truckinfo_success");
                                }
                            });

                            final CarModifyEntity modifyEntity = args.carModify;
                            // 判断是绑定车辆
                            if (null != modifyEntity && modifyEntity.type == 2) {
                                LambdaUtils.execSafe(getActivity(), v -> {
                                    if (TextUtils.isEmpty(modifyEntity.router)) {
                                        ((FormSubmit) v).onSubmit(null);
                                    } else {
                                        ((FormSubmit) v).onSubmit(getChangeCarCallback(modifyEntity));
                                    }
                                });
                            } else {
                                LambdaUtils.execSafe(getActivity(), v -> {
                                    ((FormSubmit) v).onSubmit(null);

                                });
                            }
                        } else {
                            ToastUtil.showSubmitErr(response.getErrorMsg());
                        }
                        // Closes the dialog opened by triggerSubmit after either outcome of the
                        // reply.
                        mProgressDialog.dismiss();
                    }, e -> {
                        ToastUtil.showSubmitErr(null);
                        mProgressDialog.dismiss();
                    });
        });

    }

    /**
     * 提交或更新车辆信息
     */
    private void submitCarInfo(String licenseUri, String transUri, String license, String driverCarUri, String insuranceUri, String showNext) {
        // Same arguments and reply handling as createCarInfo, but calls createOrUpdateCar; used in
        // edit mode and for a single add.
        useExtraData(args -> {
            RetrofitUtils.requestOnMainThreadBack(
                    RequestUtils.getVerificationApi().createOrUpdateCar(args.driverCard,
                            mCarNo.getText().toString(),
                            mCarNoColor.getText().toString(),
                            getTypeStr(),
                            String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                            getLengthStr(),
                            licenseUri, transUri,
                            showNext, mCarNo.getText().toString(),
                            mEnergyType.getText().toString(),
                            mUsage.getText().toString(),
                            mCertAuthority.getText().toString(),
                            args.getCarInfoSafe().filterValidTime(args.carInfo.issueDate),
                            args.getCarInfoSafe().filterValidTime(args.carInfo.registerDate),
                            mTransportCertNo.getText().toString(), license,
                            mTransportLicensetNo.getText().toString(), driverCarUri, insuranceUri,
                            String.valueOf(Float.parseFloat(mTotalQuality.getText().toString()) * 1000),
                            String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                            mCarOwner.getText().toString(), mFrameNo.getText().toString()),
                    response -> {
                        if (response.isSusscess()) {
                            useExtraData(args2 -> {
                                if (args2.isAddMode && !args2.isAddOne) {
                                    UmengUtils.endEvent("event_fillin_truckinfo_success");
                                }
                            });
                            final CarModifyEntity modifyEntity = args.carModify;
                            // 判断是绑定车辆
                            if (null != modifyEntity && modifyEntity.type == 2) {
                                LambdaUtils.execSafe(getActivity(), v -> {
                                    if (TextUtils.isEmpty(modifyEntity.router)) {
                                        ((FormSubmit) v).onSubmit(null);
                                    } else {
                                        ((FormSubmit) v).onSubmit(getChangeCarCallback(modifyEntity));
                                    }
                                });
                            } else {
                                LambdaUtils.execSafe(getActivity(), v -> {
                                    ((FormSubmit) v).onSubmit(null);
                                });
                            }
                        } else {
                            ToastUtil.showSubmitErr(response.getErrorMsg());
                        }
                        mProgressDialog.dismiss();
                    }, e -> {
                        ToastUtil.showSubmitErr(null);
                        mProgressDialog.dismiss();
                    });
        });

    }

    /**
     * 更换车辆带进操作，添加车辆成功回调
     */
    private Supplier<String> getChangeCarCallback(CarModifyEntity changeModifyEntity) {
        // Returns the router unchanged when its licenseNumber query value already equals the typed
        // plate. Otherwise it rebuilds the router from scheme, authority, path and the other
        // parameters and appends the typed plate, so ?a=1&licenseNumber=X with Y typed becomes
        // ?a=1&licenseNumber=Y. The rebuild drops any fragment, and a repeated parameter name
        // keeps only its first value.
        Uri uri = Uri.parse(changeModifyEntity.router);
        // 用户输入的车牌号
        final String inputCarNo = mCarNo.getText().toString();
        String callbackRouter;
        if (inputCarNo.equals(uri.getQueryParameter(PARAMS_LICENSE_NO))) {
            callbackRouter = changeModifyEntity.router;
        } else {
            Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath());
            for (String paramName : uri.getQueryParameterNames()) {
                if (PARAMS_LICENSE_NO.equals(paramName)) {
                    continue;
                }
                uriBuilder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
            }
            uriBuilder.appendQueryParameter(PARAMS_LICENSE_NO, inputCarNo);
            callbackRouter = uriBuilder.build().toString();
        }
        // The router is resolved now, while the plate text is read, so the supplier always returns
        // this fixed string.
        return () -> callbackRouter;
    }

    /**
     * 绑定新的车辆
     */
    private void submitChangeCar(CarModifyEntity changeModifyEntity, String fvUri, String transUri, String license,
                                 String driverCarUri, String insuranceUri) {
        // Calls changeCar with refer and driverCard from carModify and the trailing literal "1".
        // Here the register date comes before the issue date, the reverse of the create calls.
        // When needBind is set, a successful change is followed by bindCar for the typed plate,
        // and the activity is told only after both succeed.
        useExtraData(args -> {
            RetrofitUtils.requestOnMainThreadBack(
                    RequestUtils.getVerificationApi().changeCar(changeModifyEntity.refer,
                            changeModifyEntity.driverCard,
                            mCarNo.getText().toString(), mCarNoColor.getText().toString(),
                            String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                            getLengthStr(),
                            getTypeStr(), mFrameNo.getText().toString(),
                            fvUri, transUri, license, driverCarUri,
                            insuranceUri,
                            mEnergyType.getText().toString(), mCarOwner.getText().toString(),
                            mUsage.getText().toString(), mCertAuthority.getText().toString(),
                            args.getCarInfoSafe().filterValidTime(args.carInfo.registerDate),
                            args.getCarInfoSafe().filterValidTime(args.carInfo.issueDate),
                            String.valueOf(Float.parseFloat(mTotalQuality.getText().toString()) * 1000),
                            mTransportCertNo.getText().toString(), mTransportLicensetNo.getText().toString(),
                            "1"),
                    response -> {
                        if (response.isSusscess()) {
                            if (changeModifyEntity.needBind) {
                                RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi()
                                                .bindCar(changeModifyEntity.driverCard, mCarNo.getText().toString()),
                                        bindResponse -> {
                                            if (bindResponse.isSusscess()) {
                                                LambdaUtils.execSafe(getActivity(), activity -> {
                                                    if (TextUtils.isEmpty(changeModifyEntity.router)) {
                                                        ((FormSubmit) activity).onSubmit(null);
                                                    } else {
                                                        ((FormSubmit) activity)
                                                                .onSubmit(getChangeCarCallback(changeModifyEntity));
                                                    }
                                                });
                                                mProgressDialog.dismiss();
                                            } else {
                                                ToastUtil.show(bindResponse.getErrorMsg());
                                                mProgressDialog.dismiss();
                                            }
                                        }, throwable -> {
                                            ToastUtil.showSubmitErr(null);
                                            mProgressDialog.dismiss();
                                        });
                            } else {
                                LambdaUtils.execSafe(getActivity(), activity -> {
                                    if (TextUtils.isEmpty(changeModifyEntity.router)) {
                                        ((FormSubmit) activity).onSubmit(null);
                                    } else {
                                        ((FormSubmit) activity)
                                                .onSubmit(getChangeCarCallback(changeModifyEntity));
                                    }
                                });
                                mProgressDialog.dismiss();
                            }
                        } else {
                            // Server errors in this flow show the raw message through
                            // ToastUtil.show rather than showSubmitErr.
                            ToastUtil.show(response.getErrorMsg());
                            mProgressDialog.dismiss();
                        }
                    }, throwable -> {
                        ToastUtil.showSubmitErr(null);
                        mProgressDialog.dismiss();
                    });
        });

    }

    private void triggerSubmit() {
        // Shows the submit dialog. When no photo Uri was picked it submits straight away.
        // Otherwise it waits for the uploader to finish the pending uploads, and onResult is
        // called on success. On failure the dialog closes and the uploader is replaced by a clone
        // whose uuid is saved to args for the next attempt.
        mProgressDialog = DialogUtils.showProgressDialog(getActivity(), false);
        useExtraData(data -> {
            if (null == data.transportCertUri && null == data.transportPermitUri && null == data.driverCarUri &&
                    null == data.insuranceCardUri) {
                // 无上传信息
                submit(null, null, null, null);
            } else {
                mUploader.load(this, () -> {
                    ToastUtil.showSubmitErr(null);
                    mProgressDialog.dismiss();
                    mUploader = mUploader.clone(".jpg", getLifecycle());
                    data.ossUuid = mUploader.uuid;
                }, true);
            }
        });

    }

    /**
     * Looks up each picked photo's upload by Uri in a fixed order: transport certificate,
     * transport permit, driver car, insurance card. These fill result slots 0 to 3, and a null
     * pair leaves its slot null. If composeKeyResult returns true for any pair, the method stops
     * without submitting. Each accepted key is also copied into carInfo, so a later submit can
     * reuse it.
     */
    @Override

    public void onResult(OssAsynUploader.ResultMapper resultMapper) {
        useExtraData(data -> {
            String[] results = new String[4];
            Pair<String, String> transportCertInfo = resultMapper.getResult(data.transportCertUri);
            if (null != transportCertInfo) {
                // 道路运输证
                if (VerificationUtils.composeKeyResult(mProgressDialog, results, 0, transportCertInfo)) {
                    return;

                }
                data.carInfo.roadTransportCertificateImage = transportCertInfo.first;
            }
            Pair<String, String> transportInfo = resultMapper.getResult(data.transportPermitUri);
            if (null != transportInfo) {
                //营运证
                if (VerificationUtils.composeKeyResult(mProgressDialog, results, 1, transportInfo)) {
                    return;

                }
                data.carInfo.roadOperatingPermitImage = transportInfo.first;
            }
            Pair<String, String> carPhotoInfo = resultMapper.getResult(data.driverCarUri);
            if (null != carPhotoInfo) {
                // 车辆照片
                if (VerificationUtils.composeKeyResult(mProgressDialog, results, 2, carPhotoInfo)) {
                    return;

                }
                data.carInfo.driverCarImage = carPhotoInfo.first;
            }
            Pair<String, String> insuranceInfo = resultMapper.getResult(data.insuranceCardUri);
            if (null != insuranceInfo) {
                // 保险卡
                if (VerificationUtils.composeKeyResult(mProgressDialog, results, 3, insuranceInfo)) {
                    return;

                }
                data.carInfo.insuranceCardImage = insuranceInfo.first;
            }
            // The slots map to submit's parameters in this order, so results[1] is the permit key
            // passed as license.
            submit(results[0], results[1], results[2], results[3]);
        });

    }

    /**
     * Returns true when the form must not be submitted, after showing a toast for the first failed
     * check. The checks run in order: licence image, plate, colour, length and type, energy,
     * approve load and its minimum, total mass range, load not above total, the yellow or
     * non-yellow required fields, then the format of frame, certificate and permit numbers.
     */
    private boolean verifyNotIllegal() {
        // 校验信息
        if (!mCarInfoFragmentArgs.hasDrivingLicense() && (null == mCarInfoFragmentArgs.carInfo ||
                TextUtils.isEmpty(mCarInfoFragmentArgs.carInfo.drivingLicenseImage))) {
            ToastUtil.show("请上传行驶证照片");
            return true;
        } else if (!RegexUtils.isCarNoValid(mCarNo.getText())) {
            //车牌号码不为空
            ToastUtil.show(R.string.invalid_carnum);
            return true;
        } else if (VerificationUtils.isEmpty(mCarNoColor)) {
            //车牌颜色不为空
            ToastUtil.show(R.string.please_select_vehicle_color);
            return true;
        } else if (TextUtils.isEmpty(getLengthStr()) || TextUtils.isEmpty(getTypeStr())) {
            //车辆长度和类型
            ToastUtil.show(R.string.please_select_vehicle_length_and_type);
            return true;
        } else if (VerificationUtils.isEmpty(mEnergyType)) {
            //动力类型
            ToastUtil.show(R.string.please_select_energy_type);
            return true;
        } else if (VerificationUtils.isEmpty(mApproveLoad)) {
            //核定载重不为空
            ToastUtil.show(R.string.please_input_approve_load);
            return true;
        } else if (!RegexUtils.isLoadValid(mApproveLoad.getText().toString())) {
            //填写的核定载重值需符合规则
            ToastUtil.show(R.string.warning_approve_load_illegal);
            return true;
        } else {
            // 校验最小承载
            float minCarLoad = mCarInfoFragmentArgs.carData.minCarLoadKg == 0 ? 0.5f : mCarInfoFragmentArgs.carData.minCarLoadKg / 1000.0f;
            // This parse runs only after isLoadValid has accepted the text.
            float approveLoad = Float.parseFloat(mApproveLoad.getText().toString());
            if (approveLoad < minCarLoad) {
                ToastUtil.show(getString(R.string.warning_approve_load_min, String.valueOf(minCarLoad)));
                return true;
            }
        }
        if (VerificationUtils.isEmpty(mTotalQuality)) {
            //总质量不为空
            ToastUtil.show(R.string.please_input_total_load);
            return true;
        } else if (!RegexUtils.isLoadValid(mTotalQuality.getText().toString())) {
            //填写的总质量值需符合规则
            ToastUtil.show(R.string.warning_total_load_illegal);
            return true;
        } else {
            float totalQuality = Float.parseFloat(mTotalQuality.getText().toString());
            // 最小
            float minTotalQuality = mCarInfoFragmentArgs.carData.minCarLoadKg == 0 ? 0.5f : mCarInfoFragmentArgs.carData.minCarLoadKg / 1000.0f;
            // 最大
            float maxTotalQuality = mCarInfoFragmentArgs.carData.maxCarLoadKg == 0 ? 4.9f : mCarInfoFragmentArgs.carData.maxCarLoadKg / 1000.0f;
            if (totalQuality < minTotalQuality) {
                ToastUtil.show(getString(R.string.warning_total_load_min, String.valueOf(minTotalQuality)));
                return true;
            } else if (totalQuality > maxTotalQuality) {
                ToastUtil.show(getString(R.string.warning_total_load_max, String.valueOf(maxTotalQuality)));
                return true;
            }
            // Compares the two parsed values, so an approve load of 3 against a total of 2.5 fails
            // with the approve-beyond-total message.
            if (Float.parseFloat(mApproveLoad.getText().toString()) > Float.parseFloat(mTotalQuality.getText().toString())) {
                //核定载重不能大于总质量
                ToastUtil.show(R.string.warning_approve_beyound_total);
                return true;
            }
        }
        // args.isYellowColor reflects the last invalidateColorDisplay call, not later edits of the
        // plate number.
        if (mCarInfoFragmentArgs.isYellowColor) {
            //营运证号
            if (VerificationUtils.isEmpty(mTransportLicensetNo)) {
                ToastUtil.show(R.string.please_input_transport_permit_no);
                return true;
            }
            //道路运输证号
            else if (VerificationUtils.isEmpty(mTransportCertNo)) {
                ToastUtil.show(R.string.please_input_transport_cert_no);
                return true;
            }
            // 没有道路运输证照片的情况下检查保存的缓存
            else if (!mCarInfoFragmentArgs.hasTransportCert() && (null == mCarInfoFragmentArgs.carInfo ||
                    TextUtils.isEmpty(mCarInfoFragmentArgs.carInfo.roadTransportCertificateImage))) {
                ToastUtil.show(R.string.please_upload_transport_cert_img);
                return true;
            }
        } else {
            // 车架号
            if (VerificationUtils.isEmpty(mFrameNo)) {
                ToastUtil.show(R.string.please_input_frame_no);
                return true;
            }
            // 车主不为空
            else if (VerificationUtils.isEmpty(mCarOwner)) {
                ToastUtil.show(R.string.please_input_car_owner);
                return true;
            }
            // 使用性质不为空
            else if (VerificationUtils.isEmpty(mUsage)) {
                ToastUtil.show(R.string.please_input_usage);
                return true;
            }
            // 发证机关不为空
            else if (VerificationUtils.isEmpty(mCertAuthority)) {
                ToastUtil.show(R.string.please_input_issue_unit);
                return true;
            }
            // 注册日期不为空
            else if (VerificationUtils.isEmpty(mRegisterDate)) {
                ToastUtil.show(R.string.please_input_register_date);
                return true;
            }
            // 发证日期不为空
            else if (VerificationUtils.isEmpty(mIssueDate)) {
                ToastUtil.show(R.string.please_input_issue_date);
                return true;
            }
        }

        // Format checks apply to any non-empty field whatever the plate colour, so a wrongly typed
        // optional frame number still blocks submission.
        if (VerificationUtils.isNotEmpty(mFrameNo) && !RegexUtils.isVinValid(mFrameNo.getText().toString())) {
            //车架号不为空且符合规则
            ToastUtil.show(R.string.warning_vin_illegal);
            return true;

        } else if (VerificationUtils.isNotEmpty(mTransportCertNo) && !RegexUtils.isTransportCertValid(mTransportCertNo.getText()
                .toString())) {
            //道路运输证号不为空且符合规则
            ToastUtil.show(R.string.warning_trans_cert_illegal);
            return true;

        } else if (VerificationUtils.isNotEmpty(mTransportLicensetNo) && !RegexUtils.isTransportLicenseValid(mTransportLicensetNo.getText()
                .toString())) {
            //营运证号不为空且符合规则
            ToastUtil.show(R.string.warning_trans_license_illegal);
            return true;

        }

        return false;
    }

    @OnClick(R.id.verify_next)
    void onVerifyNextClick() {
        // After the local checks pass, the server is asked how well the recognised licence image
        // matches the typed plate and colour. A score of 100 or more submits at once and 0 or less
        // is rejected. Anything in between, such as 70, opens a non-cancellable dialog where the
        // user can submit anyway or go back and edit.
        if (verifyNotIllegal()) {
            return;
        }
        Dialog dialog = DialogUtils.showProgressDialog(getActivity(), false);
        RetrofitUtils.requestOnMainThreadBack(RequestUtils.getVerificationApi().orcVehicleSuitability(mCarInfoFragmentArgs.getCarInfoSafe().drivingLicenseImage, mCarNo.getText().toString(), mCarNoColor.getText().toString()),
                response -> {
                    if (response.getData() != null) {
                        if (response.getData().vehicleLicenseSuitability >= 100) {
                            triggerSubmit();
                        } else if (response.getData().vehicleLicenseSuitability <= 0) {
                            ToastUtil.show(R.string.ocr_vehicle_reco_failure);
                        } else {
                            // 弹出信息，提示相似度过低
                            SimpleMessageDialog messageDialog = new SimpleMessageDialog();
                            messageDialog.setCancelable(false);
                            messageDialog.setCanceledTouchOutSide(false);
                            messageDialog.setMessage(getString(R.string.warning_low_driving_license_match));
                            messageDialog.setPositiveBtnText(getString(R.string.submit_right_now));
                            messageDialog.setNegativeBtnText(getString(R.string.remodify));
                            messageDialog.setPositiveButtonOnClickListener(v -> {
                                triggerSubmit();
                            });
                            messageDialog.setNegativeButtonOnClickListener(v -> {
                                messageDialog.dismissAllowingStateLoss();
                            });
                            ComponentUtils.show(messageDialog, getFragmentManager(), "ShowPromptSub");
                        }

                    } else {
                        ToastUtil.showSubmitErr(response.getErrorMsg());
                    }
                    // This check's own dialog closes here in every reply; triggerSubmit opens a
                    // separate one.
                    dialog.dismiss();
                }, e -> {
                    ToastUtil.showSubmitErr(null);
                    dialog.dismiss();
                });

    }

    @Override
    public boolean isValidTime(long l) {
        // Forwards to the InvalidDefine default implementation.
        return InvalidDefine.super.isValidTime(l);
    }

    @Override
    public String filterValidTime(long l) {
        // Forwards to the InvalidDefine default implementation.
        return InvalidDefine.super.filterValidTime(l);
    }

    @Override
    public CarInfoFragmentArgs getExtraData() {
        // Returns the args typed as CarInfoFragmentArgs from the generic base class.
        return super.getExtraData();
    }

    @Override
    public <R extends IExtraDataFragment> R useExtraData(Consumer<CarInfoFragmentArgs> consumer) {
        return super.useExtraData(consumer);
    }

}
