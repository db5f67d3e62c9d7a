/*
 * Observable that gives each subscriber an empty disposable, then emits the single value 1 and
 * completes right away, on the subscribing thread.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

class ConstantOneObservable extends Observable<Integer> {
    ConstantOneObservable(MeFragment meFragment) {

    }

    @Override
    protected void subscribeActual(Observer<? super Integer> s) {
        s.onSubscribe(Disposables.empty());
        s.onNext(1);
        s.onComplete();
    }
}
