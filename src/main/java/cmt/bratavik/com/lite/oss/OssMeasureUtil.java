/*
 * Keeps one OcrMeasure per process through the single enum constant and stamps its phase times and
 * image sizes as an upload progresses. init must come first: it replaces any earlier measure and
 * stamps total, upload and signature start together. Until init runs, every other call is a no-op
 * because of the null check. markFinish stamps the total end and passes the measure to
 * ShenceUtils.traceUploadImage. Overlapping uploads share this one field, so a second init
 * replaces the measure the first upload is still updating.
 */
package cmt.bratavik.com.lite.oss;

import android.content.ContentResolver;
import android.net.Uri;

import cmt.bratavik.com.lite.utils.ShenceUtils;

public enum OssMeasureUtil {
    INSTANCE;

    /**
     * Null until init; each later init swaps in a fresh measure for the new upload.
     */
    private OcrMeasure ocrMeasure;

    public void init(int imageType) {
        this.ocrMeasure = new OcrMeasure(imageType);
        markTotalStartTime();
        markUploadStartTime();
        markSignatureStart();
    }
    private void markTotalStartTime() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setTotalStartTime(System.currentTimeMillis());
    }

    private void markTotalEndTime() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setTotalEndTime(System.currentTimeMillis());
    }

    private void markUploadStartTime() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setUploadStartTime(System.currentTimeMillis());
    }

    public void markUploadEndTime() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setUploadEndTime(System.currentTimeMillis());
    }

    private void markSignatureStart() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setSignatureStartTime(System.currentTimeMillis());
    }

    public void markSignatureEnd() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setSignatureEndTime(System.currentTimeMillis());
    }

    public void markOcrStartTime() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setOcrStartTime(System.currentTimeMillis());
    }

    public void markOcrEndTime() {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.setOcrEndTime(System.currentTimeMillis());
    }

    public void calculateOriginalImageSize(String path) {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.calculateOriginalSize(path);
    }

    public void calculateOriginalImageSize(ContentResolver contentResolver, Uri uri) {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.calculateOriginalSize(contentResolver, uri);
    }

    public void calculateCompressedSize(byte[] bytes) {
        if (ocrMeasure == null) {
            return;
        }
        ocrMeasure.calculateCompressedSize(bytes);
    }

    /**
     * The measure is not cleared after reporting, so later marks still land on the reported object
     * until the next init.
     */
    public void markFinish() {
        if (ocrMeasure == null) {
            return;
        }
        markTotalEndTime();
        ShenceUtils.INSTANCE.traceUploadImage(ocrMeasure);
    }
}
