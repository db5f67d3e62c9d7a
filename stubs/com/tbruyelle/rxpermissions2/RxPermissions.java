// Stand-in for tbruyelle RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions; not served):
// asks through the Android permission API (ContextCompat.checkSelfPermission, then a headless
// fragment's requestPermissions) and emits the answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

/** Runtime permissions as an Observable&lt;Boolean&gt;: true when every one asked for is granted. */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once, on the main thread: true if all the permissions are (or get) granted. Those not
     * granted yet are asked for; the answer comes from the system's permission dialog.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= isGranted(permission);
            }
            if (allGranted) {
                return Observable.just(true);
            }
            if (!(mActivity instanceof FragmentActivity)) {
                return Observable.just(false);
            }
            return getFragment((FragmentActivity) mActivity).request(permissions);
        });
    }

    private static RxPermissionsFragment getFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
