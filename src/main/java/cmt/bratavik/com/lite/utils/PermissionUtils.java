/*
 * Runs runtime-permission requests for an Activity, a platform Fragment or an AndroidX Fragment,
 * and reports the outcome through OnPermissionListener. A request first checks every permission.
 * If all are granted, or the device is below API 23, the listener fires at once. Otherwise only
 * the denied permissions are requested, and the listener and request code are kept in static
 * fields. The host must forward its onRequestPermissionsResult to this class's method for that
 * stored listener to be called. Because this state is static, one request is tracked at a time,
 * and a new request replaces the stored listener.
 */
package cmt.bratavik.com.lite.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import cmt.bratavik.com.lite.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PermissionUtils {

    /**
     * Request code of the last request sent to the system. While it is -1, no result is accepted.
     */
    private static int mRequestCode = -1;
    /**
     * Listener for the pending request. It is cleared before being called, so a second result with
     * the same code reaches no one.
     */
    private static OnPermissionListener mOnPermissionListener;

    /**
     * The three public overloads limit callers to an Activity or one of the two Fragment types at
     * compile time, and all of them share one private path.
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        requestPermissions(activity, requestCode, permissions, listener);
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        requestPermissions(fragment, requestCode, permissions, listener);
    }

    public static void requestPermissionsResult(androidx.fragment.app.Fragment fragment, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        requestPermissions(fragment, requestCode, permissions, listener);
    }

    private static void requestPermissions(Object object, int requestCode, String[] permissions,
                                           OnPermissionListener listener) {
        checkCallingObjectSuitability(object);
        // The listener is stored before the check so it is in place when the system result
        // returns. On the all-granted path it is cleared again, because no result will arrive.
        mOnPermissionListener = listener;
        if (checkPermissions(getContext(object), permissions)) {
            mOnPermissionListener = null;
            if (listener != null)
                listener.onPermissionGranted();
        } else {
            // Only permissions still denied are requested, so granted ones are not asked again.
            // For example, asking for camera and location with camera already granted sends only
            // location.
            List<String> deniedPermissions = getDeniedPermissions(getContext(object), permissions);
            if (deniedPermissions.size() > 0) {
                mRequestCode = requestCode;
                // This is reached only on API 23 or later, because checkPermissions returns true
                // below that.
                if (object instanceof Activity) {
                    ((Activity) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else if (object instanceof Fragment) {
                    ((Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else if (object instanceof androidx.fragment.app.Fragment) {
                    ((androidx.fragment.app.Fragment) object).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                } else {
                    mRequestCode = -1;
                }
            }
        }
    }

    /**
     * A Fragment supplies its host activity as the Context for permission checks.
     */
    private static Context getContext(Object object) {
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) object).getActivity();
        } else {
            return (Activity) object;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so a host can forward all of its results
        // here.
        if (mRequestCode != -1 && requestCode == mRequestCode) {
            OnPermissionListener listener = mOnPermissionListener;
            mOnPermissionListener = null;
            // All-or-nothing: one refused permission among several reports onPermissionDenied.
            if (verifyPermissions(grantResults)) {
                if (listener != null)
                    listener.onPermissionGranted();
            } else {
                if (listener != null)
                    listener.onPermissionDenied();
            }
        }
    }

    /**
     * Explains why a permission is needed and, on confirm, opens this app's details page in system
     * settings. The dialog is not cancelable, so it closes only through one of its buttons.
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_content)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                }).show();
    }

    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the details screen at this app.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Any single non-granted result counts as a denial. An empty array also counts as a denial.
     */
    private static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Keeps the order of the given permissions.
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private static void checkCallingObjectSuitability(Object object) {
        // Rejects null with a NullPointerException and any other type with an
        // IllegalArgumentException, before any static state is touched.
        Objects.requireNonNull(object, "Activity or Fragment should not be null");

        boolean isActivity = object instanceof Activity;
        boolean isSupportFragment = object instanceof androidx.fragment.app.Fragment;
        boolean isAppFragment = object instanceof Fragment;

        if (!(isActivity || isSupportFragment || isAppFragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment");
        }
    }

    private static boolean checkPermissions(Context context, String... permissions) {
        // Below API 23 every permission counts as granted, so the listener fires at once.
        if (!isOverMarshmallow()) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Gets at most one of these callbacks per request, and only if the host forwards the system
     * result.
     */
    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    //电话权限
    public static void CellPhonePermission() {
    }

    //定位
    public static void LocationPermission() {
    }

    //照相、短信
    public static void PicContactsPermission() {
    }


}
