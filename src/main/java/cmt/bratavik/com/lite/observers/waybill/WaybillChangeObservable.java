/*
 * Enum singleton that carries one pending waybill change to registered observers. A caller first
 * stores the waybill and change type with hostWaybill and later calls notifyChange. notifyChange
 * hands both to each observer, then clears them.
 */
package cmt.bratavik.com.lite.observers.waybill;

import android.util.Log;

import cmt.bratavik.com.lite.module.waybill.entity.Waybill;

import java.util.ArrayList;
import java.util.List;

public enum WaybillChangeObservable {
    INSTANCE;

    private static final String TAG = WaybillChangeObservable.class.getSimpleName();

    private final List<WaybillChangeObserver> observers = new ArrayList<>();

    /**
     * Stays null until hostWaybill is called, and is reset to null after each successful
     * notifyChange, as type is.
     */
    private Waybill currentWaybill;

    private WaybillChangeType type;

    /**
     * 一般在入口处调用
     *
     * @param waybill 运单
     * @param type    改变类型
     */
    public void hostWaybill(Waybill waybill, WaybillChangeType type) {
        this.currentWaybill = waybill;
        this.type = type;
    }

    /**
     * @return currentWaybill
     */
    public Waybill getCurrentWaybill() {
        return currentWaybill;
    }

    /**
     * @return waybill change type
     */
    public WaybillChangeType getType() {
        return type;
    }

    /**
     * 注册监听
     *
     * @param observer 监听我
     */
    public void registerObserver(WaybillChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 不再监听
     *
     * @param observer 不再监听我
     */

    public void unregisterObserver(WaybillChangeObserver observer) {
        observers.remove(observer);
    }

    /**
     * 触发监听
     */
    public void notifyChange() {
        // Without a hosted waybill and type, for example on a second notifyChange with no
        // hostWaybill in between, only an error is logged and no observer is called.
        if (currentWaybill == null || type == null) {
            Log.e(TAG, "》》》》》》使用WaybillChangeObservable时，应该在入口处先调用hostWaybill方法设置waybill和type《《《《《《");
            return;
        }
        for (WaybillChangeObserver observer : observers) {
            observer.onWaybillChange(type, currentWaybill);
        }
        // Cleared after delivery so each change is delivered once; getCurrentWaybill and getType
        // return null afterwards.
        currentWaybill = null;
        type = null;
    }
}
