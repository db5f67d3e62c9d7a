/*
 * Typed holder for the views of the ct_account_auth_activity_dynamic layout, whose root must be a
 * RelativeLayout. inflate builds the tree and hands its root to bind, which looks up twenty
 * children by id in a fixed order and stores each in a public final field. If one cannot be found,
 * bind throws a NullPointerException naming the first missing id. One more field, grayRl, is not
 * looked up at all: it is the root view itself, so grayRl and getRoot return the same object.
 */
package com.g7e6.mylibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.g7e6.mylibrary.R;

public final class CtAccountAuthActivityDynamicBinding implements ViewBinding {
    /**
     * Holds the same object as grayRl once bind has run, and getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ConstraintLayout, so the element with this id must be of that class or bind fails
     * with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout bottomView;

    @NonNull
    public final TextView changePhoneNo;

    @NonNull
    public final TextView contactService;

    @NonNull
    public final ImageView ctAccountAppLogo;

    @NonNull
    public final TextView ctAccountBrandView;

    @NonNull
    public final TextView ctAccountDesensphone;

    @NonNull
    public final LinearLayout ctAccountLoginBtn;

    @NonNull
    public final ImageView ctAccountLoginLoading;

    @NonNull
    public final TextView ctAccountLoginText;

    @NonNull
    public final ImageView ctAccountNavGoback;

    @NonNull
    public final RelativeLayout ctAccountNavLayout;

    @NonNull
    public final TextView ctAccountNavTitle;

    @NonNull
    public final Button ctAccountOtherLoginWay;

    @NonNull
    public final CheckBox ctAuthPrivacyCheckbox;

    @NonNull
    public final RelativeLayout ctAuthPrivacyLayout;

    @NonNull
    public final TextView ctAuthPrivacyTextDynamic;

    @NonNull
    public final TextView currentPhoneLabel;

    /**
     * Not a separate child: bind assigns the root itself here, so changes made through grayRl also
     * affect what getRoot returns.
     */
    @NonNull
    public final RelativeLayout grayRl;

    @NonNull
    public final TextView tvSignUp;

    @NonNull
    public final TextView welcomeTv;

    @NonNull
    public final ImageView wxLoginIv;

