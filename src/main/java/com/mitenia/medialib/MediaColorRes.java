package com.mitenia.medialib;

/**
 * The colour resources that the media picker's adapters draw as placeholders, named as in R.color.
 */
public final class MediaColorRes {
    /**
     * Background of a folder cover while it loads or when it fails.
     */
    public static final int color_folder_bg = R.color.color_folder_bg;

    /**
     * Background of a media cell while its picture loads or when it fails.
     */
    public static final int color_placeholder_bg = R.color.color_placeholder_bg;

    private MediaColorRes() {
    }
}
