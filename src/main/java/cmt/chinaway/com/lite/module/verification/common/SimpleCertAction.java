/*
 * Drives the photo step of certificate capture: it gets a picture from the camera or the gallery
 * and reports it through the OnPicChoose callback together with a certificate type code. takePhoto
 * and selectPhoto each record the requested type, show an explanation prompt, check the runtime
 * permission and then start a capture screen or the picker. The host must forward its
 * onActivityResult calls to this object, which turns each successful result into one onChoose
 * call. The type reported is whatever mCurrentType holds when the result arrives.
 */
package cmt.chinaway.com.lite.module.verification.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.ui.activity.DriverLicenseTakenActivity;
import cmt.chinaway.com.lite.ui.activity.takeDrivingLicence.TakeDrivingLicenceActivity;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip;
import cmt.bratavik.com.lite.utils.PhotoUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.bratavik.android.utils.LambdaUtils;

import java.util.List;

public class SimpleCertAction {

    private static final String TAG = "ThreeCertAction";
    private static final boolean DEBUG = false;
    /**
     * Every capture screen is started with CODE_REQUEST_TAKEN, so onActivityResult cannot tell
     * them apart and relies on mCurrentType instead.
     */
    private static final int CODE_REQUEST_PHOTO = 1001;
    private static final int CODE_REQUEST_TAKEN = 1002;
    private static final int CODE_REQUEST_GUIDE = 1003;
    public static final int CODE_REQUEST_DISPLAY = 1004;

    /**
     * These type codes reach OnPicChoose unchanged; in takePhoto only "1", "2", "4" and "6" pick a
     * dedicated capture screen, and every other code uses the generic camera.
     */
    public static final String TYPE_ID_CARD_FRONT = "1";
    public static final String TYPE_ID_CARD_BACK = "2";
    public static final String TYPE_CERT_PHOTO = "3";
    public static final String TYPE_DRIVER_CARD = "4";
    public static final String TYPE_QUALIFICATION_CERT = "5";
    public static final String TYPE_DRIVING_LICENCE = "6";
    public static final String TYPE_ROAD_BIS_CERT = "8";
    public static final String TYPE_PHOTO_WITH_CAR = "9";
    public static final String TYPE_INSURANCE_CARD = "10";
    public static final String TYPE_VICE_DRIVING_LICENCE = "11";
    public static final String TYPE_CHECK_DRIVING_LICENCE = "13";
    public static final String TYPE_ROAD_CERT_YEAR_CHECK = "14";
    public static final String TYPE_ROAD_CERT = "7";


    /**
     * Output location of the most recent capture; each takePhoto overwrites it, and a
     * CODE_REQUEST_TAKEN result reports it.
     */
    private Uri mUri;
    private OnPicChoose mOnPicChoose;
    /**
     * Set by takePhoto, selectPhoto and setCurrentType and read on every result, so a second
     * request made before the first result arrives changes the type the first result reports.
     */
    private String mCurrentType;

    public SimpleCertAction(OnPicChoose onPicChoose) {
        mOnPicChoose = onPicChoose;
    }

    public void takePhoto(final Activity act, final String type) {
        mCurrentType = type;
        // The explanation prompt comes first, and only after it agrees is the system camera
        // permission checked; without that permission the lambda returns and nothing is launched.
        PermissionRequestBeforeTip.INSTANCE.checkPermissionAgree(act, "相机权限", "请开启相机权限，否则不能拍照，无法使用上传证件功能。",  "takePhoto_auth",() -> {
            if (!Utility.checkCameraPermissionAndHint(act)) return;
            // The URI is stored before any screen starts because the capture screens write the
            // picture there and the result intent is never read for it.
            LambdaUtils.execSafe(PhotoUtils.getNewDICMPhotoPath(true), uri -> {
                mUri = uri;
                switch (type) {
                    case TYPE_ID_CARD_FRONT:
                        startCameraActivity(act, true, uri);
                        break;
                    case TYPE_ID_CARD_BACK:
                        startCameraActivity(act, false, uri);
                        break;
                    case TYPE_DRIVER_CARD: {
                        Intent intent = new Intent(act, DriverLicenseTakenActivity.class);
                        intent.putExtra("key_outputFileUri", uri);
                        act.startActivityForResult(intent, CODE_REQUEST_TAKEN);
                        break;
                    }
                    case TYPE_DRIVING_LICENCE : {
                        Intent intent = new Intent(act, TakeDrivingLicenceActivity.class);
                        // This screen takes its output URI under the key "uri", while the other
                        // capture screens use "key_outputFileUri".
                        intent.putExtra("uri", uri);
                        act.startActivityForResult(intent, CODE_REQUEST_TAKEN);
                        break;
                    }
                    default:
                        PhotoUtils.takePhoto(act, uri, CODE_REQUEST_TAKEN);
                        break;
                }
            });
        });
    }

