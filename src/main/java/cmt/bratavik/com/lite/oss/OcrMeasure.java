/*
 * Records timings and sizes for processing one image of a given type. Callers set start and end
 * times for the total run, the signature step, OCR and the upload, in whatever unit they choose.
 * Each span is read back as end minus start. The sizes of the original image and of the compressed
 * upload data are kept in whole kilobytes.
 */
package cmt.bratavik.com.lite.oss;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class OcrMeasure {

    /**
     * Image type codes, stored in imageType and returned by getImageType.
     */
    public static final int TYPE_ID_FRONT = 1;
    public static final int TYPE_ID_REAR = 2;
    public static final int TYPE_MAN_WITH_ID = 3;
    public static final int TYPE_DRIVER_CARD = 4;
    public static final int TYPE_QUALIFICATION_CERTIFICATE = 5;
    public static final int TYPE_DRIVING_LICENCE = 6;
    public static final int TYPE_ROAD_TRANSPORT_CERTIFICATE = 7;
    public static final int TYPE_ROAD_TRANSPORT_OPERATION_LICENSE = 8;
    public static final int TYPE_MAN_WITH_CAR = 9;
    public static final int TYPE_INSURANCE = 10;
    public static final int TYPE_SHIPPING = 102;
    public static final int TYPE_RECEIPT = 103;

    private final int imageType;

    private long totalStartTime;
    private long totalEndTime;

    private long signatureStartTime;
    private long signatureEndTime;

    private long ocrStartTime;
    private long ocrEndTime;

    private long uploadStartTime;
    private long uploadEndTime;

    // kb
    private long originalSize;
    /**
     * Also in KB, taken from the compressed byte array.
     */
    private long uploadSize;

    public OcrMeasure(int imageType) {
        this.imageType = imageType;
    }

    /**
     * File.length gives 0 for a missing file. The division truncates, so 5000 bytes becomes 4.
     */
    public void calculateOriginalSize(String filePath) {
        try {
            File file = new File(filePath);
            originalSize = file.length();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        originalSize /= 1024;
    }

    /**
     * Counts bytes by reading the whole stream in 4096-byte chunks. The count is added onto the
     * current originalSize rather than replacing it, and the total is then divided by 1024. A null
     * stream returns before the division and leaves the value unchanged.
     */
    public void calculateOriginalSize(ContentResolver resolver, Uri uri) {
        try(InputStream inputStream = resolver.openInputStream(uri)) {
            if(inputStream == null) {
                return;
            }
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer))>0) {
                originalSize += len;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        originalSize /= 1024;
    }

    public void calculateCompressedSize(byte[] compressedData) {
        try {
            // A null array throws; the exception is printed and uploadSize keeps its old value.
            uploadSize = compressedData.length / 1024;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setTotalStartTime(long totalStartTime) {
        this.totalStartTime = totalStartTime;
    }

    public void setTotalEndTime(long totalEndTime) {
        this.totalEndTime = totalEndTime;
    }

    public void setSignatureStartTime(long signatureStartTime) {
        this.signatureStartTime = signatureStartTime;
    }

    public void setSignatureEndTime(long signatureEndTime) {
        this.signatureEndTime = signatureEndTime;
    }

    public void setOcrStartTime(long ocrStartTime) {
        this.ocrStartTime = ocrStartTime;
    }

    public void setOcrEndTime(long ocrEndTime) {
        this.ocrEndTime = ocrEndTime;
    }

    public void setUploadStartTime(long uploadStartTime) {
        this.uploadStartTime = uploadStartTime;
    }

    public void setUploadEndTime(long uploadEndTime) {
        this.uploadEndTime = uploadEndTime;
    }

    public int getImageType() {
        return imageType;
    }

    public long uploadDuration() {
        return uploadEndTime - uploadStartTime;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    /**
     * A start or end that was never set counts as 0, so setting only a start of 1000 gives -1000.
     */
    public long getTotalTime() {
        return totalEndTime - totalStartTime;
    }

    public long getSignatureTime() {
        return signatureEndTime - signatureStartTime;
    }

    public long getOcrTime() {
        return ocrEndTime - ocrStartTime;
    }
}
