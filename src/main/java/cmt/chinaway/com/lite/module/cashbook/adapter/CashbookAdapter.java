/*
 * Feeds an ExpandableListView with one group per month and one child per day. Each month header
 * shows the formatted month, its amount and the number of entries across all its days and
 * categories. Each child is a newly built CashbookChildView. getDockingState reads the list view's
 * expanded state to tell the caller how a floating header should behave. updateData swaps in a new
 * list and runs CashbookEntity.calculateTotalCount on it before the rows refresh.
 */
package cmt.chinaway.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthEntity;
import cmt.chinaway.com.lite.module.cashbook.function.IDockingController;
import cmt.bratavik.com.lite.module.cashbook.view.CashbookChildView;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

public class CashbookAdapter extends BaseExpandableListAdapter implements IDockingController {

    private Context mContext;
    private List<CashbookMonthEntity> mData;
    /**
     * Used only by getDockingState, to ask whether a group is expanded.
     */
    private ExpandableListView mListView;//控制悬停

    public CashbookAdapter(Context context, List<CashbookMonthEntity> data, ExpandableListView listView){
        this.mContext = context;
        this.mData = data;
        this.mListView = listView;

    }

    public void updateData(List<CashbookMonthEntity> datas){
        mData = datas;
        // Called before notifyDataSetChanged, so whatever it sets on the entities is in place
        // before the rows are redrawn.
        CashbookEntity.calculateTotalCount(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 instead of throwing for an index past the end, or for a month whose day list
        // is null or empty.
        if(mData.size() > groupPosition && mData.get(groupPosition).getDayList() != null
                && mData.get(groupPosition).getDayList().size() > 0) {
            return mData.get(groupPosition).getDayList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getDayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions and shift whenever the data changes, and hasStableIds reports
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A new view gets its three text views looked up and cached in a holder. A recycled view
        // reuses the holder kept in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cashbook_group_item,null);
            viewHolder = new GroupViewHolder();
            viewHolder.mTime = convertView.findViewById(R.id.cashbook_float_time);
            viewHolder.mExpend = convertView.findViewById(R.id.cashbook_float_expend);
            viewHolder.mChildCount = convertView.findViewById(R.id.cashbook_float_count);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        CashbookMonthEntity monthEntity = mData.get(groupPosition);
        // The month string is parsed with SDF_YM and written out again with a year-month pattern.
        viewHolder.mTime.setText(TimeUtils.changeFormatter(TimeUtils.SDF_YM, new SimpleDateFormat("yyyy年MM月"),monthEntity.getMonth()));
        viewHolder.mExpend.setText(mContext.getString(R.string.expand_label2, Utility.fen2Yuan(monthEntity.getAmount())));
        // Counts entries, not days. A month with two days, one whose categories hold 3 and 1
        // entries and another with 2 entries, shows 6.
        int total = 0;
        List<CashbookDayEntity> days = monthEntity.getDayList();
        Iterator<CashbookDayEntity> dayIterator = days.iterator();
        while(dayIterator.hasNext()){
            CashbookDayEntity dayEntity = dayIterator.next();
            List<CashbookCategoryEntity> categories = dayEntity.getCategoryList();
            Iterator<CashbookCategoryEntity> categoryIterator = categories.iterator();
            while(categoryIterator.hasNext()){
                CashbookCategoryEntity categoryEntity = categoryIterator.next();
                total += categoryEntity.getList().size();
            }
        }
        viewHolder.mChildCount.setText(mContext.getString(R.string.child_count_label, total));
        return convertView;
    }



    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CashbookDayEntity dayEntity = mData.get(groupPosition).getDayList().get(childPosition);
        // convertView is ignored, so each child row is a new view built from its day.
        return new CashbookChildView(mContext, dayEntity);
    }

    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // A childPosition of -1 stands for the group header, and a collapsed group returns 1. In
        // an expanded group with 4 children, child 3 returns 2 and child 0 returns 3. An expanded
        // group with no children returns 2 for its header, because -1 equals 0 - 1.
        if(childPosition==-1 && !mListView.isGroupExpanded(groupPosition)){//收拢状态
            return 1;
        }else if(childPosition == getChildrenCount(groupPosition) - 1){//展开到了最后一个item状态
            return 2;
        }else {
            return 3;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder{
        TextView mTime;//日期
        TextView mExpend;//消费
        TextView mChildCount;//项
    }
}
