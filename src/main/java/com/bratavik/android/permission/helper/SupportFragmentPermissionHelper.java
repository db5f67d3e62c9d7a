/*
 * Adapts a support Fragment to the support permission helper, forwarding the request and the
 * rationale check to the fragment so the result returns to the fragment's own callback.
 */
package com.bratavik.android.permission.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * {@link Fragment}权限处理类
 *
 * @see BaseSupportPermissionsHelper
 */
class SupportFragmentPermissionHelper extends BaseSupportPermissionsHelper<Fragment> {

    public SupportFragmentPermissionHelper(@NonNull Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child manager holds the rationale dialog, scoping it to this fragment.
        return getHost().getChildFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, @NonNull String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // The context is the hosting activity, which is null while the fragment is not attached.
        return getHost().getActivity();
    }
}
