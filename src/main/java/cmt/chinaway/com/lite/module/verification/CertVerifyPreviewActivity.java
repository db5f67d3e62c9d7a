/*
 * Collects four document photos (ID card front and back, driver card, driving licence) as URIs
 * held in display slots 1 to 4 of an ImagePickAction, and submits them for verification. A fresh
 * start fetches the server's unfinished data, merges it with URIs cached in onPause, shows each
 * image and queues uploads; a recreated activity restores URIs and uploader id from saved state
 * instead. The next button is enabled once all four URIs are set, and tapping it waits for the
 * uploader, whose onResult swaps local URIs for upload results, runs a pre-check, then a contract
 * check, and opens the verification form.
 */
package cmt.chinaway.com.lite.module.verification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.chinaway.com.lite.module.verification.api.VerifyApi;
import cmt.chinaway.com.lite.module.verification.cache.LocalImageCache;
import cmt.chinaway.com.lite.module.verification.common.ImagePickAction;
import cmt.chinaway.com.lite.module.verification.common.PhotoPickerHelper;
import cmt.bratavik.com.lite.module.verification.entity.BeforeCreateInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.UnCompleteDataEntity;
import cmt.chinaway.com.lite.net.RequestHelper;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.chinaway.com.lite.util.AnalyticsUtils;
import cmt.chinaway.com.lite.util.CacheStore;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.bratavik.android.fragment.SimpleMessageDialog;
import com.bratavik.android.utils.FragmentDialogs;
import com.bratavik.android.utils.NullSafe;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Passed as the upload callback in nextStep, so onResult runs when the uploader reports back.
 */
public class CertVerifyPreviewActivity extends BaseActivity implements OssAsynUploader.UploadCallback {
    private static final String TAG = "CVPA";
    private static final boolean DEBUG = false;
    /**
     * Keys under which onSaveInstanceState stores the selection state and onCreate reads it back;
     * renaming one loses state saved under the old key.
     */
    private static final String KEY_TAKE_PHOTO = "tp";
    /**
     * Holds the uploader's uuid so the uploader built after recreation gets the same id instead of
     * a null one.
     */
    private static final String KEY_NET_REQUEST_UUID = "uuid";
    private static final String KEY_CURRENT_SELECT_TYPE = "ct";
    private static final String KEY_ID_CARD_FRONT = "icf";
    private static final String KEY_ID_CARD_BACK = "icb";
    private static final String KEY_DRIVING_CARD = "dc";
    private static final String KEY_DRIVING_LICENCE = "dlc";

    @BindView(R.id.id_card_front)
    ImageView mIdCardFront;
    @BindView(R.id.id_card_back)
    ImageView mIdCardBack;
    @BindView(R.id.driver_card)
    ImageView mDriverCard;
    @BindView(R.id.driving_licence)
    ImageView mDrivingLicenceIv;
    @BindView(R.id.next_verify)
    Button mNextVerify;

    /**
     * One URI per slot; null means that image is not chosen yet, and all four being non-null is
     * what enables the next button and what onResult relies on.
     */
    private Uri mCardFrontUri;
    private Uri mCardBackUri;
    private Uri mDriverCardUri;
    private Uri mDrivingLicenceUri;
    /**
     * Written and read by ImagePickAction through the host, and saved in the bundle so it survives
     * recreation.
     */
    private Uri mTakePhotoUri;

    /**
     * Shown by nextStep and dismissed on the failure paths of onResult, checkImage and
     * processSubmit, or when the contract check answers.
     */
    private Dialog mProgressDialog;

