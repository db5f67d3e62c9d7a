package com.bratavik.android.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程调用辅助类，实现切主线程调用，同时保证单池
 *
 * <br/>
 * <p>
 * 使用，在非主线程进行如下调用即可实现在主线程执行(方法参考{@link Handler})
 * <pre>
 * MainHandler.sendMessageToMain(message, callback);
 * MainHandler.postToMainThread(runnable);
 * </pre>
 *
 *
 */

public class MainHandler implements Handler.Callback {

    private static final boolean DEBUG = false;
    private static final String TAG = "MainHandler";

    /**
     * Eager singleton. Its single main-looper Handler serves every static method, so all work
     * shares one queue.
     */
    private static final MainHandler INSTANCE = new MainHandler();

    /**
     * This class is the Handler callback, so sent messages reach handleMessage below. Posted
     * Runnables bypass it and run directly.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper(), this);

    private MainHandler() {
        //prevent class creation
    }

    /**
     * Expects msg.obj to be Object[]{original message, callback} as built by the send methods. Any
     * other message sent to this handler fails the cast.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 将拦截的消息转发给原始监听器，并使原始监听并处理消息
        Object[] params = (Object[]) msg.obj;
        // The original Message is never enqueued itself. Its what, arg1, arg2 and obj arrive
        // unchanged, and the callback's return value is passed through.
        return ((Handler.Callback) params[1]).handleMessage((Message) params[0]);
    }



    ////////////////////////////////////////////////////////////
    //////////////////////  Runnable /////////////////////////
    ////////////////////////////////////////////////////////////

    /**
     * 在主线程中执行提供的{@link Runnable}
     * @param r the Runnable that will be executed.
     */
    public static void postToMainThread(Runnable r) {
        // post returns false if the main looper is quitting. That result is ignored here.
        INSTANCE.mMainHandler.post(r);
    }

    /**
     * 希望把{@link Runnable}放到主线程的消息队列的最前端，立即执行
     * @param r the Runnable that will be executed.
     */
    public static void postToMainThreadAtFront(Runnable r) {
        // Jumps ahead of messages that are already due, so ordering relative to earlier posts is
        // not kept.
        INSTANCE.mMainHandler.postAtFrontOfQueue(r);
    }

    /**
     * 希望主线程在一段时间后的执行该{@link Runnable}
     * @param r the Runnable that will be executed.
     * @param delayMillis The delay (in milliseconds) until the Runnable
     *        will be executed.
     */
    public static void postToMainThreadDelay(Runnable r, long delayMillis) {
        // The delay is measured from now in uptime. Handler treats a negative delay as 0.
        INSTANCE.mMainHandler.postDelayed(r, delayMillis);
    }

    /**
     * 希望主线程在特定绝对时间后执行该{@link Runnable}
     * @param r the Runnable that will be executed.
     * @param uptimeMillis The absolute time at which the callback should run,
     *         using the {@link android.os.SystemClock#uptimeMillis} time-base.
     */
    public static void postToMainThreadAtTime(Runnable r, long uptimeMillis) {
        // uptimeMillis does not advance during deep sleep, so the run can come later in wall-clock
        // time.
        INSTANCE.mMainHandler.postAtTime(r, uptimeMillis);
    }



    ////////////////////////////////////////////////////////////
    //////////////////// Message And Callback //////////////////
    ////////////////////////////////////////////////////////////

    /**
     * 在主线程中执行该消息对应的{@link android.os.Handler.Callback#handleMessage(Message)}方法
     * @param message the Message that will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     */
    public static void sendMessageToMain(Message message, Handler.Callback callback) {
        // 采用拦截的方式，将callback方法进行拦截，以转到主线程中进行调用
        // 同时保持单池
        INSTANCE.mMainHandler.sendMessage(
                INSTANCE.mMainHandler.obtainMessage(0, new Object[] { message, callback }));
    }

    /**
     * 将新的what 对应 Message的{@link android.os.Handler.Callback#handleMessage(Message)}方法调度到主线程执行，
     * 并为该消息填充一个对应标识
     * @param what the {@link Message#what} field of which will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     */
    public static void sendMessageToMain(int what, Handler.Callback callback) {
        // Only what is set. arg1, arg2 and obj keep the defaults of a freshly obtained pooled
        // message.
        Message message = Message.obtain();
        message.what = what;

        sendMessageToMain(message, callback);
    }

