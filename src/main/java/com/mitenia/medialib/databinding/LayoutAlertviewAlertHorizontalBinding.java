/*
 * Binds the horizontal alert layout, whose only bound element is its root LinearLayout, exposed
 * both through getRoot and as loAlertButtons. Because nothing under the root is looked up, bind
 * cannot fail on a missing child, only on a null root or one that is not a LinearLayout.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitenia.medialib.R;

public final class LayoutAlertviewAlertHorizontalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; both fields are assigned from the one cast in bind.
     */
    @NonNull
    public final LinearLayout loAlertButtons;

    private LayoutAlertviewAlertHorizontalBinding(@NonNull LinearLayout rootView,
                                                  @NonNull LinearLayout loAlertButtons) {
        this.rootView = rootView;
        this.loAlertButtons = loAlertButtons;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlertviewAlertHorizontalBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAlertviewAlertHorizontalBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_alertview_alert_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlertviewAlertHorizontalBinding bind(@NonNull View rootView) {
        // Casting null would succeed silently, so without this check a null root would be stored
        // in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type.
        LinearLayout loAlertButtons = (LinearLayout) rootView;
        return new LayoutAlertviewAlertHorizontalBinding((LinearLayout) rootView, loAlertButtons);
    }
}
