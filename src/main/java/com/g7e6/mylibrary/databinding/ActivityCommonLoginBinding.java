/*
 * Typed holder for the views of the activity_common_login layout. inflate builds the view tree and
 * hands its root to bind, which finds sixteen required children by resource id in a fixed order
 * and stores each in a public final field. A binding is built only when every lookup succeeded, so
 * no field is null; if one is absent, bind throws a NullPointerException naming the first missing
 * id instead of returning a partial binding. The root must be a LinearLayout, because bind casts
 * it.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.g7e6.mylibrary.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCommonLoginBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnSwitchEnv;

    @NonNull
    public final CheckBox cbAgreePrivacy;

    @NonNull
    public final TextView changePhoneNo;

    @NonNull
    public final TextView contactService;

    @NonNull
    public final FrameLayout flBtmMsgVerifyWx;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llBtm;

    @NonNull
    public final LinearLayout llCenter;

    @NonNull
    public final LinearLayout llSXBBottomView;

    @NonNull
    public final FrameLayout llTop;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvAgreePrivacy;

    @NonNull
    public final TextView tvMiddleTitle;

    @NonNull
    public final TextView tvPhoneLine;

    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    public final ImageView wxLoginIv;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null.
     */
    private ActivityCommonLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSwitchEnv,
            @NonNull CheckBox cbAgreePrivacy, @NonNull TextView changePhoneNo,
            @NonNull TextView contactService, @NonNull FrameLayout flBtmMsgVerifyWx,
            @NonNull ImageView ivLogo, @NonNull LinearLayout llBtm, @NonNull LinearLayout llCenter,
            @NonNull LinearLayout llSXBBottomView, @NonNull FrameLayout llTop,
            @NonNull TabLayout tabLayout, @NonNull TextView tvAgreePrivacy,
            @NonNull TextView tvMiddleTitle, @NonNull TextView tvPhoneLine,
            @NonNull ViewPager2 viewpager, @NonNull ImageView wxLoginIv) {
        this.rootView = rootView;
        this.btnSwitchEnv = btnSwitchEnv;
        this.cbAgreePrivacy = cbAgreePrivacy;
        this.changePhoneNo = changePhoneNo;
        this.contactService = contactService;
        this.flBtmMsgVerifyWx = flBtmMsgVerifyWx;
        this.ivLogo = ivLogo;
        this.llBtm = llBtm;
        this.llCenter = llCenter;
        this.llSXBBottomView = llSXBBottomView;
        this.llTop = llTop;
        this.tabLayout = tabLayout;
        this.tvAgreePrivacy = tvAgreePrivacy;
        this.tvMiddleTitle = tvMiddleTitle;
        this.tvPhoneLine = tvPhoneLine;
        this.viewpager = viewpager;
        this.wxLoginIv = wxLoginIv;
    }

    /**
     * Returns the narrowed LinearLayout type rather than View, so callers can use it without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityCommonLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout parameters
        // while the returned view stays the layout's own root, which bind needs; attaching is done
        // separately by addView.
        View root = inflater.inflate(R.layout.activity_common_login, parent, false);
        // This branch requires a non-null parent; passing null together with true fails at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also binds a view tree inflated elsewhere, as long as its root is a LinearLayout that
     * contains every id looked up below.
     */
    @NonNull
    public static ActivityCommonLoginBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, reports its resource name.
        int id;
        // Breaking out of this label skips the constructor and goes to the error path, with id
        // still holding the id that was just tried.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so when several views
            // are absent only the earliest in the sequence is reported.
            id = R.id.btn_switch_env;
            // For example, if this view exists but cb_agree_privacy does not, the next check
            // breaks out with id set to R.id.cb_agree_privacy, and the message names that
            // resource.
            TextView btnSwitchEnv = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchEnv == null) {
                break missingId;
            }

            id = R.id.cb_agree_privacy;
            CheckBox cbAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreePrivacy == null) {
                break missingId;
            }

            id = R.id.changePhoneNo;
            TextView changePhoneNo = ViewBindings.findChildViewById(rootView, id);
            if (changePhoneNo == null) {
                break missingId;
            }

            id = R.id.contactService;
            TextView contactService = ViewBindings.findChildViewById(rootView, id);
            if (contactService == null) {
                break missingId;
            }

            id = R.id.fl_btm_msg_verify_wx;
            FrameLayout flBtmMsgVerifyWx = ViewBindings.findChildViewById(rootView, id);
            if (flBtmMsgVerifyWx == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ll_btm;
            LinearLayout llBtm = ViewBindings.findChildViewById(rootView, id);
            if (llBtm == null) {
                break missingId;
            }

            id = R.id.ll_center;
            LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
            if (llCenter == null) {
                break missingId;
            }

            id = R.id.llSXBBottomView;
            LinearLayout llSXBBottomView = ViewBindings.findChildViewById(rootView, id);
            if (llSXBBottomView == null) {
                break missingId;
            }

            id = R.id.ll_top;
            FrameLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_agree_privacy;
            TextView tvAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreePrivacy == null) {
                break missingId;
            }

            id = R.id.tv_middle_title;
            TextView tvMiddleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddleTitle == null) {
                break missingId;
            }

            id = R.id.tvPhoneLine;
            TextView tvPhoneLine = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneLine == null) {
                break missingId;
            }

            id = R.id.viewpager;
            // The typed local drives the generic cast, so a view with this id but a different
            // class fails with a ClassCastException here rather than with the missing-id error.
            ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.wxLoginIv;
            ImageView wxLoginIv = ViewBindings.findChildViewById(rootView, id);
            if (wxLoginIv == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityCommonLoginBinding((LinearLayout) rootView, btnSwitchEnv,
                    cbAgreePrivacy, changePhoneNo, contactService, flBtmMsgVerifyWx, ivLogo, llBtm,
                    llCenter, llSXBBottomView, llTop, tabLayout, tvAgreePrivacy, tvMiddleTitle,
                    tvPhoneLine, viewpager, wxLoginIv);
        }
        // getResourceName returns the full package:type/entry form of the id, for example ending
        // in id/ll_btm when ll_btm is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned in this case, and the unchecked exception also propagates out of
        // both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
