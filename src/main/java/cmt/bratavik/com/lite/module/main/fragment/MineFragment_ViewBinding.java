/*
 * Connects MineFragment's annotated fields and click handlers to the views in its inflated layout.
 * The constructor looks up each required view by id, stores the ImageView and TextView references
 * in the fragment's fields, and attaches click listeners that call the matching handler. The
 * clickable views are kept in fields so that unbind can detach their listeners. After unbind, the
 * fragment's fields are nulled and the binding can't be reused.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View headPicView;
    private View settingView;
    private View feedbackView;
    private View personalCenterView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException that quotes the description string when
        // the id is absent; castView likewise fails if the found view is not an ImageView.
        View view = Utils.findRequiredView(source, 2131297010, "field 'mHeadPic' and method 'onHeadPicClicked'");
        target.mHeadPic = Utils.castView(view, 2131297010, "field 'mHeadPic'", ImageView.class);
        headPicView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a quick double tap can't run a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHeadPicClicked();
            }
        });

        target.mRedDot = Utils.findRequiredViewAsType(source, 2131297705, "field 'mRedDot'", ImageView.class);
        target.mNetworkHint = Utils.findRequiredViewAsType(source, 2131297478, "field 'mNetworkHint'", TextView.class);
        // view2 is reused for each click-only view, so its current value is saved to a field
        // before each reassignment.
        View view2 = Utils.findRequiredView(source, 2131297837, "method 'onSettingClicked'");
        settingView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSettingClicked();
            }
        });

        view2 = Utils.findRequiredView(source, 2131296901, "method 'onFeedbackRowClicked'");
        feedbackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFeedbackRowClicked();
            }
        });

        view2 = Utils.findRequiredView(source, 2131297562, "method 'onPersonalCenterClicked'");
        personalCenterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPersonalCenterClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target and then nulling the field makes a second call throw instead of touching
        // views that were already cleared.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mHeadPic = null;
        target.mRedDot = null;
        target.mNetworkHint = null;
        // Removing the listeners stops these views from calling into the fragment once it is
        // unbound.
        headPicView.setOnClickListener(null);
        headPicView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        personalCenterView.setOnClickListener(null);
        personalCenterView = null;
    }
}
