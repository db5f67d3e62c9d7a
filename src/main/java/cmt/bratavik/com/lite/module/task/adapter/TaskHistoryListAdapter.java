/*
 * Backs a ListView of past tasks, turning each TaskDetailEntity into a row with its name and its
 * start and arrival times. Callers fill the list through setData, which replaces it, or addData,
 * which appends to it, and both tell the view to redraw. getView reuses recycled rows through a
 * Holder kept in the view tag, and the entity's event status picks which time lines appear.
 */
package cmt.bratavik.com.lite.module.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskHistoryListAdapter extends BaseAdapter {

    /**
     * setData and addData copy into this list, and getData returns the same list object, so
     * changes made through it reach the screen only after notifyDataSetChanged.
     */
    private List<TaskDetailEntity> mTasks = new ArrayList<>();
    private Context mContext;

    public TaskHistoryListAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<TaskDetailEntity> taskDetailEntities) {
        mTasks.addAll(taskDetailEntities);
        notifyDataSetChanged();
    }

    public void setData(List<TaskDetailEntity> taskDetailEntities) {
        mTasks.clear();
        mTasks.addAll(taskDetailEntities);
        notifyDataSetChanged();
    }

    public List<TaskDetailEntity> getData() {
        return mTasks;
    }

    @Override
    public int getCount() {
        return mTasks.size();
    }

    @Override
    public Object getItem(int i) {
        return mTasks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Holder holder = null;
        // A new row is inflated and its three views are cached in a Holder stored as the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.task_item, null);
            holder.mTitle = view.findViewById(R.id.title);
            holder.mStartTime = view.findViewById(R.id.start_time);
            holder.mEndTime = view.findViewById(R.id.arrive_time);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }

        // position must lie within 0 to getCount() - 1.
        TaskDetailEntity taskDetailEntity = mTasks.get(position);
        // 12: task not started, 13: started but not arrived
        if (taskDetailEntity.getEventStatus() == 12) {
            holder.mStartTime.setText(R.string.task_did_not_start);
            // The arrival line is hidden here, and because rows are recycled, the other branches
            // must set it VISIBLE again.
            holder.mEndTime.setVisibility(View.GONE);
        } else if (taskDetailEntity.getEventStatus() == 13) {
            holder.mStartTime.setText(mContext.getString(R.string.start_time,
                    TimeUtils.getTime(TimeUtils.SDF_YMDHM2, TimeUtils.str2Long(taskDetailEntity.getGStartTime()))));
            holder.mEndTime.setText(R.string.task_not_arrive);
            holder.mEndTime.setVisibility(View.VISIBLE);

        } else {
            // Any status other than 12 or 13 is shown as finished: both time strings are turned
            // into longs with str2Long and then formatted with SDF_YMDHM2.
            holder.mEndTime.setVisibility(View.VISIBLE);

            holder.mStartTime.setText(mContext.getString(R.string.start_time,
                    TimeUtils.getTime(TimeUtils.SDF_YMDHM2, TimeUtils.str2Long(taskDetailEntity.getGStartTime()))));
            holder.mEndTime.setText(mContext.getString(R.string.end_time,
                    TimeUtils.getTime(TimeUtils.SDF_YMDHM2, TimeUtils.str2Long(taskDetailEntity.getGEndTime()))));
        }
        holder.mTitle.setText(taskDetailEntity.getTaskName());

        return view;
    }

    class Holder {
        TextView mTitle;
        TextView mStartTime;
        TextView mEndTime;
    }

}
