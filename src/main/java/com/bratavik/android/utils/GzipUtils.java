/*
 * Gzip compression and decompression for byte arrays and files, built on the java.util.zip
 * streams. The byte-array forms return null on failure and the file forms return false.
 * Decompression and file compression hand the copying to StreamUtils.inStreamToOutStream, while
 * byte compression writes directly.
 */
package com.bratavik.android.utils;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    private static final String TAG = "GzipUtils";
    private static final boolean DEBUG = false;

    private GzipUtils() {
    }

    /**
     * gz压缩
     *
     * @param sourceData 原数据
     * @return 压缩之后的数据
     */
    public static byte[] gz(byte[] sourceData) {
        try {
            byte[] toZipData = null;
            try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
                 GZIPOutputStream zos = new GZIPOutputStream(bos)) {
                zos.write(sourceData);
                zos.flush();
                // finish writes the gzip trailer, so toByteArray must come after it to return a
                // complete stream.
                zos.finish();
                toZipData = bos.toByteArray();
            }
            return toZipData;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * gz解压缩
     *
     * @param dataToUnZip
     * @return -
     */
    public static byte[] unGz(byte[] dataToUnZip) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The GZIPInputStream constructor reads the header, so non-gzip input throws an
            // IOException here and yields null.
            GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(dataToUnZip));
            if (StreamUtils.inStreamToOutStream(gis, bos, 3)) {
                return bos.toByteArray();
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 把源压缩文件解压缩、文件保存到指定目录下。
     *
     * @param sourceGzFile
     * @param targetFile
     * @return true if 保存成功
     */
    public static boolean unGz(@NonNull File sourceGzFile, @NonNull File targetFile) {
        File parent = targetFile.getParentFile();
        // A missing parent directory is created. A null parent means the target is a bare relative
        // name and needs no directory.
        boolean pExist = parent == null || parent.exists() || parent.mkdirs();
        if (pExist) {
            try (InputStream input = new GZIPInputStream(new FileInputStream(sourceGzFile))) {
                OutputStream output = new FileOutputStream(targetFile);
                return StreamUtils.inStreamToOutStream(input, output, 3);
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * 把源文件的内容压缩到指定文件中。
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @return true if 拷贝成功
     */
    public static boolean gz(@NonNull File sourceFile, @NonNull File targetFile) {
        if (!sourceFile.exists()) {
            return false;
        }
        File parent = targetFile.getParentFile();
        boolean pExist = parent == null || parent.exists() || parent.mkdirs();
        if (pExist) {
            try (InputStream input = new FileInputStream(sourceFile)) {
                // Wrapping the file stream in GZIPOutputStream makes the copied bytes compressed.
                // A missing source was already rejected above.
                OutputStream output = new GZIPOutputStream(new FileOutputStream(targetFile));
                return StreamUtils.inStreamToOutStream(input, output, 3);
            } catch (IOException e) {
            }
        }
        return false;
    }
}
