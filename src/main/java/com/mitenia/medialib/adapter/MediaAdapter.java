/*
 * Drives a picking grid: an optional camera tile at position 0 is followed by one tile per Image.
 * getItemViewType assigns type 0 to the camera tile and type 1 to media tiles, and
 * onCreateViewHolder builds the matching holder. Selection lives in selectedImages in pick order,
 * and each bound tile shows its 1-based pick number. Clicks report adapter positions through
 * OnItemClickListener2, or open PhotoPreviewActivity when previewMode is 1. setData resets the
 * selection, while the media type, preview mode and check-visibility setters take effect on the
 * next bind.
 */
package com.mitenia.medialib.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenia.medialib.LayoutIds;
import com.mitenia.medialib.MediaColorRes;
import com.mitenia.medialib.PhotoPreviewActivity;
import com.mitenia.medialib.StringIds;
import com.mitenia.medialib.ViewIds;
import com.mitenia.medialib.bean.Image;
import com.mitenia.medialib.utils.DurationFormat;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean showCamera = true;//显示相机拍摄
    private boolean showCheck = true;//显示选择按钮
    /**
     * Held by reference from setData; selection lookups match items by Image.equals.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Kept in the order items were picked; an item's index plus one is the number drawn on its
     * tile.
     */
    private List<Image> selectedImages = new ArrayList<>();
    private OnItemClickListener2 listener;
    private int mediaType;//媒体类型：1视频，2图片
    private int previewMode;//预览模式：内部activity或者通过onItemClick回调

    class MediaViewHolder extends RecyclerView.ViewHolder {

        View playTimeLayout;
        TextView playTime;
        ImageView image;
        TextView selectIndex;
        View mask;

        /**
         * The adapter position of the bound item, refreshed on every bind by setPosition; the
         * click handlers read this field rather than a value captured at creation.
         */
        int position;

        MediaViewHolder(View view) {
            super(view);
            playTimeLayout = view.findViewById(ViewIds.ll_play_time);
            playTime = view.findViewById(ViewIds.tv_play_time);
            image = (ImageView) view.findViewById(ViewIds.image);
            selectIndex = view.findViewById(ViewIds.tv_select);
            mask = view.findViewById(ViewIds.mask);

            // With previewMode 1 this opens the built-in preview with the item's path and
            // mediaType; with any other value it forwards the adapter position to the listener.
            image.setOnClickListener(v -> {
                Image item = getItem(position);
                if (previewMode == 1) {
                    Intent intent = new Intent(context, PhotoPreviewActivity.class);
                    intent.putExtra("url", item.path);
                    intent.putExtra("type", mediaType);
                    context.startActivity(intent);
                } else {
                    if (listener != null)
                        listener.onItemClick(position);
                }
            });
            // The select badge only reports the position; the selection itself changes only when
            // toggleSelect is called.
            selectIndex.setOnClickListener(v -> {
                if (listener != null)
                    listener.onItemClick(position);
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        CameraViewHolder(View view) {
            super(view);
            title = view.findViewById(ViewIds.title);
            view.setOnClickListener(v -> {
                if (listener != null)
                    listener.onCameraClick();
            });
        }
    }

    /**
     * Positions passed to onItemClick are adapter positions, so while the camera is shown they are
     * one more than the index in images.
     */
    public interface OnItemClickListener2 {
        void onCameraClick();
        void onItemClick(int position);
    }

    public MediaAdapter(Context context, boolean showCamera, OnItemClickListener2 listener) {
        this.context = context;
        this.showCamera = showCamera;
        this.listener = listener;
    }

    /**
     * Maps an adapter position to a list index. With the camera shown, position 0 is the camera
     * and returns null, and position 3 is images[2]; without the camera, positions equal indexes.
     */
    public Image getItem(int position) {
        if (showCamera) {
            if (position == 0) return null;
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public int getItemCount() {
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without the camera, every position is type 1.
        return showCamera ? (position == 0 ? 0 : 1) : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            CameraViewHolder viewHolder = (CameraViewHolder) holder;
            // The label reads shoot-picture for type 2 and shoot-video otherwise.
            viewHolder.title.setText(mediaType == 2 ? StringIds.shoot_picture : StringIds.shoot_video);
        } else if (itemViewType == 1) {
            MediaViewHolder viewHolder = (MediaViewHolder) holder;
            viewHolder.setPosition(position);
            Image image = getItem(position);
            if (showCheck) {
                viewHolder.selectIndex.setVisibility(View.VISIBLE);
                // The second picked item gives 1, shown as "2"; an unpicked item gives -1, which
                // becomes 0 and falls to the else branch.
                int index = selectedImages.indexOf(image);
                index = index + 1;
                if (index > 0) {
                    viewHolder.selectIndex.setSelected(true);
                    viewHolder.selectIndex.setText(index + "");
                    viewHolder.mask.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the text and hiding the mask keeps recycled tiles from showing an
                    // old pick number.
                    viewHolder.selectIndex.setSelected(false);
                    viewHolder.selectIndex.setText("");
                    viewHolder.mask.setVisibility(View.GONE);
                }
            } else {
                viewHolder.selectIndex.setVisibility(View.GONE);
            }
            if (mediaType == 1) {
                //视频
                viewHolder.playTimeLayout.setVisibility(View.VISIBLE);

                // Resets the image before loading so that a recycled tile does not show the
                // previous picture meanwhile.
                viewHolder.image.setImageResource(MediaColorRes.color_placeholder_bg);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(MediaColorRes.color_placeholder_bg)
                        .error(MediaColorRes.color_placeholder_bg)
                        .centerCrop();
                Glide.with(context)
                        .load(image.path)
                        .apply(options)
                        .into(viewHolder.image);
                // The MediaStore duration is in milliseconds, so 65432 becomes 65 whole seconds
                // before formatting.
                viewHolder.playTime.setText(DurationFormat.format(Integer.parseInt(image.duration / 1000L + "")));
            } else {
                viewHolder.playTimeLayout.setVisibility(View.GONE);
                //图片
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(MediaColorRes.color_placeholder_bg)
                        .error(MediaColorRes.color_placeholder_bg)
                        .centerCrop();
                Glide.with(context)
                        .load(image.path)
                        .apply(options)
                        .into(viewHolder.image);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type returned by getItemViewType.
        if (i == 0) {
            return new CameraViewHolder(LayoutInflater.from(context).inflate(LayoutIds.item_media_camera, viewGroup, false));
        } else {
            return new MediaViewHolder(LayoutInflater.from(context).inflate(LayoutIds.item_media_image, viewGroup, false));
        }
    }

    /**
     * Adds or removes the item at this adapter position, then redraws every tile so that the
     * remaining picks renumber; removing pick 1 turns pick 2 into 1.
     */
    public void toggleSelect(int position) {
        if (selectedImages.contains(getItem(position))) {
            selectedImages.remove(getItem(position));
        } else {
            selectedImages.add(getItem(position));
        }
        notifyDataSetChanged();
    }

    /**
     * The given items go after any existing picks and take the next numbers; the refresh is
     * skipped only while the selection is still empty.
     */
    public void addSelected(ArrayList<Image> addImages) {
        selectedImages.addAll(addImages);
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setData(List<Image> images) {
        // The selection is cleared before the data is replaced, so old picks never number tiles of
        // the new list.
        selectedImages.clear();
        if (images != null && images.size() > 0) {
            this.images = images;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    public void setShowCamera(boolean showCamera) {
        // Toggling the camera shifts every media position by one, hence the full refresh.
        if (this.showCamera == showCamera) return;
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPreviewMode(int mode) {
        this.previewMode = mode;
    }

    public void setShowCheck(boolean showCheck) {
        // No refresh here; the change shows on the next bind.
        this.showCheck = showCheck;
    }
}
