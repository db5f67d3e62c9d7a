package com.mitenia.medialib.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.Window;
import android.view.WindowManager;

import com.mitenia.medialib.bean.Image;
import com.mitenia.medialib.bean.UpLoadEntity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 媒体库的工具方法
 */
public final class Utils {

    /** 媒体类型：视频 */
    private static final int MEDIA_TYPE_VIDEO = 1;

    private Utils() {
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取视频 (本地路径或网络地址) 的大小与时长
     *
     * @return 大小 (totalLength，字节) 与时长 (duration，毫秒) 读不到时为0
     */
    public static UpLoadEntity getVideoUrlBitmap(String path) {
        UpLoadEntity entity = new UpLoadEntity(path, MEDIA_TYPE_VIDEO);
        File file = new File(path);
        if (file.exists()) {
            entity.setTotalLength(file.length());
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (file.exists()) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(path, new HashMap<String, String>());
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                entity.setDuration(Long.parseLong(duration));
            }
        } catch (RuntimeException e) {
            // Not a readable video.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return entity;
    }

    /**
     * 字节数格式化为带单位的大小，如"5.00 MB"
     *
     * @param size 字节数
     */
    public static String formatSize(Context context, String size) {
        long bytes;
        try {
            bytes = Long.parseLong(size);
        } catch (NumberFormatException e) {
            bytes = 0;
        }
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * 拍摄得到的文件转为媒体：路径、名称、时间、大小，视频还有时长
     *
     * @param uri 拍摄返回的地址，可为空
     */
    public static Image getImageByUri(Activity activity, Uri uri, File file) {
        Image image = new Image(file.getAbsolutePath(), file.getName(),
                file.lastModified() / 1000, 0);
        image.size = file.length();
        String type = uri == null ? null : activity.getContentResolver().getType(uri);
        if ((type != null && type.startsWith("video")) || file.getName().endsWith(".mp4")) {
            image.duration = getVideoUrlBitmap(file.getAbsolutePath()).getDuration();
        }
        return image;
    }

    /**
     * 在应用的外部存储 (DCIM) 中创建临时文件，用于拍摄输出
     *
     * @param suffix 后缀，如".jpg"
     * @return 文件，创建失败时为空
     */
    public static File createTmpFile(Context context, String suffix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try {
            return File.createTempFile("media_" + System.currentTimeMillis(), suffix, dir);
        } catch (IOException e) {
            return null;
        }
    }
}
