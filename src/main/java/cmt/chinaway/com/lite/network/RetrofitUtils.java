/*
 * Subscribes Rx Observables on the IO scheduler and delivers results on the Android main thread.
 * call and callByCyt also unwrap the server's response envelope: a failed envelope becomes an
 * APIException passed to onError, and a successful one hands only its payload to onNext. Transport
 * errors reach onError directly through the second subscribe argument.
 */
package cmt.chinaway.com.lite.network;

import cmt.bratavik.com.lite.network.APIException;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RetrofitUtils {
    /**
     * Returns the Disposable so the caller can cancel the request, for example when a screen is
     * destroyed.
     */
    public static <T> Disposable requestOnMainThreadBack(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * No error consumer is given. Under RxJava 2, an error here goes to the global RxJavaPlugins
     * error handler instead of any callback.
     */
    public static <T> Disposable requestOnMainThreadBack(Observable<T> observable, Consumer<? super T> onNext) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext);
    }

    /**
     * Returns nothing, so the subscription cannot be disposed by the caller.
     */
    public static <T> void call(Observable<BaseResponseEntity<T>> observable, final Consumer<T> onNext, final Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponseEntity<T>>() {
            @Override
            public void accept(BaseResponseEntity<T> responseEntity) throws Exception {
                // Example: an envelope that is not successful, with errorCode 1001, reaches
                // onError as APIException(1001, errorMsg). onNext is not called for it.
                if (!responseEntity.isSusscess()) {
                    onError.accept(new APIException(responseEntity.getErrorCode(), responseEntity.getErrorMsg()));
                } else {
                    onNext.accept(responseEntity.getData());
                }
            }
        }, onError);
    }

    /**
     * Same unwrapping as call, for the CytResponse envelope, which carries errno and errmsg and
     * keeps its payload in res.
     */
    public static <T> void callByCyt(Observable<CytResponse<T>> observable, final Consumer<T> onNext, final Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CytResponse<T>>() {
            @Override
            public void accept(CytResponse<T> response) throws Exception {
                if (!response.success()) {
                    onError.accept(new APIException(response.getErrno(), response.getErrmsg()));
                } else {
                    onNext.accept(response.getRes());
                }
            }
        }, onError);
    }

    /**
     * Same threading as requestOnMainThreadBack, with no envelope handling and no Disposable
     * returned.
     */
    public static <T> void execute(Observable<T> observable, final Consumer<T> onNext, final Consumer<Throwable> onError) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

}
