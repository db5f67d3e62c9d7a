package cmt.chinaway.com.lite.trace.recorder;

import android.os.SystemClock;

import cmt.chinaway.com.lite.trace.upload.TraceUploader;
import cmt.chinaway.com.lite.traceutil.network.entity.UploadData;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the app's network requests for the trace upload (the request interceptors call it
 * through AppUtils): startTrace notes when a request left, reportError queues an "error" entry with
 * the request's url, form body, HTTP and service codes, message and time so far, and finishTrace
 * forgets the request.
 */
public class NetworkRecorder {

    private final Map<String, Long> mStarts = new HashMap<>();

    public synchronized void startTrace(String traceId, String url, String formBody) {
        mStarts.put(traceId, SystemClock.elapsedRealtime());
    }

    public void reportError(String traceId, String url, int httpCode, int code, int subCode, String msg,
                            String formBody) {
        Long start;
        synchronized (this) {
            start = mStarts.get(traceId);
        }
        UploadData data = new UploadData();
        data.setLevel("error");
        data.setCat("network");
        data.setTraceId(traceId);
        data.setEUri(url);
        data.setQuery(formBody);
        data.setHttpCode(httpCode);
        data.setCode(code);
        data.setSubCode(subCode);
        data.setMsg(msg);
        data.setRt(start == null ? 0L : SystemClock.elapsedRealtime() - start);
        TraceUploader.enqueue(data);
    }

    public synchronized void finishTrace(String traceId) {
        mStarts.remove(traceId);
    }
}
