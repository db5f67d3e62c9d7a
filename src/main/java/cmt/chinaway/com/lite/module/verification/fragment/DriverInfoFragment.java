/*
 * Runs a driver-verification form. It fills the fields from the DriverInfoEntity held in the args,
 * collects identity card, driving license, qualification and certificate photos, lets the user
 * choose a real-name check type, validates the input and sends it to the verify API. Photos are
 * queued on an OssAsynUploader whose id is stored in the args, and finished uploads come back
 * through onResult. For a new driver, Next runs a contract-status check, then the upload, then the
 * submit; for an existing driver a license suitability check comes first. Picker callbacks,
 * activity results, the uploader and the requests all read and write the same args object.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import cmt.bratavik.com.lite.module.verification.fragment.VerificationFormFragment;
import cmt.bratavik.com.lite.module.verification.fragment.CommonInfoPromptFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.chinaway.com.lite.listener.SubmitListener;
import cmt.chinaway.com.lite.module.verification.api.VerifyApi;
import cmt.bratavik.com.lite.module.verification.cache.DriverInfoCache;
import cmt.chinaway.com.lite.module.verification.common.ImagePickAction;
import cmt.chinaway.com.lite.module.verification.common.PhotoPickerHelper;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DrivingLicenseEntity;
import cmt.bratavik.com.lite.module.verification.entity.InvalidDefine;
import cmt.bratavik.com.lite.module.verification.entity.SuitabilityType;
import cmt.bratavik.com.lite.module.verification.argument.DriverInfoFragmentArgs;
import cmt.chinaway.com.lite.module.verification.utils.FaceVerifier;
import cmt.chinaway.com.lite.module.verification.utils.FormValidator;
import cmt.chinaway.com.lite.net.RequestHelper;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.bratavik.com.lite.oss.OssTools;
import cmt.chinaway.com.lite.oss.UploadProgressTracker;
import cmt.chinaway.com.lite.util.BitmapLoader;
import cmt.chinaway.com.lite.util.CacheStore;
import cmt.chinaway.com.lite.util.CameraPicker;
import cmt.chinaway.com.lite.util.DateFormatter;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.chinaway.com.lite.util.AnalyticsUtils;
import cmt.chinaway.com.lite.util.PatternValidator;
import cmt.chinaway.com.lite.util.PhoneValidator;
import cmt.bratavik.com.lite.utils.SimpleTextWatcher;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.ui.fragment.DatePickerDialogFragment;
import cmt.bratavik.com.lite.ui.fragment.SimpleTextPickerFragment;
import cmt.bratavik.com.lite.ui.view.FormLabel;

import com.bratavik.android.fragment.SimpleMessageDialog;
import com.bratavik.android.fragment.SingleSelectDialog;
import com.bratavik.android.utils.OsUtils;
import com.bratavik.android.utils.FragmentDialogs;
import com.bratavik.android.utils.NullSafe;

import java.util.Arrays;
import java.util.Objects;

/**
 * Implements the callbacks that child pickers and dialogs report to: onItemSelect for text pickers
 * and selection dialogs, onAuthenWaySelected for the auth-fail prompt, and onResult for finished
 * uploads. InvalidDefine supplies the timestamp checks used on the license dates.
 */
