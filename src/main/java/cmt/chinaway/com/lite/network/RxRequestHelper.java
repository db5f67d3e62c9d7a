package cmt.chinaway.com.lite.network;

import cmt.bratavik.com.lite.network.APIException;
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * RxJava请求工具类
 */

public class RxRequestHelper {

    /**
     * 解析BaseResponseEntity格式数据，处理API返回的异常
     *
     * @param source
     * @param onSuccess
     * @param onError
     * @param <T>
     */
    public static <T> void subscribeEntity(Observable<cmt.bratavik.com.lite.entity.BaseResponseEntity<T>> source, io.reactivex.functions.Consumer<T> onSuccess,
            io.reactivex.functions.Consumer<Throwable> onError) {
        // A reply whose isSusscess() is false goes to onError as an APIException carrying the
        // server's error code and message. The return stops onSuccess from also getting that
        // reply's data.
        source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(entity -> {
            if (!entity.isSusscess()) {
                onError.accept(new APIException(entity.getErrorCode(), entity.getErrorMsg()));
                return;
            }
            // Only a successful reply reaches here. Its data is passed on as is, with no check.
            onSuccess.accept(entity.getData());
        }, onError);
    }

    /**
     * 解析CytResponse格式数据，处理API返回的异常
     *
     * @param source
     * @param onSuccess
     * @param onError
     * @param <T>
     */
    public static <T> void subscribeResponse(Observable<CytResponse<T>> source, io.reactivex.functions.Consumer<T> onSuccess,
            io.reactivex.functions.Consumer<Throwable> onError) {
        // This works the same way as subscribeEntity, but for the CytResponse wrapper. success()
        // decides the path, and getErrno()/getErrmsg() fill the APIException.
        source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(response -> {
                    if (!response.success()) {
                        onError.accept(new APIException(response.getErrno(), response.getErrmsg()));
                        return;
                    }
                    onSuccess.accept(response.getRes());
                }, onError);
    }

    /**
     * 不改变请求返回结果，但订阅在IO线程上，回调在主线程中
     *
     * @param source
     * @param onSuccess
     * @param onError
     * @param <T>
     */
    public static <T> void subscribeDirect(Observable<T> source, io.reactivex.functions.Consumer<T> onSuccess,
            io.reactivex.functions.Consumer<Throwable> onError) {
        // The item is passed on unwrapped. A failed server reply inside it is not turned into an
        // error.
        source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(onSuccess, onError);
    }

    /**
     * No error callback is supplied here. The value returned by subscribe is handed back to the
     * caller.
     */
    public static <T> Disposable subscribeSimple(Observable<T> source, io.reactivex.functions.Consumer<? super T> onSucess) {
        return source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(onSucess);
    }

    /**
     * 订阅在IO线程上，回调在主线程中，并返回订阅句柄
     *
     * @param source
     * @param onSuccess
     * @param onError
     * @param <T>
     */
    public static <T> Disposable subscribeWithError(Observable<T> source,
            io.reactivex.functions.Consumer<? super T> onSuccess, io.reactivex.functions.Consumer<? super Throwable> onError) {
        // This is like subscribeDirect, but it returns the value from subscribe instead of
        // dropping it.
        return source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(onSuccess, onError);
    }
}
