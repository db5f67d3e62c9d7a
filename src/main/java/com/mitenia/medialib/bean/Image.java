package com.mitenia.medialib.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 媒体库中的一个图片或视频。以路径区分，路径相同即为同一媒体。
 */
public class Image {

    /** 文件的绝对路径 */
    public String path;

    /** 压缩后的文件路径，未压缩时为空 */
    public String compressPath;

    public String name;

    /** 加入媒体库的时间，秒 */
    public long dateTime;

    /** 媒体库中的id */
    public int mediaId;

    /** 视频时长，毫秒 */
    public long duration;

    /** 文件大小，字节 */
    public long size;

    /** 缩略图，未加载时为空 */
    public Bitmap bitmap;

    public Image(String path) {
        this.path = path;
    }

    public Image(String path, String name, long dateTime, int mediaId) {
        this.path = path;
        this.name = name;
        this.dateTime = dateTime;
        this.mediaId = mediaId;
    }

    /**
     * 压缩过时为压缩后的路径，否则为原路径
     */
    public String obtainCompressPathAndPath() {
        return TextUtils.isEmpty(compressPath) ? path : compressPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        return TextUtils.equals(path, ((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