    /**
     * 让消息对应的{@link android.os.Handler.Callback#handleMessage(Message)}方法尽可能早的执行，
     * 即希望消息对应的Callback方法能够更快的执行
     * @param message the Message that will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     */
    public static void sendMessageToMainAtFront(Message message, Handler.Callback callback) {
        // The wrapper always has what 0. The caller's what lives only on the inner message, so it
        // can't be removed via the main handler by what.
        INSTANCE.mMainHandler.sendMessageAtFrontOfQueue(
                INSTANCE.mMainHandler.obtainMessage(0, new Object[] { message, callback }));
    }

    /**
     * 将新的what 对应 Message的{@link android.os.Handler.Callback#handleMessage(Message)}方法调度到主线程执行，
     * 并为该消息填充一个对应标识,并让{@link android.os.Handler.Callback#handleMessage(Message)}尽可能地早执行
     * @param what the {@link Message#what} field of which will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     */
    public static void sendMessageToMainAtFront(int what, Handler.Callback callback) {
        // Same as the Message overload, with a pooled message carrying only what.
        Message message = Message.obtain();
        message.what = what;

        sendMessageToMainAtFront(message, callback);
    }

    /**
     * 希望该message对应的{@link android.os.Handler.Callback#handleMessage(Message)}方法在一段时后执行
     * @param message the Message that will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     * @param delayMillis The delay (in milliseconds) until the Message
     *        will be executed.
     */
    public static void sendMessageToMainDelay(Message message, Handler.Callback callback, long delayMillis) {
        // The delay applies to the wrapper. When it fires, the callback receives the inner
        // message.
        INSTANCE.mMainHandler.sendMessageDelayed(
                INSTANCE.mMainHandler.obtainMessage(0, new Object[] { message, callback }), delayMillis);
    }

    /**
     * 将新的what 对应 Message的{@link android.os.Handler.Callback#handleMessage(Message)}方法调度到主线程执行，
     * 并为该消息填充一个对应标识,并在消息对应的Callback延迟执行
     * @param what the {@link Message#what} field of which will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     * @param delayMillis The delay (in milliseconds) until the Message
     *        will be executed.
     */
    public static void sendMessageToMainDelay(int what, Handler.Callback callback, long delayMillis) {
        // Builds a pooled message holding only what and delegates to the Message overload.
        Message message = Message.obtain();
        message.what = what;

        sendMessageToMainDelay(message, callback, delayMillis);
    }

    /**
     * 将该{@link android.os.Handler.Callback#handleMessage(Message)}方法在某一绝对时间点执行
     * @param message the Message that will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     * @param uptimeMillis The absolute time at which the message should be
     *         executed, using the
     *         {@link android.os.SystemClock#uptimeMillis} time-base.
     */
    public static void sendMessageToMainAtTime(Message message, Handler.Callback callback, long uptimeMillis) {
        // The time applies to the wrapper in the uptimeMillis time base.
        INSTANCE.mMainHandler.sendMessageAtTime(
                INSTANCE.mMainHandler.obtainMessage(0, new Object[] { message, callback }), uptimeMillis);
    }

    /**
     * 将新的what 对应 Message的{@link android.os.Handler.Callback#handleMessage(Message)}方法调度到主线程执行，
     * 并为该消息填充一个对应标识,并在消息对应的Callback在某一绝对时间点执行{@link android.os.Handler#sendMessageAtTime(Message, long)}
     * @param what the {@link Message#what} field of which will be executed.
     * @param callback the {@link android.os.Handler.Callback#handleMessage(Message)} method that will be executed.
     * @param uptimeMillis The absolute time at which the message should be
     *         executed, using the
     *         {@link android.os.SystemClock#uptimeMillis} time-base.
     */
    public static void sendMessageToMainAtTime(int what, Handler.Callback callback, long uptimeMillis) {
        // Builds a pooled message holding only what and delegates to the Message overload.
        Message message = Message.obtain();
        message.what = what;

        sendMessageToMainAtTime(message, callback, uptimeMillis);
    }

}
