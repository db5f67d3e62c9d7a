/*
 * Saves bitmaps and downloaded font files to disk and provides their directories under the app's
 * external cache. The path constants are built once from CmtApplication when the class loads, and
 * getPhotoDir and getFontDir create those directories when asked. The save methods report success
 * by returning the written path and failure by returning null (saveBitmap) or an empty string
 * (saveFontFile).
 */
package cmt.bratavik.com.lite.utils;

import android.graphics.Bitmap;

import cmt.bratavik.com.lite.CmtApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    private static final boolean DEBUG = false;
    private static final String TAG = "FileUtils";

    public static final String APP_CACHE_DIR = "/TruckDriver";
    public static final String PHOTO_PATH_DIR = "/Pictures/";
    public static final String FONT_PATH_DIR = "/fonts/";
    /**
     * Computed when FileUtils is first loaded, so CmtApplication.getInstance() must be ready by
     * then. The result is the external cache dir followed by "/TruckDriver/Pictures/".
     */
    public static String PHOTO_PATH = CmtApplication.getInstance().getExternalCacheDir()+APP_CACHE_DIR + PHOTO_PATH_DIR;
    public static String FONT_PATH = CmtApplication.getInstance().getExternalCacheDir()+APP_CACHE_DIR + FONT_PATH_DIR;

    private static final String JPEG_SUFFIX = ".JPEG";

    private static final int COMPRESS_PERCENT = 100;


    /**
     * @Description 保存 Bitmap 到指定路径，返回保存Bitmap文件的地址
     */
    public static String saveBitmap(Bitmap bitmap, String filePath) {
        // Any file already at filePath is deleted first, so the new JPEG replaces it.
        File imgFile = new File(filePath);
        if (imgFile.exists()) {
            imgFile.delete();
        }
        FileOutputStream fos = null;
        try {
            //打开文件输出流
            fos = new FileOutputStream(imgFile);
            //调用compress()方法将Bitmap对象压缩为图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_PERCENT, fos);

            fos.flush();
            fos.close();

            // Returns the absolute path on success, and any IOException gives null. The finally
            // block closes the stream a second time, which is a no-op for an already closed
            // FileOutputStream.
            return imgFile.getAbsolutePath();

        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String saveFontFile(ResponseBody responseBody, String path) {
        String resultString = "";
        InputStream input = null;
        OutputStream outPut = null;
        try {
            File file = new File(path);
            file.deleteOnExit();
            // Copies in 1 KB chunks and counts the bytes written, so the total can be checked
            // against the declared length.
            byte[] bytes = new byte[1024];
            int len = 0;
            long total = 0;
            long current = 0;
            total = responseBody.contentLength();
            input = responseBody.byteStream();
            outPut = new FileOutputStream(file);
            while ((len = input.read(bytes)) != -1) {
                outPut.write(bytes, 0, len);
                current += len;
            }
            outPut.flush();
            resultString = path;
            // 写入长度与响应长度不一致时视为下载失败
            if (current != total) {
                resultString = "";
            }

        } catch (IOException e) {
            e.printStackTrace();
            resultString = "";
        } finally {
            try {
                if (input != null) input.close();
                if (outPut != null) outPut.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close also clears the result, even after a complete copy.
                resultString = "";
            }
        }
        return resultString;
    }


    public static File getFontDir() {
        File file = new File(FONT_PATH);
        // mkdirs can fail. The second exists() check then gives a null return, so callers must
        // handle null.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static File getPhotoDir() {
        File file = new File(PHOTO_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists()) {
            return file;
        }
        return null;
    }

}
