/*
 * Fragment that drives a vehicle-information form: it fills fields from stored or fetched vehicle
 * data, collects photos, validates the input and submits it through one of three request paths.
 * onCreate builds the view model and an async uploader. onActivityCreated fills the form and
 * starts watching the plate number and color; once both are filled the form becomes editable, and
 * each change queries vehicle data by plate. A driving-license photo is uploaded and recognized
 * right away to pre-fill fields, while the other photos are queued on the uploader as they are
 * picked. On "next" the flow runs validateForm, then checkVehicleLicense, uploadImages, onResult
 * and submit, and ends with a SubmitCallback on the host activity, sharing viewModel,
 * loadingDialog and the editable flag along the way.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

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

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CarTypeLengthActivity;
import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.CarModifyEntity;
import cmt.bratavik.com.lite.module.verification.entity.InvalidDefine;
import cmt.bratavik.com.lite.module.verification.entity.SuitabilityType;
import cmt.bratavik.com.lite.module.verification.entity.VehicleLicenseEntity;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.module.verification.utils.VerifyViewUtils;
import cmt.chinaway.com.lite.module.verification.viewmodel.CarInfoViewModel;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.chinaway.com.lite.oss.OssTimingTracker;
import cmt.bratavik.com.lite.oss.OssTools;
import cmt.chinaway.com.lite.submit.SubmitCallback;
import cmt.bratavik.com.lite.ui.activity.VehicleLicenseTakenActivity;
import cmt.chinaway.com.lite.ui.fragment.DatePickerDialogFragment;
import cmt.bratavik.com.lite.ui.fragment.SimpleTextPickerFragment;
import cmt.bratavik.com.lite.ui.view.FormLabel;
import cmt.chinaway.com.lite.util.AlbumUtils;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.BitmapUtils;
import cmt.chinaway.com.lite.util.CameraUtils;
import cmt.bratavik.com.lite.util.DateUtils;
import cmt.bratavik.com.lite.util.EventTracker2;
import cmt.chinaway.com.lite.util.InputValidator;
import cmt.chinaway.com.lite.util.SimpleTextWatcher;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.bratavik.android.fragment.SimpleMessageDialog;
import com.bratavik.android.fragment.SingleSelectDialog;
import com.bratavik.android.utils.DialogFragmentUtils;
import com.bratavik.android.utils.NullUtils;
import com.bratavik.android.utils.NumberParser;
import com.bratavik.android.utils.OsUtils;

import com.bratavik.android.function.Supplier;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息填写界面
 */
public class CarInfoFragment extends VerificationFormFragment<CarInfoViewModel> implements SimpleTextPickerFragment.PickerListener, InvalidDefine, SingleSelectDialog.OnItemSelectListener, OssAsynUploader.ResultCallback {

    /**
     * Driving-license preview. enableChildren never enables it, and onActivityCreated disables it
     * for loaded data whose stored image passes the DrivingPermit suitability check.
     */
    @BindView(R.id.info_driving_license)
    ImageView mDrivingLicense;
    /**
     * Plate number input. enableChildren skips it, so only onActivityCreated and fillFromLicense
     * enable it. Every text change re-evaluates the required labels and, through watchTextChanges,
     * re-runs loadVehicleByPlate.
     */
    @BindView(R.id.info_car_no_content)
    EditText mCarNo;
    /**
     * Plate color text, set by showPlateColor from the "t1" picker or from loaded data. Together
     * with the plate number it gates enableFormOnce and the plate lookup.
     */
    @BindView(R.id.info_car_no_color_content)
    TextView mCarNoColor;
    /**
     * Shows "length米/type" once both values are known, otherwise a prompt; see
     * showCarLengthAndType.
     */
    @BindView(R.id.info_car_length_and_type_content)
    TextView mCarLengthAndTypeTv;
    @BindView(R.id.info_frame_no_content)
    EditText mFrameNo;
    @BindView(R.id.info_energy_type_content)
    TextView mEnergyType;
    @BindView(R.id.info_car_owner_content)
    EditText mCarOwner;
    @BindView(R.id.info_usage_content)
    EditText mUsage;
    @BindView(R.id.info_cert_authority_content)
    EditText mCertAuthority;
    /**
     * Formatted register date; the underlying value in seconds lives in carInfo.registerDate and
     * is what submit sends.
     */
    @BindView(R.id.info_register_date_content)
    TextView mRegisterDate;
    /**
     * Formatted issue date; carInfo.issueDate holds the seconds value that submit sends.
     */
    @BindView(R.id.info_issue_date_content)
    TextView mIssueDate;
    /**
     * Approved load typed in thousandths of the stored unit: fills divide server values by 1000
     * and submits multiply by 1000, so a stored 2500 shows as "2.5".
     */
    @BindView(R.id.info_approve_load_content)
    EditText mApproveLoad;
    /**
     * Total mass, scaled by 1000 the same way as mApproveLoad and bounded in validateForm.
     */
    @BindView(R.id.info_total_quality_content)
    EditText mTotalQuality;
    @BindView(R.id.info_road_transport_cert_photo)
    ImageView mTransportCertPhoto;
    @BindView(R.id.info_road_transport_license_photo)
    ImageView mTransportLicensePhoto;
    @BindView(R.id.info_road_transport_license_no_content)
    EditText mTransportLicensetNo;
    @BindView(R.id.info_road_transport_cert_no_content)
    EditText mTransportCertNo;
    @BindView(R.id.info_road_transport_license_photo_label)
    FormLabel mTransportLicensePhotoLabel;
    @BindView(R.id.info_car_photo)
    ImageView mCarPhoto;
    @BindView(R.id.info_insurance_card)
    ImageView mInsuranceCard;
    /**
     * Next/submit button. Its text is set by mode in onActivityCreated, and enableChildren leaves
     * its enabled state alone.
     */
    @BindView(R.id.verify_next)
    Button mVerifyNext;
    /**
     * Root of the form. enableChildren walks it once when enableFormOnce first sees the plate
     * number and color filled.
     */
    @BindView(R.id.car_info_container)
    ViewGroup mContainer;
    /**
     * Holds the plate color marks. showPlateColor hides every child, then shows the one matching
     * the color.
     */
    @BindView(R.id.info_car_no_color_mark)
    ViewGroup mColorMark;
    /**
     * This and the following labels have their required markers switched by updateRequiredLabels,
     * depending on whether the plate counts as yellow.
     */
    @BindView(R.id.info_approve_load_label)
    FormLabel mApproveLoadLabel;
    @BindView(R.id.info_total_quality_label)
    FormLabel mTotalQualityLabel;
    @BindView(R.id.info_energy_type_label)
    FormLabel mEnergyTypeLabel;
    @BindView(R.id.info_car_owner_label)
    FormLabel mCarOwnerLabel;
    @BindView(R.id.info_usage_label)
    FormLabel mUsageLabel;
    @BindView(R.id.info_cert_authority_label)
    FormLabel mCertAuthorityLabel;
    @BindView(R.id.info_register_date_label)
    FormLabel mRegisterDateLabel;
    @BindView(R.id.info_issue_date_label)
    FormLabel mIssueDateLabel;
    @BindView(R.id.info_road_transport_cert_photo_label)
    FormLabel mTransportCertPhotoLabel;
    @BindView(R.id.info_other_cert_label)
    FormLabel mOtherLicenseLabel;
    @BindView(R.id.info_car_length_label)
    FormLabel mCarLengthLabel;
    @BindView(R.id.info_frame_no_label)
    FormLabel mFrameNoLabel;
    @BindView(R.id.info_road_transport_license_no_label)
    FormLabel mTransportLicenseNoLabel;
    @BindView(R.id.info_road_transport_cert_no_label)
    FormLabel mTransportCertNoLabel;
    /**
     * Assigned in onCreate from createViewModel. It holds carInfo, the option lists in carData,
     * the picked photo URIs, pendingUri and the mode flags; some methods read this field directly,
     * others get a model through withViewModel.
     */
    private CarInfoViewModel viewModel;

    /**
     * Shown by uploadImages and kept open across the upload and submit steps. Every submit
     * callback dismisses it, and onResult passes it to checkUploadFailed.
     */
    private Dialog loadingDialog;

    /**
     * Queues the non-license photos as they are picked. It is obtained by viewModel.uploaderKey,
     * and after a failed upload it is replaced by a copy whose id is written back to that key.
     */
    private OssAsynUploader uploader;

