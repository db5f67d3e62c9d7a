/*
 * Wraps a started HandlerThread and a Handler bound to its looper, and keeps a process-wide count
 * of instances. Construction increments the count, and only a quit or quitSafely that reports
 * success decrements it.
 */
package com.bratavik.android.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Looper wrapper {@link android.os.Looper} 的便捷实现
 */
public class ThreadLooper {

    static final AtomicInteger REF_COUNTER = new AtomicInteger(0);

    /**
     * Numbers thread names, so the first looper is THREAD_LOOPER#1 and the next THREAD_LOOPER#2.
     */
    private static final AtomicInteger INDICATOR = new AtomicInteger(0);

    private final HandlerThread mHt;

    public final Handler handler;

    ThreadLooper(Handler.Callback callback, int priority) {
        mHt = new HandlerThread("THREAD_LOOPER#" + INDICATOR.incrementAndGet(), priority);

        // The thread must be started before getLooper, which waits for the looper and returns null
        // for an unstarted thread.
        mHt.start();

        this.handler = new Handler(mHt.getLooper(), callback);

        REF_COUNTER.incrementAndGet();
    }

    /**
     * 移除一批消息，多个what对应为{@link #handler 对应的 what}
     * @param whats 需要移除的 message.what
     */
    public void removeBatchMessages(int... whats) {
        for (int what : whats) {
            handler.removeMessages(what);
        }
    }

    public void updateName(String name) {
        mHt.setName(name);
    }

    /**
     * @return {@code true} 退出成功
     */
    public boolean quit() {
        if (mHt.quit()) {
            REF_COUNTER.decrementAndGet();
            return true;
        }
        return false;
    }

    /**
     * @return {@code true} 退出成功
     */
    public boolean quitSafely() {
        if (mHt.quitSafely()) {
            REF_COUNTER.decrementAndGet();
            return true;
        }
        return false;
    }
}
