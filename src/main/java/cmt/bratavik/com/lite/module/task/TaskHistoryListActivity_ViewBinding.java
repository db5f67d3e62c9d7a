/*
 * Binds the history list screen's views into fields of a TaskHistoryListActivity and later clears
 * them. Either constructor looks up each view by id under a root view and stores it in the
 * activity. The unbind method nulls the same fields and may run only once for each binding.
 */
package cmt.bratavik.com.lite.module.task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.task.view.TaskFilterLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskHistoryListActivity_ViewBinding implements Unbinder {
  private TaskHistoryListActivity target;

  
   @UiThread
  public TaskHistoryListActivity_ViewBinding(TaskHistoryListActivity target) {
    // With no root given, the lookup searches the activity window's decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

   @UiThread
  public TaskHistoryListActivity_ViewBinding(TaskHistoryListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent under the root or the
    // view has another type, so a layout change surfaces here.
    target.mTaskCount = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'mTaskCount'", TextView.class);
    target.mTaskListLv = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'mTaskListLv'", ListView.class);
    target.mTaskFilter = Utils.findRequiredViewAsType(source, R.id.task_filter, "field 'mTaskFilter'", TaskFilterLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'mEmptyTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The empty view is bound as a plain View with no cast, so any view type under this id is
    // accepted.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHistoryListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a second unbind call fails on the null check
    // instead of clearing the fields twice.
    this.target = null;

    target.mTaskCount = null;
    target.mTaskListLv = null;
    target.mTaskFilter = null;
    target.mEmptyTv = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
