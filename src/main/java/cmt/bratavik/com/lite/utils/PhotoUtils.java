package cmt.bratavik.com.lite.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;

import com.bratavik.android.fragment.SingleSelectCertDialog;
import com.bratavik.android.fragment.SingleSelectCertDialogV4;
import com.bratavik.android.fragment.SingleSelectCertPureDialog;
import com.bratavik.android.fragment.SingleSelectDialog;
import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.StorageUtils;
import com.bratavik.android.utils.UriUtils;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * We define few utils related to start a Activity to capture photo or fetch
 * picture from gallery.
 * <p>
 * We present them as a set of tools which start an activity gracefully and
 * provide a small dialog like UI to wrapping.
 *
 */

public class PhotoUtils {
    private static final String TAG = "PhotoUtils";

    private static final boolean DEBUG = false;


    /**
     * @param create True to create the file right away
     * @param fix : 文件后缀名
     * @return Uri of the file, or null if external storage is unavailable or any exception occurs
     */
    private static Uri getNewDICMPath(boolean create, String fix) {
        // First off, we need to determine external storage is available or not
        if (StorageUtils.externalStorageAvailable()) {
            // Any IOException or RuntimeException from resolving the directory, creating the file
            // or building the Uri is swallowed. Callers only ever see null and must treat it as
            // having no target.
            try {
                // We use DCIM folder of the app's external files to hold captured
                // result, named by current timestamp
                File realFile = new File(CmtApplication.sApplication.getExternalFilesDir(Environment.DIRECTORY_DCIM
                ), String.valueOf(System.currentTimeMillis()) + fix);

                // The file name is the current time in milliseconds plus the suffix, e.g.
                // 123456789 and ".jpg" give 123456789.jpg. Two calls in the same millisecond get
                // the same name, and the existing file is then reused as is. With create false,
                // nothing is written and only the Uri is built.
                if (create && !realFile.exists()) {
                    realFile.createNewFile();
                }
                Uri realUri = UriUtils.fromFile(CmtApplication.sApplication, realFile);
                return realUri;

            } catch (IOException | RuntimeException ex) {
                // Do not throw this Exception, just pass it by
            }
        }
        // This is also reached when external storage is reported unavailable, before any path is
        // built.
        return null;
    }

    /**
     * Get a new {@code Uri} with jpg file which points to the DCIM folder of the
     * app's external files, with timestamp as file name.
     * <p>
     * File structure looks like {@code DCIM/<timestamp>.jpg}
     *
     * @param create True if want to create corresponding file at same time,
     *               false if not
     * @return Uri of corresponding file, or null if any exception occurs
     * @see #getNewDICMVideoPath(boolean)
     */

    public static Uri getNewDICMPhotoPath(boolean create) {
        return getNewDICMPath(create, ".jpg");
    }

    /**
     * Get a new {@code Uri} with 3gp file which points to the DCIM folder of the
     * app's external files, with timestamp as file name.
     * <p>
     * File structure looks like {@code DCIM/<timestamp>.3gp}
     *
     * @param create True if want to create corresponding file at same time,
     *               false if not
     * @return Uri of corresponding file, or null if any exception occurs
     * @see #getNewDICMPhotoPath(boolean)
     */

    public static Uri getNewDICMVideoPath(boolean create) {
        return getNewDICMPath(create, ".3gp");
    }

