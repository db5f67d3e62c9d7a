package com.mitenia.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * 运行时权限的申请，结果以 Observable 发出。申请由挂在 Activity 上的无界面 Fragment 发起并接收结果。
 */
public final class RxPermissions {

    private static final String TAG = "RxPermissions";

    private RxPermissions() {
    }

    /**
     * 是否缺少该权限
     */
    public static boolean lacksPermission(@NonNull Activity activity, @NonNull String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限，发出一次是否已授予。已有权限时直接发出 true；activity 不是 FragmentActivity 时无法申请，发出 false。
     */
    public static Observable<Boolean> request(@NonNull Activity activity, @NonNull String permission) {
        if (!lacksPermission(activity, permission)) {
            return Observable.just(true);
        }
        if (!(activity instanceof FragmentActivity)) {
            return Observable.just(false);
        }
        return Observable.defer(() -> {
            RequestFragment fragment = obtainFragment(((FragmentActivity) activity).getSupportFragmentManager());
            PublishSubject<Boolean> subject = PublishSubject.create();
            fragment.request(permission, subject);
            return subject;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private static RequestFragment obtainFragment(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof RequestFragment) {
            return (RequestFragment) fragment;
        }
        RequestFragment requestFragment = new RequestFragment();
        fragmentManager.beginTransaction().add(requestFragment, TAG).commitNowAllowingStateLoss();
        return requestFragment;
    }

    /**
     * 发起申请并接收结果的无界面 Fragment
     */
    public static class RequestFragment extends Fragment {

        private static final int REQUEST_CODE = 42;

        private final java.util.Map<String, PublishSubject<Boolean>> mSubjects = new java.util.HashMap<>();

        void request(String permission, PublishSubject<Boolean> subject) {
            PublishSubject<Boolean> pending = mSubjects.get(permission);
            if (pending != null) {
                pending.subscribe(subject);
                return;
            }
            mSubjects.put(permission, subject);
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (permissions.length == 0) {
                java.util.List<PublishSubject<Boolean>> cancelled = new java.util.ArrayList<>(mSubjects.values());
                mSubjects.clear();
                for (PublishSubject<Boolean> subject : cancelled) {
                    subject.onNext(false);
                    subject.onComplete();
                }
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Boolean> subject = mSubjects.remove(permissions[i]);
                if (subject != null) {
                    subject.onNext(i < grantResults.length
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    subject.onComplete();
                }
            }
        }
    }
}
