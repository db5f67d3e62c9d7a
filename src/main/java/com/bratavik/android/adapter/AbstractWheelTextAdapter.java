package com.bratavik.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.utils.MeasureUtils;
import com.bratavik.android.utils.UiLog;

/**
 * 使用文本的适配器的抽象类
 * 
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * 以TextView作为条目的资源值
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /**
     * 没有资源ID
     */
    protected static final int NO_RESOURCE = 0;

    protected int mItemResourceId;

    protected int mItemTextResourceId;

    protected int mEmptyItemResourceId;

    protected float mDefaultItemHeight = DEFAULT_ITEM_HEIGHT;

    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Each item is a plain TextView built in code, with no text view id, so the item view itself
     * receives the text.
     */
    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }
    
    private static final float DEFAULT_ITEM_HEIGHT = 42;

    /**
     * Constructor
     * @param context the current context
     * @param itemResource the resource ID for a layout file containing a TextView to use when 
     *                 instantiating items views. To use resource as is, supply
     *                 {@link #TEXT_VIEW_ITEM_RESOURCE}.
     * @param itemTextResource the resource ID for a text view in the item layout. Should be
     *                 equal to 0 if {@code itemResource} {@code == }{@link #TEXT_VIEW_ITEM_RESOURCE}
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.mContext = context;
        this.mItemResourceId = itemResource;
        this.mItemTextResourceId = itemTextResource;

        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gets resource Id for items views
     * @return the item resource Id
     */
    public int getItemResource() {
        return mItemResourceId;
    }

    /**
     * Sets resource Id for items views
     * @param itemResourceId the resource Id to set
     */
    public void setItemResource(int itemResourceId) {
        this.mItemResourceId = itemResourceId;
    }

    /**
     * Gets resource Id for text view in item layout
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return mItemTextResourceId;
    }

    /**
     * Sets resource Id for text view in item layout
     * @param itemTextResourceId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.mItemTextResourceId = itemTextResourceId;
    }

    /**
     * Gets resource Id for empty items views
     * @return the empty item resource Id
     */
    public int getEmptyItemResource() {
        return mEmptyItemResourceId;
    }

    /**
     * Sets resource Id for empty items views
     * @param emptyItemResourceId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.mEmptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indices outside 0..getItemsCount()-1 yield null instead of a view.
        if (index >= 0 && index < getItemsCount()) {
            // A reused view is kept as is. A new one is made only when none is given; with
            // itemResource NO_RESOURCE it stays null and null is returned.
            if (convertView == null) {
                convertView = getView(mItemResourceId, parent);
            }
            TextView textView = getTextView(convertView, mItemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // Null text is shown as an empty string so a reused view does not keep the
                // previous item's text.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Only TextViews created for TEXT_VIEW_ITEM_RESOURCE get the default styling;
                // inflated layouts keep their own.
                if (mItemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(mEmptyItemResourceId, parent);
        }
        // The empty resource defaults to NO_RESOURCE, so without a convertView or a set resource
        // this returns null. The instanceof check skips styling when the view is not a TextView.
        if (mEmptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
            configureTextView((TextView)convertView);
        }

        return convertView;
    }

    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     * @param textView the text view to be configured
     */
    protected void configureTextView(TextView textView) {
        int height = (int) MeasureUtils.dp2px(textView.getContext(),mDefaultItemHeight);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // A TextView just created in code has no layout params yet, so full width and the computed
        // height are set; otherwise only the height is replaced and the width is kept.
        if (layoutParams == null) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            layoutParams.height = height;
        }
        textView.setTextColor(getDefaultTextColor());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(getDefaultTextSize());
        // A single line keeps every item the same height.
        textView.setLines(1);
    }
    
    /**
     * Returns text for specified item
     * @param index the item index
     * @return the text of specified items
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Returns default text size (in SP) for views for {@code TEXT_VIEW_ITEM_RESOURCE} mode
     * @return the default text size
     */
    protected abstract float getDefaultTextSize();

    /**
     * Returns default text color (as ARGB) for views for {@code TEXT_VIEW_ITEM_RESOURCE} mode
     * @return the default text color 
     */
    protected abstract int getDefaultTextColor();

    /**
     * Tries to get TextView's instance from specified view.
     * @param view the parent view &mdash; TextView instance or Layout that contains a TextView
     * @param textViewResourceId the ID of TextView resource. If it's equals to 0,
     *                          TextView instance will be get from {@code view}
     * @return the TextView instance, or null if {@code textViewResourceId} {@code ==} 
     *                              {@link #NO_RESOURCE} and {@code view} is not a TextView
     */
    private TextView getTextView(View view, int textViewResourceId) {
        TextView textView = null;
        try {
            // With NO_RESOURCE the item view itself must be the TextView; any other view yields
            // null and no text is set.
            if (textViewResourceId == NO_RESOURCE && view instanceof TextView) {
                textView = (TextView)view;
            } else if (textViewResourceId != NO_RESOURCE) {
                // If the id names a view that is not a TextView the cast fails, and that failure
                // surfaces as an IllegalStateException.
                textView = view.findViewById(textViewResourceId);
            }
        } catch (ClassCastException e) {
            UiLog.w("AbstractWheelAdapter", "You must supply a resource ID for a TextView", e);
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return textView;
    }

    /**
     * Loads a view from resources
     * @param resource the resource Id
     * @return the loaded view, or null for {@link #NO_RESOURCE}
     */
    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(mContext);
            default:
                // attachToRoot is false, so the parent only supplies layout params and the caller
                // adds the view.
                return mInflater.inflate(resource, parent, false);
        }
    }
}