    /**
     * Private; only bind calls it, after every lookup has returned a non-null view.
     */
    private CtAccountAuthActivityDynamicBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout bottomView, @NonNull TextView changePhoneNo,
            @NonNull TextView contactService, @NonNull ImageView ctAccountAppLogo,
            @NonNull TextView ctAccountBrandView, @NonNull TextView ctAccountDesensphone,
            @NonNull LinearLayout ctAccountLoginBtn, @NonNull ImageView ctAccountLoginLoading,
            @NonNull TextView ctAccountLoginText, @NonNull ImageView ctAccountNavGoback,
            @NonNull RelativeLayout ctAccountNavLayout, @NonNull TextView ctAccountNavTitle,
            @NonNull Button ctAccountOtherLoginWay, @NonNull CheckBox ctAuthPrivacyCheckbox,
            @NonNull RelativeLayout ctAuthPrivacyLayout,
            @NonNull TextView ctAuthPrivacyTextDynamic, @NonNull TextView currentPhoneLabel,
            @NonNull RelativeLayout grayRl, @NonNull TextView tvSignUp, @NonNull TextView welcomeTv,
            @NonNull ImageView wxLoginIv) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.changePhoneNo = changePhoneNo;
        this.contactService = contactService;
        this.ctAccountAppLogo = ctAccountAppLogo;
        this.ctAccountBrandView = ctAccountBrandView;
        this.ctAccountDesensphone = ctAccountDesensphone;
        this.ctAccountLoginBtn = ctAccountLoginBtn;
        this.ctAccountLoginLoading = ctAccountLoginLoading;
        this.ctAccountLoginText = ctAccountLoginText;
        this.ctAccountNavGoback = ctAccountNavGoback;
        this.ctAccountNavLayout = ctAccountNavLayout;
        this.ctAccountNavTitle = ctAccountNavTitle;
        this.ctAccountOtherLoginWay = ctAccountOtherLoginWay;
        this.ctAuthPrivacyCheckbox = ctAuthPrivacyCheckbox;
        this.ctAuthPrivacyLayout = ctAuthPrivacyLayout;
        this.ctAuthPrivacyTextDynamic = ctAuthPrivacyTextDynamic;
        this.currentPhoneLabel = currentPhoneLabel;
        this.grayRl = grayRl;
        this.tvSignUp = tvSignUp;
        this.welcomeTv = welcomeTv;
        this.wxLoginIv = wxLoginIv;
    }

    /**
     * Narrowed to RelativeLayout, so callers can use RelativeLayout methods on the root without
     * casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root has no container layout parameters and stays detached until
     * the caller adds it.
     */
    @NonNull
    public static CtAccountAuthActivityDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true and a null parent, addView
     * throws.
     */
    @NonNull
    public static CtAccountAuthActivityDynamicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the returned view is the layout's own root, which
        // bind casts to RelativeLayout; attaching here would make inflate return the parent
        // instead.
        View root = inflater.inflate(R.layout.ct_account_auth_activity_dynamic, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps the layout parameters that the inflater derived from
            // the parent argument.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a RelativeLayout containing all twenty ids, not only on
     * one built by inflate.
     */
    @NonNull
    public static CtAccountAuthActivityDynamicBinding bind(@NonNull View rootView) {
        // Looks up each required child; on the first missing one, reports its resource name.
        int id;
        // Breaking out of this block skips the constructor and lands on the error path, with id
        // still set to the lookup that failed.
        missingId: {
            // Example: if bottomView and changePhoneNo are found but contactService is missing, id
            // equals R.id.contactService at the break, and the thrown message ends with that
            // entry's name.
            id = R.id.bottomView;
            ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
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

            id = R.id.ct_account_app_logo;
            ImageView ctAccountAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountAppLogo == null) {
                break missingId;
            }

            id = R.id.ct_account_brand_view;
            TextView ctAccountBrandView = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountBrandView == null) {
                break missingId;
            }

            id = R.id.ct_account_desensphone;
            TextView ctAccountDesensphone = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountDesensphone == null) {
                break missingId;
            }

            id = R.id.ct_account_login_btn;
            LinearLayout ctAccountLoginBtn = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountLoginBtn == null) {
                break missingId;
            }

            id = R.id.ct_account_login_loading;
            ImageView ctAccountLoginLoading = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountLoginLoading == null) {
                break missingId;
            }

            id = R.id.ct_account_login_text;
            TextView ctAccountLoginText = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountLoginText == null) {
                break missingId;
            }

            id = R.id.ct_account_nav_goback;
            ImageView ctAccountNavGoback = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountNavGoback == null) {
                break missingId;
            }

            id = R.id.ct_account_nav_layout;
            RelativeLayout ctAccountNavLayout = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountNavLayout == null) {
                break missingId;
            }

            id = R.id.ct_account_nav_title;
            TextView ctAccountNavTitle = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountNavTitle == null) {
                break missingId;
            }

            id = R.id.ct_account_other_login_way;
            // The typed local drives the generic cast, so an element with this id that is not a
            // Button causes a ClassCastException rather than the missing-id error.
            Button ctAccountOtherLoginWay = ViewBindings.findChildViewById(rootView, id);
            if (ctAccountOtherLoginWay == null) {
                break missingId;
            }

            id = R.id.ct_auth_privacy_checkbox;
            CheckBox ctAuthPrivacyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (ctAuthPrivacyCheckbox == null) {
                break missingId;
            }

            id = R.id.ct_auth_privacy_layout;
            RelativeLayout ctAuthPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (ctAuthPrivacyLayout == null) {
                break missingId;
            }

            id = R.id.ct_auth_privacy_text_dynamic;
            TextView ctAuthPrivacyTextDynamic = ViewBindings.findChildViewById(rootView, id);
            if (ctAuthPrivacyTextDynamic == null) {
                break missingId;
            }

            id = R.id.currentPhoneLabel;
            TextView currentPhoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (currentPhoneLabel == null) {
                break missingId;
            }

            // No lookup and no null check here, because findChildViewById searches only below the
            // root, so this step can never reach the missing-id path. A root that is not a
            // RelativeLayout fails here with ClassCastException before the remaining lookups run.
            RelativeLayout grayRl = (RelativeLayout) rootView;

            // id still held R.id.currentPhoneLabel during the grayRl step, which has no effect
            // because that lookup had already succeeded.
            id = R.id.tv_sign_up;
            TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
            if (tvSignUp == null) {
                break missingId;
            }

            id = R.id.welcomeTv;
            TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTv == null) {
                break missingId;
            }

            id = R.id.wxLoginIv;
            ImageView wxLoginIv = ViewBindings.findChildViewById(rootView, id);
            if (wxLoginIv == null) {
                break missingId;
            }

            // Reached only after all twenty lookups returned non-null views; the root is cast
            // again and passed twice, once as rootView and once as grayRl.
            return new CtAccountAuthActivityDynamicBinding((RelativeLayout) rootView, bottomView,
                    changePhoneNo, contactService, ctAccountAppLogo, ctAccountBrandView,
                    ctAccountDesensphone, ctAccountLoginBtn, ctAccountLoginLoading,
                    ctAccountLoginText, ctAccountNavGoback, ctAccountNavLayout, ctAccountNavTitle,
                    ctAccountOtherLoginWay, ctAuthPrivacyCheckbox, ctAuthPrivacyLayout,
                    ctAuthPrivacyTextDynamic, currentPhoneLabel, grayRl, tvSignUp, welcomeTv,
                    wxLoginIv);
        }
        // getResourceName yields the full package:type/entry name for the id left by the failed
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads call bind without catching anything, so this exception also
        // escapes from them.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
