/*
 * Enum singleton that holds one staged waybill change and sends it out. Callers stage the waybill
 * and its change type with hostWaybill, then notifyChange passes both to every listener and clears
 * them, so each staged change is delivered once.
 */
package cmt.bratavik.com.lite.o.waybillchange;

import android.util.Log;

import cmt.bratavik.com.lite.module.waybill.entity.Waybill;

import java.util.ArrayList;
import java.util.List;

public enum WaybillChangeObservable {
    INSTANCE;

    private final List<WaybillChangeListener> listeners = new ArrayList<>();
    private static final String TAG = WaybillChangeObservable.class.getSimpleName();

    private Waybill waybill;
    private ChangeType changeType;

    public Waybill getWaybill() {
        return waybill;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void hostWaybill(Waybill waybill, ChangeType changeType) {
        // A second call before notifyChange overwrites the first; only the latest pair is
        // delivered.
        this.waybill = waybill;
        this.changeType = changeType;
    }


    public void notifyChange() {

        // With no prior hostWaybill, or after an earlier notifyChange has cleared the pair,
        // nothing is sent and only an error is logged.
        if (waybill != null && changeType != null) {
            for (WaybillChangeListener l : listeners) {
                l.onWaybillChange(changeType, waybill);
            }
            //清空
            waybill = null;
            changeType = null;
        } else {
            Log.e(TAG, "》》》》》》使用WaybillChangeObservable时，应该在入口处先调用hostWaybill方法设置waybill和type《《《《《《");

        }


    }

    public void addListener(WaybillChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WaybillChangeListener listener) {
        listeners.remove(listener);
    }
}
