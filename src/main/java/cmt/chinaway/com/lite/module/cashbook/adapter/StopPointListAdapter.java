/*
 * Feeds a list view with stop points: callers either append with addData or replace everything
 * with setData, and both trigger a redraw. getView fills a row, reusing a recycled row's Holder
 * when one is given, with the point's formatted time, address and stopped time.
 */
package cmt.chinaway.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;
import cmt.bratavik.com.lite.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class StopPointListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds its own list: addData and setData copy the elements in, so later changes to the
     * caller's list only show after another addData or setData call.
     */
    private List<StopPointEntity> mPoints = new ArrayList<StopPointEntity>();

    public StopPointListAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<StopPointEntity> data) {
        mPoints.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<StopPointEntity> data) {
        mPoints.clear();
        mPoints.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPoints.size();
    }

    @Override
    public StopPointEntity getItem(int position) {
        return mPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        // Inflating and looking up the three text views happens only for a fresh row; a recycled
        // row gets its Holder back from the view tag set below.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.stop_point_item, null);
            holder.mTime = view.findViewById(R.id.time);
            holder.mAddress = view.findViewById(R.id.address);
            holder.mStoppedTime = view.findViewById(R.id.stopped_time);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        StopPointEntity point = mPoints.get(position);
        // The entity's time string is parsed to a long and then reformatted with the SDF_YMHM
        // pattern before display.
        holder.mTime.setText(TimeUtils.getTime(TimeUtils.SDF_YMHM, TimeUtils.str2Long(point.getTime())));
        holder.mAddress.setText(point.getAddr());
        holder.mStoppedTime.setText(point.getStoppedTime());

        return view;
    }

    class Holder {
        TextView mTime;
        TextView mAddress;
        TextView mStoppedTime;
    }
}
