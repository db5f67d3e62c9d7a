/*
 * Binds MainActivity's view fields and click handlers to views found in a given view tree, and
 * undoes that binding in unbind. The constructor looks up each view by id, stores it in the
 * activity's fields, and attaches debouncing click listeners that forward to the activity's
 * handler methods. Each clickable view is also kept in a field of this class, so unbind can later
 * detach its listener. The two calls form a pair: construct once after the layout exists, then
 * call unbind exactly once.
 */
package cmt.bratavik.com.lite.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.widget.CustomViewPager;
import cmt.bratavik.com.lite.ui.view.gray.GrayConstrainLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * Each view field like this one keeps one clickable view, so unbind can remove its listener
     * even after the activity's fields are nulled.
     */
    private View view2131296909;

    private View view2131296904;

    private View view2131296908;

    private View view2131296911;

    private View view2131296903;

    private View view2131296905;

    private View view2131296907;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException if the id is absent or the view is the
        // wrong type; the quoted string names the field in that error.
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'fakeStatusBar'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        // This view is both a field and a click target, so one lookup serves both and the
        // description names each for the error message.
        view = Utils.findRequiredView(source, R.id.menu_bill, "field 'mMenuBill' and method 'onViewClicked'");
        target.mMenuBill = Utils.castView(view, R.id.menu_bill, "field 'mMenuBill'", TextView.class);
        view2131296909 = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks. All five menu entries call
        // the same onViewClicked, so the activity must tell them apart by the view it receives,
        // such as by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_order, "field 'mMenuOrder' and method 'onViewClicked'");
        target.mMenuOrder = Utils.castView(view, R.id.menu_order, "field 'mMenuOrder'", TextView.class);
        view2131296904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_qr, "field 'mMenuQr' and method 'onViewClicked'");
        target.mMenuQr = Utils.castView(view, R.id.menu_qr, "field 'mMenuQr'", ImageView.class);
        view2131296908 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_service, "field 'mMenuService' and method 'onViewClicked'");
        target.mMenuService = Utils.castView(view, R.id.menu_service, "field 'mMenuService'", TextView.class);
        view2131296911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_me, "field 'mMenuMe' and method 'onViewClicked'");
        target.mMenuMe = Utils.castView(view, R.id.menu_me, "field 'mMenuMe'", TextView.class);
        view2131296903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNotVerify = Utils.findRequiredViewAsType(source, R.id.menu_not_verify, "field 'mNotVerify'", ImageView.class);
        target.mUnFinishedHintRow = Utils.findRequiredViewAsType(source, R.id.unfinished_order_hint_row, "field 'mUnFinishedHintRow'", GrayConstrainLayout.class);
        target.mUnFinishedCountTv = Utils.findRequiredViewAsType(source, R.id.unfinished_count_tv, "field 'mUnFinishedCountTv'", TextView.class);
        target.mWrongInfoRow = Utils.findRequiredView(source, R.id.wrong_info_row, "field 'mWrongInfoRow'");
        target.mWrongInfoTv = Utils.findRequiredViewAsType(source, R.id.wrong_info_tv, "field 'mWrongInfoTv'", TextView.class);
        target.iv_personal_btn_pop = Utils.findRequiredViewAsType(source, R.id.iv_personal_btn_pop, "field 'iv_personal_btn_pop'", ImageView.class);
        target.iv_personal_need_face_auth_pop = Utils.findRequiredViewAsType(source, R.id.iv_personal_need_face_auth_pop, "field 'iv_personal_need_face_auth_pop'", ImageView.class);
        // This button has no activity field; the reference exists only here, so it can be unhooked
        // in unbind.
        view = Utils.findRequiredView(source, R.id.handle_btn, "method 'onViewClicked'");
        view2131296905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the other click targets, this button calls a separate handler, onGoUploadClick.
        view = Utils.findRequiredView(source, R.id.go_upload_btn, "method 'onGoUploadClick'");
        view2131296907 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoUploadClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here instead of dereferencing the nulled fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, so its code must not use them once
        // unbind has run.
        target.llMain = null;
        target.fakeStatusBar = null;
        target.mViewPager = null;
        target.mMenuBill = null;
        target.mMenuOrder = null;
        target.mMenuQr = null;
        target.mMenuService = null;
        target.mMenuMe = null;
        target.mNotVerify = null;
        target.mUnFinishedHintRow = null;
        target.mUnFinishedCountTv = null;
        target.mWrongInfoRow = null;
        target.mWrongInfoTv = null;
        target.iv_personal_btn_pop = null;
        target.iv_personal_need_face_auth_pop = null;

        // Removing each listener drops the anonymous class that captures the activity, so a view
        // that outlives it can neither hold it in memory nor call into it.
        view2131296909.setOnClickListener(null);
        view2131296909 = null;
        view2131296904.setOnClickListener(null);
        view2131296904 = null;
        view2131296908.setOnClickListener(null);
        view2131296908 = null;
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131296903.setOnClickListener(null);
        view2131296903 = null;
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131296907.setOnClickListener(null);
        view2131296907 = null;
    }
}
