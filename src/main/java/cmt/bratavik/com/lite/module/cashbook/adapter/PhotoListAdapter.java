/*
 * Lists photo paths loaded with Glide and, when editable with fewer than 3 photos, a trailing add
 * tile. With an edit listener set, taps on the add tile go to OnImageEditListener.onAdd; taps on a
 * photo go to OnItemClickListener with its index. The delete button, shown only on photos, goes to
 * OnImageEditListener.onDelete. The item count is cached in mItemCount and recomputed only in the
 * constructor and updateData.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> mData;
    /**
     * Cached count: the photo count plus one for the add tile when editable and below 3 photos,
     * otherwise the photo count. Example: editable with 2 paths gives 3 items, index 2 being the
     * add tile; editable with 3 paths gives 3 items and no add tile.
     */
    private int mItemCount;
    private boolean mEditable;
    private OnItemClickListener mItemListener;
    private OnImageEditListener mEditListener;

    public PhotoListAdapter(Context context, List<String> data, boolean editable) {
        mContext = context;
        mData = data;
        mEditable = editable;
        if (mEditable && mData.size() < 3) {
            mItemCount = mData.size() + 1;
        } else {
            mItemCount = mData.size();
        }
    }

    public void updateData(List<String> data) {
        mData = data;
        if (mEditable && mData.size() < 3) {
            mItemCount = mData.size() + 1;
        } else {
            mItemCount = mData.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cashbook_photo_item, null);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
        viewHolder.setIndex(position);
        // Positions past the last path can only be the add tile, which gets the placeholder icon,
        // a centered scale and no delete button.
        if (position < mData.size()) {
            String path = mData.get(position);
            Glide.with(mContext).load(path).into(viewHolder.mImage);
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImage.setImageResource(R.mipmap.ic_phont);
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.mDeleteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mContainer;
        private ImageView mImage;
        private View mDeleteBtn;
        /**
         * Bound position, refreshed on every bind so clicks report the row currently shown; it is
         * also stored as the container's tag.
         */
        private int mIndex;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView;
            mImage = itemView.findViewById(R.id.cashbook_item_photo);
            mDeleteBtn = mContainer.findViewById(R.id.cashbook_item_photo_delete);

            mImage.setOnClickListener(this);
            mDeleteBtn.setOnClickListener(this);
        }

        public void setIndex(int index) {
            mIndex = index;
            mContainer.setTag(index);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cashbook_item_photo:
                    // The add tile is recognized by its index equaling the photo count; if the
                    // list is not editable or no edit listener is set, the tap falls through to
                    // onItemClick with that index.
                    if (mEditable && mEditListener != null && mIndex == mData.size()) {
                        mEditListener.onAdd();
                    } else {
                        if (mItemListener != null) {
                            mItemListener.onItemClick(v, mIndex);
                        }
                    }
                    break;
                case R.id.cashbook_item_photo_delete:
                    if (mEditListener != null) {
                        mEditListener.onDelete(mIndex);
                    }
                    break;
            }
        }
    }

    public interface OnImageEditListener {
        void onDelete(int position);

        void onAdd();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnAddClickListener(OnImageEditListener listener) {
        mEditListener = listener;
    }

    /**
     * Changes only the flag read by clicks; mItemCount keeps its value until updateData recomputes
     * it.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
    }


}
