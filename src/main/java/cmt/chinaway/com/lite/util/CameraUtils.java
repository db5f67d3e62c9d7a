/*
 * Creates timestamp-named files in the app's external DCIM directory, turns them into Uris and
 * launches the system camera for an activity or a fragment. The chooser methods show a two-item
 * SingleSelectDialog. Its item labels are the same two string resources that isFirstOption and
 * isSecondOption compare against, so a selection can be identified by its text. captureImage and
 * startCameraCapture both need the CAMERA permission. When it is missing they request it with
 * request code 0 and return, so the caller has to start again after the grant.
 */
package cmt.chinaway.com.lite.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;

import com.bratavik.android.fragment.SingleSelectDialog;
import com.bratavik.android.permission.PermissionUtils;
import com.bratavik.android.utils.ArgumentsUtils;
import com.bratavik.android.utils.FileUriUtils;
import com.bratavik.android.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class CameraUtils {

  /**
   * Returns null when storage is reported unavailable, or when creating the file or its Uri throws
   * an IOException or RuntimeException. The file name is the current time in milliseconds plus the
   * suffix, for example "<millis>.jpg".
   */
  private static Uri createMediaUri(boolean useCache, String suffix) {
    if (StorageUtils.isStorageAvailable()) {
      try {
        File file = new File(
            CmtApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DCIM),
            System.currentTimeMillis() + suffix);
        // With useCache an empty file is created up front, so the Uri names an existing file. If
        // two calls fall in the same millisecond, the second finds the file already there and
        // skips creation.
        if (useCache && !file.exists()) {
          file.createNewFile();
        }
        return FileUriUtils.getUriForFile(CmtApplication.instance, file);
      } catch (IOException | RuntimeException e) {
        return null;
      }
    }
    return null;
  }

  public static Uri getImageUri(boolean useCache) {
    return createMediaUri(useCache, ".jpg");
  }

  public static Uri getVideoUri(boolean useCache) {
    return createMediaUri(useCache, ".3gp");
  }

  /**
   * Any other text, null included, gives false. The comparison uses the current locale's string,
   * which is the same one shown as the dialog item.
   */
  public static boolean isFirstOption(String text) {
    return CmtApplication.instance.getString(R.string.request_photo_picture).equals(text);
  }

  public static boolean isSecondOption(String text) {
    return CmtApplication.instance.getString(R.string.localized_open_local_picture).equals(text);
  }

  /**
   * The activity must implement SingleSelectDialog.OnItemSelected, otherwise
   * IllegalArgumentException is thrown and nothing is shown.
   */
  public static void showMediaChooser(AppCompatActivity activity, String tag) {
    if (activity instanceof SingleSelectDialog.OnItemSelected) {
      final SingleSelectDialog dialog = SingleSelectDialog
          .newInstance(null, new SingleSelectDialog.DialogItem[]{
              new SingleSelectDialog.DialogItem(
                  CmtApplication.instance.getString(R.string.request_photo_picture)),
              new SingleSelectDialog.DialogItem(
                  CmtApplication.instance.getString(R.string.localized_open_local_picture))});
      ArgumentsUtils.showDialog(dialog, activity.getSupportFragmentManager(), tag);
    } else {
      throw new IllegalArgumentException(
          "Fragment show implement OnItemSelected of SingleSelectDialog");
    }
  }

  /**
   * Unlike the activity version, this passes the fragment's id to newInstance and shows the dialog
   * through the fragment manager the fragment is attached to.
   */
  public static void showMediaChooserFragment(final Fragment fragment, final String tag) {
    if (fragment instanceof SingleSelectDialog.OnItemSelected) {
      final SingleSelectDialog dialog = SingleSelectDialog
          .newInstance(null, new SingleSelectDialog.DialogItem[]{
                  new SingleSelectDialog.DialogItem(
                      CmtApplication.instance.getString(R.string.request_photo_picture)),
                  new SingleSelectDialog.DialogItem(
                      CmtApplication.instance.getString(R.string.localized_open_local_picture))},
              fragment.getId());
      ArgumentsUtils.showDialog(dialog, fragment.getFragmentManager(), tag);
    } else {
      throw new IllegalArgumentException(
          "Fragment show implement OnItemSelected of SingleSelectDialog");
    }
  }

  public static void startCameraCapture(Object target, Uri uri, int requestCode) {
    // The request goes to the fragment's host activity, or to the target cast to Activity. So when
    // the permission is missing, a target of any other type throws ClassCastException.
    if (!PermissionUtils.hasPermission(CmtApplication.instance, Manifest.permission.CAMERA)) {
      Activity activity;
      if (target instanceof Fragment) {
        activity = ((Fragment) target).getActivity();
      } else {
        activity = (Activity) target;
      }
      ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.CAMERA}, 0);
      return;
    }

    Uri output = getImageUri(true);
    // If no image file can be created, the camera is not launched.
    if (output == null) {
      return;
    }

    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // A target that is neither an Activity nor a Fragment matches no branch, and nothing is
    // started.
    if (target instanceof Activity) {
      Activity activity = (Activity) target;
      Intent captureIntent = intent;
      captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      activity.startActivityForResult(captureIntent, requestCode);
    } else if (target instanceof Fragment) {
      Fragment fragment = (Fragment) target;
      Intent captureIntent = intent;
      // If the fragment is detached or has no Context, the camera is still started, only without
      // EXTRA_OUTPUT.
      if (fragment.isAdded() && fragment.getContext() != null) {
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      }
      fragment.startActivityForResult(captureIntent, requestCode);
    }
  }

  /**
   * Try to capture image use system camera capture action. if the Fragment object no added to
   * Activity or Context is null, we can NOT get the uri of the captured image.
   *
   * @param target the Fragment or Activity
   * @param requestCode activity result request code
   * @return the uri of the captured image, or null if the camera permission is missing or the
   * image file can't be created
   */
  public static Uri captureImage(Object target, int requestCode) {
    if (!PermissionUtils.hasPermission(CmtApplication.instance, Manifest.permission.CAMERA)) {
      Activity activity;
      if (target instanceof Fragment) {
        activity = ((Fragment) target).getActivity();
      } else {
        activity = (Activity) target;
      }
      ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.CAMERA}, 0);
      return null;
    }

    Uri output = getImageUri(true);
    if (output == null) {
      return null;
    }

    // Callers should keep the returned Uri, because the result for requestCode arrives later in
    // onActivityResult.
    startCameraCapture(target, output, requestCode);
    return output;
  }
}
