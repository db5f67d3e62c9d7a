/*
 * Opens the camera or the gallery for a photo identified by a key, then reports the resulting uri
 * with that key to a single listener. selectPhoto and takePhoto store the key in a field, and
 * takePhoto also stores the output uri; onActivityResult reads both later. The owner must
 * therefore forward its results here, and only the most recent request is remembered. Request 1002
 * is a capture, 1001 a gallery pick and 1004 a list of paths.
 */
package cmt.chinaway.com.lite.module.verification.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import cmt.bratavik.com.lite.ui.activity.DriverLicenseTakenActivity;
import cmt.chinaway.com.lite.ui.activity.takeDrivingLicence.TakeDrivingLicenceActivity;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.CameraUtils;

import com.bratavik.android.utils.ObjectUtils;

import java.util.List;

/**
 * This is a intent util for taken or pick photo
 */
public class PhotoSelector {

    private PhotoChooseListener chooseListener;

    /**
     * Key of the latest request, returned unchanged with whichever result arrives next.
     */
    private String photoKey;
    /**
     * Where the capture was asked to write; set only by takePhoto and reported for request 1002.
     */
    private Uri outputUri;

    public interface PhotoChooseListener {
        /**
         * call back for photo taken or pick
         * @param distinct The identify for the caller of this, help to switch the properly handler
         * @param photoUri The main back param, the finally photo uri
         */
        void onChoose(String distinct, Uri photoUri);
    }

    public PhotoSelector(PhotoChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    private void launchCamera(Activity activity, boolean isFront, Uri outputUri) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("key_contentType", isFront ? "IDCardFront" : "IDCardBack");
        intent.putExtra("key_outputFileUri", outputUri);
        activity.startActivityForResult(intent, 1002);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK is dropped without calling the listener.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        switch(requestCode) {
            // photo taken into outputUri
            case 1002:
                // The intent is ignored; the listener gets the uri chosen in takePhoto.
                Uri uri = outputUri;
                String key = photoKey;
                chooseListener.onChoose(key, uri);
                break;
            // photo picked from the gallery
            case 1001:
                ObjectUtils.ifNotNull(intent , i -> {
                    // The picked uri is passed on as is, even if the intent carries no data.
                    Uri data = i.getData();
                    String str = photoKey;
                    chooseListener.onChoose(str, data);
                });
                break;
            case 1004:
                List<String> paths = intent.getStringArrayListExtra("photo_list");
                // Only the first path is used. One starting with "ntocc/" produces no callback,
                // and any other is parsed into a uri.
                if (paths.size() > 0) {
                    String str = paths.get(0);
                    if (!str.startsWith("ntocc/")) {
                        chooseListener.onChoose(photoKey, Uri.parse(str));
                    }
                }
                break;
        }
    }

    public void selectPhoto(Object caller, final String key){
        // The key is stored before the caller check, so it stays set even when the caller type is
        // rejected and this throws.
        this.photoKey = key;
        if(caller instanceof Activity){
            Activity activity = (Activity) caller;
            AppUtils.pickImage(activity, 1001);
        } else if(caller instanceof Fragment) {
            Fragment frag = (Fragment) caller;
            AppUtils.pickImageFromFragment(frag, 1001);
        } else {
            throw new RuntimeException("not supported selectPhoto type!");
        }
    }

    /**
     * No method here launches request 1004, so its key comes from this setter or an earlier
     * request.
     */
    public void setPhotoKey(String key) {
        this.photoKey = key;
    }

    public void takePhoto(Activity caller, String key) {
        this.photoKey = key;
        ObjectUtils.ifNotNull(CameraUtils.getImageUri(true), uri -> {
            outputUri = uri;
            // Keys "1" and "2" use the ID-card camera, "4" and "6" their own capture screens (the
            // latter receiving the uri under "uri"), and any other key the plain camera; all of
            // them return under 1002.
            switch(key) {
                case "1": //身份证：正面
                    launchCamera(caller, true, uri);
                    break;
                case "2": //身份证：反面
                    launchCamera(caller, false, uri);
                    break;
                case "4":
                    Intent intent = new Intent(caller, DriverLicenseTakenActivity.class);
                    intent.putExtra("key_outputFileUri", uri);
                    caller.startActivityForResult(intent, 1002);
                    break;
                case "6":
                    Intent takePhoto = new Intent(caller, TakeDrivingLicenceActivity.class);
                    takePhoto.putExtra("uri", uri);
                    caller.startActivityForResult(takePhoto, 1002);
                    break;
                default:
                    CameraUtils.startCameraCapture(caller, uri, 1002);
            }
        });
    }
}
