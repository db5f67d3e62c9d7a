package cmt.bratavik.com.lite.module.waybill.adapter;

import cmt.bratavik.com.lite.utils.ImageUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.oss.ImageLoadHelper;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private List<String> items = new ArrayList<>();
    private boolean showPlaceholder = true;
    /**
     * Sentinel stored in items in place of an image path; every check in this class compares
     * against it with equals.
     */
    private static final String PLACEHOLDER = "placeholder_add";
    private OnItemSelectListener itemSelectListener;
    private OnItemClickListener itemClickListener;

    @Deprecated
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemSelectListener {
        void onItemSelected(List<String> items, String item, int pos);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * With placeholder mode on, the list starts as just the sentinel, so an empty adapter still
     * shows one add tile.
     */
    public ImageListAdapter(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
        if (showPlaceholder) {
            items.add(PLACEHOLDER);
        }

    }

    public ImageListAdapter() {
        this(true);
    }


    /**
     * Only records the flag; the current list is unchanged until the next setData or addData call.
     */
    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    public void setData(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Example: two paths give [a, b, placeholder]; three or more paths give no sentinel, so
        // the add tile disappears once three images are present.
        if (this.items.size() < 3 && showPlaceholder) {
            this.items.add(PLACEHOLDER);
        }
        notifyDataSetChanged();

    }

    public String getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Replaces the entry in place, so a caller can swap the sentinel for a real path; pos must lie
     * within 0 to getItemCount()-1 or ArrayList.set throws.
     */
    public void updateItem(int pos, String item) {
        items.set(pos, item);
        notifyDataSetChanged();
    }

    @Override
    public ImageListAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(itemView);
        viewHolder.imageView = itemView.findViewById(R.id.iv_image);
        // The listener is created once per holder and reads the holder's current adapter position
        // on each tap, so it stays correct after rows move.
        viewHolder.imageView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // This older callback is invoked even when the position is
                // RecyclerView.NO_POSITION.
                itemClickListener.onItemClick(viewHolder.imageView, viewHolder.getAdapterPosition());
            }

            int pos = viewHolder.getAdapterPosition();
            if (itemSelectListener != null && pos != RecyclerView.NO_POSITION) {
                // Passes the adapter's own list, sentinel included, not a copy.
                itemSelectListener.onItemSelected(items, items.get(pos), pos);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String item = getItem(position);
        if (PLACEHOLDER.equals(item)) {
            holder.imageView.setImageResource(R.mipmap.icon_upload);
        } else if (!item.contains("/storage")) {
            ImageLoadHelper.displayImage(holder.imageView, item);
        } else {
            ImageUtils.loaderImage(holder.imageView, ImageDownloader.Scheme.FILE.wrap(item), R.mipmap.icon_upload);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 因为数组中最后会添加占位，所以这里需要分开
     */
    public void addData(List<String> items) {
        // Removes only the first sentinel, so new paths land before the sentinel is appended
        // again; example: [a, placeholder] plus [b] gives [a, b, placeholder].
        this.items.remove(PLACEHOLDER);
        this.items.addAll(items);
        if (this.items.size() < 3 && showPlaceholder) {
            this.items.add(PLACEHOLDER);
        }
        notifyDataSetChanged();
    }


    /**
     * 获取添加的图片,去除添加按钮
     */
    public List<String> getData() {
        List<String> data = new ArrayList<>();
        // Only a trailing sentinel is dropped, and the result is a new list, so callers can change
        // it without touching the adapter.
        if (!items.isEmpty() && items.get(items.size() - 1).equals(PLACEHOLDER)) {
            data.addAll(items.subList(0, items.size() - 1));
        } else {
            data.addAll(items);
        }
        return data;
    }

    /**
     * 获取真实图片数量(除去占位)
     */
    public int getRealItemCount() {
        int itemCount = getItemCount();
        // Example: [a, b, placeholder] gives 2; an empty list gives 0.
        if (itemCount > 0 && PLACEHOLDER.equals(getItem(itemCount - 1))) {
            return itemCount - 1;
        }
        return itemCount;
    }


    /**
     * item点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        itemSelectListener = listener;
    }
}
