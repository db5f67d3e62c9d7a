/*
 * Keeps a list of image paths for a picture grid and, while adding is allowed and there are fewer
 * than three entries, ends it with an ADD placeholder slot. Every list mutator except the indexed
 * setData removes the placeholder, changes the data, re-appends the placeholder if the rule holds,
 * then redraws everything. Binding shows a camera icon for the placeholder, loads paths containing
 * "/storage" as local files, and loads other paths through OssImageLoader. getData() and
 * getPicCount leave out a trailing placeholder.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.oss.OssImageLoader;
import cmt.bratavik.com.lite.utils.ImageUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class ImageRvAdapter extends RecyclerView.Adapter<ImageRvAdapter.Holder> {

    private ItemClickListener mItemClickListener;

    private OnItemClickListener onItemClickListener;

    private List<String> mImgData = new ArrayList<>();

    private boolean mAllowAdd;

    /**
     * Any entry equal to this string is drawn as the add slot and passed to click listeners
     * unchanged.
     */
    public static final String ADD = "placeholder_add";

    public ImageRvAdapter() {
        this(true);
    }

    public ImageRvAdapter(boolean allowAdd) {
        super();
        mAllowAdd = allowAdd;
        if (allowAdd) {
            mImgData.add(ADD);
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<String> data) {
        // Dropping the placeholder first keeps it from ending up between images. Example: [a, ADD]
        // plus [b] gives [a, b], which has size 2 < 3, so it becomes [a, b, ADD].
        mImgData.remove(ADD);
        mImgData.addAll(data);
        // The limit of three only decides whether a placeholder is added, not how many images are
        // kept: adding five paths keeps all five and adds no placeholder.
        if (mImgData.size() < 3 && mAllowAdd) {
            mImgData.add(ADD);
        }
        notifyDataSetChanged();
    }

    public void setData(int index, String data) {
        // Replaces one entry in place without re-checking the placeholder, so writing over the ADD
        // slot leaves the list with no add slot.
        mImgData.set(index, data);
        notifyDataSetChanged();
    }

    public void setData(List<String> data) {
        mImgData.clear();
        mImgData.addAll(data);
        if (mImgData.size() < 3 && mAllowAdd) {
            mImgData.add(ADD);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(String data) {
        mImgData.remove(ADD);
        mImgData.add(data);
        if (mImgData.size() < 3 && mAllowAdd) {
            mImgData.add(ADD);
        }
        notifyDataSetChanged();
    }


    /**
     * Registers the deprecated listener type; the second overload with the same name takes the
     * newer type.
     */
    public void setOnItemClickedListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 条目点击事件
     */
    public void setOnItemClickedListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public String getData(int position) {
        return mImgData.get(position);
    }

    public List<String> getData() {
        List<String> list = new ArrayList<>();
        // Only a placeholder in the last position is removed. The copy is returned, so callers
        // can't change the adapter's list through it.
        if (!mImgData.isEmpty() && mImgData.get(mImgData.size() - 1).equals(ADD)) {
            list.addAll(mImgData.subList(0, mImgData.size() - 1));
        } else {
            list.addAll(mImgData);
        }
        return list;
    }

    /**
     * Only later mutations see the new flag; an existing placeholder stays and nothing is redrawn.
     */
    public void setAllowAdd(boolean allowAdd) {
        mAllowAdd = allowAdd;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waybill_pic, parent, false);
        final Holder holder = new Holder(inflate);
        holder.picIv = inflate.findViewById(R.id.pic_iv);
        holder.picIv.setOnClickListener(v -> {
            if (mItemClickListener != null)  {
                // The deprecated listener is called even when the position is NO_POSITION (-1).
                mItemClickListener.onItemClick(holder.picIv, holder.getAdapterPosition());
            }
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Gets the internal list, placeholder included, and the tapped entry, which may be
                // ADD.
                onItemClickListener.onItemClick(mImgData,mImgData.get(holder.getAdapterPosition()),holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String item = getData(position);
        if (ADD.equals(item)) {
            holder.picIv.setImageResource(R.mipmap.ic_camera);
        } else {
            if (!item.contains("/storage")) {
                OssImageLoader.loaderImage(holder.picIv, item);
            } else {
                ImageUtils.loaderImage(holder.picIv, ImageDownloader.Scheme.FILE.wrap(item), R.mipmap.ic_camera);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mImgData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        public ImageView picIv;

        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Uses the same trailing-placeholder rule as getData(): [a, ADD] counts 1, and [a, b, c]
     * counts 3.
     */
    public int getPicCount() {
        int count = getItemCount();
        if (count > 0 && ADD.equals(getData(count - 1))) {
            return count - 1;
        }
        return count;
    }

    @Deprecated
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(List<String> imgList,String currentUri, int position);
    }

}
