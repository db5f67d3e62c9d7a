/*
 * Binds TaskDetailEntity items into the task_item layout through BaseQuickAdapter, which calls
 * convert for each row it shows. Each row shows the task name and its start time, rewritten from
 * the SDF_ALL pattern into SDF_YMDHM2.
 */
package cmt.bratavik.com.lite.module.task.adapter;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.utils.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskDetailEntity, BaseViewHolder> {


    public TaskListAdapter(List<TaskDetailEntity> taskDetailEntities) {
        super(R.layout.task_item, taskDetailEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskDetailEntity item) {
        holder.setText(R.id.title, item.getTaskName());
        String startTimeString = TimeUtils.changeFormatter(TimeUtils.SDF_ALL, TimeUtils.SDF_YMDHM2, item.getStartTime());
        holder.setText(R.id.start_time, mContext.getString(R.string.start_time, startTimeString));
        // Passing false hides the arrival line, so these rows carry only a start time.
        holder.setGone(R.id.arrive_time, false);
    }
}