    private OssAsynUploader mUploader;
    /**
     * Slot currently being picked, set and read by ImagePickAction and kept across recreation.
     */
    private int mCurrentSelectType;
    private ImagePickAction mAction;
    /**
     * Server's unfinished verification data, set only by loadAPICache on success, so it stays null
     * after a failed request or a restore from saved state; a captain-sourced driverInfo locks the
     * ID card slots, and processSubmit attaches it to the submitted entity.
     */
    private UnCompleteDataEntity mUnCompleteData;

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.dt_cert_verify);
    }

    @OnClick(R.id.driver_card)
    void onDriverCardUploadClick() {
        // Slot 3 is the driver card, matching showImage(3, ...) and mDriverCardUri.
        mAction.pickImage(this, 3);
    }

    @OnClick(R.id.id_card_front)
    void onIdCardFrontUploadClick() {
        // ID card images that came from a captain cannot be replaced, so the click is ignored.
        if (mUnCompleteData != null && mUnCompleteData.driverInfo != null &&
                mUnCompleteData.driverInfo.isFromCaptain) {
            return;
        }
        mAction.pickImage(this, 1);
    }

    @OnClick(R.id.id_card_back)
    void onIdCardBackUploadClick() {
        if (mUnCompleteData != null && mUnCompleteData.driverInfo != null &&
                mUnCompleteData.driverInfo.isFromCaptain) {
            return;
        }
        mAction.pickImage(this, 2);
    }

    @OnClick(R.id.driving_licence)
    void onDrivingLicenceUploadClick() {
        mAction.pickImage(this, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_verify_preview);

        AnalyticsUtils.trackEventStart("event_prepare_card_begin");
        // The action must exist before the restore branch below, which calls mAction.showImage.
        createAct();
        // A fresh start passes a null uuid, a restore passes the one saved in onSaveInstanceState;
        // the uploader also receives this activity's lifecycle.
        mUploader = OssAsynUploader.create(savedInstanceState == null ? null
                : savedInstanceState.getString(KEY_NET_REQUEST_UUID), ".jpg", getLifecycle());
        // Only a fresh start queries the server and local cache; a restore uses the bundle alone
        // and leaves mUnCompleteData null.
        if (savedInstanceState == null) {
            loadAPICache();
        } else {
            mCurrentSelectType = savedInstanceState.getInt(KEY_CURRENT_SELECT_TYPE);
            // Each saved URI is put back in its field and shown in the matching slot; absent ones
            // stay null.
            NullSafe.ifNotNull((Uri) savedInstanceState.getParcelable(KEY_ID_CARD_FRONT), uri -> {
                mCardFrontUri = uri;
                mAction.showImage(1, uri);
            });
            NullSafe.ifNotNull((Uri) savedInstanceState.getParcelable(KEY_ID_CARD_BACK), uri -> {
                mCardBackUri = uri;
                mAction.showImage(2, uri);
            });
            NullSafe.ifNotNull((Uri) savedInstanceState.getParcelable(KEY_DRIVING_CARD), uri -> {
                mDriverCardUri = uri;
                mAction.showImage(3, uri);
            });
            NullSafe.ifNotNull((Uri) savedInstanceState.getParcelable(KEY_DRIVING_LICENCE), uri -> {
                mDrivingLicenceUri = uri;
                mAction.showImage(4, uri);
            });
            mTakePhotoUri = savedInstanceState.getParcelable(KEY_TAKE_PHOTO);
            // Re-evaluates the button from the restored URIs.
            invalidateNextVerify();
        }
    }

    private void createAct() {
        // Adapter through which ImagePickAction reads the four views and the uploader and writes
        // back the chosen URIs, the selected slot and the camera URI; each URI setter returns the
        // value it stored.
        mAction = new ImagePickAction(new ImagePickAction.ImagePickHost() {
            @Override
            public ImageView getDriverCardView() {
                return mDriverCard;
            }

            @Override
            public Context getContext() {
                return CertVerifyPreviewActivity.this;
            }

            @Override
            public Uri setDriverCardUri(Uri uri) {
                return mDriverCardUri = uri;
            }

            @Override
            public void handleImage(Uri uri) {
                // Here this is the host object, not the activity, so PhotoPickerHelper receives
                // the host.
                PhotoPickerHelper.handleImage(this, uri);
            }

            @Override
            public CertVerifyPreviewActivity getActivity() {
                return CertVerifyPreviewActivity.this;
            }

            @Override
            public OssAsynUploader getUploader() {
                return mUploader;
            }

            @Override
            public ImageView getIdCardBackView() {
                return mIdCardBack;
            }

            @Override
            public Uri setIdCardFrontUri(Uri uri) {
                return mCardFrontUri = uri;
            }

            @Override
            public void onImageChanged() {
                // Called by the action after an image changes, keeping the button state in step
                // with the URIs.
                invalidateNextVerify();
            }

            @Override
            public void setCurrentSelectType(int type) {
                mCurrentSelectType = type;
            }

            @Override
            public void startForResult(Intent intent, int requestCode) {
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void setTakePhotoUri(Uri uri) {
                mTakePhotoUri = uri;
            }

            @Override
            public Uri getTakePhotoUri() {
                return mTakePhotoUri;
            }

            @Override
            public Uri setDrivingLicenceUri(Uri uri) {
                return mDrivingLicenceUri = uri;
            }

            @Override
            public Uri setIdCardBackUri(Uri uri) {
                return mCardBackUri = uri;
            }

            @Override
            public ImageView getIdCardFrontView() {
                return mIdCardFront;
            }

            @Override
            public ImageView getDrivingLicenceView() {
                return mDrivingLicenceIv;
            }

            @Override
            public int getCurrentSelectType() {
                return mCurrentSelectType;
            }
        });
    }

    private void invalidateNextVerify() {
        // Enabled only when all four slots have a URI; for example three chosen with the driving
        // licence missing leaves it disabled.
        mNextVerify.setEnabled(mCardFrontUri != null && mCardBackUri != null &&
                mDriverCardUri != null && mDrivingLicenceUri != null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_CURRENT_SELECT_TYPE, mCurrentSelectType);

        outState.putParcelable(KEY_ID_CARD_FRONT, mCardFrontUri);
        outState.putParcelable(KEY_ID_CARD_BACK, mCardBackUri);
        outState.putParcelable(KEY_DRIVING_CARD, mDriverCardUri);
        outState.putParcelable(KEY_TAKE_PHOTO, mTakePhotoUri);
        outState.putParcelable(KEY_DRIVING_LICENCE, mDrivingLicenceUri);

        // Lets onCreate rebuild the uploader with the same uuid.
        outState.putString(KEY_NET_REQUEST_UUID, mUploader.uuid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The action consumes the results it handles; anything it returns false for goes to the
        // superclass.
        if (mAction.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pending uploads are cancelled once the activity is left with back.
        mUploader.cancel();
    }

    @OnClick(R.id.next_verify)
    void nextStep() {
        // The dialog stays up until onResult, checkImage or processSubmit dismisses it.
        mProgressDialog = DialogUtils.showProgressDialog(this, false);
        // The lambda is the error path: it shows a query error and replaces the uploader with a
        // recreated one for later attempts.
        mUploader.waitForResult(this, () -> {
            ToastUtil.showQueryErr(null);
            mUploader = mUploader.recreate(".jpg", getLifecycle());
        }, true);
    }

    @Override
    public void onResult(OssAsynUploader.UploadResult result) {
        // These assume all four URIs are non-null, which holds because the button is enabled only
        // then.
        String idCardFront = mCardFrontUri.toString();
        String idCardBack = mCardBackUri.toString();
        String driverCard = mDriverCardUri.toString();
        String drivingLicence = mDrivingLicenceUri.toString();

        // getResult pairs an uploaded value (first) with an error message (second). Slots are
        // checked in order and the first failure stops the whole submission; a passing slot takes
        // r.first, or keeps its original string when no result exists.
        Pair<String, String> r = result.getResult(mCardFrontUri);
        if (!checkImage(r, idCardFront)) {
            return;
        }

        idCardFront = r == null ? idCardFront : r.first;
        r = result.getResult(mCardBackUri);
        if (!checkImage(r, idCardBack)) {
            return;
        }

        idCardBack = r == null ? idCardBack : r.first;
        r = result.getResult(mDriverCardUri);
        if (!checkImage(r, driverCard)) {
            return;
        }

        driverCard = r == null ? driverCard : r.first;
        r = result.getResult(mDrivingLicenceUri);
        if (!checkImage(r, drivingLicence)) {
            return;
        }

        drivingLicence = r == null ? drivingLicence : r.first;

        LogUtils.d(TAG, "start to beforeCreate");

        String finalIdCardFront = idCardFront;
        String finalIdCardBack = idCardBack;
        String finalDriverCard = driverCard;
        String finalDrivingLicence = drivingLicence;

        RequestHelper.subscribe(VerifyApi.verifyService().beforeCreate(finalIdCardFront, finalIdCardBack, finalDriverCard, finalDrivingLicence),
                response -> {
                    BeforeCreateInfoEntity infoEntity = response.getData();

                    // No data means the pre-check failed; the server's sub-message is shown when
                    // present, else a default text.
                    if (infoEntity == null) {
                        String msg = response.getSubMsg();
                        ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.dt_cert_verify_check_fail) : msg);
                        mProgressDialog.dismiss();
                    } else if (infoEntity.driverLicenseSuitability < 100) {
                        if (infoEntity.driverLicenseSuitability > 0) {
                            SimpleMessageDialog dialog = new SimpleMessageDialog();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setMessage(getString(R.string.dt_cert_verify_sls));
                            dialog.setPositiveText(getString(R.string.dt_cert_verify_continue));
                            dialog.setNegativeText(getString(R.string.dt_cancel));
                            // Cancelling closes both this dialog and the progress dialog, leaving
                            // the user on this screen.
                            dialog.setNegativeListener(v -> { dialog.dismissAllowingStateLoss(); mProgressDialog.dismiss(); });
                            dialog.setPositiveListener(v -> processSubmit(infoEntity));

                            FragmentDialogs.show(dialog, getSupportFragmentManager(), "SLS");
                        } else {
                            ToastUtil.show(R.string.dt_cert_verify_illegal);
                            mProgressDialog.dismiss();
                        }
                    } else {
                        processSubmit(infoEntity);
                    }
                }, e -> {
                    ToastUtil.show(R.string.dt_net_error);
                    mProgressDialog.dismiss();
                    LogUtils.e(TAG, "nextStep", e);
                });
    }

    /**
     * Returns true when a slot may be submitted. A non-empty value whose scheme Universal Image
     * Loader does not recognise (not file, content, http and the like) passes as is, so a plain
     * path with no scheme passes even when r is null. Otherwise it needs a result with a non-empty
     * first value; on failure it toasts the result's message or a default one and closes the
     * progress dialog.
     */
    private boolean checkImage(Pair<String, String> r, String defaultString) {
        if (!TextUtils.isEmpty(defaultString) && ImageDownloader.Scheme.ofUri(defaultString)
                == ImageDownloader.Scheme.UNKNOWN) {
            return true;
        }
        boolean succ = r != null && !TextUtils.isEmpty(r.first);
        if (!succ) {
            String msg = getString(R.string.dt_upload_resource_fail);
            if (r != null) {
                msg = TextUtils.isEmpty(r.second) ? getString(R.string.dt_upload_resource_fail) : r.second;
            }
            ToastUtil.show(msg);
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
        return succ;
    }

    /**
     * Attaches the unfinished data, with carInfo cleared on the shared field itself, to the
     * pre-check entity, then checks the contract for its driver card and the logged-in user's
     * phone, empty when no user is stored.
     */
    private void processSubmit(BeforeCreateInfoEntity entity) {
        if (entity != null) {
            if (mUnCompleteData != null && mUnCompleteData.carInfo != null) {
                mUnCompleteData.carInfo = null;
            }
            entity.unCompleteData = mUnCompleteData;
        }
        RequestHelper.subscribe(VerifyApi.contractService().checkContract(entity.driverCard, NullSafe.mapOrDefault(UserInfoManager.getUser(), UserInfo::getPhone, "")),
                response -> {
                    mProgressDialog.dismiss();
                    // Success records the analytics event and opens VerifyFormActivity with the
                    // entity under "extra.data".
                    if (response.isSusscess()) {
                        AnalyticsUtils.trackEvent("event_prepare_card_success");
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra.data", entity);
                        LoginUtils.startActivityWithBundle(this, VerifyFormActivity.class, bundle);
                    } else {
                        int code = response.getSubCode();
                        // Sub-code 920001 offers a dialog opening the authentication page for this
                        // driver card; 910001 one opening the contract page with mark=needRefresh;
                        // 920004 shows a verifying toast; any other code shows the response's
                        // error message.
                        if (code == 920001) {
                            SimpleMessageDialog dialog = new SimpleMessageDialog();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setPositiveText(getString(R.string.dt_help_skip));
                            dialog.setNegativeText(getString(R.string.dt_cancel));
                            dialog.setNegativeListener(v -> dialog.dismiss());
                            dialog.setPositiveListener(v -> WebAppActivity.start(CertVerifyPreviewActivity.this, JsApp.AUTHEN_URL +
                                    "?driverCard=" + entity.driverCard, null));
                            dialog.setMessage(response.getSubMsg());

                            FragmentDialogs.show(dialog, getSupportFragmentManager(), "920001");
                        } else if (code == 910001) {
                            SimpleMessageDialog dialog = new SimpleMessageDialog();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setPositiveText(getString(R.string.dt_contract_configFail));
                            dialog.setPositiveListener(v -> {
                                WebAppActivity.start(CertVerifyPreviewActivity.this, JsApp.URL_CONTRACT + "&mark=needRefresh", null);
                                dialog.dismiss();
                            });
                            dialog.setMessage(response.getSubMsg());

                            FragmentDialogs.show(dialog, getSupportFragmentManager(), "910001");
                        } else if (code == 920004) {
                            ToastUtil.show(R.string.dt_cert_verifying);
                        } else {
                            ToastUtil.showQueryErr(response.getErrorMsg());
                        }
                    }
                }, e -> {
                    mProgressDialog.dismiss();
                    ToastUtil.show(R.string.dt_net_error);
                    LogUtils.e(TAG, "nextStep", e);
                });
    }

    /**
     * Null slots are stored as null; processLocalCacheResult reads this cache back on the next
     * fresh start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        /* 每次切换到选择页面,都需要先数据保存起来. 等回来再恢复界面 */
        CacheStore.saveImageCache(new LocalImageCache(
                mCardFrontUri == null ? null : mCardFrontUri.toString(),
                mCardBackUri == null ? null : mCardBackUri.toString(),
                mDriverCardUri == null ? null : mDriverCardUri.toString(),
                mDrivingLicenceUri == null ? null : mDrivingLicenceUri.toString()
        ));
    }

    /**
     * Shows a progress dialog while fetching the server's unfinished data; either outcome fills
     * the slots via processLocalCacheResult, with null on error so only the local cache is used.
     */
    private void loadAPICache() {
        Dialog dialog = DialogUtils.showProgressDialog(this, false);
        RequestHelper.subscribe(VerifyApi.verifyService().getUnCompleteData(), response -> {
            dialog.dismiss();
            processLocalCacheResult(response.getData());
            mUnCompleteData = response.getData();
        }, e -> {
            dialog.dismiss();
            processLocalCacheResult(null);
        });
    }

    /**
     * Merges server and local cache: for the two ID card sides the server value wins and the cache
     * only fills gaps, while for driver card and driving licence the cache wins. Example: server
     * front "a" and cache front "b" give "a"; server driver card "c" and cache "d" give "d". The
     * server's driving licence is used only when both driverInfo and carInfo exist.
     */
    private void processLocalCacheResult(UnCompleteDataEntity data) {
        String driverCardImage = null;
        String driverCardImage2 = null;
        String driverLicenseImage = null;
        String drivingLicenseImage = null;

        if (data != null && data.driverInfo != null) {
            driverCardImage = data.driverInfo.driverCardImage;
            driverCardImage2 = data.driverInfo.driverCardImage2;
            driverLicenseImage = data.driverInfo.driverLicenseImage;
            drivingLicenseImage = data.carInfo != null ? data.carInfo.drivingLicenseImage : null;
        }

        LocalImageCache cache = CacheStore.getImageCache();
        if (cache != null) {
            driverCardImage = driverCardImage == null ? (cache.idCardFront != null ? cache.idCardFront : null) : driverCardImage;
            driverCardImage2 = driverCardImage2 == null ? (cache.idCardBack != null ? cache.idCardBack : null) : driverCardImage2;
            driverLicenseImage = cache.driverCard != null ? cache.driverCard : driverLicenseImage;
            drivingLicenseImage = cache.drivingLicence != null ? cache.drivingLicence : drivingLicenseImage;
        }

        // Each present value is parsed, shown in its slot and queued for upload; the upload type
        // codes passed are 1, 2, 4 and 6, not the slot numbers.
        NullSafe.ifNotNull(driverCardImage, s -> {
            mAction.showImage(1, mCardFrontUri = Uri.parse(s));
            uploadLocalCacheImage(mCardFrontUri, 1);
        });
        NullSafe.ifNotNull(driverCardImage2, s -> {
            mAction.showImage(2, mCardBackUri = Uri.parse(s));
            uploadLocalCacheImage(mCardBackUri, 2);
        });
        NullSafe.ifNotNull(driverLicenseImage, s -> {
            mAction.showImage(3, mDriverCardUri = Uri.parse(s));
            uploadLocalCacheImage(mDriverCardUri, 4);
        });
        NullSafe.ifNotNull(drivingLicenseImage, s -> {
            mAction.showImage(4, mDrivingLicenceUri = Uri.parse(s));
            uploadLocalCacheImage(mDrivingLicenceUri, 6);
        });
        // Updates the button once the slots are filled.
        invalidateNextVerify();
    }

    private void uploadLocalCacheImage(Uri uri, int type) {
        // A value without a scheme is not uploaded; checkImage later accepts such values as they
        // are.
        if (uri == null || uri.getScheme() == null) {
            return;
        }
        mUploader.upload(uri, type);
    }

}
