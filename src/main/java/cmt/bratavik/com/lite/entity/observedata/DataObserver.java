/*
 * Callback that receives each value a DataObservable pushes on notify.
 */
package cmt.bratavik.com.lite.entity.observedata;

/**
 * Describe 数据改动观察者
 */

public interface DataObserver<T> {
    void onDataChanged(T data);
}
