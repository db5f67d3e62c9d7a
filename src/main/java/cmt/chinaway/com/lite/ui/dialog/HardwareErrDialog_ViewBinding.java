/*
 * Wires HardwareErrDialog's two TextViews and its two click targets on construction and undoes the
 * wiring in unbind. Both click targets forward to the dialog's onClick through
 * DebouncingOnClickListener, so a quick burst of taps yields one call.
 */
package cmt.chinaway.com.lite.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HardwareErrDialog_ViewBinding implements Unbinder {
    private HardwareErrDialog target;

    /**
     * Held so unbind can detach the listeners set in the constructor.
     */
    private View cancelView;
    private View settingView;

    public HardwareErrDialog_ViewBinding(final HardwareErrDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of another type; the string
        // names the field in that error.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
        target.mMsgTv = Utils.findRequiredViewAsType(source, 2131297437, "field 'mMsgTv'", TextView.class);
        view = Utils.findRequiredView(source, 2131296485, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, 2131297836, "method 'onClick'");
        settingView = view;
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
        // A second unbind finds target null and throws, so bindings are cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mMsgTv = null;

        // Removing the listeners drops their reference to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