public class DriverInfoFragment extends VerificationFormFragment<DriverInfoFragmentArgs> implements
        SimpleTextPickerFragment.PickerListener, SingleSelectDialog.SelectListener,
        AuthenFailPromptFragment.OnAuthenWayListener, InvalidDefine, OssAsynUploader.UploadCallback {
    private static final String TAG = "DriverInfoFragment";
    /**
     * Filled from the permit_car_type resource array in onCreateView and offered as the options of
     * the "t2" picker.
     */
    private String[] permitCarTypes;

    /**
     * Read only in onCreateView, so setEditable must be called before the view is created if it is
     * to lock the ID number and name fields.
     */
    private boolean editable = true;
    /**
     * Not final: after a failed upload, uploadPhotos replaces it with a renewed uploader and
     * records the new id in the args.
     */
    private OssAsynUploader uploader;
    /**
     * Built in onCreate. It handles the pickers for the identity card sides and the driving
     * license, and it receives every activity result that the switch in onActivityResult does not
     * handle itself.
     */
    private ImagePickAction photoHelper;
    /**
     * Shared by verifyRealName, uploadPhotos, onResult (through FormValidator) and both submit
     * requests. The submit callbacks dismiss it, so it must already be shown before a request is
     * sent.
     */
    private Dialog loadingDialog;

    @BindView(R.id.id_card_edit_name) EditText mDriverName;
    @BindView(R.id.id_card_edit_no) EditText mIdCardNo;
    @BindView(R.id.photo_id_card_front) ImageView mIdCardFrontPhoto;
    @BindView(R.id.photo_id_card_back) ImageView mIdCardBackPhoto;
    @BindView(R.id.photo_driver_card) ImageView mDriverCardPhoto;

    @BindView(R.id.driving_permit_type_label) FormLabel mPermitCarTypeLabel;
    @BindView(R.id.driving_permit_type) TextView mPermitCarType;
    @BindView(R.id.driving_cert_authority_label) FormLabel mCertAuthLabel;
    @BindView(R.id.driving_cert_authority) EditText mCertAuthority;
    @BindView(R.id.driving_cert_valid_from_label) FormLabel mDrivingValidFromLabel;
    @BindView(R.id.driving_cert_valid_from) TextView mDrivingValidFrom;
    @BindView(R.id.driving_cert_valid_to_label) FormLabel mDrivingValidToLabel;
    @BindView(R.id.driving_cert_valid_to) TextView mDrivingValidTo;
    @BindView(R.id.driving_cert_qualification_cert_no_label) FormLabel mQuaCertNoLabel;
    @BindView(R.id.driving_cert_qualification_cert_no) EditText mQuaCertNo;
    @BindView(R.id.medical_cert_photo_label) FormLabel mQuaCertPhotoLabel;
    @BindView(R.id.medical_cert_photo) ImageView mQuaCertPhoto;
    @BindView(R.id.info_validation_container) View mInfoValidationContainer;
    @BindView(R.id.authen_container) View mAuthenContainer;
    @BindView(R.id.authen_way) TextView mAuthenWay;
    @BindView(R.id.cer_photo) ImageView mCertPhoto;
    @BindView(R.id.photo_taken_container) View mCertPhotoContainer;
    @BindView(R.id.info_valid_text) TextView mValidationStatusTv;

    @BindView(R.id.taken_photo_guide_container) View mTakenPhotoGuideContainer;

    @BindView(R.id.driver_info_next) Button mVerifyNext;
    @BindView(R.id.phone_num) EditText mPhoneNum;

    /**
     * Registers a fresh DriverInfoFragmentArgs under the "extra.data" key; the rest of the class
     * reads and writes that object through getArgs and withArgs.
     */
    public DriverInfoFragment() {
        putArg("extra.data", new DriverInfoFragmentArgs());
    }

    // Callbacks

    @Override
    public void onAuthenWaySelected(int result) {
        // Whatever the result, the read-only status line is hidden and the editable auth-way row
        // is shown, and this includes unsupported values.
        mInfoValidationContainer.setVisibility(View.GONE);
        mAuthenContainer.setVisibility(View.VISIBLE);
        switch (result) {
            // The result codes map onto updateAuthenWay: 1 selects manual, 5 selects photo, and 6
            // selects photo ID.
            case 1:
                updateAuthenWay(R.string.authen_way_manual);
                break;

            case 5:
                updateAuthenWay(R.string.authen_way_photo);
                // Choosing photo here also runs the whole Next flow at once, validation included.
                onNextClick();
                break;

            case 6:
                updateAuthenWay(R.string.authen_way_photo_id);
                break;

            default:
                // unsupported
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All view filling runs inside withArgs and happens after onCreateView has bound the
        // views.
        withArgs(arguments -> {
            final DriverInfoEntity driverInfo = arguments.driverInfo;

            mIdCardNo.setText(driverInfo.driverCard);
            mCertAuthority.setText(driverInfo.issuingUnit);
            mPhoneNum.setText(driverInfo.driverPhone);
            mQuaCertNo.setText(driverInfo.quaCertNo);

            // Update Base Info
            mPermitCarType.setText(driverInfo.permitCarType);
            mDriverName.setText(driverInfo.driverName);

            // Update Driving Validation
            if (isValidTime(driverInfo.startDate)) {
                // Only timestamps that isValidTime accepts are formatted, so an unset date leaves
                // the field empty.
                mDrivingValidFrom.setText(DateFormatter.format(DateFormatter.DATE_PATTERN, driverInfo.startDate));
                LogUtils.d(TAG, "SetUp validFromtTime=" + driverInfo.startDate);
            }
            if (isValidTime(driverInfo.invalidDate)) {
                mDrivingValidTo.setText(DateFormatter.format(DateFormatter.DATE_PATTERN, driverInfo.invalidDate));
                LogUtils.d(TAG, "SetUp validToTime=" + driverInfo.invalidDate);
            }

            // Runs after the permit type is set, because requiresCertAuth reads it from the view
            // and that text view has no text watcher to trigger a refresh.
            refreshRequiredLabels();

            // Remote images load only in portrait. The three stored object paths are signed in one
            // call. The callback expects exactly three URLs back, in the order front, back,
            // license, and treats any other count as a query error.
            if (isPortrait()) {
                OssTools.signUrls(urls -> {
                    if (urls.length == 3) {
                        BitmapLoader.loadRemote(mIdCardFrontPhoto, urls[0],
                                R.drawable.ic_id_card_front);
                        BitmapLoader.loadRemote(mIdCardBackPhoto, urls[1],
                                R.drawable.ic_id_card_back);
                        BitmapLoader.loadRemote(mDriverCardPhoto, urls[2],
                                R.drawable.ic_driver_card);

                        LogUtils.d("DriverInfoFragment",
                                "Update photo =>" + Arrays.toString(urls));
                    } else {
                        ToastUtil.showQueryErr(null);
                    }
                }, () -> ToastUtil.showQueryErr(null), getLifecycle(), driverInfo.driverCardImage,
                        driverInfo.driverCardImage2, driverInfo.driverLicenseImage);
            }

            // A new driver sees the next-step label.
            if (arguments.newDriver) {
                mVerifyNext.setText(R.string.driver_info_verify_next_step);

                // If no check type is stored yet, the form defaults to the manual way and writes
                // "identity3" into the args so that validation and submit see it. Otherwise the
                // stored info is shown with isCheck true, which hides the status line, and the
                // auth state is applied.
                if (TextUtils.isEmpty(driverInfo.realNameCheckType)) {
                    mAuthenWay.setText(R.string.authen_way_manual);
                    driverInfo.realNameCheckType = "identity3";
                } else {
                    // Update to show driver's info
                    showDriverInfo(driverInfo, true);
                    updateAuthenState(driverInfo);
                }
            } else {
                // An existing driver sees the submit label and the status line, and the auth-way
                // row is hidden. The photo views disabled in onCreateView are re-enabled below
                // only in two cases: the license when isSuitabilityMatch reports no match, and
                // each ID card side while no image is stored for it. A profileId check marked
                // valid (1) keeps the certificate photo locked.
                mVerifyNext.setText(R.string.cta_submit);
                // Update to show driver's info
                showDriverInfo(driverInfo, false);
                updateAuthenState(driverInfo);

                // Hide Authen container
                mAuthenContainer.setVisibility(View.GONE);

                // is suitability match and cann't be edited
                if (!driverInfo.isSuitabilityMatch(SuitabilityType.DriverLicense)) {
                    mDriverCardPhoto.setEnabled(true);
                }

                // is verify success and can't be edited
                if ("profileId".equals(driverInfo.realNameCheckType) && driverInfo.profileIdValid == 1)
                    mCertPhoto.setEnabled(false);

                // are photos empty and can be editable?
                if (TextUtils.isEmpty(driverInfo.driverCardImage)) mIdCardFrontPhoto.setEnabled(true);
                if (TextUtils.isEmpty(driverInfo.driverCardImage2)) mIdCardBackPhoto.setEnabled(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 10 and 20 come from CameraPicker.takePhoto, and 30 and 40 from
        // PhoneValidator.openAlbum. Codes 10 and 40 feed the certificate photo, and codes 20 and
        // 30 feed the qualification photo.
        switch (requestCode) {

            // A camera result is not read from the intent. The target is the cameraUri stored when
            // takePhoto was launched. It is copied to quaCertUri, queued on the uploader and
            // previewed from the local URI.
            case 20:
                if (Activity.RESULT_OK == resultCode) {
                    withArgs(args -> {
                        args.quaCertUri = args.cameraUri;
                        NullSafe.ifNotNull(args.quaCertUri, (Uri uri) -> {
                            uploader.add(uri, 5);
                            BitmapLoader.loadLocal(mQuaCertPhoto, uri.toString(),
                                    R.drawable.ic_qualification);
                        });
                    });
                }
                break;

            // An album result needs a non-null intent, RESULT_OK and a non-null data URI. The
            // picked URI becomes quaCertUri.
            case 30:
                NullSafe.ifNotNull(data, intent -> {
                    if (Activity.RESULT_OK == resultCode) {
                        NullSafe.ifNotNull(intent.getData(), uri -> {
                            uploader.add(uri, 5);
                            ((DriverInfoFragmentArgs) getArgs()).quaCertUri = uri;
                            BitmapLoader.loadLocal(mQuaCertPhoto, uri.toString(),
                                    R.drawable.ic_qualification);
                        });
                    }
                });
                break;

            // Same as the camera case above, but it fills profileIdUri and the certificate photo
            // view.
            case 10:
                if (Activity.RESULT_OK == resultCode) {
                    withArgs(args -> {
                        args.profileIdUri = args.cameraUri;
                        NullSafe.ifNotNull(args.profileIdUri, (Uri uri) -> {
                            uploader.add(uri, 3);
                            BitmapLoader.loadLocal(mCertPhoto, uri.toString(),
                                    R.drawable.ic_cert_photo);
                        });
                    });
                }
                break;

            // Album counterpart of code 10: the picked URI becomes profileIdUri.
            case 40:
                NullSafe.ifNotNull(data, intent -> {
                    if (Activity.RESULT_OK == resultCode) {
                        NullSafe.ifNotNull(intent.getData(), (Uri uri) -> {
                            uploader.add(uri, 3);
                            ((DriverInfoFragmentArgs) getArgs()).profileIdUri = uri;
                            BitmapLoader.loadLocal(mCertPhoto, uri.toString(),
                                    R.drawable.ic_cert_photo);
                        });
                    }
                });
                break;

            // Any other code goes to photoHelper, which covers the ID card and license pickers.
            // The base class sees the result only if photoHelper declines it.
            default:
                if (!photoHelper.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @OnClick(R.id.authen_way)
    void onAuthenWayClick() {
        withArgs(args -> {
            // The auth way is frozen once the ID card check is marked valid (1).
            if (args.driverInfo.idCardValid == 1)
                return;

            // Opens the "t3" picker with the current auth-way text preselected and the three ways
            // as options. The choice comes back through onItemSelect.
            SimpleTextPickerFragment
                    .show(getFragmentManager(),
                            "t3",
                            R.id.verification_form_container,
                            getId(),
                            mAuthenWay.getText().toString(),
                            getString(R.string.authen_way_manual),
                            getString(R.string.authen_way_photo_id),
                            getString(R.string.authen_way_photo));
        });
    }

    /**
     * Only shows the guide. Its two buttons, onGuideChooseAlbum and onGuideTakenClick, start the
     * actual pick.
     */
    @OnClick(R.id.cer_photo)
    void onCertPhotoClick() {
        // Guide user render taken photo step by step.
        mTakenPhotoGuideContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing the uploaderId held in the args lets the fragment attach to the uploader with
        // that id. The id the new uploader ends up with is written back, so the next onCreate
        // finds it.
        OssAsynUploader newUploader = OssAsynUploader.create(((DriverInfoFragmentArgs) getArgs()).uploaderId, ".jpg",
                getLifecycle());
        newUploader.setLimit(15);
        uploader = newUploader;
        ((DriverInfoFragmentArgs) getArgs()).uploaderId = uploader.id;

        // The host adapter gives ImagePickAction the views, the uploader and setters into the
        // args. The URIs it picks therefore land in the same args object that validateInput and
        // onResult read. The extra slot is not used here: setExtraUri and getExtraView return
        // null.
        photoHelper = new ImagePickAction(new ImagePickAction.ImagePickHost() {
            @Override
            public OssAsynUploader getUploader() {
                return uploader;
            }

            @Override
            public ImageView getIdCardBackView() {
                return mIdCardBackPhoto;
            }

            @Override
            public Uri setDriverCardUri(Uri uri) {
                ((DriverInfoFragmentArgs) getArgs()).driverCardUri = uri;
                return uri;
            }

            @Override
            public void setPickType(int index) {
                ((DriverInfoFragmentArgs) getArgs()).pickType = index;
            }

            @Override
            public void startForResult(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public ImageView getDriverCardView() {
                return mDriverCardPhoto;
            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public Uri setDriverLicenseUri(Uri uri) {
                ((DriverInfoFragmentArgs) getArgs()).driverLicenseUri = uri;
                return uri;
            }

            // The helper keeps its own camera URI (helperCameraUri), separate from the cameraUri
            // used with request codes 10 and 20. The two camera flows therefore do not overwrite
            // each other's target.
            @Override
            public void setCameraUri(Uri uri) {
                ((DriverInfoFragmentArgs) getArgs()).helperCameraUri = uri;
            }

            @Override
            public Uri getCameraUri() {
                return ((DriverInfoFragmentArgs) getArgs()).helperCameraUri;
            }

            // A picked driving license photo goes straight to recognizeLicense, which uploads it
            // and fills the license fields from the response.
            @Override
            public void onDrivingLicensePicked(Uri uri) {
                recognizeLicense(uri);
            }

            @Override
            public Uri setExtraUri(Uri uri) {
                return null;
            }

            @Override
            public Uri setDriverCard2Uri(Uri uri) {
                ((DriverInfoFragmentArgs) getArgs()).driverCard2Uri = uri;
                return uri;
            }

            @Override
            public ImageView getIdCardFrontView() {
                return mIdCardFrontPhoto;
            }

            @Override
            public ImageView getExtraView() {
                return null;
            }

            @Override
            public int getPickType() {
                return ((DriverInfoFragmentArgs) getArgs()).pickType;
            }

            @Override
            public DriverInfoFragment getFragment() {
                return DriverInfoFragment.this;
            }

            @Override
            public void handleDefault() {
                PhotoPickerHelper.handleDefault(this);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_driver_info_form, container, false);
        // unbinder belongs to the base class. Binding must happen before any of the view accesses
        // below.
        unbinder = ButterKnife.bind(this, view);

        // All three photo views start disabled. Only the existing-driver branch of
        // onActivityCreated turns any of them back on.
        mDriverCardPhoto.setEnabled(false);
        mIdCardFrontPhoto.setEnabled(false);
        mIdCardBackPhoto.setEnabled(false);

        permitCarTypes = getResources().getStringArray(R.array.permit_car_type);
        // Each label's assist button opens CommonInfoPromptFragment with its own index, 1 to 4.
        // Both date labels share index 3.
        mPermitCarTypeLabel.setAssistClickListener(
                v -> CommonInfoPromptFragment.show(getFragmentManager(), 1));
        mCertAuthLabel.setAssistClickListener(
                v -> CommonInfoPromptFragment.show(getFragmentManager(), 2));
        final View.OnClickListener l = v ->
                CommonInfoPromptFragment.show(getFragmentManager(), 3);
        mDrivingValidToLabel.setAssistClickListener(l);
        mDrivingValidFromLabel.setAssistClickListener(l);
        mQuaCertNoLabel.setAssistClickListener(
                v -> CommonInfoPromptFragment.show(getFragmentManager(), 4));

        // The ID number and the issuing authority both feed requiresCertAuth, so every edit
        // re-evaluates which labels are marked required.
        mIdCardNo.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshRequiredLabels();
            }
        });
        mCertAuthority.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                refreshRequiredLabels();
            }
        });
        // Applies the flag set through setEditable; a later change to it does not reach a view
        // that already exists.
        if (!editable) {
            mIdCardNo.setEnabled(false);
            mDriverName.setEnabled(false);
        }
        return view;
    }

    /**
     * Index 3 is the one this view passes to ImagePickAction; the ID card front and back handlers
     * below pass 1 and 2.
     */
    @OnClick(R.id.photo_driver_card)
    void onDriverCardClick() {
        photoHelper.pick(this, 3);
    }

    @OnClick(R.id.driving_cert_valid_from)
    void onDrivingValidFromClick() {
        // The picker starts at the stored start date, or at the current time through timeOrNow,
        // divided by 1000 before it is passed. On confirm, the picked time goes into the args and
        // the field, and the picker's back-stack entry is popped. Cancel only pops.
        withBundle(args -> DatePickerDialogFragment.show(
                FormValidator.timeOrNow(((DriverInfoFragmentArgs) getArgs()).driverInfo.startDate) / 1000L,
                2, getFragmentManager(),
                R.id.verification_form_container,
                picker -> {
                    long time = picker.getTime();
                    ((DriverInfoFragmentArgs) getArgs()).driverInfo.startDate = time;
                    mDrivingValidFrom.setText(DateFormatter.format(DateFormatter.DATE_PATTERN, time));
                    getFragmentManager().popBackStack();
                }, this.getFragmentManager()::popBackStack));
    }

    @OnClick(R.id.driving_cert_valid_to)
    void onDrivingValidToClick() {
        // Same flow as the start date, but for invalidDate; applyRange is called only on this
        // picker.
        withBundle(args -> DatePickerDialogFragment.show(
                FormValidator.timeOrNow(((DriverInfoFragmentArgs) getArgs()).driverInfo.invalidDate) / 1000L,
                2, getFragmentManager(),
                R.id.verification_form_container,
                picker -> {
                    long time = picker.getTime();
                    ((DriverInfoFragmentArgs) getArgs()).driverInfo.invalidDate = time;
                    mDrivingValidTo.setText(DateFormatter.format(DateFormatter.DATE_PATTERN, time));
                    getFragmentManager().popBackStack();
                }, this.getFragmentManager()::popBackStack).applyRange());
    }

    @OnClick(R.id.guide_choose_album)
    void onGuideChooseAlbum() {
        // Request code 40 brings the certificate photo back through onActivityResult. The guide is
        // hidden at once.
        PhoneValidator.openAlbum(this, 40);
        mTakenPhotoGuideContainer.setVisibility(View.GONE);
    }

    /**
     * The camera URI must be stored before the result arrives, because case 10 reads it instead of
     * the returned intent.
     */
    @OnClick(R.id.guide_taken_cer_photo)
    void onGuideTakenClick() {
        ((DriverInfoFragmentArgs) getArgs()).cameraUri = CameraPicker.takePhoto(this, 10);
        mTakenPhotoGuideContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.photo_id_card_back)
    void onIdCardBackClick() {
        photoHelper.pick(this, 2);
    }

    @OnClick(R.id.photo_id_card_front)
    void onIdCardFrontClick() {
        photoHelper.pick(this, 1);
    }

    @Override
    public void onItemSelect(String tag, String itemText) {
        LogUtils.d(TAG, "onItemSelect=" + tag + "===" + itemText);

        switch (tag) {
            // "t1" comes from the qualification photo source picker. The camera choice stores the
            // URI first and uses request code 20; the album choice uses code 30.
            case "t1":
                if (CameraPicker.isCameraOption(itemText)) {
                    ((DriverInfoFragmentArgs) getArgs()).cameraUri = CameraPicker.takePhoto(this, 20);
                } else
                    PhoneValidator.openAlbum(this, 30);
                break;

            // The permit type is stored in the args and shown. The labels are refreshed here by
            // hand because this text view has no watcher.
            case "t2":
                ((DriverInfoFragmentArgs) getArgs()).driverInfo.permitCarType = itemText;
                mPermitCarType.setText(itemText);
                refreshRequiredLabels();
                break;

            // The choice is matched by display text against the same strings the picker was given.
            // Photo runs FaceVerifier with the current name and ID number and switches the way
            // only on SUCCESS. The other two ways switch at once.
            case "t3":
                if (getString(R.string.authen_way_photo).equals(itemText)) {
                    FaceVerifier.verify(getActivity(),
                            mDriverName.getText().toString(),
                            mIdCardNo.getText().toString(),
                            (result) -> {
                                if (FaceVerifier.CheckResult.SUCCESS == result)
                                    updateAuthenWay(R.string.authen_way_photo);
                            });
                } else if (getString(R.string.authen_way_manual).equals(itemText)) {
                    updateAuthenWay(R.string.authen_way_manual);
                } else if (getString(R.string.authen_way_photo_id).equals(itemText)) {
                    updateAuthenWay(R.string.authen_way_photo_id);
                }
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.driver_info_next)
    void onNextClick() {
        // Stops at the first invalid field; validateInput has already shown the toast.
        if (!validateInput())
            return;

        DriverInfoFragmentArgs args = getArgs();
        // New drivers go through the contract check in verifyRealName, which uploads and submits
        // on success.
        if (args.newDriver) {
            verifyRealName();
            return;
        }

        // Check suitability
        DrivingLicenseEntity licenseEntity = args.drivingLicense;
        // Existing drivers must pass checkSuitability first. It uses a license recognized in this
        // session if there is one, otherwise the stored license suitability. Example: a score of
        // 100 continues to uploadPhotos, while 60 stops behind a dialog.
        if (licenseEntity != null) {
            if (checkSuitability(licenseEntity.suitability))
                return;
        } else if (checkSuitability(args.driverInfo.getSuitability(SuitabilityType.DriverLicense))) {
            return;
        }

        uploadPhotos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a new driver's draft is cached. A copy of driverInfo takes the current field texts
        // and, when the uploader has a path for the qualification or certificate URI, that path.
        // The live args keep their values. The cached copy is passed to CacheStore.save.
        withArgs(args -> {
            if (args.newDriver) {
                final DriverInfoCache infoCache = new DriverInfoCache();
                infoCache.driverInfo = OsUtils.copy(args.driverInfo);
                infoCache.driverInfo.driverName = mDriverName.getText().toString();
                infoCache.driverInfo.driverCard = mIdCardNo.getText().toString();
                infoCache.driverInfo.driverPhone = mPhoneNum.getText().toString();
                infoCache.driverInfo.issuingUnit = mCertAuthority.getText().toString();
                infoCache.driverInfo.quaCertNo = mQuaCertNo.getText().toString();
                NullSafe.ifNotNull(uploader.getPath(args.quaCertUri), path -> infoCache.driverInfo.quaCertPhoto = path);
                NullSafe.ifNotNull(uploader.getPath(args.profileIdUri), path -> infoCache.driverInfo.profileIdImage = path);
                // save data
                CacheStore.save(infoCache);
            }
        });
    }

    /**
     * Opens the "t2" picker with the current type preselected; the choice lands in onItemSelect.
     */
    @OnClick(R.id.driving_permit_type)
    void onPermitCartTypeClick() {
        SimpleTextPickerFragment.show(getFragmentManager(),
                "t2",
                R.id.verification_form_container, getId(),
                mPermitCarType.getText().toString(),
                permitCarTypes);
    }

    /**
     * Shows the camera-or-album choice tagged "t1", which onItemSelect handles.
     */
    @OnClick(R.id.medical_cert_photo)
    void onQuaCertPhotoClick() {
        CameraPicker.showSourcePicker(this, "t1");
    }

    @Override
    public void onResult(OssAsynUploader.UploadResult result) {
        withArgs(args -> {
            // Slot 0 belongs to the profile ID image and slot 1 to the qualification photo.
            // FormValidator.isUploadFailed receives the array and the slot index. Whatever ends up
            // in the two slots is passed to submitWithPhotos, where an empty slot falls back to
            // the path stored in driverInfo.
            final String[] paths = new String[2];
            Pair pairPath;

            // result.get looks up the entry for a URI. A null pair means that photo was not part
            // of this upload, so its stored value is kept.
            pairPath = result.get(args.profileIdUri);
            if (pairPath != null) {
                // For the two photos this fragment queues itself, a failure reported by
                // isUploadFailed ends the handling here, and nothing is submitted.
                if (FormValidator.isUploadFailed(loadingDialog, paths, 0, pairPath))
                    return;
                // On success, the pair's first value is taken as the stored object path.
                args.driverInfo.profileIdImage = (String) pairPath.first;
            }

            pairPath = result.get(args.quaCertUri);
            if (pairPath != null) {
                if (FormValidator.isUploadFailed(loadingDialog, paths, 1, pairPath))
                    return;
                args.driverInfo.quaCertPhoto = (String) pairPath.first;
            }

            // The license and ID card entries are copied only when they carry a path; otherwise
            // the value already in driverInfo stays.
            pairPath = result.get(args.driverLicenseUri);
            if (pairPath != null && pairPath.first != null) {
                args.driverInfo.driverLicenseImage = (String) pairPath.first;
            }

            pairPath = result.get(args.driverCardUri);
            if (pairPath != null && pairPath.first != null) {
                args.driverInfo.driverCardImage = (String) pairPath.first;
            }

            pairPath = result.get(args.driverCard2Uri);
            if (pairPath != null && pairPath.first != null) {
                args.driverInfo.driverCardImage2 = (String) pairPath.first;
            }

            submitWithPhotos(paths[0], paths[1]);
        });
    }

    /**
     * The five field texts are copied into the args before the base class saves state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ((DriverInfoFragmentArgs) getArgs()).saveInput(
                mIdCardNo.getText().toString(),
                mDriverName.getText().toString(),
                mCertAuthority.getText().toString(),
                mPhoneNum.getText().toString(),
                mQuaCertNo.getText().toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true only when the photo guide was visible in a resumed fragment and has now been
     * hidden, and false otherwise, so a caller can tell whether the call had any effect.
     */
    public boolean dismissPhotoGuide() {
        final View guideView = mTakenPhotoGuideContainer;
        if (isResumed() && guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Both overrides only forward to the InvalidDefine default methods, naming that interface
     * explicitly.
     */
    @Override
    public String filterValidTime(long timestamp) {
        return InvalidDefine.super.filterValidTime(timestamp);
    }

    @Override
    public boolean isValidTime(long timestamp) {
        return InvalidDefine.super.isValidTime(timestamp);
    }

    private boolean validateInput() {
        DriverInfoFragmentArgs args = getArgs();

        // A photo picked in this session but not yet in driverInfo first takes its path from the
        // uploader, so a freshly picked image counts as present in the checks below.
        if (TextUtils.isEmpty(args.driverInfo.driverCardImage) && args.driverCardUri != null) {
            ((DriverInfoFragmentArgs) getArgs()).driverInfo.driverCardImage = uploader.getPath(args.driverCardUri);
        }
        if (TextUtils.isEmpty(args.driverInfo.driverCardImage2) && args.driverCard2Uri != null) {
            ((DriverInfoFragmentArgs) getArgs()).driverInfo.driverCardImage2 = uploader.getPath(args.driverCard2Uri);
        }
        if (TextUtils.isEmpty(args.driverInfo.driverLicenseImage) && args.driverLicenseUri != null) {
            ((DriverInfoFragmentArgs) getArgs()).driverInfo.driverLicenseImage =
                    uploader.getPath(args.driverLicenseUri);
        }

        // The checks run in a fixed order and stop at the first failure with a single toast. The
        // order is: the three photos, ID number, name, permit type, phone format, then the branch
        // chosen by requiresCertAuth.
        if (TextUtils.isEmpty(args.driverInfo.driverCardImage)) {
            ToastUtil.show(R.string.driver_info_photo_id_card_back_empty);
            return false;
        }

        if (TextUtils.isEmpty(args.driverInfo.driverCardImage2)) {
            ToastUtil.show(R.string.driver_info_photo_id_card_face_empty);
            return false;
        }

        if (TextUtils.isEmpty(args.driverInfo.driverLicenseImage)) {
            ToastUtil.show(R.string.driver_info_photo_driver_card_empty);
            return false;
        }

        if (FormValidator.isEmpty(mIdCardNo)) {
            ToastUtil.show(R.string.driver_info_id_card_empty);
            return false;
        }

        if (FormValidator.isEmpty(mDriverName)) {
            ToastUtil.show(R.string.driver_info_name_empty);
            return false;
        }

        if (FormValidator.isEmpty(mPermitCarType)) {
            ToastUtil.show(R.string.driver_info_permit_car_type_empty);
            return false;
        }

        if (!PatternValidator.isPhone(mPhoneNum.getText().toString())) {
            ToastUtil.show(R.string.driver_info_phone_error);
            return false;
        }

        // When requiresCertAuth holds, the authority and both license dates are required.
        // Otherwise the qualification number is required, plus a qualification photo that is
        // either stored or queued (hasQuaCertUpload). This is the same split refreshRequiredLabels
        // shows.
        if (requiresCertAuth()) {
            if (FormValidator.isEmpty(mCertAuthority)) {
                ToastUtil.show(R.string.driver_info_driving_authority_empty);
                return false;
            }

            if (!isValidTime(args.driverInfo.startDate)) {
                ToastUtil.show(R.string.driver_info_driving_from_empty);
                return false;
            }

            if (!isValidTime(args.driverInfo.invalidDate)) {
                ToastUtil.show(R.string.driver_info_driving_to_empty);
                return false;
            }

        } else {
            if (FormValidator.isEmpty(mQuaCertNo)) {
                ToastUtil.show(R.string.driver_info_driving_qua_no_empty);
                return false;
            }

            if (TextUtils.isEmpty(args.driverInfo.quaCertPhoto) && !args.hasQuaCertUpload()) {
                ToastUtil.show(R.string.driver_info_driving_cert_photo_empty);
                return false;
            }
        }

        // Check format of qualification cert no
        if (FormValidator.isNotEmpty(mQuaCertNo) &&
                !PatternValidator.isQuaCertNo(mQuaCertNo.getText().toString())) {
            // The qualification number is format-checked whenever it is filled, even when
            // requiresCertAuth makes it optional.
            ToastUtil.show(R.string.driver_info_driving_qualification_no_format_error);
            return false;
        }

        // The profileId way also needs a certificate photo, either stored or queued on the
        // uploader.
        if ("profileId".equals(args.driverInfo.realNameCheckType)) {
            if (TextUtils.isEmpty(args.driverInfo.profileIdImage) && !args.hasProfileIdUpload()) {
                ToastUtil.show(R.string.driver_info_cer_photo_empty);
                return false;
            }
        }

        return true;
    }

    public void verifyRealName() {
        // On success the dialog stays up: uploadPhotos sees it showing and reuses it, and the
        // submit callbacks dismiss it later. Every failure branch below dismisses it itself.
        loadingDialog = DialogUtils.showLoading(getActivity(), false);
        final String idCardValue = mIdCardNo.getText().toString();
        String phoneValue = mPhoneNum.getText().toString();
        // Checks the contract status by ID number and phone. Success moves on to uploadPhotos.
        RequestHelper.request(
                VerifyApi.contractApi().checkContractStatus(idCardValue, phoneValue),
                response -> {
                    if (response.isSusscess()) {
                        uploadPhotos();
                    } else {
                        switch (response.getSubCode()) {
                            // Each handled sub-code gets its own dialog or toast. Any other
                            // sub-code falls to the default branch, which toasts the response's
                            // error message.
                            case 910001:
                                loadingDialog.dismiss();
                                // This dialog cannot be cancelled. Its positive button opens the
                                // contract web page with the needRefresh mark appended, then
                                // dismisses the dialog.
                                final SimpleMessageDialog contractDlg = new SimpleMessageDialog();
                                contractDlg.setCancelable(false);
                                contractDlg.setOutsideCancelable(false);
                                contractDlg.setPositiveText(getString(R.string.contract_text_button));
                                contractDlg
                                        .setPositiveListener(v -> {
                                            WebAppActivity
                                                    .start(getContext(),
                                                            JsApp.URL_CONTRACT + "&mark=needRefresh",
                                                            null);
                                            contractDlg.dismiss();
                                        });
                                contractDlg.setMessage(response.getSubMsg());
                                FragmentDialogs.show(contractDlg,
                                        getFragmentManager(),
                                        "910001");
                                break;

                            case 920001:
                                loadingDialog.dismiss();
                                // Show prompt dialog
                                final SimpleMessageDialog errorDlg = new SimpleMessageDialog();
                                // Here the positive button opens the auth web page with the typed
                                // ID number appended as driverCard. Only the negative button
                                // dismisses the dialog.
                                errorDlg.setCancelable(false);
                                errorDlg.setOutsideCancelable(false);
                                errorDlg.setPositiveText(getString(R.string.cta_to_authen));
                                errorDlg.setNegativeText(getString(R.string.cta_next_time));
                                errorDlg
                                        .setNegativeListener(v -> errorDlg.dismiss());
                                errorDlg
                                        .setPositiveListener(v ->
                                                WebAppActivity
                                                        .start(getContext(),
                                                                JsApp.AUTHEN_URL + "?driverCard=" + idCardValue,
                                                                null)
                                        );
                                errorDlg.setMessage(response.getSubMsg());
                                FragmentDialogs.show(errorDlg,
                                        getFragmentManager(),
                                        "920001");
                                break;

                            case 920004:
                                loadingDialog.dismiss();
                                ToastUtil.show(R.string.in_auditing_substep);
                                break;

                            default:
                                loadingDialog.dismiss();
                                ToastUtil.showQueryErr(response.getErrorMsg());
                                break;
                        }
                    }
                },
                error -> {
                    loadingDialog.dismiss();
                    ToastUtil.show(R.string.unknown_error);
                    LogUtils.e(TAG, "nextStep", error);
                });
    }

    private void updateAuthenState(DriverInfoEntity driverInfo) {
        if ("profileId".equals(driverInfo.realNameCheckType)) {
            // For profileId, a value of 0 opens the auth-fail prompt in mode 2 with the stored
            // comment filled into the message. A value of 1 locks both the way selector and the
            // certificate photo. Other values leave the form as it is.
            switch (driverInfo.profileIdValid) {
                case 0:
                    String tip = CmtApplication.instance
                            .getString(R.string.driver_info_auth_failed_content,
                                    driverInfo.profileIdValidComment);
                    AuthenFailPromptFragment.show
                            (getFragmentManager(),
                                    mDriverName.getText().toString(),
                                    mIdCardNo.getText().toString(),
                                    2,
                                    tip, getId());
                    break;

                case 1: // Check successfully
                    mAuthenWay.setEnabled(false);
                    mCertPhoto.setEnabled(false);
                    break;

                default:
                    break;
            }
        } else if ("faceIdentification".equals(driverInfo.realNameCheckType)
                || "identity3".equals(driverInfo.realNameCheckType)) {
            // A face or manual check type locks the way selector, whatever its result.
            mAuthenWay.setEnabled(false);
        }
    }

    /**
     * Maps a display string id to the check type stored in the args. For example,
     * R.string.authen_way_photo_id becomes "profileId" and shows the certificate container, while
     * the other two ways hide it. Any other id throws, so callers must pass one of the three.
     */
    private void updateAuthenWay(int resId) {
        String way;
        boolean isShowCertOfPhoto = false;
        switch (resId) {
            case R.string.authen_way_manual:
                way = "identity3";
                break;

            case R.string.authen_way_photo:
                way = "faceIdentification";
                break;

            case R.string.authen_way_photo_id:
                way = "profileId";
                isShowCertOfPhoto = true;
                break;

            default:
                throw new IllegalArgumentException("Not[updateAuthenWay] supported authen way!");
        }
        ((DriverInfoFragmentArgs) getArgs()).driverInfo.realNameCheckType = way;
        mAuthenWay.setText(resId);
        mCertPhotoContainer.setVisibility(isShowCertOfPhoto
                ? View.VISIBLE : View.GONE);
    }

    private void showDriverInfo(DriverInfoEntity driverInfo, boolean isCheck) {
        mPhoneNum.setText(driverInfo.driverPhone);

        // resId stays 0 when the check type is unknown, and the text and status updates below are
        // then skipped.
        int resId = 0;

        // set authen way
        String authenWay = Objects.toString(driverInfo.realNameCheckType, "identity3");
        ((DriverInfoFragmentArgs) getArgs()).driverInfo.realNameCheckType = authenWay;
        // A null check type has just been turned into "identity3" and written back to the args, so
        // later reads agree with the screen. An unknown type shows a query error.
        switch (authenWay) {
            case "faceIdentification":
                resId = R.string.authen_way_photo;
                break;

            case "identity3":
                resId = R.string.authen_way_manual;
                break;

            case "profileId":
                // show profile id section
                mCertPhotoContainer.setVisibility(View.VISIBLE);
                resId = R.string.authen_way_photo_id;
                // The certificate image loads only in portrait, and only the first signed URL is
                // used.
                if (isPortrait()) {
                    OssTools.signUrls(urls ->
                                    BitmapLoader.loadRemote(mCertPhoto, urls[0], R.drawable.ic_cert_photo),
                            () -> ToastUtil.showQueryErr(null),
                            getLifecycle(), driverInfo.profileIdImage);
                }
                break;

            default:
                ToastUtil.showQueryErr(null);
                break;
        }
        if (resId != 0)
            mAuthenWay.setText(resId);

        // show authen state
        if (!isCheck) {
            // With isCheck false, the status line shows the way text. For profileId, a state is
            // appended in parentheses: a value of 2 gives the way text followed by the case-2
            // label, and 1 gives the case-1 label. Any other value shows the way text alone.
            mInfoValidationContainer.setVisibility(View.VISIBLE);
            if (resId != 0) {
                String result = null;
                String validText = getString(resId);

                if ("profileId".equals(driverInfo.realNameCheckType)) {
                    switch (driverInfo.profileIdValid) {
                        case 2: // Checking
                            result = "审核中";
                            break;

                        case 1: // Check successfully
                            result = "已认证";
                            break;

                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(result))
                        validText = getString(resId) + "(" + result + ")";
                }
                mValidationStatusTv.setText(validText);
            }
        } else {
            // hide authen state container
            mInfoValidationContainer.setVisibility(View.GONE);
        }

        // update qualification cert photo if exists
        if (!TextUtils.isEmpty(driverInfo.quaCertPhoto) && isPortrait()) {
            // The qualification photo preview loads only when a path is stored and the screen is
            // in portrait.
            OssTools.signUrls(urls -> BitmapLoader.loadRemote(mQuaCertPhoto, urls[0],
                    R.drawable.ic_qualification), () -> ToastUtil.showQueryErr(null), getLifecycle(),
                    driverInfo.quaCertPhoto);
        }
    }

    private void recognizeLicense(Uri photo) {
        // One loading dialog covers both the upload and the recognition. Each of the three endings
        // (upload failure, request error, response) dismisses it.
        final Dialog dialog = DialogUtils.showLoading(getActivity(), false);
        OssTools.upload(
                4,
                path -> {
                    // The tracker is told of each stage in turn: upload done, response received,
                    // data recognized. Recognition receives the uploaded path plus the ID number
                    // and name as they are typed at that moment.
                    UploadProgressTracker.INSTANCE.onUploaded();

                    // 请求接口
                    RequestHelper.request(
                            VerifyApi.driverApi()
                                    .recognizeDrivingLicense(
                                            path,
                                            mIdCardNo.getText().toString(),
                                            mDriverName.getText().toString()
                                    ),
                            response -> {
                                UploadProgressTracker.INSTANCE.onResponse();
                                // A response without data toasts its error message. With data,
                                // each non-empty or valid value overwrites the view and
                                // driverInfo. The issuing unit goes only into the view, which is
                                // where validateInput and the submit calls read it.
                                NullSafe.ifNotNullOrElse(response.getData(), drivingLicenseEntity -> {
                                    UploadProgressTracker.INSTANCE.onRecognized();
                                    if (!TextUtils.isEmpty(drivingLicenseEntity.issuingUnit)) {
                                        mCertAuthority.setText(drivingLicenseEntity.issuingUnit);
                                    }
                                    if (!TextUtils.isEmpty(drivingLicenseEntity.permitCarType)) {
                                        mPermitCarType.setText(drivingLicenseEntity.permitCarType);
                                        ((DriverInfoFragmentArgs) getArgs()).driverInfo.permitCarType =
                                                drivingLicenseEntity.permitCarType;
                                    }
                                    if (drivingLicenseEntity
                                            .isValidTime(drivingLicenseEntity.startDate)) {
                                        mDrivingValidFrom.setText(DateFormatter.format(
                                                DateFormatter.DATE_PATTERN, drivingLicenseEntity.startDate));
                                        ((DriverInfoFragmentArgs) getArgs()).driverInfo.startDate =
                                                drivingLicenseEntity.startDate;
                                    }
                                    if (drivingLicenseEntity
                                            .isValidTime(drivingLicenseEntity.invalidDate)) {
                                        mDrivingValidTo.setText(DateFormatter.format(
                                                DateFormatter.DATE_PATTERN, drivingLicenseEntity.invalidDate));
                                        ((DriverInfoFragmentArgs) getArgs()).driverInfo.invalidDate =
                                                drivingLicenseEntity.invalidDate;
                                    }
                                    // A license reported as perfectly suitable locks the license
                                    // photo view.
                                    if (drivingLicenseEntity.isPerfectSuitable()) {
                                        mDriverCardPhoto.setEnabled(false);
                                    }
                                    // Storing the entity makes onNextClick use its suitability
                                    // instead of the stored one, and it records the uploaded
                                    // license path.
                                    withArgs(args -> {
                                        args.driverInfo.driverLicenseImage = path;
                                        args.drivingLicense = drivingLicenseEntity;
                                    });
                                }, () -> ToastUtil.showQueryErr(response.getErrorMsg()));
                                dialog.dismiss();
                            },
                            error -> {
                                ToastUtil.showQueryErr(null);
                                dialog.dismiss();
                            });
                }, failed -> {
                    ToastUtil.showQueryErr(null);
                    dialog.dismiss();
                }, getLifecycle(), photo, ".jpg"
        );
    }

    /**
     * The two requirement sets are exclusive: either the authority and dates, or the qualification
     * number and photo. This matches the branches in validateInput.
     */
    private void refreshRequiredLabels() {
        if (requiresCertAuth()) {
            mCertAuthLabel.setRequired(true);
            mDrivingValidFromLabel.setRequired(true);
            mDrivingValidToLabel.setRequired(true);
            mQuaCertNoLabel.setRequired(false);
            mQuaCertPhotoLabel.setRequired(false);
        } else {
            mCertAuthLabel.setRequired(false);
            mDrivingValidFromLabel.setRequired(false);
            mDrivingValidToLabel.setRequired(false);
            mQuaCertNoLabel.setRequired(true);
            mQuaCertPhotoLabel.setRequired(true);
        }
    }

    /**
     * Returns true when the submission must stop. Example: a score of 0 or less shows a no-value
     * toast. A score of 85 shows a non-cancellable dialog whose positive button runs
     * verifyRealName. A score of 100 or more returns false, and the caller goes on to
     * uploadPhotos.
     */
    private boolean checkSuitability(float suitability) {
        if (suitability <= 0) {
            ToastUtil.show(R.string.suitability_check_no_value);
            return true;
        }

        if (suitability < 100) {
            final SimpleMessageDialog dialog = new SimpleMessageDialog();
            dialog.setCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.setMessage(getString(R.string.suitability_low_text));
            dialog.setPositiveText(getString(R.string.cta_validate_authen));
            dialog.setNegativeText(getString(R.string.cta_next_time));
            dialog.setNegativeListener(v -> dialog.dismissAllowingStateLoss());
            dialog.setPositiveListener(v -> verifyRealName());
            FragmentDialogs.show(dialog, getFragmentManager(), "SLS");
            return true;
        }
        return false;
    }

    // 设置是否可编辑
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Reads live view text plus the addresses stored in driverInfo. It is true for a trimmed
     * permit type of C1 or C2, for an ID number starting with "15", or when the fixed place-name
     * text appears in either stored address or in the typed authority. Example: ID "1501..." with
     * type "A2" gives true. ID "3201..." with type "B1" and no matching text gives false.
     */
    private boolean requiresCertAuth() {
        String type = mPermitCarType.getText().toString().trim();
        String idCard = mIdCardNo.getText().toString();
        final DriverInfoEntity d = ((DriverInfoFragmentArgs) getArgs()).driverInfo;
        // Null text, null args info and null addresses all count as empty, so contains and
        // startsWith never see null.
        String certAuth = mCertAuthority.getText() == null ? "" :
                mCertAuthority.getText().toString();
        String idAddress = "";
        String dAddress = "";
        if (d != null) {
            idAddress = d.idCardAddress != null ? d.idCardAddress : "";
            dAddress = d.driverLicenseAddress != null ? d.driverLicenseAddress : "";
        }

        return "C1".equals(type) || "C2".equals(type) ||
                (!TextUtils.isEmpty(idCard) && idCard.startsWith("15")) ||
                idAddress.contains("内蒙古") || dAddress.contains("内蒙古") ||
                certAuth.contains("内蒙古");
    }

    /**
     * Empty upload results fall back to the paths stored in driverInfo, and missing addresses
     * become empty strings. A new driver goes to submitEditedInfo (updateDriverInfo); an existing
     * one goes to submitNewInfo (submitDriverInfo).
     */
    private void submitWithPhotos(String profileImage,
            String certPhoto) {
        // Update info
        withArgs(arguments -> {
            final DriverInfoEntity d = arguments.driverInfo;
            String idAddress = "";
            String dAddress = "";
            if (d != null) {
                idAddress = d.idCardAddress != null ? d.idCardAddress : "";
                dAddress = d.driverLicenseAddress != null ? d.driverLicenseAddress : "";
            }

            if (arguments.newDriver) {
                submitEditedInfo(arguments.driverInfo,
                        TextUtils.isEmpty(profileImage) ? arguments.driverInfo.profileIdImage : profileImage,
                        TextUtils.isEmpty(certPhoto) ? arguments.driverInfo.quaCertPhoto : certPhoto,
                        dAddress,
                        idAddress);
            } else {
                submitNewInfo(arguments.driverInfo,
                        TextUtils.isEmpty(profileImage) ? arguments.driverInfo.profileIdImage : profileImage,
                        TextUtils.isEmpty(certPhoto) ? arguments.driverInfo.quaCertPhoto : certPhoto,
                        dAddress,
                        idAddress);
            }
        });
    }

    /**
     * Sends the form through updateDriverInfo. The texts come from the views, the photo paths and
     * check type from infoEntity, and the dates pass through filterValidTime.
     */
    private void submitEditedInfo(DriverInfoEntity infoEntity,
            String profileIdImage,
            String quaCertPhoto,
            String dAddress,
            String idAddress) {
        RequestHelper.request(
                VerifyApi.driverApi().updateDriverInfo(
                        mDriverName.getText().toString(),
                        mIdCardNo.getText().toString(),
                        mPhoneNum.getText().toString(),
                        infoEntity.driverCardImage,
                        infoEntity.driverCardImage2,
                        infoEntity.driverLicenseImage,
                        infoEntity.realNameCheckType,
                        profileIdImage,
                        mPermitCarType.getText().toString(),
                        mCertAuthority.getText().toString(),
                        infoEntity.filterValidTime(infoEntity.startDate),
                        infoEntity.filterValidTime(infoEntity.invalidDate),
                        mQuaCertNo.getText().toString(),
                        quaCertPhoto,
                        dAddress,
                        idAddress),
                response -> {
                    // On success the hosting activity is cast to SubmitListener and given a
                    // supplier that reads the phone field when called. A null activity skips the
                    // call.
                    if (response.isSusscess()) {
                        AnalyticsUtils.onEvent("event_fillin_driverinfo_success");
                        NullSafe.ifNotNull(getActivity(),
                                activity -> ((SubmitListener) activity)
                                        .onSubmit(() -> mPhoneNum.getText().toString()));
                    } else if (response.getSubCode() == 900024) {
                        // Sub-code 900024 opens the auth-fail prompt in mode 1 with the server's
                        // message.
                        AuthenFailPromptFragment.show
                                (getFragmentManager(),
                                        mDriverName.getText().toString(),
                                        mIdCardNo.getText().toString(),
                                        1,
                                        response.getSubMsg(),
                                        getId());
                    } else {
                        ToastUtil.showQueryErr(response.getErrorMsg());
                    }
                    // Dismissed after every response, which relies on uploadPhotos having already
                    // shown loadingDialog.
                    loadingDialog.dismiss();
                },
                error -> {
                    ToastUtil.showQueryErr(null);
                    loadingDialog.dismiss();
                    LogUtils.e(TAG, "nextStep", error);
                }
        );
    }

    /**
     * Same flow as submitEditedInfo but through submitDriverInfo, with an extra "1" argument after
     * the license image.
     */
    private void submitNewInfo(DriverInfoEntity infoEntity,
            String profileIdImage,
            String quaCertPhoto,
            String dAddress,
            String idAddress) {
        RequestHelper.request(
                VerifyApi.driverApi().submitDriverInfo(
                        mDriverName.getText().toString(),
                        mIdCardNo.getText().toString(),
                        mPhoneNum.getText().toString(),
                        infoEntity.driverCardImage,
                        infoEntity.driverCardImage2,
                        infoEntity.driverLicenseImage,
                        "1",
                        infoEntity.realNameCheckType,
                        profileIdImage,
                        mPermitCarType.getText().toString(),
                        mCertAuthority.getText().toString(),
                        infoEntity.filterValidTime(infoEntity.startDate),
                        infoEntity.filterValidTime(infoEntity.invalidDate),
                        mQuaCertNo.getText().toString(),
                        quaCertPhoto,
                        dAddress,
                        idAddress),
                response -> {
                    if (response.isSusscess()) {
                        AnalyticsUtils.onEvent("event_fillin_driverinfo_success");
                        NullSafe.ifNotNull(getActivity(),
                                activity -> ((SubmitListener) activity)
                                        .onSubmit(() -> mPhoneNum.getText().toString()));
                    } else if (response.getSubCode() == 900024) {
                        AuthenFailPromptFragment.show
                                (getFragmentManager(),
                                        mDriverName.getText().toString(),
                                        mIdCardNo.getText().toString(),
                                        1,
                                        response.getSubMsg(),
                                        getId());
                    } else {
                        ToastUtil.showQueryErr(response.getErrorMsg());
                    }
                    loadingDialog.dismiss();
                },
                error -> {
                    ToastUtil.showQueryErr(null);
                    loadingDialog.dismiss();
                    LogUtils.e(TAG, "nextStep", error);
                }
        );
    }

    private void uploadPhotos() {
        // Reuses a dialog already shown by verifyRealName instead of stacking a second one.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtils.showLoading(getActivity(), false);
        }
        withArgs(arguments -> {
            // Only the profile ID and qualification URIs decide whether an upload runs. If neither
            // is set, the submission goes straight on with nulls, which submitWithPhotos replaces
            // with the stored paths.
            if (arguments.profileIdUri != null || arguments.quaCertUri != null) {
                // On success, onResult continues the flow. On failure, the dialog closes and the
                // uploader is replaced by a renewed one whose id goes into the args, so the next
                // attempt uses the new uploader.
                uploader.start(this, () -> {
                    ToastUtil.showQueryErr(null);
                    loadingDialog.dismiss();
                    arguments.uploaderId = (uploader = uploader.renew(".jpg", getLifecycle())).id;
                }, true);
            } else {
                submitWithPhotos(null, null);
            }
        });
    }

    /**
     * Every remote image load in this class is guarded by this check.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
