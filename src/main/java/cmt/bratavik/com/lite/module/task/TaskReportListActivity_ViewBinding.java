/*
 * Finds the report list screen's count text, recycler view and refresh layout under a root view
 * and stores them in the activity's fields. unbind clears them once, and any later call throws.
 */
package cmt.bratavik.com.lite.module.task;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskReportListActivity_ViewBinding implements Unbinder {
    private TaskReportListActivity target;

    public TaskReportListActivity_ViewBinding(TaskReportListActivity target) {
        // Searching from the decor view requires the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public TaskReportListActivity_ViewBinding(TaskReportListActivity target, View source) {
        this.target = target;

        target.mTaskCount = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'mTaskCount'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TaskReportListActivity target = this.target;
        // The target is cleared first, so a repeated unbind fails here instead of touching fields
        // that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTaskCount = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
