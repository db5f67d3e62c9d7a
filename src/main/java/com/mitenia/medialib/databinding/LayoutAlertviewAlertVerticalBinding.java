/*
 * Binds the vertical alert layout, whose root element is itself a ListView, so getRoot and
 * alertButtonListView return the same object. inflate loads the resource and hands the root to
 * bind, which does no child lookups, only a null check and a cast.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitenia.medialib.R;

public final class LayoutAlertviewAlertVerticalBinding implements ViewBinding {
    @NonNull
    private final ListView rootView;

    /**
     * Identical to rootView, so changes made through either field affect the same list.
     */
    @NonNull
    public final ListView alertButtonListView;

    private LayoutAlertviewAlertVerticalBinding(@NonNull ListView rootView,
                                                @NonNull ListView alertButtonListView) {
        this.rootView = rootView;
        this.alertButtonListView = alertButtonListView;
    }

    @Override
    @NonNull
    public ListView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlertviewAlertVerticalBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAlertviewAlertVerticalBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, the parent only informs the root's layout params; addView
        // below attaches the root on request.
        View root = layoutInflater.inflate(R.layout.layout_alertview_alert_vertical, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlertviewAlertVerticalBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so this check is the only thing that rejects a null root
        // before both fields are set.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ListView makes this cast throw ClassCastException.
        ListView alertButtonListView = (ListView) rootView;
        return new LayoutAlertviewAlertVerticalBinding((ListView) rootView, alertButtonListView);
    }
}
