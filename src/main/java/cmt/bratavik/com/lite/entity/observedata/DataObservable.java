/*
 * Keeps a list of observers and pushes one value to each, in the order they registered. Subclasses
 * build that value in filterData. register skips an observer that is already in the list, so each
 * observer gets one call per notify.
 */
package cmt.bratavik.com.lite.entity.observedata;

import java.util.ArrayList;
import java.util.List;

public abstract class DataObservable<T> {
    private final List<DataObserver<T>> list = new ArrayList<>();

    /**
     * 绑定观察者
     */
    public void register(DataObserver<T> observer) {
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /**
     * 解绑观察者
     */
    public void unregister(DataObserver<T> observer) {
        list.remove(observer);
    }

    /**
     * 通知Observer更新
     */
    public void notifyObserver(T data) {
        for (DataObserver<T> o :
                list) {
            o.onDataChanged(data);
        }
    }

    /**
     * 加工出要传送给Observer的data
     */
    abstract T filterData();
}
