/*
 * Wraps an inflated action-sheet alert layout and holds direct references to its list, header,
 * title, message, cancel text and the view named vDivier. Instances come only from inflate or
 * bind: inflate loads the layout resource and hands its root to bind, which finds each child by ID
 * and throws as soon as one is absent. Once built, every reference is final and points into the
 * same view tree that getRoot returns.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class LayoutAlertviewActionsheetBinding implements ViewBinding {
    /**
     * Cast from the view passed to bind, so the layout's top-level element must be a LinearLayout
     * or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView alertButtonListView;

    @NonNull
    public final LinearLayout loAlertHeader;

    @NonNull
    public final TextView tvAlertCancel;

    @NonNull
    public final TextView tvAlertMsg;

    @NonNull
    public final TextView tvAlertTitle;

    @NonNull
    public final View vDivier;

    /**
     * Private, so instances come only from bind after every child has been found non-null.
     */
    private LayoutAlertviewActionsheetBinding(@NonNull LinearLayout rootView,
                                              @NonNull ListView alertButtonListView, @NonNull LinearLayout loAlertHeader,
                                              @NonNull TextView tvAlertCancel, @NonNull TextView tvAlertMsg, @NonNull TextView tvAlertTitle,
                                              @NonNull View vDivier) {
        this.rootView = rootView;
        this.alertButtonListView = alertButtonListView;
        this.loAlertHeader = loAlertHeader;
        this.tvAlertCancel = tvAlertCancel;
        this.tvAlertMsg = tvAlertMsg;
        this.tvAlertTitle = tvAlertTitle;
        this.vDivier = vDivier;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlertviewActionsheetBinding inflate(
            @NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the inflater cannot build layout params for the root, and the
        // view stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAlertviewActionsheetBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root.
        // Attaching is left false here and done by addView below when requested.
        View root = layoutInflater.inflate(R.layout.layout_alertview_actionsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlertviewActionsheetBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the ID that was not found.
        missingId:
        {
            // Children are checked in this fixed order, so if several are absent, the first one in
            // this order is the one reported.
            id = R.id.alertButtonListView;
            ListView alertButtonListView = ViewBindings.findChildViewById(rootView, id);
            if (alertButtonListView == null) {
                break missingId;
            }

            id = R.id.loAlertHeader;
            LinearLayout loAlertHeader = ViewBindings.findChildViewById(rootView, id);
            if (loAlertHeader == null) {
                break missingId;
            }

            id = R.id.tvAlertCancel;
            TextView tvAlertCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertCancel == null) {
                break missingId;
            }

            id = R.id.tvAlertMsg;
            TextView tvAlertMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertMsg == null) {
                break missingId;
            }

            id = R.id.tvAlertTitle;
            TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertTitle == null) {
                break missingId;
            }

            id = R.id.vDivier;
            View vDivier = ViewBindings.findChildViewById(rootView, id);
            if (vDivier == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded.
            return new LayoutAlertviewActionsheetBinding((LinearLayout) rootView, alertButtonListView,
                                                         loAlertHeader, tvAlertCancel, tvAlertMsg, tvAlertTitle, vDivier);
        }
        // getResourceName turns the integer ID into its readable package:id/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