    /**
     * Simple method to start a Activity to take photo.
     * <p>
     * Target photo file will be stored under DCIM folder of the app's external files,
     * whose name is constructed with system time stamp.
     * <p>
     * If camera permission is not granted yet, it is requested and nothing else happens.
     * <p>
     * This function fires an implicitly Intent of {@link MediaStore#ACTION_IMAGE_CAPTURE} to
     * start a Activity to capture photo.
     * <p>
     * Upon we support a Object here, the whole supported Object seems as below:
     * {@link android.app.Activity} ,{@link androidx.fragment.app.Fragment}
     * <p>
     * Note: Standard Activity call mechanism apply here, that means,if call from
     * activity, startActivityForResult is called, if call from fragment , Fragment's
     * startActivityForResult is called
     *
     * @param target      Which initialize current Activity
     * @param requestCode Give caller an extra hint to identify the reason why we fire this
     *                    Activity, it'll delivered to {@link android.app.Activity#onActivityResult(int, int, Intent)}
     *                    along side
     * @return Uri of target File, null if any of exception occurs
     */
    public static Uri takePhotoForResult(Object target, int requestCode) {
        // Without camera permission, the request is fired with request code 0 and null is
        // returned. No photo is taken, so the caller has to call again after the grant arrives in
        // onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(CmtApplication.sApplication, Manifest.permission.CAMERA)) {
            // target must be a Fragment or an Activity; anything else fails this cast with
            // ClassCastException.
            Activity activity = target instanceof Fragment ? ((Fragment) target).getActivity() : ((Activity) target);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
            return null;
        }
        Uri target_uri;
        // The file is created here, so it exists on disk even if the camera activity is later
        // cancelled.
        target_uri = PhotoUtils.getNewDICMPhotoPath(true);
        // The target file could not be prepared, so just return.
        if (target_uri == null) {
            return null;
        }
        // takePhoto repeats the permission check, which has already passed at this point.
        takePhoto(target, target_uri, requestCode);
        // The caller keeps this Uri to locate the picture once onActivityResult arrives.
        return target_uri;
    }

    /**
     * Simple method to start a Activity to take photo.
     * <p>
     * User need to decide final Uri of capture photo by himself, this function just help to construct
     * an implicitly Intent to start Activity
     * <p>
     * Upon we support a Object here, the whole supported Object seems as below:
     * {@link android.app.Activity} ,{@link androidx.fragment.app.Fragment}
     * <p>
     * Note: Standard Activity call mechanism apply here, that means,if call from
     * activity, startActivityForResult is called, if call from fragment , Fragment's
     * startActivityForResult is called
     *
     * @param target      Which initialize current Activity
     * @param target_uri  Uri of target file
     * @param requestCode Give caller an extra hint to identify the reason why we fire this
     *                    Activity, it'll delivered to {@link android.app.Activity#onActivityResult(int, int, Intent)}
     *                    along side
     */
    public static void takePhoto(Object target, Uri target_uri, int requestCode) {
        if (!EasyPermissions.hasPermissions(CmtApplication.sApplication, Manifest.permission.CAMERA)) {
            Activity activity = target instanceof Fragment ? ((Fragment) target).getActivity() : ((Activity) target);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        // This prepares another timestamped DCIM file purely as a storage check. If it cannot be
        // created, the method returns without starting any Intent, and the caller gets no signal.
        if (PhotoUtils.getNewDICMPhotoPath(true) == null) {
            return;
        }
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (target instanceof Activity) {
            Activity targetActivity = (Activity) target;
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, target_uri);
            targetActivity.startActivityForResult(mIntent, requestCode);
        } else if (target instanceof Fragment) {
            Fragment targetFragment = (Fragment) target;

            // EXTRA_OUTPUT is attached only while the fragment is added and has a context. The
            // startActivityForResult call below runs either way.
            if (targetFragment.isAdded() && targetFragment.getContext() != null) {
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, target_uri);
            }

            targetFragment.startActivityForResult(mIntent, requestCode);

        }

    }

    /*==================================== UI Related utils ==========================================================*/


    /**
     * Simple method to call {@link SingleSelectDialog} from a specified Fragment
     * <p>
     * The fragment must implement {@link SingleSelectDialog.OnItemSelected} to receive the
     * selected item, if not, throws IllegalArgumentException.
     *
     * @param fragment        Traversal current fragment
     * @param tag Tag on which Dialog stored under FragmentManager of the fragment
     */
    public static void showPhotoFetchDialog(Fragment fragment, String tag) {


        // Only this overload hands the fragment's id to the dialog; the fragment itself must be
        // the listener.
        if (fragment instanceof SingleSelectDialog.OnItemSelected) {
            // The item order is take picture, then choose from album. isPhotoTaken and
            // isSelectFromAlbum match the choice against these same strings.
            ComponentUtils.show(
                    SingleSelectDialog.newInstance(
                            null,
                            new SingleSelectDialog.DialogItem[]{
                                    new SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                                    new SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)),
                            }, fragment.getId()
                    ), fragment.getFragmentManager(), tag);
            return;
        }
        // Any target not implementing OnItemSelected is rejected before a dialog is built.
        throw new IllegalArgumentException("Fragment show implement OnItemSelected of SingleSelectDialog");
    }

    /**
     * Simple method to call {@link SingleSelectDialog} from a specified AppCompatActivity
     * <p>
     * The activity must implement {@link SingleSelectDialog.OnItemSelected} to receive the
     * selected item, if not, throws IllegalArgumentException.
     *
     * @param activity        Current activity
     * @param tag Tag on which Dialog stored under FragmentManager of the activity(getSupportFragmentManager)
     */
    public static void showPhotoFetchDialog(AppCompatActivity activity, String tag) {
        if (activity instanceof SingleSelectDialog.OnItemSelected) {
            ComponentUtils.show(
                    SingleSelectDialog.newInstance(
                            null,
                            new SingleSelectDialog.DialogItem[]{
                                    new SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                                    new SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album))
                            }
                    ), activity.getSupportFragmentManager(), tag);
            return;
        }
        throw new IllegalArgumentException("Fragment show implement OnItemSelected of SingleSelectDialog");
    }


    public static void showPhotoFetchDialogV2(AppCompatActivity activity, SingleSelectDialog.DialogItem[] items, int title_resource_id, String tag) {
        if (activity instanceof SingleSelectDialog.OnItemSelected) {
            // items and the title are passed straight through, yet the activity must still
            // implement OnItemSelected.
            ComponentUtils.show(SingleSelectCertDialog
                    .newInstanceV2(
                            null,
                            items, title_resource_id
                    ), activity.getSupportFragmentManager(), tag);
            return;
        }
        throw new IllegalArgumentException("Fragment show implement OnItemSelected of SingleSelectDialog");

    }


    public static void showPhotoFetchDialogV4(AppCompatActivity activity, View.OnClickListener cancelClick, SingleSelectDialog.DialogItem[] items, int title_resource_id, String tag) {
        if (activity instanceof SingleSelectDialog.OnItemSelected) {
            SingleSelectCertDialogV4 dialog = SingleSelectCertDialogV4
                    .newInstanceV2(
                            null,
                            items, title_resource_id
                    );
            // The listener is assigned after construction and before show, so it is in place when
            // the dialog appears.
            dialog.cancelClick = cancelClick;
            ComponentUtils.show(dialog, activity.getSupportFragmentManager(), tag);
            return;
        }
        throw new IllegalArgumentException("Fragment show implement OnItemSelected of SingleSelectDialog");

    }

    /**
     * Unlike the other overloads, this one has no listener check: the selection goes to
     * mOnItemSelected instead of the activity. The dialog is shown through the platform
     * FragmentManager via show2, not the support one.
     */
    public static void showPhotoFetchDialogV3(Activity activity, SingleSelectDialog.OnItemSelected mOnItemSelected, SingleSelectDialog.DialogItem[] items, int title_resource_id, String tag) {
        SingleSelectCertPureDialog dialog = SingleSelectCertPureDialog
                .newInstance(
                        null,
                        items, title_resource_id
                );
        dialog.mOnItemSelected = mOnItemSelected;
        ComponentUtils.show2(dialog, activity.getFragmentManager(), tag);

    }

    /**
     * Simple method to call {@link SingleSelectDialog} from a specified FragmentActivity
     * <p>
     * The activity must implement {@link SingleSelectDialog.OnItemSelected} to receive the
     * selected item, if not, throws IllegalArgumentException.
     *
     * @param activity        FragmentActivity
     * @param tag Tag on which Dialog stored under FragmentManager of FragmentActivity(getSupportFragmentManager)
     */
    public static void showPhotoFetchDialog(FragmentActivity activity, String tag) {
        if (activity instanceof SingleSelectDialog.OnItemSelected) {
            ComponentUtils.show(
                    SingleSelectDialog.newInstance(
                            null,
                            new SingleSelectDialog.DialogItem[]{
                                    new SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.start_to_take_pic)),
                                    new SingleSelectDialog.DialogItem(CmtApplication.sApplication.getString(R.string.choice_for_album)),
                            }
                    ), activity.getSupportFragmentManager(), tag);
            return;
        }
        throw new IllegalArgumentException("Activity show implement OnItemSelected of SingleSelectDialog");
    }


    public static boolean isPhotoTaken(String item) {
        // Choices are identified by their displayed, localized text. A null or any other item
        // returns false.
        return CmtApplication.sApplication.getString(R.string.start_to_take_pic).equals(item);
    }


    public static boolean isSelectFromAlbum(String item) {
        return CmtApplication.sApplication.getString(R.string.choice_for_album).equals(item);
    }

}
