/*
 * Runs the base request flow for fine location with request code 1, and offers a static check for
 * callers that hold no instance.
 */
package com.bratavik.android.permission.helper;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ComponentActivity;

import com.bratavik.android.permission.EasyPermissions;
import com.bratavik.android.permission.R;

/**
 * @description GPS定位权限申请
 */

public class GpsPermissionHelper extends BasePermissionHelper {
    public GpsPermissionHelper(ComponentActivity activity) {
        super(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                R.string.label_request_necessary_permission_rationale, 1);
    }

    /**
     * Used by G7PermissionHelper on M and above.
     */
    public static boolean hasGpsPermissions(Context context) {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
