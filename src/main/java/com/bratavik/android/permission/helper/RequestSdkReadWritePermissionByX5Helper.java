/*
 * Runs the base request flow for external storage read and write with request code 2.
 */
package com.bratavik.android.permission.helper;

import android.Manifest;

import androidx.core.app.ComponentActivity;

import com.bratavik.android.permission.R;

/**
 * @description SDK卡读写权限申请
 */

public class RequestSdkReadWritePermissionByX5Helper extends BasePermissionHelper {
    public RequestSdkReadWritePermissionByX5Helper(ComponentActivity activity) {
        // Both storage permissions are checked and requested as one group; the same string
        // resource serves as the to-settings dialog text.
        super(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                R.string.hint_request_sdk_permission_by_x5, 2);
    }
}
