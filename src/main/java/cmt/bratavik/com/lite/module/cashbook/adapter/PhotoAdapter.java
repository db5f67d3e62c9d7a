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

/**
 * The photos of a bill by path, up to three. In editable mode with fewer than three photos a
 * trailing "add" cell asks the PhotoActionListener for the photo chooser, and each photo's delete
 * button asks it to remove that photo; a tap on a photo goes to the OnItemClickListener.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private static final int MAX_PHOTOS = 3;

    private final Context mContext;
    private List<String> mData;
    private final boolean mEditable;
    private PhotoActionListener mActionListener;
    private OnItemClickListener mItemListener;

    public PhotoAdapter(Context context, List<String> data, boolean editable) {
        mContext = context;
        mData = data;
        mEditable = editable;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setPhotoActionListener(PhotoActionListener listener) {
        mActionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    private boolean hasAddCell() {
        return mEditable && mData.size() < MAX_PHOTOS;
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasAddCell() ? 1 : 0);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cashbook_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        if (position < mData.size()) {
            Glide.with(mContext).load(mData.get(position)).into(holder.mImage);
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.mDeleteBtn.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        } else {
            holder.mImage.setImageResource(R.mipmap.ic_phont);
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.mDeleteBtn.setVisibility(View.GONE);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView mImage;
        final View mDeleteBtn;

        PhotoViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.cashbook_item_photo);
            mDeleteBtn = itemView.findViewById(R.id.cashbook_item_photo_delete);
            mImage.setOnClickListener(this);
            mDeleteBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.cashbook_item_photo_delete) {
                if (mActionListener != null) {
                    mActionListener.removePhoto(position);
                }
            } else if (position >= mData.size()) {
                if (mActionListener != null) {
                    mActionListener.showPhotoChooser();
                }
            } else if (mItemListener != null) {
                mItemListener.onItemClick(v, position);
            }
        }
    }

    public interface PhotoActionListener {
        void showPhotoChooser();

        void removePhoto(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
