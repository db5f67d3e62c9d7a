/*
 * Backs a folder picker list whose row 0 is a synthetic all-media entry, with every later row
 * mapped to the folder list shifted by one. getView fills each row's name and item count and hands
 * cover drawing to the view holder. It shows the indicator only on the row equal to
 * selectedPosition. setFolders and setSelectedPosition refresh the list, but setMediaType does
 * not. Call setMediaType before rows are bound, since it picks the labels, the count unit and how
 * covers are loaded.
 */
package com.mitenia.medialib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenia.medialib.LayoutIds;
import com.mitenia.medialib.MediaColorRes;
import com.mitenia.medialib.StringIds;
import com.mitenia.medialib.ViewIds;
import com.mitenia.medialib.bean.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Keeps the list passed to setFolders by reference; it starts empty, so getCount is 1 before
     * any data arrives.
     */
    private List<Folder> folders = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int mediaType;//媒体类型：1视频，2图片

    /**
     * An adapter position, not a folder index: 0 is the all-media row and folder k sits at
     * position k+1, so the default selects the all-media row.
     */
    int selectedPosition = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sums the sizes of every folder's image list, e.g. folders holding 3 and 5 items give 8; each
     * folder's images list must be non-null.
     */
    private int getTotalImageCount() {
        int count = 0;
        if (folders != null && folders.size() > 0) {
            for (Folder folder : folders) {
                count += folder.images.size();
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        // The extra row is the all-media entry, so an empty folder list still yields one row.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int i) {
        // Position 0 has no Folder of its own, so callers must handle a null result here.
        if (i == 0) return null;
        return folders.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        FolderViewHolder holder;
        // New rows build a holder, whose constructor stores itself as the view tag; recycled rows
        // read it back from that tag.
        if (view == null) {
            view = inflater.inflate(LayoutIds.item_media_folder, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }
        // The unit suffix for counts is chosen by whether mediaType is 1.
        String unit = mediaType == 1 ? "个" : "张";
        if (position == 0) {
            // The all-media row is filled only when folders exist, and it borrows the first folder
            // as its cover.
            if (folders.size() > 0) {
                holder.name.setText(mediaType == 1 ? StringIds.folder_all_video : StringIds.folder_all_picture);
                // With folder totals of 3 and 5 this shows "8" followed by the unit.
                holder.size.setText(String.format("%s%s", getTotalImageCount(), unit));
                holder.bindFolder(folders.get(0));
            }
        } else {
            Folder folder = getItem(position);
            holder.name.setText(folder.name);
            holder.size.setText(String.format("%s%s", folder.images.size(), unit));
            holder.bindFolder(getItem(position));
        }
        // Both branches set visibility so that a recycled row never keeps the indicator from its
        // earlier position.
        if (selectedPosition == position) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void setSelectedPosition(int i) {
        // Skips the refresh when the position is unchanged.
        if (selectedPosition == i) return;
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setFolders(List<Folder> folders) {
        // A non-empty list replaces the held reference; null or empty clears the current list in
        // place.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * No refresh here; the new type applies the next time getView runs.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Declared as an inner class so that bindFolder can read the adapter's folders, mediaType and
     * context.
     */
    class FolderViewHolder {
        ImageView cover;
        TextView name;
        TextView size;
        ImageView indicator;

        FolderViewHolder(View view) {
            cover = view.findViewById(ViewIds.cover);
            name = view.findViewById(ViewIds.name);
            size = view.findViewById(ViewIds.size);
            indicator = view.findViewById(ViewIds.indicator);
            view.setTag(this);
        }

        void bindFolder(Folder folder) {
            if (folders.size() > 0) {
                if (mediaType == 2) {
                    //图片文件夹
                    cover.setImageResource(MediaColorRes.color_folder_bg);
                    // The background colour is set first so that a recycled row does not keep the
                    // previous folder's bitmap when this cover has none.
                    Bitmap coverBitmap = folder.cover.bitmap;
                    if (coverBitmap != null) {
                        cover.setImageBitmap(coverBitmap);
                    }
                } else {
                    //视频文件夹
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(MediaColorRes.color_folder_bg)
                            .error(MediaColorRes.color_folder_bg)
                            .centerCrop();
                    // Video covers are loaded by Glide from the cover's path, using the folder
                    // colour as both placeholder and error image, with only the source data cached
                    // on disk.
                    Glide.with(context)
                            .load(folder.cover.path)
                            .apply(options)
                            .into(cover);
                }
            }
        }
    }
}
