/*
 * Guide-view component that inflates a given layout as its tip view and reports fixed anchor and
 * fit-position codes plus the offsets given by the caller.
 */
package cmt.chinaway.com.lite.module.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;

public class SimpleComponent implements Component {

    private int mLayoutResId;
    private int mXOffset;
    private int mYOffset;

    public SimpleComponent(int layoutResId, int xOffset, int yOffset) {
        mLayoutResId = layoutResId;
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent; the cast throws ClassCastException unless the layout's root
        // is a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(mLayoutResId, null);

        return ll;
    }

    @Override
    public int getAnchor() {
        // Anchor and fit position are fixed for every instance; only the layout and offsets come
        // from the constructor.
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return mXOffset;
    }

    @Override
    public int getYOffset() {
        return mYOffset;
    }

}
