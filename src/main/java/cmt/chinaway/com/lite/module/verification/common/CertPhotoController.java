/*
 * Runs the photo flow for certificate image slots, keeping all state in a host that supplies the
 * context, activity launching, current slot type, pending uri, uploader and preview views.
 * startVerifyPrompt opens a prompt under request 1003. Its answer opens either the gallery (1001)
 * or a capture screen (1002), and handleActivityResult routes each result to an upload or a host
 * setter, then updates the preview and calls refresh. The slot type is written to the host before
 * each launch and read back when the result arrives, so a pick or take call must come before its
 * matching result. Types 1, 2 and 4 upload into slots 1, 2 and 6, while type 3 is only handed to
 * the host.
 */
package cmt.chinaway.com.lite.module.verification.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.CertVerifyPromptActivity;
import cmt.bratavik.com.lite.oss.ImageLoadHelper;
import cmt.bratavik.com.lite.oss.OssAsynUploader;
import cmt.bratavik.com.lite.ui.activity.DriverLicenseTakenActivity;
import cmt.bratavik.com.lite.ui.activity.VehicleLicenseTakenActivity;
import cmt.chinaway.com.lite.ui.ocr.CameraActivity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.CameraUtils;

import com.bratavik.android.utils.ObjectUtils;

public class CertPhotoController {

    private CertPhotoHost host;

    /**
     * Implemented by the screen that owns the slots; the controller reads and writes the screen's
     * type and uris rather than keeping its own.
     */
    public interface CertPhotoHost {

        Context getContext();

        void startActivityForResult(Intent intent, int requestCode);

        int getCurrentType();

        void setCurrentType(int type);

        /**
         * Read for request 1002 as the location of the taken photo; handleTakenPhoto passes its
         * new output uri to setCapturedUri.
         */
        Uri getPendingUri();

        void setCapturedUri(Uri uri);

        void setSlot3Uri(Uri uri);

        /**
         * Must be an Activity or a Fragment, otherwise pickPhotoForType throws.
         */
        Object getPickerHost();

        /**
         * Each path method turns a picked or taken uri into what the uploader receives for that
         * slot; slot 4 is used by CertPhotoHelper.
         */
        Uri getPathForSlot1(Uri uri);

        Uri getPathForSlot2(Uri uri);

        Uri getPathForSlot4(Uri uri);

        Uri getPathForSlot6(Uri uri);

        OssAsynUploader getUploader();

        ImageView getSlot1Preview();

        ImageView getSlot2Preview();

        ImageView getSlot3Preview();

        ImageView getSlot4Preview();

        void refresh();
    }

    public CertPhotoController(CertPhotoHost host) {
        this.host = host;
    }

    private void launchIdCardCamera(boolean isFront, Uri outputUri) {
        // Both sides of the ID card use the same camera screen and request 1002, differing only in
        // the content-type extra.
        Intent intent = new Intent(host.getContext(), CameraActivity.class);
        intent.putExtra("key_contentType",
                isFront ? "IDCardFront" : "IDCardBack");
        intent.putExtra("key_outputFileUri", outputUri);
        host.startActivityForResult(intent, 1002);
    }

    private void handleTakenPhoto(int type) {
        // The type is stored first so the 1002 result can tell which slot the capture belongs to;
        // types outside 1 to 4 launch nothing.
        host.setCurrentType(type);
        ObjectUtils.ifNotNull(CameraUtils.getImageUri(true), uri -> {
            host.setCapturedUri(uri);
            // 1: ID card front, 2: ID card back, 3: driver licence, 4: vehicle licence
            switch (type) {
                case 1:
                    launchIdCardCamera(true, uri);
                    break;
                case 2:
                    launchIdCardCamera(false, uri);
                    break;
                case 3:
                    Intent driverLicenseIntent = new Intent(host.getContext(), DriverLicenseTakenActivity.class);
                    driverLicenseIntent.putExtra("key_outputFileUri", uri);
                    host.startActivityForResult(driverLicenseIntent, 1002);
                    break;
                case 4:
                    Intent vehicleLicenseIntent = new Intent(host.getContext(), VehicleLicenseTakenActivity.class);
                    vehicleLicenseIntent.putExtra("key_outputFileUri", uri);
                    host.startActivityForResult(vehicleLicenseIntent, 1002);
                    break;
            }
        });
    }

    public void startVerifyPrompt(Activity activity, int type) {
        Intent intent = new Intent(activity, CertVerifyPromptActivity.class);
        // The prompt's answer comes back under 1003 with an action and this same type extra.
        intent.putExtra("extra.type", type);
        activity.startActivityForResult(intent, 1003);
    }

