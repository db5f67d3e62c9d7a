/*
 * Binds TaskDetailActivity's view pager and dot row fields to views found under a given root, and
 * clears them again on unbind.
 */
package cmt.bratavik.com.lite.module.task;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.task.widget.AMapViewPager;

public class TaskDetailActivity_ViewBinding implements Unbinder {
    private TaskDetailActivity target;

    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the expected type; the quoted field name
        // identifies it in the failure message.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", AMapViewPager.class);
        target.mLlDots = Utils.findRequiredViewAsType(source, R.id.llDots, "field 'mLlDots'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TaskDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mLlDots = null;
    }
}
