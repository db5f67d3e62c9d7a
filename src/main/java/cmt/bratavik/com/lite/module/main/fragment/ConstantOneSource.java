/*
 * Observable that emits the single value 1 and completes. It first checks whether the subscriber
 * disposed the empty disposable during onSubscribe, and if so it emits nothing.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

class ConstantOneSource extends Observable<Integer> {
    ConstantOneSource(MeFragment meFragment) {

    }

    @Override
    protected void subscribeActual(Observer<? super Integer> s) {
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        if (!d.isDisposed()) {
            s.onNext(1);
            s.onComplete();
        }
    }
}
