/*
 * Typed holder for the ct_account_privacy_dialog_dynamic layout, whose root must be a
 * LinearLayout. inflate builds the tree, and bind finds the cancel button, the confirm button and
 * the privacy text by id, throwing a NullPointerException that names the first missing one.
 * ctAccountDialogLayout is the root view itself rather than a looked-up child.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g7e6.mylibrary.R;

public final class CtAccountPrivacyDialogDynamicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button ctAccountDialogCancel;

    @NonNull
    public final Button ctAccountDialogConfirm;

    /**
     * Same object as the root returned by getRoot; bind assigns it without a lookup.
     */
    @NonNull
    public final LinearLayout ctAccountDialogLayout;

    @NonNull
    public final TextView ctAccountDialogPrivacyDynamic;

    private CtAccountPrivacyDialogDynamicBinding(@NonNull LinearLayout rootView,
            @NonNull Button ctAccountDialogCancel, @NonNull Button ctAccountDialogConfirm,
            @NonNull LinearLayout ctAccountDialogLayout,
            @NonNull TextView ctAccountDialogPrivacyDynamic) {
        this.rootView = rootView;
        this.ctAccountDialogCancel = ctAccountDialogCancel;
        this.ctAccountDialogConfirm = ctAccountDialogConfirm;
        this.ctAccountDialogLayout = ctAccountDialogLayout;
        this.ctAccountDialogPrivacyDynamic = ctAccountDialogPrivacyDynamic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtAccountPrivacyDialogDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtAccountPrivacyDialogDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws; inflating with
        // attachToRoot false keeps the returned view as the layout root that bind expects.
        View root = inflater.inflate(R.layout.ct_account_privacy_dialog_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtAccountPrivacyDialogDynamicBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, reports its resource name.
        int id;
        // A failed lookup breaks out of this block with id still set to the id just tried, for
        // example R.id.ct_account_dialog_confirm when only the cancel button exists.
        missingId: {
            id = R.id.ct_account_dialog_cancel;
            Button ctAccountDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountDialogCancel == null) {
                break missingId;
            }

            id = R.id.ct_account_dialog_confirm;
            Button ctAccountDialogConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountDialogConfirm == null) {
                break missingId;
            }

            // Cast rather than looked up, because findChildViewById searches only below the root;
            // a root of another type throws ClassCastException here.
            LinearLayout ctAccountDialogLayout = (LinearLayout) rootView;

            id = R.id.ct_account_dialog_privacy_dynamic;
            TextView ctAccountDialogPrivacyDynamic = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountDialogPrivacyDynamic == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the root is passed twice, as rootView
            // and as ctAccountDialogLayout.
            return new CtAccountPrivacyDialogDynamicBinding((LinearLayout) rootView,
                    ctAccountDialogCancel, ctAccountDialogConfirm, ctAccountDialogLayout,
                    ctAccountDialogPrivacyDynamic);
        }
        // Resolves the failed id to its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
