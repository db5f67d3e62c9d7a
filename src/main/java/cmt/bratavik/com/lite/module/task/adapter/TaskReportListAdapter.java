/*
 * Renders task report entries into task_report_item rows through BaseQuickAdapter's convert. Event
 * rows hide the count and show a weight only for load or unload events, and Constants supplies
 * their icon as a background drawable. Other rows show value and count and draw their icon as a
 * glyph through CashbookFactory. Both kinds get a name, an address and a time with slashes in
 * place of dashes.
 */
package cmt.bratavik.com.lite.module.task.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import cmt.bratavik.com.lite.Constants;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.module.task.entity.TaskReportEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TaskReportListAdapter extends BaseQuickAdapter<TaskReportEntity, BaseViewHolder> {

    public TaskReportListAdapter(List<TaskReportEntity> taskReportEntities) {
        super(R.layout.task_report_item, taskReportEntities);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskReportEntity item) {
        if (TaskReportEntity.TYPE.REPORT_EVENT == item.getType()) {
            holder.setVisible(R.id.taskReportNum, false);
            // The weight is shown only when a value exists and the name equals the truck_load or
            // truck_unload string exactly. Every other event hides it.
            if (TextUtils.isEmpty(item.getValue())
                    || !(mContext.getResources().getString(R.string.truck_load).equals(item.getName())
                    || mContext.getResources().getString(R.string.truck_unload).equals(item.getName()))) {
                holder.setVisible(R.id.weight, false);
            } else {
                holder.setText(R.id.weight, mContext.getResources().getString(R.string.task_report_weight, item.getValue()));
                holder.setVisible(R.id.weight, true);
            }
            // The text is cleared because a recycled row may still hold a glyph set by the other
            // branch.
            holder.setText(R.id.type_icon, "");
            holder.setBackgroundRes(R.id.type_icon, Constants.getEventIcon(item.getCate()));
        } else {
            holder.setVisible(R.id.weight, true);
            holder.setVisible(R.id.taskReportNum, true);
            holder.setText(R.id.weight, mContext.getResources().getString(R.string.task_report_value, item.getValue()));
            holder.setText(R.id.taskReportNum, mContext.getResources().getString(R.string.task_report_num, item.getNum()));
            // Resource 0 removes any event background, so only the glyph shows.
            holder.setBackgroundRes(R.id.type_icon, 0);
            CashbookFactory.getInstance().setIconFont((TextView) holder.getView(R.id.type_icon), item.getCate());
        }
        holder.setText(R.id.eventType, item.getName());
        holder.setText(R.id.addr, item.getAddr());
        // A time is either one value or a range joined by "--". For example "A-B--C-D" becomes
        // "A/B - C/D". Only the first two parts are used, and a single value just has its dashes
        // swapped for slashes.
        String[] timeArray = item.getTime().split("--");
        if (timeArray.length > 1) {
            holder.setText(R.id.time, timeArray[0].replace("-", "/") + " - " + timeArray[1].replace("-", "/"));
        } else {
            holder.setText(R.id.time, item.getTime().replace("-", "/"));
        }
    }


}
