package cmt.chinaway.com.lite.trace.upload;

import android.app.Application;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;

import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.trace.TraceInfoBuilder;
import cmt.chinaway.com.lite.trace.cache.UploadDataCache;
import cmt.chinaway.com.lite.trace.recorder.ClickRecorder;
import cmt.chinaway.com.lite.trace.recorder.CrashRecorder;
import cmt.chinaway.com.lite.trace.recorder.NetworkRecorder;
import cmt.chinaway.com.lite.trace.recorder.PageRecorder;
import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.chinaway.com.lite.traceutil.network.entity.UploadData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Static trace upload queue. Entries wait in uploadQueue. uploadingBatch holds the entries of the
 * send in flight and is emptied after every result.
 */
public class TraceUploader {
    private static PageRecorder pageRecorder;
    private static ClickRecorder clickRecorder;
    private static NetworkRecorder networkRecorder;
    private static CrashRecorder crashRecorder;
    private static List<UploadData> uploadQueue = new ArrayList<>();
    private static List<UploadData> uploadingBatch = new ArrayList<>();
    private static ReentrantLock lock = new ReentrantLock();
    private static TraceInfoBuilder traceInfoBuilder;
    private static UploadClient uploadClient;
    private static boolean enabled;
    /** Set once a config fetch has given enabled; until then nothing is sent or discarded. */
    private static boolean configFetched;

