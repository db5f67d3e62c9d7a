/*
 * Holds sizes, queue lengths, rejection handlers and thread priorities for a foreground pool and a
 * background pool. Only code in this package can create it.
 */
package com.bratavik.android.thread;

import java.util.concurrent.RejectedExecutionHandler;

/**
 * 线程池配置
 */

public class ThreadPoolConfig {
    /**
     * 前台核心线程数
     */
    public int foreCoreSize;
    /**
     * 前台最大线程数
     */
    public int foreMaxSize;
    /**
     * 前台调度线程优先级
     */
    int foreThreadPriority;
    /**
     * 前台工作队列大小
     */
    public int foreWorkQueueSize;
    /**
     * 前台拒绝策略
     */
    public RejectedExecutionHandler foreRejectPolicy;
    /**
     * 后台核心线程数
     */
    public int backCoreSize;
    /**
     * 后台最大线程数
     */
    public int backMaxSize;
    /**
     * 后台调度线程优先级
     */
    int backThreadPriority;
    /**
     * 后台工作队列大小
     */
    public int backWorkQueueSize;
    /**
     * 后台拒绝策略
     */
    public RejectedExecutionHandler backRejectPolicy;

    ThreadPoolConfig() {
        // prevent instance creation
    }

    /**
     * Accepts 1 to 10 inclusive; 0 or 11 throws IllegalStateException.
     */
    private void checkPriorityAccess(int priority) {
        if (priority > 10 || priority < 1) {
            throw new IllegalStateException("Priority must in the range from 1 to 10");
        }
    }

    /**
     * The priority fields are package-private, so outside the package these setters are the only
     * way to set them and the range check always applies. Code inside the package can assign the
     * fields directly without the check.
     */
    public void setForeThreadPriority(int foreThreadPriority) {
        checkPriorityAccess(foreThreadPriority);
        this.foreThreadPriority = foreThreadPriority;
    }

    public void setBackThreadPriority(int backThreadPriority) {
        checkPriorityAccess(backThreadPriority);
        this.backThreadPriority = backThreadPriority;
    }
}
