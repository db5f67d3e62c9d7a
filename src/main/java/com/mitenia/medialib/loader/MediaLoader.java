/*
 * Queries the MediaStore through a CursorLoader registered with the activity's support
 * LoaderManager, using the id and media type that the callback supplies. When a cursor arrives,
 * onLoadFinished turns each row into an Image and adds duration and size for type 1. On the first
 * non-empty load it also groups the images into folders by parent directory. Results go to the
 * callback as a fresh image list plus the shared folders list. The activity must be a
 * FragmentActivity, since start casts it to one.
 */
package com.mitenia.medialib.loader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.mitenia.medialib.bean.Folder;
import com.mitenia.medialib.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * To load images by MediaStore db.
 */
public class MediaLoader {

    private Activity activity;
    private MediaLoadCallback callback;
    /**
     * Set after the first non-empty cursor; later loads keep the folders built then and do not
     * regroup.
     */
    private boolean foldersBuilt = false;
    /**
     * The same list instance is passed to onFoldersLoaded on every delivery.
     */
    private ArrayList<Folder> folders = new ArrayList<>();

    public MediaLoader(Activity activity, MediaLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * initLoader reuses an existing loader with this id and redelivers its last result, or
     * otherwise creates one through onCreateLoader.
     */
    public void start() {
        ((FragmentActivity) activity).getSupportLoaderManager().initLoader(callback.getLoaderId(), null, loaderCallbacks);
    }

    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: onLoadFinished reads path, name, date and id by their positions 0
        // to 3 in this array.
        private final String[] projectionImages = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Files.FileColumns._ID
        };
        // Same first four columns as the image projection, with duration and size added at
        // positions 4 and 5.
        private final String[] projectionVideos = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, final Bundle args) {
            // Any other id or media type returns null.
            if (id == callback.getLoaderId()) {
                //媒体类型：1视频，2图片
                switch (callback.getMediaType()) {
                    case 1:
                        // A null projection requests every column, including those named in
                        // projectionVideos; rows are sorted newest first by date added.
                        return new CursorLoader(
                                activity,
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                null,
                                null,
                                null,
                                projectionVideos[2] + " DESC");
                    case 2:
                        return new CursorLoader(
                                activity,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projectionImages,
                                null,
                                null,
                                projectionImages[2] + " DESC");
                }
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor delivers nothing to the callback.
            if (data != null) {
                List<Image> images = new ArrayList<>();
                // Fill images
                if (data.getCount() > 0) {
                    // moveToFirst followed by do-while visits each row once; the count check above
                    // keeps the loop body off an empty cursor.
                    data.moveToFirst();
                    String[] projection;
                    if (callback.getMediaType() == 1) {
                        //视频
                        projection = projectionVideos;
                    } else {
                        //图片
                        projection = projectionImages;
                    }
                    do {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                        // absent from the cursor.
                        String path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));
                        int mediaId = data.getInt(data.getColumnIndexOrThrow(projection[3]));
                        Image image = new Image(path, name, dateTime, mediaId);

                        if (callback.getMediaType() == 1){
                            long duration = data.getLong(data.getColumnIndexOrThrow(projection[4]));
                            long size = data.getLong(data.getColumnIndexOrThrow(projection[5]));
                            image.duration = duration;
                            image.size = size;
                        }

                        images.add(image);

                        // contains and indexOf rely on Folder.equals, so rows merge into one
                        // folder only when it reports equality. The first image seen in each
                        // folder becomes its cover, and given the descending sort that is the
                        // newest.
                        if (!foldersBuilt) {
                            File folderFile = new File(path).getParentFile();
                            Folder folder = new Folder();
                            folder.name = folderFile.getName();
                            folder.path = folderFile.getAbsolutePath();
                            folder.cover = image;
                            if (!folders.contains(folder)) {
                                List<Image> folderImages = new ArrayList<>();
                                folderImages.add(image);
                                folder.images = folderImages;
                                folders.add(folder);
                            } else {
                                // Uses the stored instance so that the image joins its list rather
                                // than the temporary folder's.
                                Folder f = folders.get(folders.indexOf(folder));
                                f.images.add(image);
                            }
                        }
                    } while (data.moveToNext());
                    foldersBuilt = true;
                }
                // Images are delivered before folders, also when the query has no rows.
                callback.onImagesLoaded(images);
                callback.onFoldersLoaded(folders);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
}
