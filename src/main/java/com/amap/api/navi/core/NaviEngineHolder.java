/*
 * Lazily creates one shared holder, making sure AMapNavi.getInstance has been called for the given
 * Context and printing any AMapException instead of failing. reset clears the static engine and
 * the active flag and drops the instance, so the next getInstance builds a new holder and calls
 * AMapNavi.getInstance again.
 */
package com.amap.api.navi.core;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;

public final class NaviEngineHolder {
    protected static b engine;
    private static NaviEngineHolder instance;
    private boolean active = false;
    private int state = 0;

    private NaviEngineHolder(Context context) {
        try {
            AMapNavi.getInstance(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    public static NaviEngineHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (NaviEngineHolder.class) {
                if (instance == null) {
                    instance = new NaviEngineHolder(context);
                }
            }
        }
        return instance;
    }

    protected final void reset() {
        clearState();
        instance = null;
    }

    private void clearState() {
        engine = null;
        this.active = false;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final int getState() {
        return this.state;
    }
}
