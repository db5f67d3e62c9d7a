/*
 * Rate-limits an action: compareAndSet returns true and stores the current elapsedRealtime
 * milliseconds only when at least the interval (1000 ms unless set) has passed since the last true
 * result.
 */
package com.bratavik.android.time;

import android.os.SystemClock;

/**
 * 通过时间间隔判断是否该执行某项操作. <br>
 */
public class IntervalChecker {
    private long mInterval = 1000;
    private long mTime;

    public IntervalChecker() {
    }

    public IntervalChecker(long interval) {
        // Zero or negative intervals are ignored, keeping the previous value.
        if (interval > 0) {
            mInterval = interval;
        }
    }

    public final boolean compareAndSet() {
        long time = SystemClock.elapsedRealtime();
        // With interval 1000 and the last true result at 5000, a call at 5999 returns false and
        // one at 6000 returns true.
        if (time - mTime >= mInterval) {
            mTime = time;
            return true;
        }

        return false;
    }

    public final void updateInterval(long interval) {
        if (interval > 0) {
            mInterval = interval;
        }
    }
}
