package cmt.bratavik.com.lite.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that ignores every event, for fire-and-forget requests. Subclasses override only
 * the callbacks they need.
 */
public class IgnoreResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
