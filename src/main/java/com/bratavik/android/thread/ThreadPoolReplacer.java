package com.bratavik.android.thread;

import android.os.AsyncTask;

import androidx.loader.content.AsyncTaskLoader;

import com.bratavik.android.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A helper class that replaces the static executors of standard classes (such as
 * {@link android.os.AsyncTask}) with the foreground pool of {@link ThreadPoolMgr}.
 */
public class ThreadPoolReplacer {

    private static final boolean DEBUG = false;

    private static final String TAG = "ThreadPoolReplacer";

    /**
     * Targets are written with a null receiver, so they must be static fields. A field that cannot
     * be written is skipped and the rest are still tried.
     */
    private static void replaceThreadPool(Class<?> clazz, Field[] targets) {
        Executor foreExecutor = null;
        for(Field target : targets) {
            try {
                if (foreExecutor == null) {
                    // One PRIORITY_HIGH foreground executor is created on first use and shared by
                    // all targets.
                    foreExecutor = ThreadPoolMgr.getForePool(ThreadPoolMgr.PRIORITY_HIGH);
                }
                target.set(null, foreExecutor);
            } catch (IllegalAccessException e) {
                // ignore the exception.
            }
        }
    }
    /**
     * Replaces the static {@link Executor} fields of {@link AsyncTask} with the foreground pool.
     */
    public static void configAsyncTaskThreadPool() {
        final Class<AsyncTask> TASK_CLASS = AsyncTask.class;
        final Class<Executor> EXECUTOR_CLASS = Executor.class;
        final Field[] targets = ReflectUtils.getDeclaredFields(TASK_CLASS, EXECUTOR_CLASS, null);
        replaceThreadPool(TASK_CLASS, targets);
    }

    /**
     * Replaces the static {@link Executor} fields of the inner classes of {@link AsyncTaskLoader}
     * with the foreground pool.
     */
    public static void configV4AsyncTaskLoaderThreadPool() {
        final Class<AsyncTaskLoader> TASK_CLASS = AsyncTaskLoader.class;
        // getDeclaredClasses also returns private member classes.
        final Class<?>[] classes = TASK_CLASS.getDeclaredClasses();
        for (Class clazz : classes) {
            if (clazz == null) {
                continue;
            }
            final Field[] targets = ReflectUtils.getDeclaredFields(clazz, Executor.class, ThreadPoolExecutor.class);
            replaceThreadPool(clazz, targets);
        }
    }

}
