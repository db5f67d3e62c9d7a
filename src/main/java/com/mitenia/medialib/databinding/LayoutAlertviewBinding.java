/*
 * Binds the outer alert frame: a FrameLayout root, also exposed as outmostContainer, holding one
 * child FrameLayout found by the ID content_container. inflate loads the resource and passes the
 * root to bind. bind looks up only that one child and, if it is absent, throws with the ID's
 * resource name.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class LayoutAlertviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under the root by ID, unlike outmostContainer.
     */
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * Same object as rootView, set by casting the root in bind rather than by an ID lookup.
     */
    @NonNull
    public final FrameLayout outmostContainer;

    private LayoutAlertviewBinding(@NonNull FrameLayout rootView,
                                   @NonNull FrameLayout contentContainer, @NonNull FrameLayout outmostContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.outmostContainer = outmostContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlertviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAlertviewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_alertview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlertviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This is the only lookup, so content_container is the only ID that can appear in the
            // missing-view message.
            id = R.id.content_container;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // A cast rather than a search, so it cannot send control to the missing-view path.
            FrameLayout outmostContainer = (FrameLayout) rootView;

            return new LayoutAlertviewBinding((FrameLayout) rootView, contentContainer,
                                              outmostContainer);
        }
        // Example: with content_container absent, the message is the fixed prefix followed by that
        // ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
