/*
 * Measures content size into sizeKb in kilobytes, either by reading a content Uri stream to its
 * end or from File.length for a path. Both paths use integer division by 1024, so fractions are
 * dropped.
 */
package cmt.bratavik.com.lite.oss;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class FileSizeMeter {
    private long sizeKb;

    public FileSizeMeter(int input) {
    }

    public void recordMetric1(long input) {
    }

    public void recordMetric2(long input) {
    }

    public void recordMetric3(long input) {
    }

    public void recordMetric4(long input) {
    }

    public void recordMetric5(long input) {
    }

    public void recordMetric6(long input) {
    }

    public void recordMetric7(long input) {
    }

    public void recordMetric8(long input) {
    }

    public void printSizeKb(byte[] bytes) {
        try {
            int l = bytes.length;
            l /= 1024;
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

    }

    public void measureUriSize(ContentResolver cr, Uri uri) {
        try (InputStream ist = cr.openInputStream(uri)) {
            if (ist == null) return;
            byte[] bytes = new byte[4096];
            int count = 0;
            // Adds the bytes read in chunks of up to 4096 onto the current sizeKb; the loop ends
            // when read returns -1 at end of stream.
            while ((count = ist.read(bytes)) > 0) {
                sizeKb += count;
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        // Runs even after an exception and divides whatever was counted; for example 5000 bytes
        // gives 4.
        sizeKb /= 1024;
    }

    public void measureFileSize(String filePath) {
        try {
            File file = new File(filePath);
            // File.length returns 0 for a missing file, so the result is then 0 and no error is
            // raised.
            sizeKb = file.length();
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        sizeKb /= 1024;
    }
}
