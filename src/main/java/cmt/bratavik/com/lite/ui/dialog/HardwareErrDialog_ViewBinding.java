/*
 * Wires HardwareErrDialog's annotated fields and click method to views in its window. The
 * constructor looks up the title and message views, then attaches debouncing click listeners on
 * cancel and setting that forward to the dialog's onClick. unbind reverses all of it and may run
 * only once.
 */
package cmt.bratavik.com.lite.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class HardwareErrDialog_ViewBinding implements Unbinder {
    private HardwareErrDialog target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view7f090108;
    private View view7f0907c1;

    public HardwareErrDialog_ViewBinding(HardwareErrDialog target) {
        // Binds against the window's decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HardwareErrDialog_ViewBinding(final HardwareErrDialog target, View source) {
        this.target = target;

        View view;
        // findRequired lookups throw if the id is absent or the view is not of the given type.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mMsgTv = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        view7f090108 = view;
        // DebouncingOnClickListener drops taps arriving in quick succession before forwarding to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        view7f0907c1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HardwareErrDialog target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mMsgTv = null;

        // Listeners are removed so the views no longer hold a reference to the dialog.
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f0907c1.setOnClickListener(null);
        view7f0907c1 = null;
    }
}
