/*
 * Wraps a submitted Runnable with a queue priority, so the pools' priority queues order waiting
 * tasks by value, lowest first. An emergency task is refused by the queue and started on its own
 * thread by the rejection policy.
 */
package com.bratavik.android.thread;

import android.os.Process;
import android.os.SystemClock;

import com.bratavik.android.utils.OsUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadTask implements Runnable, Comparable<ThreadTask> {

    private static final String TAG = "ThreadTask";

    private static final long FOREGROUND_RUNNING_TIME_WARNING = 5 * 1000L;

    private static final boolean DEBUG = false;

    private String mCallStack;

    private Runnable mTarget;

    private int mPriority;

    private AtomicInteger mAliveCounter;

    private boolean mIsBackground;

    private ThreadTask(Runnable target, @ThreadPoolMgr.PriorityLevel int priority, boolean isBackground) {
        mTarget = target;
        mPriority = priority;
        mIsBackground = isBackground;
        if (!isBackground) {
            mCallStack = OsUtils.getCallStack();
        }
    }

    /**
     * Only the emergency rejection path sets this, so those extra threads are counted as wild
     * alive threads while they run.
     */
    ThreadTask attachAliveCounter(AtomicInteger counter) {
        mAliveCounter = counter;
        return this;
    }

    boolean isEmergency() {
       return ThreadPoolMgr.PRIORITY_EMERGENCY ==  mPriority;
    }

    static void attach(Executor pool, Runnable task, @ThreadPoolMgr.PriorityLevel int priority,
            boolean isBackground) {
        pool.execute(new ThreadTask(task, priority, isBackground));
    }

    @Override
    public int compareTo(ThreadTask another) {
        int result = -1;
        if (this == another) {
            result = 0;
        } else {
            // Lower values sort first: HIGH (20) against NORMAL (30) gives -10, so the HIGH task
            // waits ahead. Equal priorities give 0 and keep no fixed order.
            if ((result = mPriority - another.mPriority) == 0) {
                result = 0;
            }
        }
        return result;
    }

    @Override
    public void run() {
        AtomicInteger counter = mAliveCounter;
        if (counter != null) {
            counter.incrementAndGet();
        }
        try {
            // Any failure to set the OS priority is ignored, so the task still runs.
            Process.setThreadPriority(mIsBackground ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_FOREGROUND);
        } catch (Exception e) {
            // ignore the exception.
        }

        SystemClock.elapsedRealtime();
        try {
            mTarget.run();
            mTarget = null;
        } finally {
            // Decrementing in finally keeps the counter balanced even when the target throws.
            if (counter != null) {
                counter.decrementAndGet();
            }
        }
    }
}
