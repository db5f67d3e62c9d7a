package com.mitenia.medialib.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 媒体所在的目录。以路径区分，路径相同即为同一目录。
 */
public class Folder {

    /** 目录名 */
    public String name;

    /** 目录的绝对路径 */
    public String path;

    /** 封面，目录中最新的媒体 */
    public Image cover;

    /** 目录中的媒体 */
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Folder)) return false;
        return TextUtils.equals(path, ((Folder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
