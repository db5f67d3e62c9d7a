package com.bratavik.android.thread;

import android.os.AsyncTask;
import android.os.Handler;

import androidx.loader.content.AsyncTaskLoader;

import com.bratavik.android.compat.AsyncTaskCompact;
import com.bratavik.android.utils.OsUtils;
import com.bratavik.android.utils.ReflectUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link ThreadPoolMgr} manages a foreground pool, a background pool and a cached pool, and offers
 * {@link #runOnForeground running tasks on the foreground pool}, {@link #runOnBackground running
 * tasks on the background pool} and {@link #newThreadLooper new thread loopers}.
 *
 * @see #runOnForeground
 * @see #runOnBackground
 * @see #enlargePool()
 */
public class ThreadPoolMgr {

    /**
     * Emergency priority seldomely used except some occasions in which there are lots of {@link
     * #runOnForeground} invoked in main {@link Thread}.
     *
     * @see #runOnForeground
     * @see #runOnBackground
     * @see #newThreadLooper
     */
    public static final int PRIORITY_EMERGENCY = 10;

    /**
     * Recommended priority defined for most cases to put a task into a proper position of a
     * waiting queue.
     *
     * @see #runOnForeground
     * @see #runOnBackground
     * @see #newThreadLooper
     */
    public static final int PRIORITY_NORMAL = 30;

    /**
     * Slightly higher in priority than {@link #PRIORITY_NORMAL}.
     *
     * @see #runOnForeground
     * @see #runOnBackground
     * @see #newThreadLooper
     */
    public static final int PRIORITY_HIGH = 20;

    /**
     * Lower in priority than {@link #PRIORITY_NORMAL}.
     *
     * @see #runOnForeground
     * @see #runOnBackground
     * @see #newThreadLooper
     */
    public static final int PRIORITY_LOW = 40;

    /** Indicates {@link Runnable} will execute on background thread. */
    public static final int TARGET_POOL_BACKGROUND = 2;

    /** Indicates {@link Runnable} will execute on foreground thread. */
    public static final int TARGET_POOL_FOREGROUND = 1;

    /** Indicates to track alive threads count of foreground pool.*/
    public static final int ALIVE_COUNT_FORE = 0x01;

    /** Indicates to track alive threads count of background pool.*/
    public static final int ALIVE_COUNT_BACK = 0x02;

    /** Indicates to track alive threads count not existed in pool.*/
    public static final int ALIVE_COUNT_WILD = 0x04;

    /** Indicates to track alive threads count of loop thread.*/
    public static final int ALIVE_THREAD_LOOP = 0x08;

    /** Indicates to track alive threads count of cached thread pool.*/
    public static final int ALIVE_COUNT_CACHE = 0x10;

    /** Indicates to track alive threads count of all thread pool.*/
    public static final int ALIVE_COUNT_ALL = ALIVE_COUNT_FORE|ALIVE_COUNT_BACK|ALIVE_COUNT_WILD|ALIVE_THREAD_LOOP|ALIVE_COUNT_CACHE;

    private static final String TAG = "ThreadPoolMgr";

    private static final boolean DEBUG = false;

    /**
     * Java thread priorities run from 1 to 10, so these defaults give foreground threads 7 and
     * background threads 3.
     */
    private static final int DEFAULT_FORE_THREAD_PRIORITY = Thread.NORM_PRIORITY + 2;

    private static final int DEFAULT_BACK_THREAD_PRIORITY = Thread.MIN_PRIORITY + 2;

    private int mForeThreadPriority = DEFAULT_FORE_THREAD_PRIORITY;

    private ThreadPoolExecutor mForePool;

    private ThreadBlockQueue mForeQueue;

    private int mBackThreadPriority = DEFAULT_BACK_THREAD_PRIORITY;

    private ThreadPoolExecutor mBackPool;

    private ThreadBlockQueue mBackQueue;

    private ThreadPoolExecutor mCachedPool;

    private AtomicInteger mWildAliveCounter = new AtomicInteger(0);

    @Retention(RetentionPolicy.SOURCE)
    public @interface AliveType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PriorityLevel {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TargetPool {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ThreadPriority {
    }

    private static class SingletonHolder {

        // init lazily, and in a thread-safe way
        static ThreadPoolMgr INSTANCE = new ThreadPoolMgr();
    }

    private ThreadPoolMgr() {

        int coreNum = Runtime.getRuntime().availableProcessors();

        // Half the cores, but at least 2. For example, 8 cores give 4 foreground threads, and 2 or
        // 3 cores give 2.
        int foreCoreNum = Math.max(2, coreNum >> 1);
        int backCoreNum = 1;

        final long keepAliveTime = 1;
        final TimeUnit unit = TimeUnit.SECONDS;

        // Bound of 8 queued tasks per core, e.g. 64 on 8 cores. ThreadBlockQueue enforces the
        // bound in offer.
        int fSize = coreNum * 8;
        // The queue has no comparator, so queued tasks are ordered by their own compareTo and must
        // be mutually comparable, as ThreadTask is.
        mForeQueue = new ThreadBlockQueue(fSize);
        // DiscardOldestPolicy polls the queue head and resubmits the rejected task. In this
        // priority queue the head is the task ordered first, not the earliest submitted. The
        // policy ends up as the fallback inside EmergencyPolicy.
        final RejectedExecutionHandler default_handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        // Core and maximum sizes are equal. Once all threads exist, a task the queue refuses is
        // rejected straight away. The pool grows past the core size only after enlargePool or
        // updateConfig raise the maximum.
        mForePool = new ThreadPoolExecutor(foreCoreNum, foreCoreNum, keepAliveTime, unit, mForeQueue,
                new PoolThreadFactory(TARGET_POOL_FOREGROUND), default_handler);
        // Idle core threads also exit after one second, so an idle pool holds no threads and its
        // active count can reach zero.
        mForePool.allowCoreThreadTimeOut(true);

        int bSize = coreNum * 8;
        mBackQueue = new ThreadBlockQueue(bSize);
        mBackPool = new ThreadPoolExecutor(backCoreNum, backCoreNum, keepAliveTime, unit, mBackQueue,
                new PoolThreadFactory(TARGET_POOL_BACKGROUND), default_handler);
        mBackPool.allowCoreThreadTimeOut(true);

        // No core threads and a SynchronousQueue mean each task reuses an idle thread or starts a
        // new one, with no upper bound. Idle threads exit after 20 seconds. Type 0 gives normal
        // priority and "CACHE_TASK#" names. This pool gets no EmergencyPolicy.
        mCachedPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 20, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new PoolThreadFactory(0));
        // Must run after both pools are built, because EmergencyPolicy keeps each pool's current
        // handler as its fallback. obtainConfig and updateConfig cast the handler to
        // EmergencyPolicy and rely on this.
        EmergencyPolicy.configRejectExecutionPolicy(mWildAliveCounter, mForePool, mBackPool);
    }

    /**
     * Runs the task on a thread of the cached pool.
     *
     * @param task A {@link Runnable} instance, as what to run.
     */
    public static void runSingletonThread(Runnable task) {
        // The task is not wrapped in ThreadTask, so it has no queue priority and no emergency
        // handling.
        SingletonHolder.INSTANCE.mCachedPool.execute(task);
    }

    /**
     * Runs on foreground thread. The task will be rejected, if exceed the maximum waiting capacity
     * of waiting queue and all {@link Thread} assigned as foreground thread. Tasks in waiting queue
     * are executed by {@link #PRIORITY_NORMAL} default.
     *
     * @param task A {@link Runnable} instance, as what to run.
     */
    public static void runOnForeground(Runnable task) {
        runOnForeground(task, PRIORITY_NORMAL);
    }

    /**
     * Runs on foreground thread. The task will be rejected, if exceed the maximum waiting capacity
     * of waiting queue and all {@link Thread} assigned as foreground thread. And a {@link
     * #PRIORITY_EMERGENCY emergency task} will be assigned to alone thread and will not keep alive.
     *
     * @param task A {@link Runnable} instance, as what to run.
     * @param priority Priority of this task in waiting to execute.
     */
    public static void runOnForeground(Runnable task, @PriorityLevel int priority) {

        // Lower values run first: EMERGENCY 10, HIGH 20, NORMAL 30, LOW 40. Emergency tasks are
        // never queued. Below the maximum they get a new pool thread, otherwise a standalone
        // thread.
        ThreadTask.attach(SingletonHolder.INSTANCE.mForePool, task, priority, false);

    }

    /**
     * Runs on background thread. The task will be rejected, if exceed the maximum waiting capacity
     * of waiting queue and all {@link Thread} assigned as background thread. Tasks in waiting queue
     * are executed by {@link #PRIORITY_NORMAL} default. And a {@link #PRIORITY_EMERGENCY emergency
     * task} will be assigned to alone thread and will not keep alive.
     *
     * @param task A {@link Runnable} instance, as what to run.
     */
    public static void runOnBackground(Runnable task) {
        runOnBackground(task, PRIORITY_NORMAL);
    }

    /**
     * Runs on background thread. The task will be rejected, if exceed the maximum waiting capacity
     * of waiting queue and all {@link Thread} assigned as background thread. Tasks in waiting queue
     * are executed by {@link #PRIORITY_NORMAL} default.
     *
     * @param task A {@link Runnable} instance, as what to run.
     * @param priority Priority of this task in waiting to execute.
     */
    public static void runOnBackground(Runnable task, @PriorityLevel int priority) {

        // true marks the task as background, so it runs at Process.THREAD_PRIORITY_BACKGROUND and
        // no call stack is captured.
        ThreadTask.attach(SingletonHolder.INSTANCE.mBackPool, task, priority, true);
    }

    /**
     * Executes the given task on a foreground thread. A {@link #PRIORITY_EMERGENCY emergency task}
     * will be assigned to alone thread and will not keep alive.
     *
     * @param task The object to execute.
     * @param params The parameters of the task.
     */
    @SafeVarargs
    public static <Params, Progress, Result>
    void runOnForeground(AsyncTask<Params, Progress, Result> task, Params... params) {
        runOnForeground(task, PRIORITY_NORMAL, params);
    }

    /**
     * Executes the given task on a foreground thread. A {@link #PRIORITY_EMERGENCY emergency task}
     * will be assigned to alone thread and will not keep alive.
     *
     * @param task The object to execute.
     * @param params The parameters of the task.
     */
    @SafeVarargs
    public static <Params, Progress, Result>
    void runOnForeground(AsyncTask<Params, Progress, Result> task, @PriorityLevel int priority,
            Params... params) {
        AsyncTaskCompact.hook(task);
        task.executeOnExecutor(
                new ExecutorWrapper(SingletonHolder.INSTANCE.mForePool, priority, false), params);
    }

    /**
     * Executes the given task on a background thread.
     *
     * @param task The object to execute.
     * @param params The parameters of the task.
     */
    @SafeVarargs
    public static <Params, Progress, Result>
    void runOnBackground(AsyncTask<Params, Progress, Result> task, Params... params) {
        runOnBackground(task, PRIORITY_NORMAL, params);
    }

    /**
     * Executes the given task on a background thread.
     *
     * @param task The object to execute.
     * @param params The parameters of the task.
     */
    @SafeVarargs
    public static <Params, Progress, Result>
    void runOnBackground(AsyncTask<Params, Progress, Result> task, @PriorityLevel int priority,
            Params... params) {

        task.executeOnExecutor(
                new ExecutorWrapper(SingletonHolder.INSTANCE.mBackPool, priority, true), params);
    }

    /**
     * If the current thread is the main thread, posts the task to the target pool by
     * {@link #PRIORITY_NORMAL} default. Otherwise, runs it on the current thread immediately.
     *
     * @param task The object to execute.
     * @param target Target thread where to execute the task,
     * @see #TARGET_POOL_BACKGROUND
     * @see #TARGET_POOL_FOREGROUND
     * @see #PRIORITY_NORMAL
     */
    public static void runAsyn(Runnable task, @TargetPool int target) {
        runAsyn(task, target, PRIORITY_NORMAL);
    }

    /**
     * If the current thread is the main thread, posts the task to the target pool. Otherwise,
     * runs it on the current thread immediately.
     *
     * @param task The object to execute.
     * @param target Target thread where to execute the task,
     * @param priority Priority of this task in waiting to execute.
     * @see #TARGET_POOL_BACKGROUND
     * @see #TARGET_POOL_FOREGROUND
     * @see #PRIORITY_NORMAL
     */
    public static void runAsyn(Runnable task, @TargetPool int target, @PriorityLevel int priority) {
        // Only the main thread hands the task off. Any other thread runs it synchronously,
        // ignoring target and priority.
        if (OsUtils.isMainThread()) {
            switch (target) {
            case TARGET_POOL_FOREGROUND:
                runOnForeground(task, priority);
                break;
            case TARGET_POOL_BACKGROUND:
                runOnBackground(task, priority);
            // On the main thread, a target other than the two pool constants drops the task
            // without running it.
            default: // do nothing
                break;
            }
        } else {
            task.run();
        }
    }

    /**
     * Creates and starts a new thread.
     *
     * @param callback Callback interface to handle pending messages.
     * @param priority The priority of the new thread.
     *
     * @see #PRIORITY_NORMAL
     * @see #PRIORITY_HIGH
     * @see #PRIORITY_LOW
     * @see #PRIORITY_EMERGENCY
     */
    public static ThreadLooper newThreadLooper(Handler.Callback callback,
            @PriorityLevel int priority) {
        return new ThreadLooper(callback, priority);
    }

    /**
     * Creates and starts a new thread with priority 0.
     *
     * @param callback Callback interface to handle pending messages.
     */
    public static ThreadLooper newThreadLooper(Handler.Callback callback) {
        return newThreadLooper(callback, 0);
    }

    /**
     * Attach The {@linkplain AsyncTaskLoader}'s task to foreground pool.
     * @return true if attach successfully otherwise false.
     * @see #PRIORITY_NORMAL
     * @see #PRIORITY_HIGH
     * @see #PRIORITY_LOW
     * @see #PRIORITY_EMERGENCY
     */
    public static <Loader extends AsyncTaskLoader> boolean attachToForegroundPool(Loader loader,
            @PriorityLevel int priority) {
        boolean result = false;
        Field[] fields = ReflectUtils
                .getDeclaredFields(AsyncTaskLoader.class, Executor.class, loader,
                        ThreadPoolExecutor.class);
        // An IllegalAccessException stops at the failing field and returns false, even if earlier
        // fields were already replaced.
        try {
            Executor executor = null;
            int len = fields.length;
            int replaced = 0;
            for (int i = 0; i < len; i++) {
                Field field = fields[i];
                if (field == null) {
                    continue;
                }
                // One executor is created lazily and shared by every replaced field. None is
                // created when no field is found.
                if (executor == null) {
                    executor = getForePool(priority);
                }
                field.set(loader, executor);
                replaced++;
            }
            // True only when at least one non-null field was set.
            result = replaced > 0;
        } catch (IllegalAccessException e) {
            // ignore the exception.
        }
        return result;
    }

    /**
     * Attach The {@linkplain AsyncTaskLoader}'s task to foreground pool.
     * @return true if attach successfully otherwise false.
     * @see #PRIORITY_HIGH
     */
    public static <Loader extends AsyncTaskLoader> boolean attachToForegroundPool(Loader loader) {
        return attachToForegroundPool(loader, PRIORITY_HIGH);
    }

    /**
     * Get active thread count that the pool tracking.
     * @param aliveType indicate which pool will be querry.
     * @return active thread count.
     */
    public static int getAliveCount(@AliveType int aliveType) {
        // aliveType is a bit mask, and ALIVE_COUNT_ALL (0x1F) sums all five sources.
        // getActiveCount gives an approximate figure.
        int count = 0;
        ThreadPoolMgr mgr = SingletonHolder.INSTANCE;
        if ((aliveType & ALIVE_COUNT_FORE) != 0) {
            count += mgr.mForePool.getActiveCount();
        }
        if ((aliveType & ALIVE_COUNT_BACK) != 0) {
            count += mgr.mBackPool.getActiveCount();
        }
        if ((aliveType & ALIVE_COUNT_WILD) != 0) {
            // Counts emergency tasks currently running on standalone threads started by
            // EmergencyPolicy.
            count += mgr.mWildAliveCounter.get();
        }
        if ((aliveType & ALIVE_THREAD_LOOP) != 0) {
            count += ThreadLooper.REF_COUNTER.get();
        }
        if ((aliveType & ALIVE_COUNT_CACHE) != 0) {
            count += mgr.mCachedPool.getActiveCount();
        }
        return count;
    }

    /**
     * If there is any active thread.
     * @return true if there is any active thread otherwise false.
     */
    public static boolean hasAliveThread() {
        return getAliveCount(ALIVE_COUNT_ALL) > 0;
    }

    /**
     * Get an executor backed by the foreground pool.
     * @param priority The priority for {@code task} when it is waiting to execute.
     * @return a executor.
     */
    public static Executor getForePool(@PriorityLevel int priority) {
        return new ExecutorWrapper(SingletonHolder.INSTANCE.mForePool, priority, false);
    }

    /**
     * Get an executor backed by the background pool.
     * @param priority The priority for {@code task} when it is waiting to execute.
     * @return a executor.
     */
    public static Executor getBackPool(@PriorityLevel int priority) {
        return new ExecutorWrapper(SingletonHolder.INSTANCE.mBackPool, priority, true);
    }

    /**
     * Strengthen the capacaty of foreground/background pool to adapt situation with intensive task.
     */
    public static void enlargePool() {
        ThreadPoolMgr mgr = SingletonHolder.INSTANCE;
        final int procCount = Runtime.getRuntime().availableProcessors();
        // On 8 processors this gives a foreground core of 8 and maximum of 32, and a background
        // core of 2 and maximum of max(3, 4) = 4. Threads above the core size start only when the
        // queue refuses a task, that is, when the queue is full or the task is an emergency.
        // Each maximum is raised before its core size: a core size above the maximum throws.
        mgr.mForePool.setMaximumPoolSize(procCount * 4);
        mgr.mForePool.setCorePoolSize(procCount);
        mgr.mBackPool.setMaximumPoolSize(Math.max(3, procCount >> 1));
        mgr.mBackPool.setCorePoolSize(2);
    }

    /**
     * Get current the foreground/background thread pool configuration.
     * @return the foreground/background thread pool configuration.
     */
    public static ThreadPoolConfig obtainConfig() {
        ThreadPoolConfig config = new ThreadPoolConfig();
        ThreadPoolMgr mgr = SingletonHolder.INSTANCE;
        // Reports the fallback wrapped inside EmergencyPolicy, not EmergencyPolicy itself. The
        // cast holds only because the constructor installed it.
        config.foreRejectPolicy = ((EmergencyPolicy) mgr.mForePool.getRejectedExecutionHandler()).mDefaultHandler;
        config.backRejectPolicy = ((EmergencyPolicy) mgr.mBackPool.getRejectedExecutionHandler()).mDefaultHandler;
        config.foreThreadPriority = mgr.mForeThreadPriority;
        config.backThreadPriority = mgr.mBackThreadPriority;
        config.foreCoreSize = mgr.mForePool.getCorePoolSize();
        config.backCoreSize = mgr.mBackPool.getCorePoolSize();
        config.foreMaxSize = mgr.mForePool.getMaximumPoolSize();
        config.backMaxSize = mgr.mBackPool.getMaximumPoolSize();
        config.foreWorkQueueSize = mgr.mForeQueue.mCapacity;
        config.backWorkQueueSize = mgr.mBackQueue.mCapacity;
        return config;
    }

    /**
     * Update the foreground/background thread pool configuration.
     * @param config The new configuration
     */
    public static void updateConfig(ThreadPoolConfig config) {
        ThreadPoolMgr mgr = SingletonHolder.INSTANCE;
        EmergencyPolicy policy = (EmergencyPolicy) mgr.mForePool.getRejectedExecutionHandler();
        // Only the fallback is swapped, so emergency tasks keep bypassing it.
        if (config.foreRejectPolicy != policy.mDefaultHandler) {
            policy.mDefaultHandler = config.foreRejectPolicy;
        }
        policy = (EmergencyPolicy) mgr.mBackPool.getRejectedExecutionHandler();
        if (config.backRejectPolicy != policy.mDefaultHandler) {
            policy.mDefaultHandler = config.backRejectPolicy;
        }
        // Thread priorities are read when PoolThreadFactory creates a thread, so existing threads
        // keep their old priority. A value outside 1..10 makes Thread.setPriority throw
        // IllegalArgumentException when the next thread is created.
        if (config.foreThreadPriority != mgr.mForeThreadPriority) {
            mgr.mForeThreadPriority = config.foreThreadPriority;
        }
        if (config.backThreadPriority != mgr.mBackThreadPriority) {
            mgr.mBackThreadPriority = config.backThreadPriority;
        }
        // ThreadPoolExecutor throws IllegalArgumentException for invalid sizes. Fields updated
        // before that point stay changed.
        if (config.foreMaxSize > mgr.mForePool.getMaximumPoolSize()) {
            mgr.mForePool.setMaximumPoolSize(config.foreMaxSize);
        }
        if (config.backMaxSize > mgr.mBackPool.getMaximumPoolSize()) {
            mgr.mBackPool.setMaximumPoolSize(config.backMaxSize);
        }
        if (config.foreCoreSize != mgr.mForePool.getCorePoolSize()) {
            mgr.mForePool.setCorePoolSize(config.foreCoreSize);
        }
        if (config.backCoreSize != mgr.mBackPool.getCorePoolSize()) {
            mgr.mBackPool.setCorePoolSize(config.backCoreSize);
        }
        if (config.foreMaxSize != mgr.mForePool.getMaximumPoolSize()) {
            mgr.mForePool.setMaximumPoolSize(config.foreMaxSize);
        }
        if (config.backMaxSize != mgr.mBackPool.getMaximumPoolSize()) {
            mgr.mBackPool.setMaximumPoolSize(config.backMaxSize);
        }
        // The new capacity applies to later offers only. Tasks already queued above it stay
        // queued.
        if (config.foreWorkQueueSize != mgr.mForeQueue.mCapacity) {
            mgr.mForeQueue.mCapacity = config.foreWorkQueueSize;
        }
        if (config.backWorkQueueSize != mgr.mBackQueue.mCapacity) {
            mgr.mBackQueue.mCapacity = config.backWorkQueueSize;
        }
    }

    /**
     * A bounded queue extended from {@link PriorityBlockingQueue} with
     * {@link #PRIORITY_EMERGENCY} awareness.
     */
    private static class ThreadBlockQueue extends PriorityBlockingQueue<Runnable> {
        private static final long serialVersionUID = 5595510919245408276L;

        // The maximum number of elements to be queued.
        private int mCapacity;

        ThreadBlockQueue(int capacity) {
            mCapacity = capacity;
        }

        /**
         * The backing PriorityBlockingQueue is unbounded, so the bound exists only here. Returning
         * false makes the pool try a new thread up to its maximum and then reject the task.
         */
        @Override
        public boolean offer(Runnable task) {
            boolean result = true;
            // Emergency tasks are always refused, so they never wait behind queued work.
            if (task instanceof ThreadTask && ((ThreadTask) task).isEmergency()) {
                result = false;
            } else {
                result =
                        super.size() < mCapacity && super.offer(task);
            }
            return result;
        }

    }

    private static class EmergencyPolicy implements RejectedExecutionHandler {

        private ThreadFactory mThreadFactory;
        private RejectedExecutionHandler mDefaultHandler;
        private AtomicInteger mAliveCounter;

        /**
         * Captures the pool's handler and thread factory at construction, so both must already be
         * set on the pool.
         */
        private EmergencyPolicy(ThreadPoolExecutor pool, AtomicInteger counter) {
            mDefaultHandler = pool.getRejectedExecutionHandler();
            mAliveCounter = counter;
            mThreadFactory = pool.getThreadFactory();
        }

        static void configRejectExecutionPolicy(AtomicInteger counter,
                ThreadPoolExecutor... executors) {
            EmergencyPolicy policy;
            for (ThreadPoolExecutor pool: executors) {
               policy = new EmergencyPolicy(pool, counter);
               pool.setRejectedExecutionHandler(policy);
            }
        }

        @Override
        public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
            // Execute the emergency task on unmanaged thread when the pool was already at its maximum capacity..
            if (task instanceof ThreadTask && ((ThreadTask)task).isEmergency()) {
                // The wild counter goes up only while the task runs, inside ThreadTask.run.
                Runnable wrapper = ((ThreadTask)task).attachAliveCounter(mAliveCounter);
                // Each emergency thread is extra to the pool and unlimited in number. The pool's
                // factory gives it the pool's thread priority and uses up one id, and the name is
                // replaced next.
                Thread thread = mThreadFactory.newThread(wrapper);
                thread.setName("P_EMERGENCY_TASK_WHEN_BLOCKED");
                thread.start();
            } else {
                mDefaultHandler.rejectedExecution(task, executor);
            }
        }
    }

    /**
     * Inner class, so newThread reads the manager's current priority fields at each thread
     * creation.
     */
    private class PoolThreadFactory implements ThreadFactory {

        private int mType;
        private AtomicInteger mIdIndicator;

        PoolThreadFactory(int type) {
            mType = type;
            mIdIndicator = new AtomicInteger(0);
        }

        @Override
        public Thread newThread(Runnable r) {
            String name;
            int priority;
            switch (mType) {
                case TARGET_POOL_FOREGROUND:
                    priority = mForeThreadPriority;
                    name = "P_FORE_TASK#";
                    break;
                case TARGET_POOL_BACKGROUND:
                    priority = mBackThreadPriority;
                    name = "P_BACK_TASK#";
                   break;
                default:
                    priority = Thread.NORM_PRIORITY;
                    name = "CACHE_TASK#";
                    break;
            }
            // Each factory keeps its own counter, so names run "P_FORE_TASK#1", "P_FORE_TASK#2"
            // and so on per pool.
            Thread t = new Thread(r, name + mIdIndicator.incrementAndGet());
            t.setPriority(priority);
            return t;
        }

    }
}
