/*
 * Shows photo thumbnails in a draggable list adapter, loading each item string through Glide into
 * the photo view. An empty or null string stands for the add-photo slot and shows the placeholder
 * icon instead.
 */
package cmt.bratavik.com.lite.module.event.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.utils.GlideRoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EventPhotoAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
    RequestOptions mRequestOptions;


    public EventPhotoAdapter(List<String> data) {
        super(R.layout.event_photo_item_view, data);
        // Built once and reused for every bind: fit-center scaling, high load priority and a
        // rounded-corner transformation.
        mRequestOptions =
                new RequestOptions()
                        .fitCenter()
                        .priority(Priority.HIGH)
                        .transforms(new GlideRoundedCornersTransformation(12, 0));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // TextUtils.isEmpty is true for both null and "", so either value gets the placeholder.
        if (TextUtils.isEmpty(item)) {
            Glide.with(mContext)
                    .load(R.mipmap.ic_add_photo)
                    .apply(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.photo));
        } else {
            Glide.with(mContext)
                    .load(item)
                    .apply(mRequestOptions)
                    .into((ImageView) helper.getView(R.id.photo));
        }
    }
}
