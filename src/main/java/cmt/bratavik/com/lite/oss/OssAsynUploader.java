/*
 * Uploads images one at a time on its own looper thread, keeps each Uri's outcome, and hands a
 * snapshot of all outcomes to a callback once uploading is done. The public calls only post
 * messages, so uploads, loads and releases are handled in the order they were sent. Instances are
 * kept in a static map by uuid. After the owning lifecycle is destroyed, an instance waits
 * mDelay2Kill (30 seconds by default) before quitting. Calling newInstance with the same uuid
 * within that time reattaches it, with its cached results, to a new lifecycle.
 */
package cmt.bratavik.com.lite.oss;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.thread.MainHandler;
import com.bratavik.android.thread.ThreadLooper;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.LambdaUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

@SuppressWarnings("All")
public class OssAsynUploader implements Handler.Callback, LifecycleObserver {

    private static final String TAG = "OssAsynUploader";
    private static final boolean DEBUG = false;
    private static final int WHAT_UPLOAD = 1;
    private static final int WHAT_LOAD = 2;
    private static final int WHAT_QUIT = 3;
    private static final int WHAT_RELEASE = 4;
    private static final int WHAT_RELOAD = 5;
    private WeakReference<UploadCallback> mCallbackRef;
    /**
     * Registry keyed by uuid and guarded by the class lock; it is set to null when its last entry
     * goes, and newInstance recreates it.
     */
    private static HashMap<String, OssAsynUploader> sMapper = new HashMap<>();
    private static final long DELAY_TO_KILL = 30 * 1000;
    private long mDelay2Kill = DELAY_TO_KILL;
    private String mDefaultExt;
    /**
     * For each Uri, first holds the value passed to OssTools' first callback, which loadDirect
     * returns as the URL and loadCallback treats as missing when null. second holds the value from
     * the second callback. Both the looper and caller threads use the map, so it is always read
     * and written under its own lock.
     */
    private HashMap<Uri, Pair<String, String>> mResultMap = new HashMap<>();
    private LinkedList<Consumer> mRefList = new LinkedList<>();
    private final ThreadLooper mLooper = ThreadPoolMgr.newThreadLooper(this);
    private int mRunningCounter;
    private boolean mWaitKill;
    public final String uuid = UUID.randomUUID().toString();
    private Lifecycle mLifecycle;

    public OssAsynUploader setDelayToKill(int delayInSecs) {
        // Converts seconds to milliseconds (10 gives 10000); affects only quits scheduled after
        // this call.
        mDelay2Kill = delayInSecs * 1000L;
        return this;
    }

    private OssAsynUploader(@NonNull Lifecycle lifecycle, @NonNull String defaultExt) {
        lifecycle.addObserver(this);
        mLifecycle = lifecycle;
        mDefaultExt = defaultExt;
    }

    public static synchronized OssAsynUploader newInstance(@Nullable String uuid, @NonNull String defaultExt
            , @NonNull Lifecycle lifecycle) {
        if (sMapper == null) {
            sMapper = new HashMap<>();
        }
        // A null uuid always yields a new instance. A found instance keeps its original defaultExt
        // and lifecycle for uploads, also observes the new lifecycle, and has its pending quit
        // cancelled.
        OssAsynUploader target = uuid == null ? null : sMapper.get(uuid);
        if (target == null) {
            target = new OssAsynUploader(lifecycle, defaultExt);
            sMapper.put(target.uuid, target);
        } else {
            lifecycle.addObserver(target);
            target.mWaitKill = false;
            target.mLooper.handler.removeMessages(WHAT_QUIT);
        }
        return target;
    }

