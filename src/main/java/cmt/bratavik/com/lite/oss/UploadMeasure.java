/*
 * Collects figures for one image upload: the image type, the original and compressed sizes in
 * kilobytes, the time elapsed since a start mark, and the span between the signature marks.
 * Callers record the original image from a file path or by reading a content uri, then record the
 * compressed bytes. Getters return what was recorded, or zero when nothing was.
 */
package cmt.bratavik.com.lite.oss;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class UploadMeasure {
    private static final String TAG = "UploadMeasure";

    public static final int TYPE_ID_FRONT = 1; //身份证正面
    public static final int TYPE_ID_REAR = 2; //身份证反面
    public static final int TYPE_MAN_WITH_ID = 3; //手持身份证
    public static final int TYPE_DRIVER_CARD = 4; //驾驶员证
    public static final int TYPE_QUALIFICATION_CERTIFICATE = 5; //从业资格证
    public static final int TYPE_DRIVING_LICENCE = 6; //行驶证
    public static final int TYPE_ROAD_TRANSPORT_CERTIFICATE = 7; //道路运输证
    public static final int TYPE_ROAD_TRANSPORT_OPERATION_LICENSE = 8;//道路运输经营许可证
    public static final int TYPE_MAN_WITH_CAR = 9; //人与车合照
    public static final int TYPE_INSURANCE = 10;//保险
    public static final int TYPE_SHIPPING = 102;
    public static final int TYPE_RECEIPT = 103;
    public static final int TYPE_PVG_SHIPPING = 104;
    public static final int TYPE_PVG_RECEIPT = 105;

    public static final int TYPE_FACE_CERTIFICATION = 201;
    private final int imageType;
    private String path;
    private long originalSize;
    private long uploadSize;
    private long startTime;
    private long ossSignatureStart;
    private long ossSignatureEnd;

    public UploadMeasure(int imageType) {
        this.imageType = imageType;
    }

    /**
     * A missing file has length 0. The byte count becomes whole kilobytes by integer division, so
     * 5000 bytes become 4.
     */
    public void recordOriginal(String path) {
        this.path = path;
        try {
            File file = new File(path);
            originalSize = file.length();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        originalSize /= 1024;
    }

    /**
     * Counts bytes by reading the whole stream in 4096-byte chunks, adding onto originalSize from
     * its current value, which is zero on a new instance. A null stream returns before the
     * kilobyte division; a read error keeps the bytes counted so far.
     */
    public void recordOriginal(ContentResolver contentResolver, Uri uri) {
        this.path = uri.getPath();

        try (InputStream inputStream = contentResolver.openInputStream(uri)) {
            if (inputStream == null) {
                return;
            }
            int len = 0;
            byte[] buffer = new byte[4096];
            while ((len = inputStream.read(buffer)) > 0) {
                originalSize += len;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        originalSize /= 1024;
    }

    /**
     * Null bytes throw inside the try and leave uploadSize unchanged.
     */
    public void recordCompressed(byte[] bytes) {
        try {
            uploadSize = bytes.length / 1024;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void recordStartTime() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Measured from recordStartTime; without that call startTime is 0 and the result is the
     * current epoch time in ms.
     */
    public long getUploadDuration() {
        return System.currentTimeMillis() - startTime;
    }

    public int getImageType() {
        return imageType;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public void printDebug() {
    }

    public void markOssSignatureStart() {
        ossSignatureStart = System.currentTimeMillis();
    }

    public void markOssSignatureEnd() {
        ossSignatureEnd = System.currentTimeMillis();
    }

    /**
     * Only meaningful once both signature marks are set; before that, the difference involves a
     * zero field.
     */
    public long getOssSignatureSpent() {
        return ossSignatureEnd - ossSignatureStart;
    }
}
