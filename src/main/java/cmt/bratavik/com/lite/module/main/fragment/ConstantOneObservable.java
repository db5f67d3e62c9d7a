package cmt.bratavik.com.lite.module.main.fragment;

import io.reactivex.Observable;
import io.reactivex.Observer;

class ConstantOneObservable extends Observable<Integer> {
    ConstantOneObservable(MeFragment meFragment) {

    }

    /**
     * Each subscriber receives a single value, 1. The constructor argument is not kept.
     */
    @Override
    protected void subscribeActual(Observer<? super Integer> s) {
        s.onNext(1);
    }
}
