/*
 * Runs the card-photo flow for four certificate slots (ID front, ID back, driver card and driving
 * licence), keeping no state of its own: the current slot, the capture URI, the image views and
 * the uploader all come from the host through CertActionAct. showPreview opens a prompt screen,
 * and its result chooses between camera capture and gallery selection for the slot in
 * "extra.type". When the photo comes back, the host's update method for that slot is called and
 * its return value is uploaded. The slot's preview is then refreshed and invalidateNextVerify is
 * called. The host must pass its activity results to onActivityResult, which reports whether it
 * consumed the request code.
 */
package cmt.chinaway.com.lite.module.verification.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CertVerifyPromptActivity;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.bratavik.com.lite.oss.OssImageLoader;
import cmt.bratavik.com.lite.ui.activity.DriverLicenseTakenActivity;
import cmt.bratavik.com.lite.ui.activity.VehicleLicenseTakenActivity;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;
import cmt.bratavik.com.lite.utils.PhotoUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.bratavik.android.utils.LambdaUtils;

public class ThreeCertAction {
    private static final String TAG = "ThreeCertAction";
    private static final boolean DEBUG = false;
    private static final int CODE_REQUEST_PHOTO = 1001;
    /**
     * All four capture screens share this code; the slot comes from the host's current select
     * type.
     */
    private static final int CODE_REQUEST_TAKEN = 1002;
    private static final int CODE_REQUEST_GUIDE = 1003;

    /**
     * Sole source of state and UI; the host must keep the select type and capture URI across the
     * round trip to another screen.
     */
    private ThreeCertAction.CertActionAct mAct;

    public ThreeCertAction(ThreeCertAction.CertActionAct act) {
        this.mAct = act;
    }

    /**
     * The prompt's answer returns under CODE_REQUEST_GUIDE as an intent action plus the slot in
     * "extra.type".
     */
    public void showPreview(Activity activity, int type) {
        Intent intent = new Intent(activity, CertVerifyPromptActivity.class);
        intent.putExtra("extra.type", type);
        activity.startActivityForResult(intent, CODE_REQUEST_GUIDE);
    }

    /**
     * Same as the two-argument form, but also passes isShowAlbum to the prompt screen.
     */
    public void showPreview(Activity activity, int type, boolean isShowAlbum) {
        Intent intent = new Intent(activity, CertVerifyPromptActivity.class);
        intent.putExtra("extra.type", type);
        intent.putExtra("isShowAlbum", isShowAlbum);
        activity.startActivityForResult(intent, CODE_REQUEST_GUIDE);
    }

