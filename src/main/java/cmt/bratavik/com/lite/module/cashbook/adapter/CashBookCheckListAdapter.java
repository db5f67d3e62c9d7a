/*
 * Drives an expandable month-to-day list in which the user ticks cashbook categories and receives
 * a running total of the ticked amounts. Check state lives only in checkedMap, keyed by month, day
 * and category. Day and month boxes are not stored but derived: one counts as checked when any
 * category under it is ticked. Each toggle method flips entries in checkedMap, then calls
 * updateTotal, which sums the matching category amounts from monthList and reports them to the
 * TotalAmountListener, and then redraws the list. updateData swaps in a new monthList and rebuilds
 * checkedMap, keeping ticks for entries that remain.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthEntity;
import cmt.bratavik.com.lite.module.cashbook.view.CashbookCheckChildView;
import cmt.bratavik.com.lite.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CashBookCheckListAdapter
        extends BaseExpandableListAdapter {
    private Context context;

    private List<CashbookMonthEntity> monthList;

    private TotalAmountListener totalListener;

    /**
     * After initCheckState it holds one key per category of every day of every month; the readers
     * below split each key back into its three parts.
     */
    private Map<String, Boolean> checkedMap = new HashMap<String, Boolean>();

    public CashBookCheckListAdapter(Context context, List<CashbookMonthEntity> monthList) {
        this.context = context;
        this.monthList = monthList;
        initCheckState();
    }

    /**
     * The parts are joined with '+' and later split on it, so a month, day or category containing
     * '+' would shift the split pieces.
     */
    private String buildKey(String month, String day, String category) {
        StringBuilder sbr = new StringBuilder();
        sbr.append(month).append("+").append(day).append("+").append(category);
        return sbr.toString();
    }

    /**
     * Collects the flags of one day's categories, keyed by category name, for the child view to
     * draw its boxes. Month and day are matched ignoring case.
     */
    private Map<String, Boolean> getCategoryCheckedMap(int groupPos, int childPos) {
        String month = monthList.get(groupPos).getMonth();
        String day = monthList.get(groupPos).getDayList().get(childPos).getDay();
        Map<String, Boolean> result = new HashMap< String, Boolean>();
        Iterator<String> iterator = checkedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String[] arr = next.split("\\+");
            String indexMonth = arr[0];
            String indexDay = arr[1];
            String indexCategory = arr[2];
            if (indexMonth.equalsIgnoreCase(month) && indexDay.equalsIgnoreCase(day)) {
                result.put(indexCategory, checkedMap.get(next));
            }
        }
        return result;
    }

    /**
     * Keys not seen yet start as false, so flags of entries still present survive updateData.
     * Keys of entries no longer present are dropped.
     */
    private void initCheckState() {
        // The map is rebuilt from monthList rather than edited in place, which is how keys of
        // removed entries drop out.
        Map<String, Boolean> kept = new HashMap<String, Boolean>();
        for (int i = 0; i < monthList.size(); i++) {
            String month = monthList.get(i).getMonth();
            for (int j = 0; j < monthList.get(i).getDayList().size(); j++) {
                String day = monthList.get(i).getDayList().get(j).getDay();
                for (int k = 0; k < monthList.get(i).getDayList().get(j).getCategoryList().size(); k++) {
                    String category = monthList.get(i).getDayList().get(j).getCategoryList().get(k).getCategory();
                    Boolean flag = checkedMap.get(buildKey(month, day, category));
                    kept.put(buildKey(month, day, category), flag != null && flag);
                }
            }
        }
        checkedMap = kept;
        // Reports the total for the rebuilt map. When called from the constructor no listener is
        // set yet, so nothing is reported at that point.
        updateTotal();
    }

    /**
     * A day counts as checked when at least one of its categories is ticked; a day with no keys
     * gives false.
     */
    private boolean isDayChecked(int groupPos, int childPos) {
        String month = monthList.get(groupPos).getMonth();
        String day = monthList.get(groupPos).getDayList().get(childPos).getDay();
        List<Boolean> categoryChecked = new ArrayList<>();
        Iterator<String> iterator = checkedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String[] arr = next.split("\\+");
            String indexMonth = arr[0];
            String indexDay = arr[1];
            if (month.equalsIgnoreCase(indexMonth) && day.equalsIgnoreCase(indexDay)) {
                categoryChecked.add(checkedMap.get(next));
            }
        }
        boolean needChecked = false;
        for (Boolean flag : categoryChecked) {
            needChecked |= flag;
        }
        return needChecked;
    }

    /**
     * Same OR rule at month level: one ticked category anywhere in the month checks the month box.
     */
    private boolean isMonthChecked(int groupPos) {
        String month = monthList.get(groupPos).getMonth();
        List<Boolean> dayChecked = new ArrayList<>();
        Iterator<String> iterator = checkedMap.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            String[] arr = next.split("\\+");
            String indexMonth = arr[0];
            if (month.equalsIgnoreCase(indexMonth)) {
                dayChecked.add(checkedMap.get(next));
            }
        }
        boolean needChecked = false;
        for (Boolean flag : dayChecked) {
            needChecked |= flag;
        }
        return needChecked;
    }

    /**
     * Scans every ticked key and adds the amount of each category in monthList whose month, day
     * and name equal the key's parts exactly. Example: ticked categories worth 1500 and 250 report
     * 1750. It runs after every change, so the listener sees the sum as of the last change.
     */
    public void updateTotal() {
        long total = 0;
        Iterator<String> iterator = checkedMap.keySet()
                                              .iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (checkedMap.get(next)) {
                String[] arr = next.split("\\+");
                String month = arr[0];
                String day = arr[1];
                String category = arr[2];
                for (CashbookMonthEntity cashbookMonthEntity : monthList) {
                    if (cashbookMonthEntity.getMonth()
                                           .equals(month)) {
                        for (CashbookDayEntity cashbookDayEntity : cashbookMonthEntity.getDayList()) {
                            if (cashbookDayEntity.getDay()
                                                 .equals(day)) {
                                for (CashbookCategoryEntity cashbookCategoryEntity : cashbookDayEntity.getCategoryList()) {
                                    if (cashbookCategoryEntity.getCategory()
                                                              .equals(category)) {
                                        total += cashbookCategoryEntity.getAmount();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (totalListener != null) {
            totalListener.onTotalChanged(total);
        }
    }

    /**
     * dayPos indexes the month's day list and childPos the day's category list. The key must
     * already exist in checkedMap, which initCheckState guarantees for each category.
     */
    public void toggleCategory(int groupPos, int dayPos, int childPos) {
        String month = monthList.get(groupPos).getMonth();
        String day = monthList.get(groupPos).getDayList().get(dayPos).getDay();
        String category = monthList.get(groupPos).getDayList().get(dayPos).getCategoryList().get(childPos).getCategory();
        boolean orgVal = checkedMap.get(buildKey(month, day, category));
        checkedMap.put(buildKey(month, day, category), !orgVal);
        updateTotal();
        notifyDataSetChanged();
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
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new child view is built on each call, with convertView not reused. It is handed the
        // day's category flags and its derived day state.
        CashbookCheckChildView view = new CashbookCheckChildView(this.context, monthList.get(groupPosition)
                                                                                         .getDayList()
                                                                                         .get(childPosition), isLastChild);
        view.setCategoryChecked(getCategoryCheckedMap(groupPosition, childPosition));
        view.setChecked(isDayChecked(groupPosition, childPosition));
        // The callback captures this group and day position; childSubPos, passed in by the view,
        // is the category index.
        view.setOnCategoryClickListener(new CashbookCheckChildView.OnCategoryClickListener() {
            @Override public void onCategoryClick(int childSubPos) {
                toggleCategory(groupPosition, childPosition, childSubPos);
            }
        });

        return view;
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        CheckGroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cashbook_item_check_month, null);
            holder = new CheckGroupViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_month);
            holder.monthView = convertView.findViewById(R.id.month);
            holder.countView = convertView.findViewById(R.id.item_count);

            convertView.setTag(holder);
        }
        else {
            holder = (CheckGroupViewHolder)convertView.getTag();
        }

        CashbookMonthEntity monthEntity = monthList.get(groupPosition);

        holder.monthView.setText(DateUtils.convertFormat(DateUtils.MONTH_FORMAT, new SimpleDateFormat("yyyy年MM月"), monthEntity.getMonth()));
        holder.checkBox.setChecked(isMonthChecked(groupPosition));
        
        // A month with a zero amount shows the no-data note, and its box is forced unchecked,
        // overriding the derived state set just above.
        if (monthEntity.getAmount() != 0) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(R.string.cashbook_no_data_for_check);
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * All-or-nothing flip. If any category of the day is ticked, all are cleared; otherwise all
     * are ticked. Example: A ticked and B not gives both unticked.
     */
    public void toggleDay(int groupPos, int dayPos) {
        String month = monthList.get(groupPos).getMonth();
        String day = monthList.get(groupPos).getDayList().get(dayPos).getDay();
        boolean orgVal = isDayChecked(groupPos, dayPos);
        for (int i = 0; i < monthList.get(groupPos).getDayList().get(dayPos).getCategoryList().size(); i++) {
            String category = monthList.get(groupPos).getDayList().get(dayPos).getCategoryList().get(i).getCategory();
            checkedMap.put(buildKey(month, day, category), !orgVal);
        }
        updateTotal();
        notifyDataSetChanged();
    }

    /**
     * The same flip, applied to every category of every day in the month and decided by
     * isMonthChecked before any change.
     */
    public void toggleMonth(int groupPos) {
        String month = monthList.get(groupPos).getMonth();
        boolean orgVal = isMonthChecked(groupPos);
        for (int i = 0; i < monthList.get(groupPos).getDayList().size(); i++) {
            String day = monthList.get(groupPos).getDayList().get(i).getDay();
            for (int j = 0; j < monthList.get(groupPos).getDayList().get(i).getCategoryList().size(); j++) {
                String category = monthList.get(groupPos).getDayList().get(i).getCategoryList().get(j).getCategory();
                checkedMap.put(buildKey(month, day, category), !orgVal);
            }
        }
        updateTotal();
        notifyDataSetChanged();
    }

    class CheckGroupViewHolder {
        CheckBox checkBox;
        TextView monthView;
        TextView countView;
    }

    public interface TotalAmountListener {

        /**
         * Receives the sum computed by updateTotal after each change or data update.
         */
        void onTotalChanged(long total);

    }

    /**
     * Only stores the listener; the current total reaches it at the next updateTotal call.
     */
    public void setTotalListener(TotalAmountListener listener) {
        this.totalListener = listener;
    }

    /**
     * The order matters. Totals are recalculated on the new list first, then check state is
     * rebuilt against it, which also reports the total, and then the views refresh.
     */
    public void updateData(List<CashbookMonthEntity> monthList) {
        this.monthList = monthList;
        CashbookEntity.calculateTotalCount(monthList);
        initCheckState();
        this.notifyDataSetChanged();
    }

}
