/*
 * Executor whose execute passes each command to ThreadTask.attach instead of running it, together
 * with the target executor and the priority and background flag fixed at construction.
 */
package com.bratavik.android.thread;

import java.util.concurrent.Executor;

/**
 * {@link Executor} 的包装类
 *
 * 将{@link Executor#execute(Runnable)}收到的任务连同优先级与前后台标记，
 * 经{@link ThreadTask}装配后交由自身{@link #mWrappedExecutor}执行
 */

class ExecutorWrapper implements Executor {

    private Executor mWrappedExecutor;

    private int mPriority;
    private boolean mIsBackground;


    ExecutorWrapper(Executor executor, int priority, boolean isBackground) {
        mWrappedExecutor = executor;

        mPriority = priority;
        mIsBackground = isBackground;
    }

    @Override
    public void execute(Runnable command) {
        ThreadTask.attach(mWrappedExecutor, command, mPriority, mIsBackground);
    }

}
