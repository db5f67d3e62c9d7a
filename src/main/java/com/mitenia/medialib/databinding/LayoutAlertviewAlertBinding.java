/*
 * Wraps the alert layout, whose LinearLayout root holds two ViewStub placeholders, one named
 * horizontal and one vertical. inflate loads the layout and passes its root to bind. bind looks up
 * both stubs by ID, throws if either is missing, and then keeps them as final fields next to the
 * root.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class LayoutAlertviewAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Stored unexpanded; nothing in this class inflates either stub, so the code holding the
     * binding decides which one to expand.
     */
    @NonNull
    public final ViewStub viewStubHorizontal;

    @NonNull
    public final ViewStub viewStubVertical;

    private LayoutAlertviewAlertBinding(@NonNull LinearLayout rootView,
                                        @NonNull ViewStub viewStubHorizontal, @NonNull ViewStub viewStubVertical) {
        this.rootView = rootView;
        this.viewStubHorizontal = viewStubHorizontal;
        this.viewStubVertical = viewStubVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAlertviewAlertBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching happens through addView below when
        // attachToParent is true.
        View root = layoutInflater.inflate(R.layout.layout_alertview_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlertviewAlertBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, the break leaves id set to the ID just searched, which the code
        // after the block reports.
        missingId:
        {
            id = R.id.viewStubHorizontal;
            ViewStub viewStubHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewStubHorizontal == null) {
                break missingId;
            }

            id = R.id.viewStubVertical;
            ViewStub viewStubVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewStubVertical == null) {
                break missingId;
            }

            return new LayoutAlertviewAlertBinding((LinearLayout) rootView, viewStubHorizontal,
                                                   viewStubVertical);
        }
        // Example: if only viewStubVertical is missing, the first lookup passes and the second
        // breaks out, so the message names the vertical stub's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
