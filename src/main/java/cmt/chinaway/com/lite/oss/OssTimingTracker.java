/*
 * Keeps timings and sizes for one image upload in a single shared FileSizeMeter, which start
 * replaces. Every other method does nothing until start has run; after that, each hands the meter
 * either the current time in ms or a size to measure. end records the final time and passes the
 * meter to EventTracker3. Because INSTANCE is shared, a new start discards the meter of any run
 * still in progress.
 */
package cmt.chinaway.com.lite.oss;

import android.content.ContentResolver;
import android.net.Uri;

import cmt.bratavik.com.lite.oss.FileSizeMeter;
import cmt.chinaway.com.lite.util.EventTracker3;

public enum OssTimingTracker {
    INSTANCE;

    private FileSizeMeter tracker;

    private void recordStartMetric() {
        if (tracker == null) return;
        tracker.recordMetric4(System.currentTimeMillis());
    }

    private void recordEndMetric() {
        if (tracker == null) return;
        tracker.recordMetric5(System.currentTimeMillis());
    }

    private void recordMidMetric() {
        if (tracker == null) return;
        tracker.recordMetric6(System.currentTimeMillis());
    }

    private void recordFinalMetric() {
        if (tracker == null) return;
        tracker.recordMetric8(System.currentTimeMillis());
    }

    public void recordBytes(byte[] bytes) {
        if (tracker == null) return;
        tracker.printSizeKb(bytes);
    }

    public void recordUri(ContentResolver cr, Uri uri) {
        if (tracker == null) return;
        tracker.measureUriSize(cr, uri);
    }

    public void recordPath(String path) {
        if (tracker == null) return;
        tracker.measureFileSize(path);
    }

    /**
     * Sets time slots 6, 8 and 4 to the same moment; slots 6 and 8 are written nowhere else in
     * this class.
     */
    public void start(int compressParam) {
        tracker = new FileSizeMeter(compressParam);
        recordMidMetric();
        recordFinalMetric();
        recordStartMetric();
    }

    public void end() {
        if (tracker == null) return;
        recordEndMetric();
        EventTracker3.instance.trackOcrMeasure(tracker);
    }

    public void clear() {
        if (tracker == null) return;
        tracker.recordMetric1(System.currentTimeMillis());
    }

    public void markStep1() {
        if (tracker == null) return;
        tracker.recordMetric2(System.currentTimeMillis());
    }

    public void markStep2() {
        if (tracker == null) return;
        tracker.recordMetric3(System.currentTimeMillis());
    }

    public void markStep3() {
        if (tracker == null) return;
        tracker.recordMetric7(System.currentTimeMillis());
    }
}
