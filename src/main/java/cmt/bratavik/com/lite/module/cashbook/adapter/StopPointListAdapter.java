/*
 * Shows stop points as rows of time, address and stopped duration. The adapter owns its own list,
 * so callers either append a page with addStopPoints or swap everything with replaceStopPoints;
 * both redraw. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;
import cmt.bratavik.com.lite.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StopPointListAdapter
        extends BaseAdapter {
    private Context context;

    /**
     * The caller's lists are copied into this one with addAll, so later changes to them do not
     * affect the adapter.
     */
    private List<StopPointEntity> stopPoints = new ArrayList<>();

    public StopPointListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends after existing points, so repeated calls with the same data produce duplicate rows.
     */
    public void addStopPoints(List<StopPointEntity> stopPoints) {
        this.stopPoints.addAll(stopPoints);
        this.notifyDataSetChanged();
    }

    @Override
    public StopPointEntity getItem(int i) {
        return stopPoints.get(i);
    }

    /**
     * Clears before adding, so an empty argument leaves the list empty.
     */
    public void replaceStopPoints(List<StopPointEntity> stopPoints) {
        this.stopPoints.clear();
        this.stopPoints.addAll(stopPoints);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stopPoints.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        // A fresh view is inflated with its holder only when there is nothing to recycle; a
        // recycled view already carries its holder in the tag.
        if (view == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.view_stop_point_item, null);
            holder.timeView = (TextView) v.findViewById(R.id.time);
            holder.addrView = (TextView) v.findViewById(R.id.address);
            holder.stoppedTimeView = (TextView) v.findViewById(R.id.stopped_time);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
            v = view;
        }

        StopPointEntity entity = stopPoints.get(position);
        // getTime is parsed and reformatted with STOP_POINT_TIME_FORMAT; the stopped time is shown
        // as given.
        holder.timeView.setText(DateUtils.format(DateUtils.STOP_POINT_TIME_FORMAT, DateUtils.parseTime(entity.getTime())));
        holder.addrView.setText(entity.getAddr());
        holder.stoppedTimeView.setText(entity.getStoppedTime());

        return v;
    }

    class ViewHolder {
        TextView timeView;
        TextView addrView;
        TextView stoppedTimeView;
    }
}
