/*
 * Binds the layout_shuiyin_fangwei resource: a LinearLayout root holding image views, two inner
 * LinearLayouts, text views and plain views, each kept as a final field. inflate loads the
 * resource and gives the root to bind. bind looks up seventeen children by ID in a fixed order,
 * stops at the first one that is absent, and throws an exception naming it. The root is also
 * exposed as llRoot, so llRoot and getRoot return the same view.
 */
package com.mitenia.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitenia.medialib.R;

public final class LayoutShuiyinFangweiBinding implements ViewBinding {
    /**
     * Typed LinearLayout because bind casts the given root to that type; any other root type fails
     * there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLine;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivReal;

    @NonNull
    public final ImageView ivSxb;

    @NonNull
    public final LinearLayout llLeft;

    @NonNull
    public final LinearLayout llRight;

    /**
     * Not a child: bind assigns it from the root itself, so it is the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvReal;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewLeft;

    @NonNull
    public final View viewMid;

    @NonNull
    public final View viewOuterMid;

    @NonNull
    public final View viewRealBtm;

    @NonNull
    public final View viewRealTop;

    @NonNull
    public final View viewRight;

    /**
     * Private, so every instance comes from bind with all seventeen looked-up views already
     * confirmed non-null.
     */
    private LayoutShuiyinFangweiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLine,
                                        @NonNull ImageView ivLogo, @NonNull ImageView ivReal, @NonNull ImageView ivSxb,
                                        @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight, @NonNull LinearLayout llRoot,
                                        @NonNull TextView tvAddress, @NonNull TextView tvDate, @NonNull TextView tvLocation,
                                        @NonNull TextView tvReal, @NonNull TextView tvTime, @NonNull View viewLeft,
                                        @NonNull View viewMid, @NonNull View viewOuterMid, @NonNull View viewRealBtm,
                                        @NonNull View viewRealTop, @NonNull View viewRight) {
        this.rootView = rootView;
        this.ivLine = ivLine;
        this.ivLogo = ivLogo;
        this.ivReal = ivReal;
        this.ivSxb = ivSxb;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.llRoot = llRoot;
        this.tvAddress = tvAddress;
        this.tvDate = tvDate;
        this.tvLocation = tvLocation;
        this.tvReal = tvReal;
        this.tvTime = tvTime;
        this.viewLeft = viewLeft;
        this.viewMid = viewMid;
        this.viewOuterMid = viewOuterMid;
        this.viewRealBtm = viewRealBtm;
        this.viewRealTop = viewRealTop;
        this.viewRight = viewRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShuiyinFangweiBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the inflater cannot create layout params for the root, and the view
        // stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutShuiyinFangweiBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is passed as false so the inflater returns the layout's own root rather
        // than the parent; addView below attaches it instead when requested.
        View root = layoutInflater.inflate(R.layout.layout_shuiyin_fangwei, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShuiyinFangweiBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before searching, so a break from any step leaves id
        // naming the view that was not found.
        missingId:
        {
            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_real;
            ImageView ivReal = ViewBindings.findChildViewById(rootView, id);
            if (ivReal == null) {
                break missingId;
            }

            id = R.id.iv_sxb;
            ImageView ivSxb = ViewBindings.findChildViewById(rootView, id);
            if (ivSxb == null) {
                break missingId;
            }

            id = R.id.ll_left;
            LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
            if (llLeft == null) {
                break missingId;
            }

            id = R.id.ll_right;
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            // Taken from the root directly with no ID search, so it cannot trigger the
            // missing-view path and leaves id unchanged between lookups.
            LinearLayout llRoot = (LinearLayout) rootView;

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            // Example: if both tv_date and view_mid are absent, the search breaks at tv_date, the
            // later lookups never run, and only tv_date is reported.
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_real;
            TextView tvReal = ViewBindings.findChildViewById(rootView, id);
            if (tvReal == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_left;
            View viewLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewLeft == null) {
                break missingId;
            }

            id = R.id.view_mid;
            View viewMid = ViewBindings.findChildViewById(rootView, id);
            if (viewMid == null) {
                break missingId;
            }

            id = R.id.view_outer_mid;
            View viewOuterMid = ViewBindings.findChildViewById(rootView, id);
            if (viewOuterMid == null) {
                break missingId;
            }

            id = R.id.view_real_btm;
            View viewRealBtm = ViewBindings.findChildViewById(rootView, id);
            if (viewRealBtm == null) {
                break missingId;
            }

            id = R.id.view_real_top;
            View viewRealTop = ViewBindings.findChildViewById(rootView, id);
            if (viewRealTop == null) {
                break missingId;
            }

            id = R.id.view_right;
            View viewRight = ViewBindings.findChildViewById(rootView, id);
            if (viewRight == null) {
                break missingId;
            }

            // Reached only after all seventeen searches returned views; the root is cast again
            // here for the rootView field.
            return new LayoutShuiyinFangweiBinding((LinearLayout) rootView, ivLine, ivLogo, ivReal,
                                                   ivSxb, llLeft, llRight, llRoot, tvAddress, tvDate, tvLocation, tvReal, tvTime,
                                                   viewLeft, viewMid, viewOuterMid, viewRealBtm, viewRealTop, viewRight);
        }
        // The integer ID left in id becomes a readable resource name, which the thrown
        // NullPointerException carries in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
