/*
 * Groups thread, cloning and service helpers. runSafeMainThread uses isMainThread to run a task
 * directly or hand it to MainHandler. startService prefers JobIntentService.enqueueWork for
 * JobIntentService targets, else Context.startService. startForegroundService puts a Service in
 * the foreground with the blank notification from getNotification, then starts a PeerCleanService
 * subclass with the same notification id, which goes foreground under that id, removes its
 * notification and stops itself.
 */
package com.bratavik.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.JobIntentService;

import com.bratavik.android.thread.MainHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OsUtils {

    private static final String TAG = "OsUtils";

    private static final boolean DEBUG = false;

    private OsUtils() {

    }

    /**
     * 获取调用堆栈，用于输出日志，记录调用方式。
     *
     * @return 调用堆栈
     */
    public static String getCallStack() {
        // The array comes from Thread.getStackTrace on the current thread, so this method's own
        // frame is included along with its callers.
        StackTraceElement[] element = Thread.currentThread().getStackTrace();
        StringBuilder result = new StringBuilder();

        result.append("Thread name: ").append(Thread.currentThread().getName()).append('\n');

        for (StackTraceElement el : element) {
            result.append("\tat ").append(el.toString()).append('\n');
        }
        return result.toString();
    }

    public static boolean isMainThread() {
        // Compares looper identity; a thread with no looper has a null myLooper and counts as not
        // main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
    
    /**
     * 将任务运行在主线程。
     * @param runnable 要运行的任务
     * @see OsUtils#isMainThread() 
     * @see MainHandler#postToMainThreadAtFront(java.lang.Runnable)
     */
    public static void runSafeMainThread(Runnable runnable) {
        // On the main thread the task runs synchronously here; any other thread passes it to
        // MainHandler.
        if (isMainThread()) {
            runnable.run();
        } else {
            MainHandler.postToMainThreadAtFront(runnable);
        }
     }
    
    /**
     * 系统休眠。
     * <p>
     * 直接调用{@link SystemClock#sleep(long)}
     * </p>
     *
     * @param ms 毫秒
     */
    public static void sleep(long ms) {
        SystemClock.sleep(ms);
    }

    
    /**
     * 克隆对象。可用于深度克隆。
     * <p>
     * 比如克隆{@link java.util.ArrayList ArrayList}，需要此方法； 避免新的list对象与原有的list对象使用同一个内存地址， 导致原有对象中的某个元素值被改变。
     * </p>
     *
     * <pre>
     * 克隆list实例如下：
     * List&lt;T&gt; tmp = clone(list);
     * </pre>
     *
     * @param obj 要克隆的对象，要求实现{@link Serializable}。
     */
    public static <T extends Serializable> T clone(T obj) {
        // Deep copies by writing obj through Java serialization into memory and reading it back,
        // so every reachable object must be serializable. Errors are swallowed: if reading back
        // fails the method returns null rather than throwing.
        T cloneObj = null;
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        try (ObjectOutputStream objOut = new ObjectOutputStream(byteOut)) {
            objOut.writeObject(obj);
            objOut.flush();
        } catch (IOException ex) {
        }

        byte[] bytes = byteOut.toByteArray();

        try (ObjectInputStream objIn = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            cloneObj = (T) objIn.readObject();
        } catch (IOException | ClassNotFoundException ex) {
        }

        return cloneObj;
    }

    /**
     * {@link androidx.core.app.JobIntentService JobIntentService}避免了8.0以上应用处于后台状态时启动服务失败
     */
    public static ComponentName startService(Context context, Intent intent){
        // Only an explicit component can be checked for the JobIntentService route; an implicit
        // intent goes straight to Context.startService.
        ComponentName cn = intent.getComponent();
        // 优先尝试用 JobIntentService。[8.0后台权限禁用]
        if (cn != null) {
            try {
                Class<?> jobServiceClass = JobIntentService.class;
                // Class.forName throws if the class can't be loaded, and the catch below then
                // falls back to startService.
                Class<?> serviceClass = Class.forName(cn.getClassName());
                if(jobServiceClass.isAssignableFrom(serviceClass)){
                    // Only extras and action are copied into the new intent; component, data and
                    // flags are dropped.
                    Intent newIntent = new Intent();
                    Bundle extras = intent.getExtras();
                    if (extras != null){
                        newIntent.putExtras(extras);
                    }
                    String action = intent.getAction();
                    if (action!=null){
                        newIntent.setAction(action);
                    }
                    // The job id is the class hashCode, so all work enqueued for the same service
                    // class shares one id.
                    JobIntentService.enqueueWork(context.getApplicationContext(),serviceClass,serviceClass.hashCode(),newIntent);
                    return cn;
                }
            }catch (Exception ignored){

            }
        }
        try {
            // Returns the started component, or null when startService throws one of the three
            // caught exceptions.
            return  context.startService(intent);
        } catch (SecurityException  | NullPointerException | IllegalStateException ignored) {
        }
        return null;
    }

    /**
     * 创建一个空的Notification（8.0以上使用专用通知渠道）.通过Notification使service和peerService显示通知栏。(用于清除peerService通知)
     */
    private static Notification getNotification(Service mService){
        Notification nf = null;
        // Above N_MR1 (API 26 and up) a channel is required, so the shared channel is created once
        // and reused; a null NotificationManager leaves the result null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            // 8.0后台权限禁用
            final String channelId = "com.bratavik.android.peer.clean";
            NotificationManager mNotificationManager =
                    (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                NotificationChannel ncClean =
                        mNotificationManager.getNotificationChannel(channelId);
                if (ncClean == null) {
                    mNotificationManager.createNotificationChannel(
                            new NotificationChannel(channelId, "peerClean", NotificationManager.IMPORTANCE_DEFAULT));
                }
                nf = new Notification.Builder(mService, channelId)
                        .build();
            }
        } else {
            nf = new Notification();
        }
        return nf;
    }

    /**
     * 8.0防止前台服务崩溃，清除通知的封装。
     * @param cleanService 继承PeerCleanService的清除工具服务
     * @param notifyId 前台通知的ID
     */
    public static<T extends PeerCleanService> void startForegroundService(Service context,Class<T> cleanService,int notifyId){
        Notification nf = getNotification(context);
        // Nothing happens when no notification could be built, so neither startForeground nor the
        // peer service runs.
        if(nf !=null){
            context.startForeground(notifyId, nf);
            Intent intent = new Intent(context,cleanService);
            intent.putExtra(PeerCleanService.EXTRA_NOTIFY_ID, notifyId);
            OsUtils.startService(context, intent);
        }
    }

    //** 启动清除通知后的服务 */
    public static abstract class PeerCleanService extends Service {
        //** 服务的ID */
        private static String EXTRA_NOTIFY_ID = "EXTRA_NOTIFY_ID";

        /**
         * Binding returns no binder; the service is reached only through startService.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public final int onStartCommand(Intent intent, int flags, int startId) {
            // Integer.MIN_VALUE is the default, so an intent without the extra skips the
            // foreground step and the service just stops.
            int notifyId = IntentUtils.getIntExtra(intent, EXTRA_NOTIFY_ID, Integer.MIN_VALUE);
            if (Integer.MIN_VALUE != notifyId) {
                // 我们让自己进入前台
                Notification nf = getNotification(this);
                if (nf != null) {
                    // Going foreground under the same id and then calling stopForeground(true)
                    // removes the notification this service showed with that id.
                    startForeground(notifyId, nf);
                    // 然后出前台，清除通知
                    stopForeground(true);
                }
            }
            // stopSelf runs in every case, so the peer service lives only for this one command.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