    /**
     * o must be an Activity or a Fragment; any other object throws a RuntimeException at once,
     * before any prompt appears.
     */
    public void selectPhoto(final Object o, final String type) {
        mCurrentType = type;
        if (o instanceof Activity)
            PermissionRequestBeforeTip.INSTANCE.checkPermissionAgree((Activity) o, "存储权限", "请开存储权限(照片和视频访问权限)，否则不能选择照片，无法使用上传证件功能。",  "selectPhoto_auth",() -> {
                if (!Utility.checkStoragePermissionAndHint(((Activity) o))) return;
                Utility.selectPhoto((Activity) o, CODE_REQUEST_PHOTO);
            });
        else if (o instanceof Fragment) {
            // requireActivity throws IllegalStateException if the fragment is not attached; the
            // prompt and permission check use the activity, but the picker is still launched
            // through the fragment.
            final FragmentActivity act = ((Fragment) o).requireActivity();
            PermissionRequestBeforeTip.INSTANCE.checkPermissionAgree(act, "存储权限", "请开存储权限(照片和视频访问权限)，否则不能选择照片，无法使用上传证件功能。",  "selectPhoto_auth",() -> {
                if (!Utility.checkStoragePermissionAndHint(act)) return;
                Utility.selectPhoto((Fragment) o, CODE_REQUEST_PHOTO);
            });
        } else
            throw new RuntimeException("not supported selectPhoto type!");

    }


    /**
     * 启动身份证拍照画面
     */
    private void startCameraActivity(Activity act, boolean isFront, Uri uri) {
        Intent intent = new Intent(act, CameraActivity.class);
        intent.putExtra("key_contentType", isFront ? "IDCardFront" : "IDCardBack");
        intent.putExtra("key_outputFileUri", uri);
        act.startActivityForResult(intent, CODE_REQUEST_TAKEN);
    }

    /**
     * Only RESULT_OK is handled, so cancelled screens and unknown request codes are silently
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case CODE_REQUEST_DISPLAY:
                    List<String> display = data.getStringArrayListExtra("photo_list");
                    if(display.size() > 0) {
                        String uri = display.get(0);
                        if(!uri.startsWith("ntocc/"))
                        mOnPicChoose.onChoose(mCurrentType, Uri.parse(uri));
                    }
                    break;
                case CODE_REQUEST_PHOTO:
                    LambdaUtils
                            .execSafe(data, it -> {
                                // A gallery pick is reported with the URI carried by the result
                                // intent, not with mUri.
                                Uri uri = it.getData();
                                mOnPicChoose.onChoose(mCurrentType, uri);
                            });

                    break;
                case CODE_REQUEST_TAKEN:
                    // mUri and mCurrentType are the values stored when the capture began.
                    Uri uri = this.mUri;
                    String currentType = mCurrentType;
                    mOnPicChoose.onChoose(currentType, uri);
                    break;
                default:
            }
    }

    /**
     * Lets a caller set the type that results will be reported under, including
     * CODE_REQUEST_DISPLAY results, a request this class never starts itself.
     */
    public void setCurrentType(String currentType) {
        this.mCurrentType = currentType;
    }

    /**
     * Called once per accepted result with the type code and the image URI.
     */
    public interface OnPicChoose {
        void onChoose(String type, Uri uri);
    }
}
