// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2; not served): the headless
// fragment that asks the system for permissions and hands the answers back.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** A view-less fragment: requestPermissions and onRequestPermissionsResult need one. */
public class RxPermissionsFragment extends Fragment {

    private final Map<Integer, PublishSubject<Boolean>> mPending = new HashMap<>();
    private int mNextRequestCode = 42;

    Observable<Boolean> request(String[] permissions) {
        final int requestCode = mNextRequestCode++ & 0xff;
        PublishSubject<Boolean> subject = PublishSubject.create();
        mPending.put(requestCode, subject);
        return subject.doOnSubscribe(d -> requestPermissions(permissions, requestCode));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSubject<Boolean> subject = mPending.remove(requestCode);
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
