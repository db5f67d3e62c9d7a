// Stand-in for NiceSpinner org.angmarch.views.NiceSpinner (not served; written from this app's callers).
package org.angmarch.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view showing the selected item, with a down arrow; a tap opens a drop-down list of the
 * adapter's rows and picking one selects it.
 */
public class NiceSpinner extends AppCompatTextView {

    private NiceSpinnerBaseAdapter mAdapter;
    private ListPopupWindow mPopup;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;
    private final Drawable mArrow;
    private boolean mArrowShown = true;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mArrow = new ArrowDrawable((int) (12 * density), getCurrentTextColor());
        setCompoundDrawablePadding((int) (6 * density));
        setClickable(true);
        updateArrow();
    }

    /** Uses this adapter for the drop-down and shows its selected row. */
    public void setSpecAdapterInternal(NiceSpinnerBaseAdapter adapter) {
        mAdapter = adapter;
        if (mPopup != null) {
            mPopup.setAdapter(adapter);
        }
        if (adapter.getCount() > 0) {
            setSelectedIndex(Math.min(adapter.getSelectedIndex(), adapter.getCount() - 1));
        }
    }

    public void setSelectedIndex(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mAdapter.setSelectedIndex(position);
        setText(String.valueOf(mAdapter.getItemInDataset(position)));
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void hideArrow() {
        mArrowShown = false;
        updateArrow();
    }

    public void showArrow() {
        mArrowShown = true;
        updateArrow();
    }

    private void updateArrow() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, mArrowShown ? mArrow : null, null);
    }

    /** A tap opens (or closes) the drop-down, then reaches the app's click listener. */
    @Override
    public boolean performClick() {
        if (isEnabled() && mAdapter != null && mAdapter.getCount() > 0) {
            if (mPopup != null && mPopup.isShowing()) {
                mPopup.dismiss();
            } else {
                showDropDown();
            }
        }
        return super.performClick();
    }

    private void showDropDown() {
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                setSelectedIndex(position);
                mPopup.dismiss();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            });
        }
        mPopup.setAdapter(mAdapter);
        mPopup.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /** A small filled triangle pointing down. */
    private static final class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        ArrowDrawable(int size, int color) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            android.graphics.Rect b = getBounds();
            path.reset();
            path.moveTo(b.left, b.top + b.height() / 4f);
            path.lineTo(b.right, b.top + b.height() / 4f);
            path.lineTo(b.exactCenterX(), b.bottom - b.height() / 4f);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
