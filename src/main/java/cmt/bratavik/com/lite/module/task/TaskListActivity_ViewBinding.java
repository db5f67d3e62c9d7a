/*
 * Binds the task list screen's views into fields of a TaskListActivity and clears them again on
 * unbind. Each view is found by id under a root view and cast to the field's type, and the two
 * container views are kept as plain View objects. The unbind method may run only once for each
 * binding.
 */
package cmt.bratavik.com.lite.module.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.task.widget.AMapViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  
   @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // Without an explicit root the lookups search the window's decor view, so the content view
    // must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

   @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails at once with a message naming the field, so a broken
    // layout shows here.
    target.mTaskCount = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'mTaskCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", AMapViewPager.class);
    target.mLlDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'mLlDots'", LinearLayout.class);
    // The list and detail containers are bound without a cast, because the activity only toggles
    // their visibility.
    target.mTaskListView = Utils.findRequiredView(source, R.id.listView, "field 'mTaskListView'");
    target.mTaskDetailView = Utils.findRequiredView(source, R.id.detailView, "field 'mTaskDetailView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is nulled first, so a repeated unbind hits the null check and throws instead of
    // clearing the fields again.
    this.target = null;

    target.mTaskCount = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mViewPager = null;
    target.mLlDots = null;
    target.mTaskListView = null;
    target.mTaskDetailView = null;
  }
}
