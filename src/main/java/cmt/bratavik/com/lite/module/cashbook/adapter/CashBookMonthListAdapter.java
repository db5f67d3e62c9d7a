/*
 * Feeds an ExpandableListView with one group per cashbook month and one child per day. Each group
 * header shows the month label, its amount and a count of items summed across its days. Every day
 * is rendered by a new CashbookChildView. getItemType classifies positions using the list's
 * expansion state, for whatever consumes ItemTypeProvider. updateData recalculates totals before
 * redrawing.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthEntity;
import cmt.bratavik.com.lite.module.cashbook.itemtype.ItemTypeProvider;
import cmt.bratavik.com.lite.module.cashbook.view.CashbookChildView;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

public class CashBookMonthListAdapter
        extends BaseExpandableListAdapter implements ItemTypeProvider {

    private Context context;

    private List<CashbookMonthEntity> monthList;
    /**
     * Kept only to ask whether a group is expanded when classifying item types.
     */
    private ExpandableListView listView;

    public CashBookMonthListAdapter(Context context,
                                    List<CashbookMonthEntity> monthList,
                                    ExpandableListView listView) {
        this.context = context;
        this.monthList = monthList;
        this.listView = listView;
    }

    /**
     * childPosition -1 denotes the group header. A collapsed header gives 1, the last child gives
     * 2, and anything else gives 3. Example: in a group of 4 days, child 3 gives 2 and child 1
     * gives 3.
     */
    @Override public int getItemType(int groupPosition, int childPosition) {
        int type = 3;
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            type = 1;
        }
        else if (childPosition == getChildrenCount(groupPosition) - 1) {
            type = 2;
        }
        return type;
    }

    public void updateData(List<CashbookMonthEntity> monthList) {
        this.monthList = monthList;
        // Totals are recalculated on the new list before the redraw, so the headers show the new
        // amounts.
        CashbookEntity.calculateTotalCount(monthList);
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return monthList.get(groupPosition)
                        .getDayList()
                        .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // A new child view is built for every call; convertView is not reused.
        return new CashbookChildView(this.context, monthList.get(groupPosition)
                                                            .getDayList()
                                                            .get(childPosition));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when groupPosition is past the end of the list or the month has a null or
        // empty day list.
        return monthList.size() > groupPosition && monthList.get(groupPosition)
                                                            .getDayList() != null && monthList.get(groupPosition)
                                                                                              .getDayList()
                                                                                              .size() > 0 ?
               monthList.get(groupPosition)
                        .getDayList()
                        .size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return monthList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return monthList.size();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the data changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cashbook_item_month, null);
            holder = new GroupViewHolder();
            holder.monthView = convertView.findViewById(R.id.cashbook_item_month);
            holder.amountView = convertView.findViewById(R.id.cashbook_item_money);
            holder.countView = convertView.findViewById(R.id.cashbook_item_count);

            convertView.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        CashbookMonthEntity monthEntity = monthList.get(groupPosition);

        // The month string is parsed with MONTH_FORMAT and shown in a year-month pattern, so
        // getMonth must match MONTH_FORMAT.
        holder.monthView.setText(DateUtils.convertFormat(DateUtils.MONTH_FORMAT, new SimpleDateFormat("yyyy年MM月"), monthEntity.getMonth()));
        holder.amountView.setText(context.getString(R.string.cashbook_amount,AppUtils.formatMoney(monthEntity.getAmount())));
        // Counts entries, not categories: the sizes of every category's list across all days are
        // added. Example: lists of 2, 3 and 1 entries give 6.
        int totalCount = 0;
        Iterator<CashbookDayEntity> iterator = monthEntity.getDayList()
                                                          .iterator();
        while (iterator.hasNext()) {
            CashbookDayEntity dayEntity = iterator.next();
            List<CashbookCategoryEntity> categoryEntities = dayEntity.getCategoryList();
            for (CashbookCategoryEntity categoryEntity : categoryEntities) {
                totalCount += categoryEntity.getList()
                                            .size();
            }
        }
        holder.countView.setText(context.getString(R.string.cashbook_item_count, totalCount));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView monthView;
        TextView amountView;
        TextView countView;
    }
}