    /**
     * The copy has a new uuid and a snapshot of the current results, so Uris already stored are
     * not uploaded again by it.
     */
    public OssAsynUploader clone(@NonNull String defaultExt, @NonNull Lifecycle lifecycle) {
        OssAsynUploader newInstance = newInstance(null, defaultExt, lifecycle);
        synchronized (mResultMap) {
            newInstance.mResultMap.putAll(mResultMap);
        }
        return newInstance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_QUIT:
                boolean quit = false;
                // Checked under the lock newInstance uses, so a reattach either clears mWaitKill
                // first and keeps the instance, or comes after removal and gets a new one.
                synchronized (OssAsynUploader.class) {
                    if (mWaitKill) {
                        removeTarget();
                        quit = true;
                    }
                }
                if (quit) {
                    mLooper.quit();
                }
                break;
            // Unlike WHAT_QUIT, release ends the instance at once, whatever mWaitKill says.
            case WHAT_RELEASE:
                synchronized (OssAsynUploader.class) {
                    removeTarget();
                }
                mLooper.quit();
                break;
            case WHAT_LOAD:
                mCallbackRef = ((WeakReference<UploadCallback>) msg.obj);
                // An upload blocks this thread until it finishes, so no upload is running when a
                // load is handled and results go out at once.
                if (mRunningCounter == 0) {
                    loadCallback(msg.arg1 == 1);
                }
                break;
            // Falls through to WHAT_UPLOAD: the stored result is removed so that the Uri is
            // uploaded again.
            case WHAT_RELOAD:
                synchronized (mResultMap) {
                    mResultMap.remove(((Uri) msg.obj));
                }
            case WHAT_UPLOAD:
                boolean hasResult;
                synchronized (mResultMap) {
                    hasResult = mResultMap.containsKey(msg.obj);
                }
                // A Uri that already has a result, success or failure, is not uploaded again; only
                // WHAT_RELOAD clears that result.
                if (!hasResult) {
                    mRunningCounter++;
                    // The latch blocks the looper until OssTools.upload calls one of its
                    // callbacks, so uploads run strictly one after another. If neither callback is
                    // ever called, this thread stays blocked. OssTools.upload itself is handed
                    // to the main thread, as it requires; msg stays ours while this thread waits.
                    final CountDownLatch cdl = new CountDownLatch(1);
                    MainHandler.postToMainThread(() -> OssTools.upload(msg.arg1, s -> {
                        synchronized (mResultMap) {
                            mResultMap.put(((Uri) msg.obj), new Pair<>(s, null));
                        }
                        cdl.countDown();
                    }, s -> {
                        synchronized (mResultMap) {
                            mResultMap.put(((Uri) msg.obj), new Pair<>(null, s));
                        }
                        cdl.countDown();
                    }, mLifecycle, ((Uri) msg.obj), mDefaultExt));
                    try {
                        cdl.await();
                    } catch (InterruptedException e) {
                    }
                    mRunningCounter--;
                    // Delivers a callback that loadCallback held back after the last queued
                    // reload. allowReload is false here, so failures still left are delivered
                    // rather than retried.
                    if (mRunningCounter == 0 && mCallbackRef != null
                            && !mLooper.handler.hasMessages(WHAT_RELOAD)) {
                        loadCallback(false);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void removeTarget() {
        sMapper.remove(uuid);
        if (sMapper.isEmpty()) {
            sMapper = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        synchronized (OssAsynUploader.class) {
            mWaitKill = true;
        }
        try {
            // A pending load is dropped so no result is delivered for a destroyed owner; queued
            // uploads are not removed.
            mLooper.handler.removeMessages(WHAT_LOAD);
            mLooper.handler.sendEmptyMessageDelayed(WHAT_QUIT, mDelay2Kill);
        } catch (Exception e) {
        }
    }

    private void reload(Uri u) {
        try {
            mLooper.handler.obtainMessage(WHAT_RELOAD, u).sendToTarget();
        } catch (Exception e) {
        }
    }

    /**
     * With allowReload, each Uri whose first value is null is queued for WHAT_RELOAD and nothing
     * is delivered yet, so the callback stays set. Otherwise the snapshot is passed through
     * execSafeRef to the callback, posted at the front of the main thread's queue, and
     * mCallbackRef is cleared, so each load delivers at most once.
     */
    private void loadCallback(boolean allowReload) {
        ResultMapper resultMap = new ResultMapper();
        boolean reloaded = true;
        synchronized (mResultMap) {
            for (Map.Entry<Uri, Pair<String, String>> e : mResultMap.entrySet()) {
                if (e.getValue().first == null && allowReload) { // 某图上传失败，重新上传
                    reloaded = false;
                    reload(e.getKey());
                } else { // 其它
                    if (reloaded) {
                        resultMap.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
        if (reloaded) {
            LambdaUtils.execSafeRef(mCallbackRef, callback -> {
                MainHandler.postToMainThreadAtFront(() -> callback.onResult(resultMap));
                mCallbackRef = null;
            });
        }
    }


    public void upload(@NonNull Uri imageUri, int width) {
        try {
            Message msg = mLooper.handler.obtainMessage();
            msg.obj = imageUri;
            msg.what = WHAT_UPLOAD;
            msg.arg1 = width;
            msg.sendToTarget();
        } catch (Exception e) {
        }
    }

    public void release() {
        try {
            mLooper.handler
                    .obtainMessage(WHAT_RELEASE)
                    .sendToTarget();
        } catch (Exception e) {
        }
    }

    /**
     * The callback is held only through a WeakReference, so the caller must keep its own reference
     * until onResult runs. onError runs only if posting the message throws.
     */
    public void load(@NonNull UploadCallback callback, @NonNull Runnable onError, boolean allowReload) {
        try {
            mLooper.handler
                    .obtainMessage(WHAT_LOAD, allowReload ? 1 : 0, 0, new WeakReference<>(callback))
                    .sendToTarget();
        } catch (Exception e) {
            onError.run();
        }
    }

    @Nullable
    public String loadDirect(@Nullable Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        String url = null;
        Pair<String, String> pair;
        synchronized (mResultMap) {
            pair = mResultMap.get(imageUri);
        }
        if (pair != null) {
            url = pair.first;
        }
        return url;
    }


    /**
     * A copy of the results taken at delivery; later uploads do not change it, and getResult gives
     * null for Uris absent from it.
     */
    public static class ResultMapper {
        final SimpleArrayMap<Uri, Pair<String, String>> mMapper = new SimpleArrayMap();

        private ResultMapper() {
        }

        private void put(Uri u, Pair<String, String> result) {
            mMapper.put(u, result);
        }

        @Nullable
        public Pair<String, String> getResult(@NonNull Uri imageUri) {
            return mMapper.get(imageUri);
        }
    }

    public interface UploadCallback {
        void onResult(ResultMapper resutl);
    }
}