    /**
     * The in-flight plate lookup. loadVehicleByPlate disposes it before starting a new one, so
     * only the latest plate and color can fill the form.
     */
    private Disposable disposable;

    /**
     * Set once by enableFormOnce and never reset here. It gates the length, energy, date and most
     * photo pickers; plate color and driving-license clicks ignore it.
     */
    private boolean editable;

    public CarInfoFragment() {
        // Stores a new CarInfoViewModel under the argument key extra.data when the fragment is
        // constructed.
        putParcelableArgument("extra.data", new CarInfoViewModel());
    }

    /**
     * Does nothing while no driving-license URI is set. The upload result is saved into
     * carInfo.drivingLicenseImage before recognition starts, so submit and checkVehicleLicense get
     * the image even if recognition fails. The modal dialog is dismissed on every success and
     * failure path.
     */
    private void uploadDrivingLicense() {
        NullUtils.ifNotNull(viewModel.drivingLicenseUri, uri -> {
            final Dialog dialog = AppUtils.showLoadingDialog(getActivity(), false);
            // Upload type 6 with a ".jpg" suffix, tied to this lifecycle; the failure callback
            // posts to the UI thread before it touches the toast and dialog.
            OssTools.upload(6, imageUri -> {
                viewModel.ensureCarInfo().drivingLicenseImage = imageUri;
                // startRecognize and endRecognize bracket the recognition request for the timing
                // tracker.
                OssTimingTracker.INSTANCE.startRecognize();
                RxRequestHelper.request(ApiFactory.verificationApi().recognizeVehicleLicense(imageUri),
                        response -> {
                            OssTimingTracker.INSTANCE.endRecognize();
                            // A response without data shows the server's error message and leaves
                            // the form untouched.
                            if (response.getData() == null) {
                                ToastUtils2.showError(response.getErrorMsg());
                            } else {
                                // Fills the form only while the fragment is resumed; otherwise the
                                // recognition result is dropped, though the uploaded image URI
                                // stays stored.
                                if (isResumed()) {
                                    // Shows the local photo URI as the preview, not the uploaded
                                    // copy.
                                    BitmapUtils.loadImage(mDrivingLicense, uri.toString(), 2131624260);
                                    fillFromLicense(response.getData());
                                }
                            }
                            dialog.dismiss();
                        },
                        throwable -> {
                            // Network failure passes null instead of a message.
                            ToastUtils2.showError(null);
                            dialog.dismiss();
                        });

            }, errorMsg -> OsUtils.runOnUiThread(() -> {
                ToastUtils2.showError(errorMsg);
                dialog.dismiss();
            }), getLifecycle(), uri, ".jpg");
        });
    }

