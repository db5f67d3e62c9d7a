/*
 * Contract between MediaLoader and its client: supplies the loader id and media type, then
 * receives the loaded images and folders.
 */
package com.mitenia.medialib.loader;

import com.mitenia.medialib.bean.Folder;
import com.mitenia.medialib.bean.Image;

import java.util.List;

public interface MediaLoadCallback {

    int getMediaType();

    int getLoaderId();

    /**
     * image load
     */
    void onImagesLoaded(List<Image> images);

    /**
     * folder load
     */
    void onFoldersLoaded(List<Folder> folders);
}