    /**
     * Starting from the fragment delivers the result to the fragment's onActivityResult;
     * getActivity is null if the fragment is detached.
     */
    public void showPreview(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), CertVerifyPromptActivity.class);
        intent.putExtra("extra.type", type);
        fragment.startActivityForResult(intent, CODE_REQUEST_GUIDE);
    }

    /**
     * The slot is recorded before the URI so the CODE_REQUEST_TAKEN result can pair them. Slots 1
     * to 4 start a capture screen; any other slot, such as -1 when the prompt gave none, still
     * stores a URI but launches nothing.
     */
    private void takePhoto(int type) {
        mAct.updateCurrentSelectType(type);
        LambdaUtils.execSafe(PhotoUtils.getNewDICMPhotoPath(true), uri -> {
            mAct.updateTakenPhotoUri(uri);
            switch (type) {
                case 1:
                    startCameraActivity(true, uri);
                    break;
                case 2:
                    startCameraActivity(false, uri);
                    break;
                case 3: {
                    Intent intent = new Intent(mAct.getContext(), DriverLicenseTakenActivity.class);
                    intent.putExtra("key_outputFileUri", uri);
                    mAct.startActivityForResult(intent, CODE_REQUEST_TAKEN);
                    break;
                }
                case 4:
                    // Slot 4 uses the vehicle licence capture screen.
                    Intent intent = new Intent(mAct.getContext(), VehicleLicenseTakenActivity.class);
                    intent.putExtra("key_outputFileUri", uri);
                    mAct.startActivityForResult(intent, CODE_REQUEST_TAKEN);
                    break;
                default:
                    break;
            }
        });
    }


    /**
     * The picker is launched from whatever getHost returns; anything other than an Activity or a
     * Fragment throws.
     */
    public void selectPhoto(int type) {
        mAct.updateCurrentSelectType(type);
        Object o = mAct.getHost();
        if (o instanceof Activity)
            Utility.selectPhoto((Activity) o, CODE_REQUEST_PHOTO);
        else if (o instanceof Fragment)
            Utility.selectPhoto((Fragment) o, CODE_REQUEST_PHOTO);
        else
            throw new RuntimeException("not supported selectPhoto type!");
    }


    /**
     * 启动身份证拍照画面
     */
    private void startCameraActivity(boolean isFront, Uri uri) {
        Intent intent = new Intent(mAct.getContext(), CameraActivity.class);
        intent.putExtra("key_contentType", isFront ? "IDCardFront" : "IDCardBack");
        intent.putExtra("key_outputFileUri", uri);
        mAct.startActivityForResult(intent, CODE_REQUEST_TAKEN);
    }

    /**
     * Returns true for this class's three request codes even when it ignores the result, and false
     * otherwise so the caller can try other handlers.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CODE_REQUEST_PHOTO:
                LambdaUtils
                        .execSafe(data, it -> {
                            Uri uri = it.getData();
                            int selectType = mAct.getCurrentSelectType();
                            // The result code is checked inside the lambda, so a cancelled pick
                            // does nothing.
                            if (resultCode != Activity.RESULT_OK || uri == null)
                                return;
                            // Slots map to upload codes 1→1, 2→2 and 4→6. Slot 3 goes through
                            // defaultDriverCardAct, which uploads with code 4 unless the host
                            // overrides it. Each update method gets the picked URI and returns the
                            // value that is uploaded.
                            switch (selectType) {
                                case 1:
                                    mAct.getUploader().upload(mAct.updateCardFront(uri), 1);
                                    break;
                                case 2:
                                    mAct.getUploader().upload(mAct.updateCardBack(uri), 2);
                                    break;
                                case 3:
                                    mAct.defaultDriverCardAct(uri);
                                    break;
                                case 4:
                                    mAct.getUploader().upload(mAct.updateDrivingLicence(uri), 6);
                                    break;
                                default:
                                    // An unknown slot leaves the lambda, skipping the preview
                                    // refresh and invalidateNextVerify.
                                    return;
                            }
                            // The preview gets the picked URI itself, not the value the update
                            // method returned.
                            updateUri(selectType, uri);
                            mAct.invalidateNextVerify();
                        });
                return true;
            case CODE_REQUEST_TAKEN:
                // This URI was stored through updateTakenPhotoUri when the capture started.
                Uri uri = mAct.getTakenPhotoUri();
                int currentSelectType = mAct.getCurrentSelectType();

                // Each slot checks RESULT_OK on its own, and a cancelled or unknown capture
                // returns true without touching the preview.
                switch (currentSelectType) {
                    case 1:
                        if (resultCode != Activity.RESULT_OK) return true;
                        mAct.getUploader().upload(mAct.updateCardFront(uri), 1);
                        break;
                    case 2:
                        if (resultCode != Activity.RESULT_OK) return true;
                        mAct.getUploader().upload(mAct.updateCardBack(uri), 2);
                        break;
                    case 3:
                        if (resultCode != Activity.RESULT_OK) return true;
                        mAct.defaultDriverCardAct(uri);
                        break;
                    case 4:
                        if (resultCode != Activity.RESULT_OK) return true;
                        mAct.getUploader().upload(mAct.updateDrivingLicence(uri), 6);
                        break;
                    default:
                        return true;
                }
                updateUri(currentSelectType, uri);
                mAct.invalidateNextVerify();
                return true;
            case CODE_REQUEST_GUIDE:
                // A result counts only if it is OK, has data and has an action; other actions are
                // ignored.
                if (Activity.RESULT_OK == resultCode && null != data && data.getAction() != null) {
                    String action = data.getAction();
                    switch (action) {
                        case "action.photo.taken":
                            // A missing extra gives -1, so takePhoto launches nothing, and
                            // selectPhoto opens the picker but drops its result in the default
                            // branch.
                            takePhoto(data.getIntExtra("extra.type", -1));
                            break;
                        case "action.photo.select":
                            selectPhoto(data.getIntExtra("extra.type", -1));
                            break;
                        default:
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A null URI restores the slot's placeholder image; otherwise the URI string is loaded into
     * the view. For example, updateUri(4, null) shows the driving_licence placeholder, and slots
     * outside 1 to 4 change nothing.
     */
    public void updateUri(int type, Uri uri) {
        switch (type) {
            case 1:
                if (uri == null)
                    mAct.getCardFrontView().setImageResource(R.mipmap.id_1);
                else
                    OssImageLoader.loaderImage(mAct.getCardFrontView(), uri.toString());
                break;
            case 2:
                if (uri == null)
                    mAct.getCardBackView().setImageResource(R.mipmap.id2);
                else
                    OssImageLoader.loaderImage(mAct.getCardBackView(), uri.toString());
                break;
            case 3:
                if (uri == null)
                    mAct.getDriverCardView().setImageResource(R.mipmap.id3);
                else
                    OssImageLoader.loaderImage(mAct.getDriverCardView(), uri.toString());
                break;
            case 4:
                if (uri == null)
                    mAct.getDrivingLicenceView().setImageResource(R.mipmap.driving_licence);
                else
                    OssImageLoader.loaderImage(mAct.getDrivingLicenceView(), uri.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Host contract: getHost must return an Activity or a Fragment, and startActivityForResult
     * must route the result back to onActivityResult here.
     */
    public interface CertActionAct {
        Context getContext();

        Object getHost();

        FragmentManager getFragmentManager();

        ImageView getDrivingLicenceView();

        ImageView getCardBackView();

        ImageView getCardFrontView();

        ImageView getDriverCardView();

        OssAsynUploader getUploader();

        int getCurrentSelectType();

        Uri getTakenPhotoUri();

        void startActivityForResult(Intent intent, int requestCode);

        void updateTakenPhotoUri(Uri uri);

        void updateCurrentSelectType(int type);

        Uri updateDrivingLicence(Uri uri);

        Uri updateCardFront(Uri uri);

        Uri updateCardBack(Uri uri);

        Uri updateDriverCard(Uri uri);

        /**
         * Default handling for slot 3 uploads the host's updated URI with code 4; a host can
         * override it to treat the driver card differently.
         */
        default void defaultDriverCardAct(Uri uri) {
            getUploader().upload(updateDriverCard(uri), 4);
        }

        /**
         * Called after every accepted photo once its preview is refreshed; a no-op unless the host
         * overrides it.
         */
        default void invalidateNextVerify() {
            //do nothing default
        }
    }
}