    /**
     * Picks the text from which values are empty. ("9.6","厢式") gives "9.6米/厢式", (null,"厢式") gives
     * "请选择车长", ("9.6",null) gives "请选择车型", and both empty gives "请选择车型车长".
     */
    private void showCarLengthAndType(String carLength, String carType) {
        if (TextUtils.isEmpty(carLength) && TextUtils.isEmpty(carType)) {
            mCarLengthAndTypeTv.setText("请选择车型车长");
        } else if (TextUtils.isEmpty(carType)) {
            mCarLengthAndTypeTv.setText("请选择车型");
        } else if (TextUtils.isEmpty(carLength)) {
            mCarLengthAndTypeTv.setText("请选择车长");
        } else if (!TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carType)) {
            mCarLengthAndTypeTv.setText(carLength + "米/" + carType);
        }
    }

    /**
     * The URL arguments are those uploaded in this round, or null for photos not re-picked. A null
     * or empty one falls back to the image already stored in carInfo; for example, a null
     * roadTransportCertUrl with a stored "a/b.jpg" sends "a/b.jpg". The request path is then
     * chosen from modifyEntity and the resubmit flags.
     */
    private void submit(String roadTransportCertUrl, String roadOperateLicenseUrl, String carPhotoUrl,
                        String insuranceCardUrl) {
        CarInfoEntity carInfo = viewModel.carInfo;
        // The driving-license URL comes from ensureCarInfo, where uploadDrivingLicense stores it.
        String drivingLicenseUrl = viewModel.ensureCarInfo().drivingLicenseImage;
        if (carInfo != null) {
            if (TextUtils.isEmpty(roadTransportCertUrl) && !TextUtils.isEmpty(carInfo.roadTransportCertificateImage)) {
                roadTransportCertUrl = carInfo.roadTransportCertificateImage;
            }
            if (TextUtils.isEmpty(roadOperateLicenseUrl) && !TextUtils.isEmpty(carInfo.roadOperatingPermitImage)) {
                roadOperateLicenseUrl = carInfo.roadOperatingPermitImage;
            }
            if (TextUtils.isEmpty(carPhotoUrl) && !TextUtils.isEmpty(carInfo.driverCarImage)) {
                carPhotoUrl = carInfo.driverCarImage;
            }
            if (TextUtils.isEmpty(insuranceCardUrl) && !TextUtils.isEmpty(carInfo.insuranceCardImage)) {
                insuranceCardUrl = carInfo.insuranceCardImage;
            }
            if (TextUtils.isEmpty(drivingLicenseUrl) && !TextUtils.isEmpty(carInfo.drivingLicenseImage)) {
                drivingLicenseUrl = carInfo.drivingLicenseImage;
            }
        }
        final CarModifyEntity modifyEntity = viewModel.modifyEntity;
        // A modify entity of type 1 goes through the refer-based endpoint, whatever the resubmit
        // flags say.
        if (modifyEntity != null && modifyEntity.type == 1) {
            submitModifyByRefer(modifyEntity, drivingLicenseUrl, roadTransportCertUrl, roadOperateLicenseUrl, carPhotoUrl, insuranceCardUrl);
        } else {
            // "0" only for an editable resubmission, "1" for every other case that reaches this
            // branch; the same condition then selects submitModify over submitNew.
            final String bDriverConfirm = viewModel.isResubmit && !viewModel.isReadOnly ? "0" : "1";
            if (viewModel.isResubmit && !viewModel.isReadOnly) {
                submitModify(drivingLicenseUrl, roadTransportCertUrl, roadOperateLicenseUrl, carPhotoUrl, insuranceCardUrl, bDriverConfirm);
            } else {
                submitNew(drivingLicenseUrl, roadTransportCertUrl, roadOperateLicenseUrl, carPhotoUrl, insuranceCardUrl, bDriverConfirm);
            }
        }
    }

    /**
     * Sends the form to resubmitCarInfo for model.carId. Weights go up as Float.parseFloat times
     * 1000, so "2.5" becomes "2500.0"; validateForm has already checked these with isValidWeight.
     * Dates come from carInfo through filterValidTime. Success reports to the host activity, and
     * loadingDialog is dismissed on every path.
     */
    private void submitModify(final String drivingLicenseUrl, final String roadTransportCertUrl, final String roadOperateLicenseUrl,
                              final String carPhotoUrl, final String insuranceCardUrl, final String bDriverConfirm) {
        withViewModel(model -> RxRequestHelper.request(
                ApiFactory.verificationApi().resubmitCarInfo(
                model.carId, mCarNo.getText().toString(), mCarNoColor.getText().toString(),
                getCarModel(), String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000), getVehicleLengthText(),
                drivingLicenseUrl, roadTransportCertUrl, bDriverConfirm,
                mCarNo.getText().toString(), mEnergyType.getText().toString(), mUsage.getText().toString(),
                mCertAuthority.getText().toString(), model.ensureCarInfo().filterValidTime(model.carInfo.issueDate), model.ensureCarInfo().filterValidTime(model.carInfo.registerDate),
                mTransportCertNo.getText().toString()
                , roadOperateLicenseUrl, mTransportLicensetNo.getText().toString(), carPhotoUrl,
                insuranceCardUrl, String.valueOf(Float.parseFloat(mTotalQuality.getText().toString()) * 1000),
                String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                mCarOwner.getText().toString(), mFrameNo.getText().toString()),
                response -> {

                    // Success records the tracking event only for an editable resubmission, then
                    // hands the activity an optional router.
                    if (response.isSusscess()) {
                        withViewModel(model1 -> {
                            if (model1.isResubmit && !model1.isReadOnly) {
                                EventTracker2.track("event_fillin_truckinfo_success");
                            }
                        });

                        final CarModifyEntity carModifyEntity = model.modifyEntity;
                        // Only a type-2 modify entity with a non-empty router passes a route,
                        // rebuilt by buildRouter to carry the current plate; every other success
                        // passes null.
                        if (carModifyEntity != null && carModifyEntity.type == 2) {
                            // The host activity must implement SubmitCallback, and nothing is
                            // called when the fragment is already detached.
                            NullUtils.ifNotNull(getActivity(), activity -> {
                                if (TextUtils.isEmpty(carModifyEntity.router)) {
                                    ((SubmitCallback) activity).onSubmit(null);
                                } else {
                                    ((SubmitCallback) activity).onSubmit(buildRouter(carModifyEntity));
                                }
                            });
                        } else {
                            NullUtils.ifNotNull(getActivity(), activity -> ((SubmitCallback) activity).onSubmit(null));

                        }
                    } else {
                        // A failed response keeps the user on the form with the server message.
                        ToastUtils2.showRequestError(response.getErrorMsg());
                    }
                    loadingDialog.dismiss();
                },
                throwable -> {
                    ToastUtils2.showRequestError(null);
                    loadingDialog.dismiss();
                }));
    }

    /**
     * Same request layout and result handling as submitModify, but posts to submitCarInfo, used
     * for new submissions and read-only or non-resubmit modes.
     */
    private void submitNew(final String drivingLicenseUrl, final String roadTransportCertUrl, final String roadOperateLicenseUrl,
                           final String carPhotoUrl, final String insuranceCardUrl, final String bDriverConfirm) {
        withViewModel(model -> RxRequestHelper.request(
                ApiFactory.verificationApi().submitCarInfo(
                model.carId, mCarNo.getText().toString(), mCarNoColor.getText().toString(),
                getCarModel(), String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000), getVehicleLengthText(),
                drivingLicenseUrl, roadTransportCertUrl, bDriverConfirm,
                mCarNo.getText().toString(), mEnergyType.getText().toString(), mUsage.getText().toString(),
                mCertAuthority.getText().toString(), model.ensureCarInfo().filterValidTime(model.carInfo.issueDate), model.ensureCarInfo().filterValidTime(model.carInfo.registerDate),
                mTransportCertNo.getText().toString()
                , roadOperateLicenseUrl, mTransportLicensetNo.getText().toString(), carPhotoUrl,
                insuranceCardUrl, String.valueOf(Float.parseFloat(mTotalQuality.getText().toString()) * 1000),
                String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000),
                mCarOwner.getText().toString(), mFrameNo.getText().toString()),
                response -> {
                    // On success the tracking event fires only for an editable resubmission, which
                    // never reaches this method from submit.
                    if (response.isSusscess()) {
                        withViewModel(model1 -> {
                            if (model1.isResubmit && !model1.isReadOnly) {
                                EventTracker2.track("event_fillin_truckinfo_success");
                            }
                        });

                        final CarModifyEntity carModifyEntity = model.modifyEntity;
                        // Routing after success matches submitModify: a route only for a type-2
                        // modify entity with a router.
                        if (carModifyEntity != null && carModifyEntity.type == 2) {
                            NullUtils.ifNotNull(getActivity(), activity -> {
                                if (TextUtils.isEmpty(carModifyEntity.router)) {
                                    ((SubmitCallback) activity).onSubmit(null);
                                } else {
                                    ((SubmitCallback) activity).onSubmit(buildRouter(carModifyEntity));
                                }
                            });
                        } else {
                            NullUtils.ifNotNull(getActivity(), activity -> ((SubmitCallback) activity).onSubmit(null));

                        }
                    } else {
                        ToastUtils2.showRequestError(response.getErrorMsg());
                    }
                    loadingDialog.dismiss();
                },
                throwable -> {
                    ToastUtils2.showRequestError(null);
                    loadingDialog.dismiss();
                }));
    }

    /**
     * Recursively enables the form. TextViews, including EditTexts and Buttons, are enabled except
     * mCarNo and mVerifyNext, and ImageViews except mDrivingLicense. A FormLabel gets
     * setEnable(true) and its children are not visited; only other ViewGroups are recursed into.
     */
    private void enableChildren(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = container.getChildAt(index);
            if (child instanceof TextView) {
                if ((child != mCarNo) && (child != mVerifyNext)) {
                    child.setEnabled(true);
                }
            } else if (child instanceof FormLabel) {
                ((FormLabel) child).setEnable(true);
            } else if (child instanceof ImageView) {
                if (child != mDrivingLicense) {
                    child.setEnabled(true);
                }
            } else if (child instanceof ViewGroup) {
                enableChildren((ViewGroup) child);
            }
        }
    }

    /**
     * Posts to modifyCarInfoByRefer with the entity's refer and driverCard and a constant "1".
     * Here the register date precedes the issue date in the argument list, unlike the other two
     * submit calls. When needBind is set, bindCar must also succeed before the activity is told;
     * any failure shows a toast and dismisses loadingDialog.
     */
    private void submitModifyByRefer(CarModifyEntity entity, final String drivingLicenseUrl, final String roadTransportCertUrl, final String roadOperateLicenseUrl,
                                     final String carPhotoUrl, final String insuranceCardUrl) {
        withViewModel(model1 -> RxRequestHelper.request(
                ApiFactory.verificationApi().modifyCarInfoByRefer(entity.refer, entity.driverCard, mCarNo.getText().toString(), mCarNoColor.getText().toString(),
                String.valueOf(Float.parseFloat(mApproveLoad.getText().toString()) * 1000), getVehicleLengthText(), getCarModel(), mFrameNo.getText().toString(),
                drivingLicenseUrl, roadTransportCertUrl, roadOperateLicenseUrl, carPhotoUrl, insuranceCardUrl, mEnergyType.getText().toString(),
                mCarOwner.getText().toString(), mUsage.getText().toString(), mCertAuthority.getText().toString(),
                model1.ensureCarInfo().filterValidTime(model1.carInfo.registerDate), model1.ensureCarInfo().filterValidTime(model1.carInfo.issueDate),
                String.valueOf(Float.parseFloat(mTotalQuality.getText().toString()) * 1000), mTransportCertNo.getText().toString(), mTransportLicensetNo.getText().toString(), "1"),
                response -> {
                if (response.isSusscess()) {
                    // The bind request links the driver card to the plate as currently typed,
                    // after the modify call has succeeded.
                    if (entity.needBind) {
                        RxRequestHelper.request(
                                ApiFactory.verificationApi().bindCar(entity.driverCard, mCarNo.getText().toString()),
                                response1 -> {
                            if (response1.isSusscess()) {
                                NullUtils.ifNotNull(getActivity(), activity -> {
                                    if (TextUtils.isEmpty(entity.router)) {
                                        ((SubmitCallback) activity).onSubmit(null);
                                    } else {
                                        ((SubmitCallback) activity).onSubmit(buildRouter(entity));
                                    }
                                });
                                loadingDialog.dismiss();
                            } else {
                                ToastUtils2.show(response1.getErrorMsg());
                                loadingDialog.dismiss();
                            }
                        }, throwable -> {
                            ToastUtils2.showRequestError(null);
                            loadingDialog.dismiss();
                        });
                    } else {
                        // Without binding, the host is told right after the modify call, with a
                        // route only when the entity has a non-empty router.
                        NullUtils.ifNotNull(getActivity(), activity -> {
                            if (TextUtils.isEmpty(entity.router)) {
                                ((SubmitCallback) activity).onSubmit(null);
                            } else {
                                ((SubmitCallback) activity).onSubmit(buildRouter(entity));
                            }
                        });
                        loadingDialog.dismiss();
                    }

                } else {
                    ToastUtils2.show(response.getErrorMsg());
                    loadingDialog.dismiss();
                }
            }, throwable -> {
                ToastUtils2.showRequestError(null);
                loadingDialog.dismiss();
            }));
    }

    /**
     * Null data leaves the form unchanged. With isFromServer true every field is overwritten; with
     * false a field is written only while empty; every call in this file passes true. Car model
     * and length go into carInfo unconditionally, while energy type and dates are stored only when
     * their text was actually written.
     */
    private void fillForm(CarInfoEntity data, final boolean isFromServer) {
        if (data == null) {
            return;
        }
        withViewModel(model -> {
            setFieldText(mCarNo, data.licenseNumber, isFromServer);
            // The model name passes through carData.filterCarModel before it is shown and stored.
            String carModelText = model.carData.filterCarModel(data.carModel);
            model.ensureCarInfo().carModel = carModelText;
            // A length of 0 means unset, which yields the prompt text instead of "0.0米".
            String carLengthText = data.vehicleLength == 0 ? null : String.valueOf(data.vehicleLength);
            model.ensureCarInfo().vehicleLength = data.vehicleLength;
            showCarLengthAndType(carLengthText, carModelText);


            setFieldText(mFrameNo, data.vin, isFromServer);
            // setTextIfNeeded returns null when it skipped the field, so energy type is stored
            // only when shown.
            NullUtils.ifNotNull(setTextIfNeeded(mEnergyType, () -> model.carData.filterEnergyType(data.energyType)
                    , isFromServer),
                    holder -> model.ensureCarInfo().energyType = holder.get());
            setFieldText(mCarOwner, data.owner, isFromServer);
            setFieldText(mUsage, data.useCharacter, isFromServer);
            setFieldText(mCertAuthority, data.issueUnit, isFromServer);
            setFieldText(mTransportCertNo, data.roadTransportCertificate, isFromServer);
            // Invalid dates leave both the text and carInfo untouched.
            if (isValidTime(data.registerDate)) {
                final String registerDateText = DateUtils.format(DateUtils.DATE_FORMAT, data.registerDate);
                NullUtils.ifNotNull(setTextIfNeeded(mRegisterDate, () -> registerDateText, isFromServer),
                        holder -> model.ensureCarInfo().registerDate = data.registerDate);
            }

            if (isValidTime(data.issueDate)) {
                final String issueDateText = DateUtils.format(DateUtils.DATE_FORMAT, data.issueDate);
                NullUtils.ifNotNull(setTextIfNeeded(mIssueDate, () -> issueDateText, isFromServer),
                        holder -> model.ensureCarInfo().issueDate = data.issueDate);
            }

            // Plate color is applied when overwriting or when no color is shown yet;
            // showPlateColor also updates yellowPlate and the required labels.
            if (isFromServer || TextUtils.isEmpty(mCarNoColor.getText().toString())) {
                showPlateColor(data.licensePlateColor);
                viewModel.ensureCarInfo().licensePlateColor = data.licensePlateColor;
            }

            // Server weights are divided by 1000, e.g. 2500 becomes "2.5".
            setTextIfNeeded(mApproveLoad, () -> String.valueOf(data.vehicleTonnage / 1000.0), isFromServer);
            setTextIfNeeded(mTotalQuality, () -> String.valueOf(data.grossMass / 1000.0), isFromServer);

            setFieldText(mTransportCertNo, data.roadTransportCertificate, isFromServer);
            setFieldText(mTransportLicensetNo, data.roadOperatingPermit, isFromServer);


            // Slot order is driving license, car photo, insurance card, transport certificate,
            // transport permit. Each slot holds the position of its path in urlPaths, or -1 when
            // the image is missing. With only the car photo and insurance card present it is
            // {-1,0,1,-1,-1}, so urls[0] loads mCarPhoto and urls[1] loads mInsuranceCard.
            final int[] urlIndexes = new int[]{-1, -1, -1, -1, -1};
            final List<String> urlPaths = new ArrayList<>();
            if (!TextUtils.isEmpty(data.drivingLicenseImage)) {
                urlIndexes[0] = urlPaths.size();
                urlPaths.add(data.drivingLicenseImage);
            }
            if (!TextUtils.isEmpty(data.driverCarImage)) {
                urlIndexes[1] = urlPaths.size();
                urlPaths.add(data.driverCarImage);
            }
            if (!TextUtils.isEmpty(data.insuranceCardImage)) {
                urlIndexes[2] = urlPaths.size();
                urlPaths.add(data.insuranceCardImage);
            }
            if (!TextUtils.isEmpty(data.roadTransportCertificateImage)) {
                urlIndexes[3] = urlPaths.size();
                urlPaths.add(data.roadTransportCertificateImage);
            }
            if (!TextUtils.isEmpty(data.roadOperatingPermitImage)) {
                urlIndexes[4] = urlPaths.size();
                urlPaths.add(data.roadOperatingPermitImage);
            }
            // Resolved URLs are matched back to views by position only; a resolve failure shows a
            // generic error toast.
            OssTools.resolveUrls(urls -> {
                        for (int index = 0; index < urls.length; index++) {
                            if (index == urlIndexes[0]) {
                                BitmapUtils.loadUrl(mDrivingLicense, urls[index], 2131624260);
                            } else if (index == urlIndexes[1]) {
                                BitmapUtils.loadUrl(mCarPhoto, urls[index], 2131624265);
                            } else if (index == urlIndexes[2]) {
                                BitmapUtils.loadUrl(mInsuranceCard, urls[index], 2131624266);
                            } else if (index == urlIndexes[3]) {
                                BitmapUtils.loadUrl(mTransportCertPhoto, urls[index], 2131624263);
                            } else if (index == urlIndexes[4]) {
                                BitmapUtils.loadUrl(mTransportLicensePhoto, urls[index], 2131624264);
                            }
                        }
                    },
                    () -> ToastUtils2.showError(null),
                    getLifecycle(),
                    urlPaths.toArray(new String[0]));
        });
    }

    /**
     * Opens loadingDialog, which stays up until a submit callback or checkUploadFailed closes it.
     * With no new photos picked, submit runs at once with null URLs so stored images are reused.
     * Otherwise the uploader's results arrive in onResult.
     */
    private void uploadImages() {
        loadingDialog = AppUtils.showLoadingDialog(getActivity(), false);
        withViewModel(model -> {
            if (model.transportCertUri == null && model.transportLicenseUri == null
                    && model.carPhotoUri == null && model.insuranceUri == null) {
                submit(null, null, null, null);
            } else {
                // On failure the uploader is swapped for a fresh copy and its id saved as
                // uploaderKey, so the next attempt and any recreated fragment use the new one.
                uploader.requestResult(CarInfoFragment.this, () -> {
                            // 上传失败时换一个新的上传器
                            ToastUtils2.showRequestError(null);
                            uploader = uploader.copyFor(".jpg", getLifecycle());
                            model.uploaderKey = uploader.id;
                        },
                        true);
            }
        });
    }

    /**
     * An empty recognized plate number shows a toast and fills nothing. Otherwise each recognized
     * non-empty or non-zero value overwrites its field.
     */
    private void fillFromLicense(final VehicleLicenseEntity license) {
        if (TextUtils.isEmpty(license.licenseNumber)) {
            ToastUtils2.show(2131821904);
            return;
        }
        OssTimingTracker.INSTANCE.recognizeSuccess();
        withViewModel(model -> {
            // With already-loaded data an existing plate number is kept; otherwise the recognized
            // plate replaces it, and the field is enabled and given a hint.
            if (model.isLoaded) {
                if (TextUtils.isEmpty(mCarNo.getText().toString())) {
                    mCarNo.setText(license.licenseNumber);
                }
            } else {
                mCarNo.setText(license.licenseNumber);
                mCarNo.setEnabled(true);
                mCarNo.setHint(2131821499);
            }

            if (!TextUtils.isEmpty(license.carModel) && model.carData != null) {
                model.carData.filterCarModel(license.carModel);
            }

            if (!TextUtils.isEmpty(license.vin)) {
                mFrameNo.setText(license.vin);
            }
            if (!TextUtils.isEmpty(license.energyType) && model.carData != null) {
                mEnergyType.setText(model.carData.filterEnergyType(license.energyType));

            }
            if (!TextUtils.isEmpty(license.owner)) {
                mCarOwner.setText(license.owner);
            }
            if (!TextUtils.isEmpty(license.useCharacter)) {
                mUsage.setText(license.useCharacter);
            }
            if (!TextUtils.isEmpty(license.issueUnit)) {
                mCertAuthority.setText(license.issueUnit);
            }
            // Recognized weights are divided by 1000f, like the server values in fillForm.
            if (license.grossMass != 0) {
                mTotalQuality.setText(String.valueOf(license.grossMass / 1000.0f));
            }
            if (license.carLoad != 0) {
                mApproveLoad.setText(String.valueOf(license.carLoad / 1000.0f));
            }
            if (isValidTime(license.registerDate)) {
                mRegisterDate.setText(DateUtils.format(DateUtils.DATE_FORMAT, license.registerDate));
            }
            if (isValidTime(license.issueDate)) {
                mIssueDate.setText(DateUtils.format(DateUtils.DATE_FORMAT, license.issueDate));
            }
            // Both recognized dates are copied into carInfo, which submit reads through
            // filterValidTime.
            CarInfoEntity carInfoEntity = model.ensureCarInfo();
            carInfoEntity.registerDate = license.registerDate;
            carInfoEntity.issueDate = license.issueDate;
        });
    }

    /**
     * Returns true as soon as one check fails, after showing its toast, and false only when every
     * check passes, so order decides which message shows. Both weights share a lower bound of
     * minCarLoadKg/1000, or 0.5 when that is 0, and total mass has an upper bound of
     * maxCarLoadKg/1000, or 4.9 when that is 0. With both limits at 0, load 0.3 fails the lower
     * bound, total 5.0 fails the upper, and load 3 with total 2.5 fails load over total.
     */
    private boolean validateForm() {
        // Passes when a new driving-license photo is set or carInfo already holds a license image.
        if (!viewModel.hasDrivingLicense() && (viewModel.carInfo == null || TextUtils.isEmpty(viewModel.carInfo.drivingLicenseImage))) {
            ToastUtils2.show("请上传行驶证照片");
            return true;
        }

        if (!InputValidator.isValidLicenseNumber(mCarNo.getText())) {
            ToastUtils2.show(2131821151);
            return true;
        }

        if (VerifyViewUtils.isEmpty(mCarNoColor)) {
            ToastUtils2.show(2131821526);
            return true;
        }

        if (TextUtils.isEmpty(getVehicleLengthText()) || TextUtils.isEmpty(getCarModel())) {
            ToastUtils2.show(2131821528);
            return true;
        }

        if (VerifyViewUtils.isEmpty(mEnergyType)) {
            ToastUtils2.show(2131821525);
            return true;
        }

        if (VerifyViewUtils.isEmpty(mApproveLoad)) {
            ToastUtils2.show(2131821501);
            return true;
        }
        if (!InputValidator.isValidWeight(mApproveLoad.getText().toString())) {
            ToastUtils2.show(2131821898);
            return true;
        }

        // Float.parseFloat here follows the isValidWeight check above.
        float MIN_CAR_WIFTH = viewModel.carData.minCarLoadKg == 0 ? 0.5f : (float) viewModel.carData.minCarLoadKg / 1000f;
        float approveLoad = Float.parseFloat(mApproveLoad.getText().toString());
        if (approveLoad < MIN_CAR_WIFTH) {
            ToastUtils2.show(getString(2131821899, String.valueOf(MIN_CAR_WIFTH)));
            return true;
        }

        if (VerifyViewUtils.isEmpty(mTotalQuality)) {
            ToastUtils2.show(2131821517);
            return true;
        }
        if (!InputValidator.isValidWeight(mTotalQuality.getText().toString())) {
            ToastUtils2.show(2131821913);
            return true;
        }


        float MAX_CAR_WIFTH = viewModel.carData.maxCarLoadKg == 0 ? 4.9f : (float) viewModel.carData.maxCarLoadKg / 1000f;
        float totoalQuality = Float.parseFloat(mTotalQuality.getText().toString());

        if (totoalQuality < MIN_CAR_WIFTH) {
            ToastUtils2.show(getString(2131821915, String.valueOf(MIN_CAR_WIFTH)));
            return true;
        }
        if (totoalQuality > MAX_CAR_WIFTH) {
            ToastUtils2.show(getString(2131821914, String.valueOf(MAX_CAR_WIFTH)));
            return true;
        }
        if (approveLoad > totoalQuality) {
            ToastUtils2.show(2131821897);
            return true;
        }

        // yellowPlate is set by showPlateColor. Yellow plates need both transport numbers and a
        // transport certificate image, new or stored; other plates need the registration fields
        // instead.
        if (viewModel.yellowPlate) {
            if (VerifyViewUtils.isEmpty(mTransportLicensetNo)) {
                ToastUtils2.show(2131821519);
                return true;
            }

            if (VerifyViewUtils.isEmpty(mTransportCertNo)) {
                ToastUtils2.show(2131821518);
                return true;
            }
            if (!viewModel.hasRoadTransportCert()) {
                if (viewModel.carInfo == null || TextUtils.isEmpty(viewModel.carInfo.roadTransportCertificateImage)) {
                    ToastUtils2.show(2131821534);
                    return true;
                }

            }
        } else {
            if (VerifyViewUtils.isEmpty(mFrameNo)) {
                ToastUtils2.show(2131821510);
                return true;
            }
            if (VerifyViewUtils.isEmpty(mCarOwner)) {
                ToastUtils2.show(2131821505);
                return true;
            }
            if (VerifyViewUtils.isEmpty(mUsage)) {
                ToastUtils2.show(2131821520);
                return true;
            }
            if (VerifyViewUtils.isEmpty(mCertAuthority)) {
                ToastUtils2.show(2131821513);
                return true;
            }
            if (VerifyViewUtils.isEmpty(mRegisterDate)) {
                ToastUtils2.show(2131821516);
                return true;
            }

            if (VerifyViewUtils.isEmpty(mIssueDate)) {
                ToastUtils2.show(2131821512);
                return true;
            }
        }

        // Format checks apply to any non-empty frame, certificate or permit number, whatever the
        // plate color.
        if (VerifyViewUtils.isNotEmpty(mFrameNo)
                && !InputValidator.isValidVin(mFrameNo.getText().toString())) {
            ToastUtils2.show(2131821919);
            return true;
        }

        if (VerifyViewUtils.isNotEmpty(mTransportCertNo)
                && !InputValidator.isValidTransportCertNo(mTransportCertNo.getText().toString())) {
            ToastUtils2.show(2131821916);
            return true;
        }
        if (VerifyViewUtils.isNotEmpty(mTransportLicensetNo)
                && !InputValidator.isValidPermitNo(mTransportLicensetNo.getText().toString())) {
            ToastUtils2.show(2131821917);
            return true;
        }

        return false;
    }

    /**
     * Writes the supplier's value when overwriting or when the field is empty, and returns the
     * supplier only if it wrote. That lets callers use NullUtils.ifNotNull to mirror the value
     * into carInfo only when it is shown.
     */
    private Supplier<String> setTextIfNeeded(TextView field, Supplier<String> data, boolean isFromServer) {
        if (isFromServer || TextUtils.isEmpty(field.getText().toString())) {
            field.setText(data.get());
            return data;
        }
        return null;
    }

    /**
     * Runs on every plate number or color change. It first tries enableFormOnce, then queries only
     * for a valid plate with a color. Errors are ignored, and missing response data, wrapper or
     * vehicle skip all updates.
     */
    private void loadVehicleByPlate() {
        enableFormOnce();
        if (InputValidator.isValidLicenseNumber(mCarNo.getText())
                && !TextUtils.isEmpty(mCarNoColor.getText())) {
            NullUtils.ifNotNull(disposable, previous -> previous.dispose());
            disposable = RxRequestHelper.request(ApiFactory.verificationApi().queryMotInfo(mCarNo.getText().toString(),
                    mCarNoColor.getText().toString()),
                    response -> NullUtils.ifNotNull(response.getData(),
                            wrapper -> NullUtils.ifNotNull(wrapper.data, vehicle -> {
                                // Only a positive tonnage is shown, divided by 1000f.
                                int approveLoad = vehicle.vehicleTonnage;
                                if (approveLoad > 0) {
                                    mApproveLoad.setText(String.valueOf((float) approveLoad / 1000f));
                                }
                                // An unparsable length becomes 0 and is neither stored nor shown.
                                // A null length or type here makes showCarLengthAndType show the
                                // matching prompt.
                                float carLenght = NumberParser.parseFloat(vehicle.vehicleLength, 0);
                                String carLenghtStr = null;
                                String vehicleType = null;
                                if (carLenght > 0 && carLenght > 0) {
                                    viewModel.ensureCarInfo().vehicleLength = carLenght;
                                    carLenghtStr = String.valueOf(carLenght);
                                }

                                // The type is stored only when carData.filterCarModel returns
                                // non-null for it.
                                if (!TextUtils.isEmpty(vehicle.vehicleType)) {
                                    vehicleType = viewModel.carData.filterCarModel(vehicle.vehicleType);
                                    if (vehicleType != null) {
                                        viewModel.ensureCarInfo().carModel = vehicleType;
                                    }
                                }
                                showCarLengthAndType(carLenghtStr, vehicleType);

                                // Each remaining vehicle field overwrites its input only when the
                                // lookup supplied a non-empty value.
                                if (!TextUtils.isEmpty(vehicle.certificationUnit)) {
                                    mCertAuthority.setText(vehicle.certificationUnit);
                                }
                                if (!TextUtils.isEmpty(vehicle.businessState)) {
                                    mUsage.setText(vehicle.businessState);
                                }
                                if (!TextUtils.isEmpty(vehicle.carOwner)) {
                                    mCarOwner.setText(vehicle.carOwner);
                                }

                                if (!TextUtils.isEmpty(vehicle.vin)) {
                                    mFrameNo.setText(vehicle.vin);
                                }
                            })),
                            throwable -> {
                            });
        }
    }

    /**
     * Convenience wrapper that turns a fixed string into the supplier setTextIfNeeded expects.
     */
    private Supplier<String> setFieldText(TextView field, String text, boolean isFromServer) {
        return setTextIfNeeded(field, () -> text, isFromServer);
    }

    private Supplier<String> buildRouter(CarModifyEntity carModifyEntity) {
        Uri routerUri = Uri.parse(carModifyEntity.router);
        String licenseNumberParam = mCarNo.getText().toString();
        String router = null;
        if (licenseNumberParam.equals(routerUri.getQueryParameter("licenseNumber"))) {
            router = carModifyEntity.router;
        } else {
            Uri.Builder builder = new Uri.Builder().scheme(routerUri.getScheme()).authority(routerUri.getAuthority()).path(routerUri.getPath());
            for (String name : routerUri.getQueryParameterNames()) {
                if (!"licenseNumber".equals(name)) {
                    builder.appendQueryParameter(name, routerUri.getQueryParameter(name));
                }
            }
            builder.appendQueryParameter("licenseNumber", licenseNumberParam);
            router = builder.build().toString();
        }
        final String finalRouter = router;

        return () -> finalRouter;
    }

    private String getVehicleLengthText() {
        // 0 means no length chosen and yields null, which validateForm rejects; otherwise the
        // float text, e.g. "9.6".
        return viewModel.ensureCarInfo().vehicleLength == 0 ? null : "" + viewModel.ensureCarInfo().vehicleLength;
    }

    private String getCarModel() {
        return viewModel.ensureCarInfo().carModel;
    }

    /**
     * An empty color changes nothing. Otherwise all marks are hidden and the mark for 黄色, 蓝色, 绿色
     * or 黄绿色 is shown; any other color leaves every mark hidden. The yellow-plate flag and
     * displayed color text are then updated from the same value.
     */
    private void showPlateColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        int count = mColorMark.getChildCount();
        for (int i = 0; i < count; i++) {
            mColorMark.getChildAt(i).setVisibility(View.GONE);
        }
        switch (color) {
            case "黄色":
                mColorMark.findViewById(R.id.plate_mark_yellow).setVisibility(View.VISIBLE);
                break;
            case "蓝色":
                mColorMark.findViewById(R.id.plate_mark_blue).setVisibility(View.VISIBLE);
                break;
            case "绿色":
                mColorMark.findViewById(R.id.plate_mark_green).setVisibility(View.VISIBLE);
                break;
            case "黄绿色":
                mColorMark.findViewById(R.id.plate_mark_yellow_green).setVisibility(View.VISIBLE);
                break;

        }
        viewModel.yellowPlate = updateRequiredLabels(color);
        mCarNoColor.setText(viewModel.carData.filterPlateColor(color));
    }

    /**
     * Acts only once plate number and color both have text, and enables the container only on the
     * first such call, because editable is never cleared.
     */
    private void enableFormOnce() {
        if (VerifyViewUtils.isAllFilled(mCarNo, mCarNoColor)) {
            withViewModel(model -> {
                if (!editable) {
                    editable = true;
                    enableChildren(mContainer);
                }
            });
        }
    }

    /**
     * Re-evaluated on every plate text change, because a plate containing 蒙 stops a yellow color
     * from counting as yellow. This call updates only the labels, not viewModel.yellowPlate.
     */
    private boolean isYellowPlateInput() {
        return updateRequiredLabels(mCarNoColor.getText().toString());
    }

    /**
     * Yellow means the color text is 黄色 and the plate is null or lacks 蒙. Yellow plates require
     * the transport certificate number, certificate photo and permit number, and make the
     * registration fields optional; other plates get the reverse. The permit photo label is
     * optional in both cases.
     */
    private boolean updateRequiredLabels(String text) {
        boolean yellow = "黄色".equals(text) && (mCarNo.getText() == null || !mCarNo.getText().toString().contains("蒙"));
        if (yellow) {
            mFrameNoLabel.setRequired(false);
            mCarOwnerLabel.setRequired(false);
            mUsageLabel.setRequired(false);
            mCertAuthorityLabel.setRequired(false);
            mRegisterDateLabel.setRequired(false);
            mIssueDateLabel.setRequired(false);

            mTransportCertNoLabel.setRequired(true);
            mTransportCertPhotoLabel.setRequired(true);
            mTransportLicenseNoLabel.setRequired(true);

        } else {
            mFrameNoLabel.setRequired(true);
            mCarOwnerLabel.setRequired(true);
            mUsageLabel.setRequired(true);
            mCertAuthorityLabel.setRequired(true);
            mRegisterDateLabel.setRequired(true);
            mIssueDateLabel.setRequired(true);

            mTransportCertNoLabel.setRequired(false);
            mTransportCertPhotoLabel.setRequired(false);
            mTransportLicenseNoLabel.setRequired(false);
        }
        mTransportLicensePhotoLabel.setRequired(false);
        return yellow;
    }

    /**
     * Fetches the unfinished submission under a modal dialog, which is dismissed before the result
     * is used. Success with data stores carInfo and overwrites the form; a failure shows an error
     * toast.
     */
    private void loadUncompleteData() {
        final Dialog dialog = AppUtils.showLoadingDialog(getActivity(), false);
        RxRequestHelper.request(ApiFactory.verificationApi().getUnCompleteData(),
                response -> {
                    dialog.dismiss();
                    if (response.isSusscess() && response.getData() != null) {
                        viewModel.carInfo = response.getData().carInfo;
                        fillForm(response.getData().carInfo, true);
                    }
                },
                throwable -> {
                    dialog.dismiss();
                    showErrorToast(throwable);
                });


    }

    /**
     * Without a modify entity, a resubmission fills from existing carInfo, or fetches unfinished
     * data when editable, and labels the button by read-only mode; a first submission fills from
     * carInfo, which may be null. With a modify entity the form is filled only if carInfo exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        withViewModel(model -> {
            if (model.modifyEntity == null) {
                if (model.isResubmit) {
                    if (model.carInfo != null) {
                        fillForm(model.carInfo, true);
                    } else if (!model.isReadOnly) {
                        loadUncompleteData();
                    }
                    if (model.isReadOnly) {
                        mVerifyNext.setText(2131821666);
                    } else {
                        mVerifyNext.setText(2131821322);
                    }
                } else {
                    fillForm(model.carInfo, true);
                    mVerifyNext.setText(2131821666);
                }
            } else {
                NullUtils.ifNotNull(model.carInfo, carInfo -> fillForm(carInfo, true));
                mVerifyNext.setText(2131821666);
            }

            // Loaded data with a stored, suitable license image locks the license photo; data not
            // yet loaded unlocks the plate number instead.
            if (model.isLoaded) {
                NullUtils.ifNotNull(model.carInfo, carInfo -> {
                    if ((!TextUtils.isEmpty(carInfo.drivingLicenseImage)) && carInfo.isSuitabilityMatch(SuitabilityType.DrivingPermit)) {
                        mDrivingLicense.setEnabled(false);
                    }
                });
            } else {
                mCarNo.setEnabled(true);
            }

            enableFormOnce();
            // Registered after the initial fill. Each later change to plate number or color runs
            // loadVehicleByPlate, which also retries enableFormOnce.
            VerifyViewUtils.watchTextChanges(this::loadVehicleByPlate, mCarNo, mCarNoColor);
        });
    }

    /**
     * Request codes pair with pickers as follows. 2 is the length/type picker; 999 and 1000 are
     * license camera and album. For the other photos the camera/album codes are 1003/1006 for the
     * transport certificate, 1002/1001 for the permit, 1004/1007 for insurance and 1005/1008 for
     * the car photo. Camera results take viewModel.pendingUri, album results take the returned
     * data URI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                NullUtils.ifNotNull(data, confirmData -> {
                    if (resultCode == Activity.RESULT_OK) {
                        String length = confirmData.getStringExtra("len");
                        String type = confirmData.getStringExtra("type");

                        // The picker returns length and type as strings; the length is stored as a
                        // float and both are shown.
                        viewModel.ensureCarInfo().vehicleLength = Float.parseFloat(length);
                        viewModel.ensureCarInfo().carModel = type;
                        showCarLengthAndType(length, type);
                    }
                });
                break;
            case 999:
                if (Activity.RESULT_OK == resultCode) {
                    // The camera wrote to pendingUri, chosen in onItemSelect "p5", which now
                    // becomes the license photo to upload and recognize.
                    withViewModel(model -> model.drivingLicenseUri = model.pendingUri);
                    uploadDrivingLicense();
                }
                break;
            case 1000:
                NullUtils.ifNotNull(data, confirmData -> {
                    if (resultCode == Activity.RESULT_OK && confirmData.getData() != null) {
                        viewModel.drivingLicenseUri = confirmData.getData();
                        uploadDrivingLicense();
                    }
                });
                break;
            case 1001:
                NullUtils.ifNotNull(data, confirmData -> {
                    if (resultCode == Activity.RESULT_OK) {
                        NullUtils.ifNotNull(confirmData.getData(), uri -> {
                            // Non-license photos are queued on the uploader at once; the same URI
                            // is stored in the view model so onResult can find its result later.
                            uploader.enqueueUpload(uri, 8);
                            viewModel.transportLicenseUri = uri;
                            BitmapUtils.loadImage(mTransportLicensePhoto, uri.toString(), 2131624264);
                        });
                    }
                });
                break;
            case 1002:
                if (Activity.RESULT_OK == resultCode) {
                    withViewModel(model ->
                            NullUtils.ifNotNull(model.transportLicenseUri = model.pendingUri, uri -> {
                                uploader.enqueueUpload(uri, 8);
                                BitmapUtils.loadImage(mTransportLicensePhoto
                                        , uri.toString(), 2131624264);
                            }));
                }
                break;
            case 1003:
                if (Activity.RESULT_OK == resultCode) {
                    withViewModel(model ->
                            NullUtils.ifNotNull(model.transportCertUri = model.pendingUri, uri -> {
                                uploader.enqueueUpload(uri, 7);
                                BitmapUtils.loadImage(mTransportCertPhoto, uri.toString(),
                                        2131624263);
                            }));
                }
                break;
            case 1004:
                if (Activity.RESULT_OK == resultCode) {
                    withViewModel(model ->
                            NullUtils.ifNotNull(model.insuranceUri = model.pendingUri, uri -> {
                                uploader.enqueueUpload(uri, 10);
                                BitmapUtils.loadImage(mInsuranceCard, uri.toString(), 2131624266);
                            }));
                }
                break;
            case 1005:
                if (Activity.RESULT_OK == resultCode) {
                    withViewModel(model ->
                            NullUtils.ifNotNull(model.carPhotoUri = model.pendingUri, uri -> {
                                uploader.enqueueUpload(uri, 9);
                                BitmapUtils.loadImage(mCarPhoto, uri.toString(), 2131624265);
                            }));
                }
                break;
            case 1006:
                NullUtils.ifNotNull(data, confirmData -> {
                    if (resultCode == Activity.RESULT_OK) {
                        NullUtils.ifNotNull(confirmData.getData(), uri -> {
                            uploader.enqueueUpload(uri, 7);
                            viewModel.transportCertUri = uri;
                            BitmapUtils.loadImage(mTransportCertPhoto, uri.toString(),
                                    2131624263);
                        });
                    }
                });
                break;
            case 1007:
                NullUtils.ifNotNull(data, confirmData -> {
                    if (resultCode == Activity.RESULT_OK) {
                        NullUtils.ifNotNull(confirmData.getData(), uri -> {
                            uploader.enqueueUpload(uri, 10);
                            viewModel.insuranceUri = uri;
                            BitmapUtils.loadImage(mInsuranceCard, uri.toString(), 2131624266);
                        });
                    }
                });
                break;
            case 1008:
                NullUtils.ifNotNull(data, confirmData -> {
                    if (resultCode == Activity.RESULT_OK) {
                        NullUtils.ifNotNull(confirmData.getData(), uri -> {
                            uploader.enqueueUpload(uri, 9);
                            viewModel.carPhotoUri = uri;
                            BitmapUtils.loadImage(mCarPhoto, uri.toString(), 2131624265);
                        });
                    }
                });
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Opens the length/type picker with the current values and carData's length options; the
     * result comes back with request code 2.
     */
    @OnClick
    void onCarLengthClick() {
        if (editable) {
             final String carModel = getCarModel();
             final String vehicleLength = getVehicleLengthText();
             final Intent intent = new Intent(getContext(), CarTypeLengthActivity.class);
            intent.putExtra("len", vehicleLength);
            intent.putExtra("type", carModel);
            intent.putExtra("length", viewModel.carData.vehicleLength);

            startActivityForResult(intent, 2);
        }
    }

    /**
     * Not gated by editable, since plate color is needed before the form can become editable. The
     * "t1" tag routes the selection to onItemSelect.
     */
    @OnClick
    void onCarNoColorClick() {
        NullUtils.ifNotNull(viewModel.carData.carPlateColor,
                colors -> SimpleTextPickerFragment.show(getFragmentManager(), "t1",
                2131296505, getId(),
                mCarNoColor.getText().toString(),
                colors));
    }

    @OnClick
    void onCarPhotoClick() {
        // "p4" in onItemSelect maps to the car photo camera and album codes.
        if (editable) {
             CameraUtils.showPhotoSourceDialog(this, "p4");
        }

    }

    /**
     * The uploader is looked up by the key saved in the view model, and its id is written back so
     * the key always names the uploader in use. Uploads time out after 15 seconds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = OssAsynUploader.obtain(
                (viewModel = createViewModel()).uploaderKey,
                ".jpg", getLifecycle());//图像
        uploader.setTimeoutSeconds(15);
        viewModel.uploaderKey = uploader.id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         final View view = inflater.inflate(2131493121, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each assist click opens an info prompt with a fixed code for that field.
        mTransportCertNoLabel.setAssistClickListener(v -> CommonInfoPromptFragment.showInfoPrompt(getFragmentManager(), 6));
        mTransportLicenseNoLabel.setAssistClickListener(v -> CommonInfoPromptFragment.showInfoPrompt(getFragmentManager(), 5));
        mFrameNoLabel.setAssistClickListener(v -> CommonInfoPromptFragment.showInfoPrompt(getFragmentManager(), 7));
        mUsageLabel.setAssistClickListener(v -> CommonInfoPromptFragment.showInfoPrompt(getFragmentManager(), 8));
        // Keeps required labels in step with the plate text, for the 蒙 rule in
        // updateRequiredLabels.
        mCarNo.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                isYellowPlateInput();
            }
        });
        return view;
    }

    @OnClick
    void onDrivingLicenseClick() {
          // Always available, so the license can be recognized before the form is editable.
          CameraUtils.showPhotoSourceDialog(this, "p5");
    }

    @OnClick
    void onEnergyTypeClick() {
       // The "t4" selection stores the energy type in both the view and carInfo.
       if (editable) {
            NullUtils.ifNotNull(viewModel.carData.energyType,
                    energyTypes -> SimpleTextPickerFragment.show(getFragmentManager(),
                    "t4", 2131296505,
                            getId(), mEnergyType.getText().toString(), energyTypes));
        }
    }


    @OnClick
    void onInsuranceCardClick() {
       if (editable) {
            CameraUtils.showPhotoSourceDialog(this, "p3");
        }
    }

    /**
     * The picker starts from the stored issue date converted by resolveMillis and divided by 1000.
     * Confirming stores the chosen seconds and shows them formatted; both confirm and cancel pop
     * the back stack.
     */
    @OnClick
    void onIssueDateClick() {
        if (editable) {
            DatePickerDialogFragment.show(VerifyViewUtils.resolveMillis(viewModel.ensureCarInfo().issueDate) / 1000,
                    2,
                    getFragmentManager(),
                    2131296505,
                    f -> {
                        long seconds = f.getSelectedTime();
                        viewModel.ensureCarInfo().issueDate = seconds;
                        mIssueDate.setText(DateUtils.format(DateUtils.DATE_FORMAT, seconds));
                        getFragmentManager().popBackStack();
                    },
                    getFragmentManager()::popBackStack);
        }
    }

    /**
     * Routes picker and photo-source selections by tag. "t1" and "t4" set plate color and energy
     * type. "p5" is the driving license, using a dedicated capture screen with an output URI saved
     * in pendingUri (code 999) or the album (1000). "p1" to "p4" store the camera output URI in
     * pendingUri and use the codes listed in onActivityResult.
     */
    @Override
    public void onItemSelect(String requestCode, String selectItem) {
        switch (requestCode) {
            case "t1":
                viewModel.ensureCarInfo().licensePlateColor = selectItem;
                showPlateColor(selectItem);
                break;
            case "t4":
                mEnergyType.setText(selectItem);
                viewModel.ensureCarInfo().energyType = selectItem;
                break;
            case "p5":
                if (CameraUtils.isTakePhoto(selectItem)) {
                    // pendingUri is set and the capture screen opened only when a photo URI could
                    // be created and the fragment is attached.
                    NullUtils.ifNotNull(CameraUtils.createPhotoUri(true), uri -> NullUtils.ifNotNull(getActivity(), activity -> {
                        viewModel.pendingUri = uri;
                        Intent intent = new Intent(activity, VehicleLicenseTakenActivity.class);
                        intent.putExtra("key_outputFileUri", uri);
                        startActivityForResult(intent, 999);
                    }));
                } else {
                    AlbumUtils.openAlbum(CarInfoFragment.this, 1000);
                }
                break;
            case "p1":
                if (CameraUtils.isTakePhoto(selectItem)) {
                    viewModel.pendingUri = CameraUtils.takePhoto(this, 1003);
                } else if (CameraUtils.isPickAlbum(selectItem)) {
                    AlbumUtils.openAlbum(CarInfoFragment.this, 1006);
                }
                break;
            case "p2":
                if (CameraUtils.isTakePhoto(selectItem)) {
                    viewModel.pendingUri = CameraUtils.takePhoto(this, 1002);
                } else if (CameraUtils.isPickAlbum(selectItem)) {
                    AlbumUtils.openAlbum(CarInfoFragment.this, 1001);
                }
                break;
            case "p3":
                if (CameraUtils.isTakePhoto(selectItem)) {
                    viewModel.pendingUri = CameraUtils.takePhoto(this, 1004);
                } else if (CameraUtils.isPickAlbum(selectItem)) {
                    AlbumUtils.openAlbum(CarInfoFragment.this, 1007);
                }
                break;
            case "p4":
                if (CameraUtils.isTakePhoto(selectItem)) {
                    viewModel.pendingUri = CameraUtils.takePhoto(this, 1005);
                } else if (CameraUtils.isPickAlbum(selectItem)) {
                    AlbumUtils.openAlbum(CarInfoFragment.this, 1008);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick
    void onRegisterDateClick() {
        // The register date picker works like onIssueDateClick but updates carInfo.registerDate.
        if (editable) {
            DatePickerDialogFragment.show(VerifyViewUtils.resolveMillis(viewModel.ensureCarInfo().registerDate) / 1000,
                    2,
                    getFragmentManager(), 2131296505,
                    f -> {
                        long seconds = f.getSelectedTime();
                        viewModel.ensureCarInfo().registerDate = seconds;
                        mRegisterDate.setText(DateUtils.format(DateUtils.DATE_FORMAT, seconds));
                        getFragmentManager().popBackStack();
                    },
                    getFragmentManager()::popBackStack);
        }
    }

    /**
     * Four URL slots in submit's order: transport certificate, permit, car photo and insurance.
     * Each selected photo's result is checked with checkUploadFailed; when it reports failure the
     * method returns without submitting. Otherwise the uploaded path is stored in carInfo. submit
     * runs only after all four checks pass.
     */
    @Override
    public void onResult(OssAsynUploader.UploadResult2 results) {
        withViewModel(model -> {
            String[] urls = new String[4];
            Pair<String, String> urlInfo = results.get(model.transportCertUri);
            if (urlInfo != null) {
                if (VerifyViewUtils.checkUploadFailed(loadingDialog, urls, 0, urlInfo)) {
                    return;
                } else {
                    model.carInfo.roadTransportCertificateImage = urlInfo.first;
                }
            }

            urlInfo = results.get(model.transportLicenseUri);
            if (urlInfo != null) {
                if (VerifyViewUtils.checkUploadFailed(loadingDialog, urls, 1, urlInfo)) {
                    return;
                } else {
                    model.carInfo.roadOperatingPermitImage = urlInfo.first;
                }
            }

            urlInfo = results.get(model.carPhotoUri);
            if (urlInfo != null) {
                if (VerifyViewUtils.checkUploadFailed(loadingDialog, urls, 2, urlInfo)) {
                    return;
                } else {
                    model.carInfo.driverCarImage = urlInfo.first;
                }
            }

            urlInfo = results.get(model.insuranceUri);
            if (urlInfo != null) {
                if (VerifyViewUtils.checkUploadFailed(loadingDialog, urls, 3, urlInfo)) {
                    return;
                } else {
                    model.carInfo.insuranceCardImage = urlInfo.first;
                }
            }
            submit(urls[0], urls[1], urls[2], urls[3]);
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the typed text fields as a draft before the state is saved. Picker values are not
        // included, since they are already stored in carInfo when picked.
        viewModel.saveDraft(mCarNo.getText().toString(),
                mFrameNo.getText().toString(), mCarOwner.getText().toString(),
                mUsage.getText().toString(), mCertAuthority.getText().toString(),
                mApproveLoad.getText().toString(), mTotalQuality.getText().toString(),
                mTransportCertNo.getText().toString(), mTransportLicensetNo.getText().toString());

        super.onSaveInstanceState(outState);
    }

    @OnClick
    void onTransportCertPhotoClick() {
        if (editable) {
             // "p1" maps to the transport certificate camera and album codes.
             CameraUtils.showPhotoSourceDialog(this, "p1");
        }

    }

    @OnClick
    void onTransportLicensePhotoClick() {
        if (editable) {
            // "p2" maps to the road transport permit camera and album codes.
            CameraUtils.showPhotoSourceDialog(this, "p2");
        }

    }

    /**
     * Stops at the first validation failure. Otherwise the license image, plate and color are
     * checked against each other. A suitability of 100 or more uploads immediately, 0 or less
     * shows a toast and stops, and anything between, such as 60, asks the user before uploading.
     * This dialog closes once the response arrives, and uploadImages opens its own.
     */
    @OnClick
    void onVerifyNextClick() {
        if (validateForm()) {
            return;
        }

        final Dialog dialog = AppUtils.showLoadingDialog(getActivity(), false);
        RxRequestHelper.request(
                ApiFactory.verificationApi().checkVehicleLicense(viewModel.ensureCarInfo().drivingLicenseImage,
                mCarNo.getText().toString()
                , mCarNoColor.getText().toString()),
                response -> {

                    if (response.getData() != null) {
                        if (response.getData().vehicleLicenseSuitability >= 100.0f) {
                            uploadImages();
                        } else if (response.getData().vehicleLicenseSuitability <= 0) {
                            ToastUtils2.show(2131821356);
                        } else {
                            SimpleMessageDialog dialog1 = new SimpleMessageDialog();
                            dialog1.setCancelable(false);
                            dialog1.setCancelTouchOutside(false);
                            dialog1.setMessage(getString(2131821908));
                            dialog1.setPositiveBtnText(getString(2131821743));
                            dialog1.setNegativeBtnText(getString(2131821633));
                            dialog1.setPositiveClickListener(v -> uploadImages());
                            dialog1.setNegativeClickListener(v -> dialog1.dismissAllowingStateLoss());
                            DialogFragmentUtils.show(dialog1, getFragmentManager(), "ShowPromptSub");
                        }
                    } else {
                        ToastUtils2.showRequestError(response.getErrorMsg());
                    }
                    dialog.dismiss();
                },
                throwable -> {
                    ToastUtils2.showRequestError(null);
                    dialog.dismiss();
                });
    }
}
