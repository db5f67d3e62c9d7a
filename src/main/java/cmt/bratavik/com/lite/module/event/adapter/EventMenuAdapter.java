/*
 * Shows event menu tiles, each with the name and icon of an EventItem, and reports taps to an
 * OnItemClickListener with the tile's bound position. One height, set through setItemHeight, is
 * copied into every tile's layout params during layout. A touch listener shrinks a pressed tile to
 * 95% through scaleTo. It restores the tile on release, on cancel or when the finger leaves the
 * tile, and it always returns false so the normal click still fires.
 */
package cmt.bratavik.com.lite.module.event.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.EventItem;

import java.util.List;

/**
 * 事件菜单适配器
 */
public class EventMenuAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<EventItem> mData;
    private OnItemClickListener mListener;
    private int mItemHeight;

    public EventMenuAdapter(Context context, List<EventItem> data, RecyclerView recyclerView) {
        this.mContext = context;
        this.mData = data;
    }

    public void setItemHeight(int height) {
        mItemHeight = height;
        // Holders read the new value in their global layout listener, so the full refresh is what
        // triggers the layout pass that applies it.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.event_report_item, null);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;

        EventItem item = mData.get(position);
        viewHolder.mTextHolder.setText(item.getName());
        viewHolder.mIconHolder.setImageResource(item.getImageRes());
        // The holder keeps this position for its click callback and also tags its root view with
        // it.
        viewHolder.setIndex(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mIconHolder;
        private TextView mTextHolder;
        private View mContainer;
        private int mIndex;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView;
            mIconHolder = itemView.findViewById(R.id.event_menu_item_icon);
            mTextHolder = itemView.findViewById(R.id.event_menu_item_text);
            mTextHolder.setTag(mIndex);
            mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This fires on every layout pass of the whole view tree, so recycled tiles
                    // are kept at the adapter-wide height. Assigning the field alone does not
                    // request another layout.
                    mContainer.getLayoutParams().height = mItemHeight;
                }
            });
            itemView.setOnClickListener(this);
            itemView.setOnTouchListener(new View.OnTouchListener() {
                Rect rect = new Rect();
                // Marks that the finger left the tile, so the following UP or CANCEL skips the
                // restore already done and clears the flag for the next gesture.
                boolean cancelled = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            scaleTo(v, 0.95f);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (rect.isEmpty()) {
                                v.getDrawingRect(rect);
                            }
                            // Example: on an unscrolled tile 200 pixels wide, a move to x = 210
                            // lies outside the rect, so the tile returns to full size and the
                            // gesture counts as cancelled.
                            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                                scaleTo(v, 1f);
                                cancelled = true;
                                return false;
                            } else {
                                return false;
                            }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (!cancelled) {
                                scaleTo(v, 1f);
                            } else {
                                cancelled = false;
                            }
                            break;
                        default:
                            return false;
                    }
                    return false;
                }
            });
        }

        public void setIndex(int index) {
            mIndex = index;
            mContainer.setTag(mIndex);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, mIndex);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int index);
    }

    /**
     * On Honeycomb and later this scales the view's drawing. On older versions it resizes the
     * layout params instead and remembers the applied scale in a tag, so the next call can undo
     * it.
     */
    public static void scaleTo(View v, float targetScale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            v.setScaleX(targetScale);
            v.setScaleY(targetScale);
        } else {
            float currentScale;
            // The tag keyed by Integer.MIN_VALUE holds the last applied scale, and dividing by it
            // recovers the unscaled size. Example: width 200 at scale 1 becomes 190 at 0.95, and
            // going back to 1 gives 190 / 0.95 × 1 = 200.
            if (v.getTag(Integer.MIN_VALUE) != null) {
                currentScale = (float) v.getTag(Integer.MIN_VALUE);
            } else {
                currentScale = 1f;
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) (params.width / currentScale * targetScale);
            params.height = (int) (params.height / currentScale * targetScale);
            v.setTag(Integer.MIN_VALUE, targetScale);
        }
    }
}
