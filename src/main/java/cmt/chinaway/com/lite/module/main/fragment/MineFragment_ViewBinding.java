/*
 * Binds MineFragment's three view fields and four click handlers to views found under source, then
 * releases them in unbind. Each clickable view is kept in its own field so unbind can detach its
 * listener; unbind throws if called twice because it clears target first.
 */
package cmt.chinaway.com.lite.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cmt.chinaway.com.lite.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View headPicView;
    private View settingRowView;
    private View feedbackRowView;
    private View personalCenterRowView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the mHeadPic field and the click handler: the view is fetched
        // once, cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.head_pic, "field 'mHeadPic' and method 'onHeadPicClicked'");
        target.mHeadPic = Utils.castView(view, R.id.head_pic, "field 'mHeadPic'", ImageView.class);
        headPicView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadPicClicked();
            }
        });
        // These two views carry no click handler, so no reference to them is kept for unbind.
        target.mRedDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'mRedDot'", ImageView.class);
        target.mNetworkHint = Utils.findRequiredViewAsType(source, R.id.network_hint, "field 'mNetworkHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_row, "method 'onSettingClicked'");
        settingRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_row, "method 'onFeedbackRowClicked'");
        feedbackRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackRowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_center_row, "method 'onPersonalCenterClicked'");
        personalCenterRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonalCenterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared on target after this.target is nulled.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadPic = null;
        target.mRedDot = null;
        target.mNetworkHint = null;

        headPicView.setOnClickListener(null);
        headPicView = null;
        settingRowView.setOnClickListener(null);
        settingRowView = null;
        feedbackRowView.setOnClickListener(null);
        feedbackRowView = null;
        personalCenterRowView.setOnClickListener(null);
        personalCenterRowView = null;
    }
}
