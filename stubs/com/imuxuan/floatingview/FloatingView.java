// Stand-in for imuxuan FloatingView com.imuxuan.floatingview.FloatingView (not served; written from
// this app's callers): one floating button shown over the current activity's content.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The app-wide floating button: {@code get()} is the single instance; the button is built from
 * {@link #customView(int)} by {@link #add()} and lives in the content of the activity it is attached to.
 */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView mView;
    private FrameLayout mContainer;
    private int mLayoutId;
    private int mIconRes;
    private ViewGroup.LayoutParams mLayoutParams;
    private MagnetViewListener mListener;

    private FloatingView() {
    }

    public static FloatingView get() {
        return INSTANCE;
    }

    /** Takes the button away for good (add() builds a new one). */
    public FloatingView remove() {
        if (mView != null) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            MagnetViewListener listener = mView.getMagnetViewListener();
            if (listener != null) {
                listener.onRemove(mView);
            }
            mView = null;
        }
        return this;
    }

    /** Shows the button (when there is one) over this activity's content. */
    public FloatingView attach(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            mContainer = (FrameLayout) content;
            if (mView != null && mView.getParent() != mContainer) {
                if (mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
                mContainer.addView(mView);
            }
        }
        return this;
    }

    /** Takes the button off this activity's content. */
    public FloatingView detach(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (mView != null && content != null && mView.getParent() == content) {
            ((ViewGroup) content).removeView(mView);
        }
        if (mContainer == content) {
            mContainer = null;
        }
        return this;
    }

    /** The layout the button is built from. */
    public FloatingView customView(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /** The picture of the button's image view (the one with id "icon", else the first one). */
    public FloatingView icon(int resId) {
        mIconRes = resId;
        applyIcon();
        return this;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mView != null) {
            mView.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener magnetViewListener) {
        mListener = magnetViewListener;
        if (mView != null) {
            mView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    /** Builds the button (if there is none) and puts it in the attached activity's content. */
    public FloatingView add() {
        if (mView == null && mContainer != null) {
            mView = new FloatingMagnetView(mContainer.getContext());
            if (mLayoutId != 0) {
                LayoutInflater.from(mContainer.getContext()).inflate(mLayoutId, mView, true);
            }
            mView.setLayoutParams(mLayoutParams != null ? mLayoutParams : new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mView.setMagnetViewListener(mListener);
            applyIcon();
            mContainer.addView(mView);
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return mView;
    }

    private void applyIcon() {
        if (mView == null || mIconRes == 0) {
            return;
        }
        int iconId = mView.getResources().getIdentifier("icon", "id", mView.getContext().getPackageName());
        View icon = iconId != 0 ? mView.findViewById(iconId) : null;
        if (!(icon instanceof ImageView)) {
            icon = firstImageView(mView);
        }
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(mIconRes);
        }
    }

    private static ImageView firstImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = firstImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