    public void startVerifyPrompt(Fragment fragment, int type) {
        Intent intent = new Intent(fragment.getActivity(), CertVerifyPromptActivity.class);
        intent.putExtra("extra.type", type);
        // The Fragment overload delivers the prompt's result to the fragment's own
        // onActivityResult.
        fragment.startActivityForResult(intent, 1003);
    }

    /**
     * Returns true for requests 1001, 1002 and 1003 even when the result is ignored, and false for
     * any other code so the caller can handle it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // photo picked from the gallery
            case 1001:
                ObjectUtils.ifNotNull(intent, it -> {
                    Uri data = it.getData();
                    int type = host.getCurrentType();
                    // A cancelled pick, or one without data, changes nothing. The default case
                    // returns from the lambda, so an unknown type skips the preview and refresh.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        switch (type) {
                            case 1:
                                host.getUploader().upload(host.getPathForSlot1(data), 1);
                                break;
                            case 2:
                                host.getUploader().upload(host.getPathForSlot2(data), 2);
                                break;
                            case 3:
                                host.setSlot3Uri(data);
                                break;
                            case 4:
                                // Type 4 is uploaded under slot 6, while its preview below still
                                // uses the slot-4 view.
                                host.getUploader().upload(host.getPathForSlot6(data), 6);
                                break;
                            default:
                                return;
                        }
                        showPhotoPreview(type, data);
                        host.refresh();
                    }
                });
                return true;

            // result of the verify prompt: pick or take a photo
            case 1003:
                // A missing type extra gives -1. A taken photo then launches nothing, and a pick
                // still opens the gallery, but its result reaches the default case and is ignored.
                if (Activity.RESULT_OK == resultCode && intent != null && intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "action.photo.select":
                            pickPhotoForType(intent.getIntExtra("extra.type", -1));
                            break;
                        case "action.photo.taken":
                            handleTakenPhoto(intent.getIntExtra("extra.type", -1));
                            break;
                    }
                }
                return true;

            // photo taken into the pending uri
            case 1002:
                // The result intent is not read here; the image comes from the host's pending uri.
                // A non-OK result returns before the preview, so the old image stays shown.
                Uri pendingUri = host.getPendingUri();
                int type = host.getCurrentType();
                switch (type) {
                    case 1:
                        if (resultCode != Activity.RESULT_OK) return true;
                        host.getUploader().upload(host.getPathForSlot1(pendingUri), 1);
                        break;
                    case 2:
                        if (resultCode != Activity.RESULT_OK) return true;
                        host.getUploader().upload(host.getPathForSlot2(pendingUri), 2);
                        break;
                    case 3:
                        if (resultCode != Activity.RESULT_OK) return true;
                        host.setSlot3Uri(pendingUri);
                        break;
                    case 4:
                        if (resultCode != Activity.RESULT_OK) return true;
                        host.getUploader().upload(host.getPathForSlot6(pendingUri), 6);
                        break;
                    default:
                        return true;
                }
                showPhotoPreview(type, pendingUri);
                host.refresh();
                return true;
        }
        return false;
    }

    public void pickPhotoForType(int type) {
        // The type is stored so the 1001 result knows which slot the picked image belongs to.
        host.setCurrentType(type);
        Object caller = host.getPickerHost();
        if (caller instanceof Activity) {
            Activity activity = (Activity) caller;
            AppUtils.pickImage(activity, 1001);
        } else if (caller instanceof Fragment) {
            Fragment frag = (Fragment) caller;
            AppUtils.pickImageFromFragment(frag, 1001);
        } else {
            throw new RuntimeException("not supported selectPhoto type!");
        }
    }

    public void showPhotoPreview(int type, Uri uri) {
        // A null uri restores the slot's placeholder image; types outside 1 to 4 leave every
        // preview unchanged.
        switch (type) {
            case 1:
                if (uri == null) {
                    host.getSlot1Preview().setImageResource(R.drawable.ic_on_hand_default);
                } else {
                    ImageLoadHelper.displayImage(host.getSlot1Preview(),
                            uri.toString());
                }
                break;
            case 2:
                if (uri == null) {
                    host.getSlot2Preview().setImageResource(R.drawable.ic_id_back_default);
                } else {
                    ImageLoadHelper.displayImage(host.getSlot2Preview(),
                            uri.toString());
                }
                break;
            case 3:
                if (uri == null) {
                    host.getSlot3Preview().setImageResource(R.drawable.upload_driver_ic);
                } else {
                    ImageLoadHelper.displayImage(host.getSlot3Preview(),
                            uri.toString());
                }
                break;
            case 4:
                if (uri == null) {
                    host.getSlot4Preview().setImageResource(R.drawable.ic_vehicle_license_default);
                } else {
                    ImageLoadHelper.displayImage(host.getSlot4Preview(),
                            uri.toString());
                }
                break;
        }
    }
}