    /**
     * Both outcomes clear the in-flight batch and try again. After a failure the entries stay
     * queued and are resent.
     */
    private static Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            handleUploadResult(false);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                handleUploadResult(response.isSuccessful());
            } finally {
                response.close();
            }
        }
    };

    static void retryUpload() {
        startRetryTimer();
    }

    static void refreshConfig() {
        fetchConfig();
    }

    static void uploadPendingBatch() {
        startHourlyTimer();
    }

    public synchronized static void enqueue(UploadData data) {
        lock.lock();
        try {
            uploadQueue.add(data);
            triggerUpload();
        } finally {
            lock.unlock();
        }
    }

    private synchronized static void clearBatch() {
        lock.lock();
        try {
            uploadingBatch.clear();
        } finally {
            lock.unlock();
        }
    }

    public static TraceInfoBuilder getTraceInfoBuilder() {
        return traceInfoBuilder;
    }

    /**
     * The identity every entry carries: the builder init was given or, before init, one that
     * describes this device.
     */
    public static synchronized TraceInfoBuilder getTraceInfo() {
        if (traceInfoBuilder == null) {
            traceInfoBuilder = TraceInfoBuilder.create().setModel(Build.MODEL).setOsVersion(Build.VERSION.RELEASE);
        }
        return traceInfoBuilder;
    }

    private static TraceUploader instance;
    /** The start time (elapsed realtime) of each named trace in progress. */
    private final Map<String, Long> traceStarts = new HashMap<>();

    /** The uploader of named events and timed traces (pages, flows). */
    public static synchronized TraceUploader getInstance() {
        if (instance == null) {
            instance = new TraceUploader();
        }
        return instance;
    }

    /** Starts timing the named trace; a second start restarts it. */
    public synchronized void startTrace(String name) {
        traceStarts.put(name, SystemClock.elapsedRealtime());
    }

    /** Queues the named trace with the time since its start; nothing when it was not started. */
    public void endTrace(String name) {
        Long start;
        synchronized (this) {
            start = traceStarts.remove(name);
        }
        if (start != null) {
            upload(name, SystemClock.elapsedRealtime() - start);
        }
    }

    /** Queues an event entry with its duration in ms (0 for a plain event). */
    public void upload(String eventId, long duration) {
        UploadData data = new UploadData();
        data.setLevel("info");
        data.setCat("event");
        data.setEventId(eventId);
        data.setRt(duration);
        enqueue(data);
    }

    public static NetworkRecorder getNetworkRecorder() {
        if (networkRecorder == null) {
            networkRecorder = new NetworkRecorder();
        }
        return networkRecorder;
    }

    public static PageRecorder getPageRecorder() {
        if (pageRecorder == null) {
            pageRecorder = new PageRecorder();
        }
        return pageRecorder;
    }

    public static ClickRecorder getClickRecorder() {
        if (clickRecorder == null) {
            clickRecorder = new ClickRecorder();
        }
        return clickRecorder;
    }

    public static CrashRecorder getCrashRecorder() {
        if (crashRecorder == null) {
            crashRecorder = new CrashRecorder();
        }
        return crashRecorder;
    }

    private static void fetchConfig() {
        RxRequestHelper.subscribeDirect(RequestUtils.getTracerRetrofit().create(ConfigService.class).fetchConfig(), data -> {
            // Requires init to have set traceInfoBuilder. A missing channel entry leaves enabled
            // unchanged; until a fetch gives the entry, the queue waits. A non-Boolean value makes
            // the cast throw.
            if (data == null || data.getData() == null || data.getData().get(traceInfoBuilder.getChannel()) == null) {
                return;
            }
            enabled = (Boolean) data.getData().get(traceInfoBuilder.getChannel());
            configFetched = true;
            triggerUpload();
        }, throwable -> {});
    }

    private static UploadClient getUploadClient() {
        if (uploadClient == null) {
            uploadClient = new UploadClient();
            uploadClient.setCallback(callback);
        }
        return uploadClient;
    }

    /**
     * Must run on a thread with a Looper, because CountDownTimer posts through a Handler. The
     * builder is set first because fetchConfig reads its channel. Each call starts another pair of
     * timer chains.
     */
    public static void init(Application application, TraceInfoBuilder builder) {
        traceInfoBuilder = builder;
        loadCachedData(application);
        pageRecorder = getPageRecorder();
        clickRecorder = getClickRecorder();
        networkRecorder = getNetworkRecorder();
        crashRecorder = getCrashRecorder();
        startRetryTimer();
        fetchConfig();
        startHourlyTimer();
    }

    private synchronized static void handleUploadResult(boolean isSuccess) {
        if (isSuccess) {
            removeUploadedBatch();
        }
        clearBatch();
        triggerUpload();
    }

    /**
     * removeAll goes by UploadData.equals, so equal entries anywhere in the queue are removed too.
     */
    private synchronized static void removeUploadedBatch() {
        lock.lock();
        try {
            List<UploadData> batchCopy = new ArrayList<>(uploadingBatch);
            uploadQueue.removeAll(batchCopy);
        } finally {
            lock.unlock();
        }
    }

    private synchronized static void loadCachedData(Application application) {
        try {
            ArrayList<UploadData> cachedData = UploadDataCache.load(application);
            if (cachedData != null) {
                uploadQueue.addAll(cachedData);
                triggerUpload();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a copy of the queue taken under the lock at call time.
     */
    public static void saveCachedData(Application application) {
        List<UploadData> snapshot;
        lock.lock();
        try {
            snapshot = new ArrayList<>(uploadQueue);
        } finally {
            lock.unlock();
        }
        try {
            UploadDataCache.save(application, snapshot);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Every 30 seconds, force an upload of whatever is queued and restart the timer
    private static void startRetryTimer() {
        // Every 30000 ms: onFinish forces a send and starts a fresh timer, so the chain never
        // ends.
        new CountDownTimer(30000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                uploadBatch(true);
                retryUpload();
            }
        }.start();
    }

    // Every hour, reload the remote switch and restart the timer
    private static void startHourlyTimer() {
        // 3600000 ms is one hour.
        new CountDownTimer(3600000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                refreshConfig();
                uploadPendingBatch();
            }
        }.start();
    }

    public synchronized static void triggerUpload() {
        uploadBatch(false);
    }

    /**
     * While the config says disabled, a send discards the whole queue instead of keeping it. No
     * send happens before the config is fetched, so entries loaded from cache at init wait for it.
     */
    public synchronized static void sendJson(String json) {
        if (enabled) {
            getUploadClient().send(json);
        } else {
            lock.lock();
            try {
                uploadQueue.clear();
                uploadingBatch.clear();
            } finally {
                lock.unlock();
            }
        }
    }

    // Sends at most 20 queued entries, once more than 20 are queued or when forced, and only
    // after the config is fetched and the batch before has been handled
    private synchronized static void uploadBatch(boolean force) {
        try {
            int queueSize = uploadQueue.size();
            if ((queueSize > 20 || force) && configFetched && !getUploadClient().isUploading() && uploadingBatch.isEmpty()) {
                lock.lock();
                try {
                    for (int i = 0; i < Math.min(20, queueSize); i++) {
                        if (i < uploadQueue.size()) {
                            uploadingBatch.add(uploadQueue.get(i));
                        }
                    }
                } finally {
                    lock.unlock();
                }
                if (uploadingBatch.size() != 0) {
                    String jsonData = JsonUtils.toJson(uploadingBatch);
                    sendJson(jsonData);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
