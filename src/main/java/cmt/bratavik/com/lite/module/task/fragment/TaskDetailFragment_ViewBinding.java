/*
 * Connects TaskDetailFragment to the views of its layout: the constructor looks up each required
 * view in source, assigns it to a fragment field, casting where the field needs a specific type,
 * and attaches click listeners to five of them. Every listener forwards to the fragment's single
 * onViewClicked(View), so that method must tell the buttons apart by the clicked view. The
 * listener views are also kept in this object's own fields so unbind() can detach them later.
 * unbind() may run only once, and it leaves the fragment's bound view fields null.
 */
package cmt.bratavik.com.lite.module.task.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.amap.api.maps.TextureMapView;

public class TaskDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); a null value marks the bindings as already cleared.
     */
    private TaskDetailFragment target;

    /**
     * Views that carry click listeners, kept so unbind() can remove them; in order they are the
     * views behind mNaviBtn, mCashBtn, mStevedorageBtn, mEventBtn and mTaskReport.
     */
    private View view7f090547;
    private View view7f09012f;
    private View view7f090810;
    private View view7f0902ad;
    private View view7f090848;

    public TaskDetailFragment_ViewBinding(final TaskDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from source;
        // mWarningView takes the plain View with no cast.
        target.mWarningView = Utils.findRequiredView(source, R.id.warningll, "field 'mWarningView'");
        target.mWarning = Utils.findRequiredViewAsType(source, R.id.warningTv, "field 'mWarning'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.mStartOffTime = Utils.findRequiredViewAsType(source, R.id.startOffTime, "field 'mStartOffTime'", TextView.class);
        target.mTaskState = Utils.findRequiredViewAsType(source, R.id.taskState, "field 'mTaskState'", TextView.class);
        // Looked up once as a plain View, then cast for the field and reused as the listener
        // owner, so the field and the listener share the same view object.
        view = Utils.findRequiredView(source, R.id.naviBtn, "field 'mNaviBtn' and method 'onViewClicked'");
        target.mNaviBtn = Utils.castView(view, R.id.naviBtn, "field 'mNaviBtn'", TextView.class);
        view7f090547 = view;
        // The debouncing listener drops further clicks that come right after one it accepted, so
        // one tap does not run the fragment's handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cashBtn, "field 'mCashBtn' and method 'onViewClicked'");
        target.mCashBtn = Utils.castView(view, R.id.cashBtn, "field 'mCashBtn'", RelativeLayout.class);
        view7f09012f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stevedorageBtn, "field 'mStevedorageBtn' and method 'onViewClicked'");
        target.mStevedorageBtn = Utils.castView(view, R.id.stevedorageBtn, "field 'mStevedorageBtn'", RelativeLayout.class);
        view7f090810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.eventBtn, "field 'mEventBtn' and method 'onViewClicked'");
        target.mEventBtn = Utils.castView(view, R.id.eventBtn, "field 'mEventBtn'", RelativeLayout.class);
        view7f0902ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTaskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'mTaskName'", TextView.class);
        target.mCarNum = Utils.findRequiredViewAsType(source, R.id.carNum, "field 'mCarNum'", TextView.class);
        target.mTaskReportNum = Utils.findRequiredViewAsType(source, R.id.taskReportNum, "field 'mTaskReportNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.taskReport, "field 'mTaskReport' and method 'onViewClicked'");
        target.mTaskReport = Utils.castView(view, R.id.taskReport, "field 'mTaskReport'", LinearLayout.class);
        view7f090848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TaskDetailFragment target = this.target;
        // A second call finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields below are cleared, so even if a step below fails this binding
        // already counts as cleared.
        this.target = null;

        target.mWarningView = null;
        target.mWarning = null;
        target.mMapView = null;
        target.mStartOffTime = null;
        target.mTaskState = null;
        target.mNaviBtn = null;
        target.mCashBtn = null;
        target.mStevedorageBtn = null;
        target.mEventBtn = null;
        target.mTaskName = null;
        target.mCarNum = null;
        target.mTaskReportNum = null;
        target.mTaskReport = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, which
        // they captured through the final target parameter.
        view7f090547.setOnClickListener(null);
        view7f090547 = null;
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
        view7f090810.setOnClickListener(null);
        view7f090810 = null;
        view7f0902ad.setOnClickListener(null);
        view7f0902ad = null;
        view7f090848.setOnClickListener(null);
        view7f090848 = null;
    }
}
