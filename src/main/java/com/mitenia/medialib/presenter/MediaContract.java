/*
 * Pairs a view that reports media type and loader mode and displays folders, media lists and
 * refreshed video thumbnails with a model that loads media lists and video thumbnails.
 */
package com.mitenia.medialib.presenter;

import com.mitenia.medialib.bean.Folder;
import com.mitenia.medialib.bean.Image;

import java.util.ArrayList;
import java.util.List;

public interface MediaContract {

    interface MediaView{

        int getMediaType();

        int getLoaderModel();

        void showFolderList(List<Folder> folders);

        void showMediaList(List<Image> models);

        void notifyVideoThumb();
    }

    interface MediaModel{

        void loadMediaList(ArrayList<String> selectFile);

        void loadVideoThumb(List<Image> models);
    }
}
