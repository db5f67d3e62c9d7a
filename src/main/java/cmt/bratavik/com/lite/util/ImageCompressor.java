/*
 * Shrinks images into JPEG bytes, from either a file path or a content `Uri`. Both entry points
 * first read the image bounds into fields, and then `compressStream` decodes the bytes with a
 * sample size derived from those bounds. It rotates JPEG data by its EXIF orientation, re-encodes
 * at the current quality, and retries once at a lower quality if the result is too large. The
 * nested `JpegExifParser` scans raw bytes for the JPEG start marker and the EXIF orientation tag.
 * Failures are printed and reported as a null result.
 */
package cmt.bratavik.com.lite.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cmt.bratavik.com.lite.CmtApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ImageCompressor {
    /**
     * Set by `readImageBounds` and read by `calculateSampleSize`, which also rounds odd values up
     * to even in place, so bounds must be read before each compression.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Starts from the constructor's choice and is lowered by `compressStream` without being
     * restored, so later calls on the same instance begin at the reduced value.
     */
    private int quality;

    /**
     * @param targetLong 图片类型，决定初始压缩质量
     */
    public ImageCompressor(int targetLong) {
        // Types 1, 2, 4 to 8 and 201 start at quality 60; every other value, 3 included, starts at
        // 50.
        switch (targetLong) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                quality = 60; // [0, 100]
                break;
            }
            case 201: {
                quality = 60;
                break;
            }
            default: {
                quality = 50;
                break;
            }
        }
    }

    /**
     * Copies the content into the external cache "compress" folder, then compresses that copy.
     * Bounds are read from the copy before sampling. Returns null on any failure, and the copy
     * stays.
     */
    public byte[] compressUri(ContentResolver contentResolver, Uri imageUri) {
        // Created on demand under the app's external cache directory; `mkdirs` failure is not
        // checked here and would surface when the copy is opened.
        File cache = new File(CmtApplication.getInstance().getExternalCacheDir(), "compress");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        // Names the copy by the current millisecond, so two calls in the same millisecond share
        // one file.
        String fileName = System.currentTimeMillis() + "_compress.jpg";
        File cacheFile = new File(cache, fileName);
        if (!cacheFile.exists()) {
            try {
                // An `IOException` here is rethrown unchecked outside the try below, so it leaves
                // the method instead of producing null.
                cacheFile.createNewFile();
            } catch (IOException e) {

                throw new RuntimeException(e);
            }
        }
        // The content is copied to a real file because `readImageBounds` takes a path and reopens
        // it, while the content stream can only be read through once.
        try (InputStream inputStream = contentResolver.openInputStream(imageUri);
             FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
            Log.d("CompressEngine", "compressBytes file : " + imageUri.toString());
            Log.d("CompressEngine", "compressBytes cache file : " + cacheFile.getAbsolutePath());
            byte[] buffer = new byte[4096];
            int byteRead;
            while ((byteRead = inputStream.read(buffer)) > 0) { // byteRead <= 0 时读取结束。
                outputStream.write(buffer, 0, byteRead); // 读取多少写入多少byte
            }
            outputStream.flush();

            // Bounds must come from the copy before `compressStream`, because the sample size
            // there is computed from them.
            if (!readImageBounds(cacheFile.getAbsolutePath())) {
                throw new IllegalStateException("获取图片信息失败");
            }

            // The `FileInputStream` opened here is closed by `compressStream` in its finally
            // block.
            return compressStream(new FileInputStream(cacheFile));
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return null;
    }

    public byte[] compressPath(String path) {
        try {

            // Without read permission this asks the top activity for it with request code 999 and
            // fails this call, so the caller has to try again after the grant.
            int state = CmtApplication.getInstance().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (PackageManager.PERMISSION_GRANTED != state) {
                ActivityCompat.requestPermissions(CmtApplication.getInstance().getTopActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 999);
                throw new IllegalStateException("没有权限");
            }
            if (path == null || path.length() == 0) {
                throw new IllegalStateException("文件存在问题");
            }
            File file = new File(path);
            if (file.isDirectory()) {
                throw new IllegalStateException("目录不能压缩");
            }
            if (!file.canRead()) {
                throw new IllegalStateException("文件不可读");
            }
            // This fails only if the file cannot be opened or decoding throws; an undecodable file
            // still passes, with `BitmapFactory` leaving -1 in the bounds.
            if (!readImageBounds(path)) {
                throw new IllegalStateException("获取图片信息失败");
            }

            long size = file.length();
            // 614400 is 600 × 1024 bytes; smaller files are returned unchanged, with no sampling,
            // rotation or quality change.
            if (size < 614400) { // 600k，小于此大小不再压缩，直接读取原文件。
                return readFileBytes(file);
            } else {
                Log.d("CompressEngine", "compressBytes file : " + path);
                return compressStream(new FileInputStream(file));
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return null;
    }

    private byte[] readFileBytes(File file) {
        try (InputStream inputStream = new FileInputStream(file)) {
            // Sized from the file length cast to int, and filled by one `read` call.
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);

            return bytes;
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes with `inJustDecodeBounds`, so no pixel memory is allocated; only `outWidth` and
     * `outHeight` are kept.
     */
    private boolean readImageBounds(String path) {
        // read image info
        try (FileInputStream inputStream = new FileInputStream(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true; // 只把边界信息存入 options，避免内存分配。节约内存。
            options.inSampleSize = 1;

            BitmapFactory.decodeStream(inputStream, null, options);
            imageWidth = options.outWidth;
            imageHeight = options.outHeight;
            return true;
        } catch (Throwable err) {
            err.printStackTrace();
        }
        return false;
    }

    private byte[] compressStream(InputStream inputStream) {
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = calculateSampleSize();
            options.inSampleSize = sampleSize;
            // The whole stream is held in memory so the same bytes can be decoded and also scanned
            // for the EXIF orientation.
            byte[] data = JpegExifParser.INSTANCE.readAllBytes(inputStream);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Only data starting with the JPEG start marker is checked for rotation; other formats
            // are encoded as decoded.
            if (JpegExifParser.INSTANCE.matchesJpegHeader(data)) {
                int angle = JpegExifParser.INSTANCE.readOrientation(data);
                bitmap = rotateBitmap(bitmap, angle);
            }

            if (bitmap != null) {
                // 质量 : quality ：0 - 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                bitmap.recycle(); // 回收图片所占的内存

                byte[] bytes = byteArrayOutputStream.toByteArray();
                Log.d("CompressEngine", "compressCore: quality : " + quality + " size : " + (float) bytes.length / 1024 + "k");
                // Example: starting at 60, a 1.3 MB result sets quality to 50 and re-encodes those
                // bytes; at 50 the check fails, so there is at most one retry, and none when
                // starting at 50.
                if (quality > 50 && bytes.length >= 1024 * 1024) {
                    // 质量大于50且结果不小于1M时，降低质量后重新压缩。
                    quality -= 10;
                    return compressStream(new ByteArrayInputStream(bytes));
                }
                return bytes;
            }
        } catch (Throwable err) {
            err.printStackTrace();
        } finally {
            // Closes the stream it was given, including the in-memory stream of the retry, so
            // callers need not close it.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rotates around the origin with filtering on; `createBitmap` recomputes the output size, so
     * 90 or 270 swaps width and height.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Single-instance parser; the outer class calls its private methods directly, while outside
     * code has only the two public stream methods.
     */
    public enum JpegExifParser {
        INSTANCE;

        private final byte[] soiMarker = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}; // start of image 标记
        /**
         * Walks the JPEG segments up to the EXIF APP1 block, checks the TIFF byte order, then
         * scans the IFD0 entries for tag 0x0112 and maps its value to a clockwise angle. Any
         * malformed or missing step logs and returns 0.
         */
        private int readOrientation(byte[] data) {
            if (data == null) {
                return 0;
            }
            int pos = 0;
            int length = 0;

            // Identify JPEG header.
            while (pos + 3 < data.length && (data[pos++] & 0xFF) == 0xFF) {
                int marker = data[pos] & 0xFF;

                // Check if prefixed marker.
                if (marker == 0xFF) {
                    continue;
                }
                pos++;

                // SOI and TEM have no length field, so the scan steps straight to the next marker.
                if (marker == 0xD8 || marker == 0x01) {
                    continue;
                }
                // End of image or start of scan means no EXIF block can follow.
                if (marker == 0xD9 || marker == 0xDA) {
                    break;
                }

                // Segment length is big-endian and counts its own two bytes, which is why values
                // under 2 are rejected.
                length = readBytesAsInt(data, pos, 2, false);
                // Invalid length
                if (length < 2 || pos + length > data.length) {
                    Log.e("Luban", "Invalid length");
                    return 0;
                }

                // Break if the marker is EXIF in APP1.
                if (marker == 0xE1 && length >= 8
                        && readBytesAsInt(data, pos + 2, 4, false) == 0x45786966 // "Exif"
                        && readBytesAsInt(data, pos + 6, 2, false) == 0) {
                    // Skips the 2 length bytes, the 4 "Exif" bytes and the 2 zero bytes, so `pos`
                    // lands on the TIFF header and `length` counts the TIFF bytes.
                    pos += 8;
                    length -= 8;
                    break;
                }

                // Skip other markers.
                pos += length;
                length = 0;
            }

            // EXIF segment not found.
            if (length <= 8) {
                Log.e("Luban", "Orientation not found");
                return 0;
            }

            // Check if TIFF header is invalid (II or MM).
            int alignment = readBytesAsInt(data, pos, 4, false);
            if (alignment != 0x49492A00 && alignment != 0x4D4D002A) {
                Log.e("Luban", "Invalid byte order");
                return 0;
            }

            // Check if TIFF tag mark is not found or offset to IFD0 is out of index.
            boolean littleEndian = alignment == 0x49492A00;
            // The IFD0 offset is relative to the TIFF header; adding 2 puts `pos` after the 2-byte
            // entry count, which is why the count is read at `pos - 2`. The smallest valid offset,
            // 8, gives 10.
            int offset = readBytesAsInt(data, pos + 4, 4, littleEndian) + 2;
            if (offset < 10 || offset > length) {
                Log.e("Luban", "Invalid offset");
                return 0;
            }
            pos += offset;
            length -= offset;

            // Get the number of entries in IFD0.
            int numberOfEntry = readBytesAsInt(data, pos - 2, 2, littleEndian);

            // Each entry is 12-byte. Break if found the orientation tag (0x0112).
            while (numberOfEntry-- > 0 && length >= 12) {
                if (readBytesAsInt(data, pos, 2, littleEndian) == 0x0112) {
                    switch (readBytesAsInt(data, pos + 8, 2, littleEndian)) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }

                    // Mirrored orientations (2, 4, 5, 7) and unknown values give no rotation.
                    Log.e("Luban", "Unsupported orientation");
                    return 0;
                }
                pos += 12;
                length -= 12;
            }

            Log.e("Luban", "Orientation not found");
            return 0;
        }

        /**
         * True only when the first three bytes are FF D8 FF; arrays shorter than 3, empty ones
         * included, are false.
         */
        private boolean matchesJpegHeader(byte[] data) {
            if (data == null || data.length < 3) {
                return false;
            }

            byte[] header = new byte[3];
            header[0] = data[0];
            header[1] = data[1];
            header[2] = data[2];

            return Arrays.equals(soiMarker, header);
        }

        /**
         * Packs `length` bytes into an int, most significant first. For bytes 12 34 at `offset`,
         * big-endian gives 0x1234; little-endian starts at the last byte and walks back, giving
         * 0x3412. No bounds are checked here.
         */
        private int readBytesAsInt(byte[] data, int offset, int length, boolean littleEndian) {
            int value = 0;
            if (littleEndian) {
                offset += length - 1;
            }

            int increment = littleEndian ? -1 : 1;
            while (length-- > 0) {
                value = (value << 8) | (data[offset] & 0xFF);
                offset += increment;
            }

            return value;
        }

        /**
         * A null stream or a read error yields an empty array, which decodes to a null bitmap and
         * makes `compressStream` return null.
         */
        private byte[] readAllBytes(InputStream inputStream) {
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                if (inputStream == null) {
                    return new byte[0];
                }
                byte[] buffer = new byte[4096];
                int byteRead;
                while ((byteRead = inputStream.read(buffer, 0, 4096)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, byteRead);
                }

                return byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                return new byte[0];
            }
        }

        /**
         * Consumes the whole stream, so it cannot be read again afterwards.
         */
        public int getOrientation(InputStream inputStream) {
            return readOrientation(readAllBytes(inputStream));
        }

        public boolean isJpegStream(InputStream inputStream) {
            return matchesJpegHeader(readAllBytes(inputStream));
        }
    }

    /**
     * Picks a power-free sample size from the long side and the short-to-long ratio. Example:
     * 3000×4000 gives a ratio of 0.75 and a long side of 4000, which falls in the 1664 to 4990
     * range, so the scale is 2.
     */
    private int calculateSampleSize() {
        // Rounds odd sizes up by one, for example 1081 to 1082, writing the result back to the
        // fields.
        if (imageWidth % 2 == 1) {
            imageWidth += 1;
        }
        if (imageHeight % 2 == 1) {
            imageHeight += 1;
        }

        int thumbLong = Math.max(imageWidth, imageHeight);

        float sizeRate = (float) Math.min(imageWidth, imageHeight) / thumbLong;
        int scale = 1;
        // Ratios from 0.5625 up to 1 use fixed thresholds on the long side. A ratio of exactly
        // 0.5625 matches here first.
        if (sizeRate <= 1 && sizeRate >= 0.5625){
            if (thumbLong < 1664){
                scale = 1;
            } else if (thumbLong >= 1664 && thumbLong < 4990){
                scale = 2;
            } else if (thumbLong > 4990 && thumbLong < 10240){
                scale = 4;
            } else {
                // For very large images this is one step per 1280 pixels, for example 12800 / 1280
                // = 10.
                scale = thumbLong / 1280 == 0 ? 1 : thumbLong / 1280;
            }
        } else if (sizeRate <= 0.5625 && sizeRate > 0.5) {
            // Example: 2000×3600 has a ratio of about 0.556, so the scale is 3600 / 1280 = 2.
            scale = thumbLong / 1280 == 0 ? 1 : thumbLong / 1280;
        } else {
            // Long thin images divide the long side by 1280 stretched by the ratio. Example:
            // 1080×2400 has a ratio of 0.45, so 2400 / 2844.4 ≈ 0.84, which rounds up to 1.
            scale = (int) Math.ceil((double) thumbLong / (1280d / sizeRate));
        }
        return scale;
    }
}
