/*
 * Connects TaskFilterLayout to its views: three TextView fields are filled, and click or touch
 * listeners on nine views forward to the layout's handlers. Both time buttons call
 * onTimeSelectBtnClicked; confirm and the four preset buttons all call onTimeClicked, which
 * decides by view id. root_view and container get touch listeners whose return value comes from
 * the layout, so the layout decides whether each touch is consumed. Every listener view is stored
 * so unbind() can detach it, and unbind() may run only once.
 */
package cmt.bratavik.com.lite.module.task.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class TaskFilterLayout_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); a second unbind() sees this and throws.
     */
    private TaskFilterLayout target;

    /**
     * Listener owners kept for unbind(): start_time_btn, end_time_btn, confirm, this_month,
     * this_three_month, this_two_month, half_year, root_view and container, in that order.
     */
    private View view7f090801;
    private View view7f09028d;
    private View view7f0901c4;
    private View view7f09086f;
    private View view7f090870;
    private View view7f090871;
    private View view7f09033e;
    private View view7f09076e;
    private View view7f0901cf;

    /**
     * Searches the layout's own view tree for every id.
     */
    public TaskFilterLayout_ViewBinding(TaskFilterLayout source) {
        this(source, source);
    }

    public TaskFilterLayout_ViewBinding(final TaskFilterLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // resource must contain each id bound here.
        view = Utils.findRequiredView(source, R.id.start_time_btn, "field 'mStartTimeBtn' and method 'onTimeSelectBtnClicked'");
        target.mStartTimeBtn = Utils.castView(view, R.id.start_time_btn, "field 'mStartTimeBtn'", TextView.class);
        view7f090801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeSelectBtnClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_time_btn, "field 'mEndTimeBtn' and method 'onTimeSelectBtnClicked'");
        target.mEndTimeBtn = Utils.castView(view, R.id.end_time_btn, "field 'mEndTimeBtn'", TextView.class);
        view7f09028d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeSelectBtnClicked(v);
            }
        });
        // Confirm shares onTimeClicked with the presets; that method's switch on the view id tells
        // them apart.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmBtn' and method 'onTimeClicked'");
        target.mConfirmBtn = Utils.castView(view, R.id.confirm, "field 'mConfirmBtn'", TextView.class);
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClicked(v);
            }
        });
        // Preset buttons have no field; only the listener is attached, and the view is kept for
        // removal.
        view = Utils.findRequiredView(source, R.id.this_month, "method 'onTimeClicked'");
        view7f09086f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.this_three_month, "method 'onTimeClicked'");
        view7f090870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.this_two_month, "method 'onTimeClicked'");
        view7f090871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.half_year, "method 'onTimeClicked'");
        view7f09033e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onRootViewTouched'");
        view7f09076e = view;
        // Touch listeners are not debounced and are called for every MotionEvent; the event is
        // ignored and only the handler's boolean is returned.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onRootViewTouched();
            }
        });
        view = Utils.findRequiredView(source, R.id.container, "method 'onContainerTouched'");
        view7f0901cf = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onContainerTouched();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field so the view fields below can still be
        // cleared.
        TaskFilterLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartTimeBtn = null;
        target.mEndTimeBtn = null;
        target.mConfirmBtn = null;

        // Clearing listeners drops the references to target that the anonymous listeners captured.
        view7f090801.setOnClickListener(null);
        view7f090801 = null;
        view7f09028d.setOnClickListener(null);
        view7f09028d = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
        view7f09086f.setOnClickListener(null);
        view7f09086f = null;
        view7f090870.setOnClickListener(null);
        view7f090870 = null;
        view7f090871.setOnClickListener(null);
        view7f090871 = null;
        view7f09033e.setOnClickListener(null);
        view7f09033e = null;
        // Touch listeners are removed with setOnTouchListener, matching how they were attached.
        view7f09076e.setOnTouchListener(null);
        view7f09076e = null;
        view7f0901cf.setOnTouchListener(null);
        view7f0901cf = null;
    }
}
