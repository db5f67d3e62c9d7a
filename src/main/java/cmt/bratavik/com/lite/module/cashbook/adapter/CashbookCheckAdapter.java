/*
 * Drives an expandable list of months (groups) and their days (children), where each day holds
 * categories that can be ticked, and reports the summed amount of the ticked categories. Tick
 * state lives only in mCategoryMap, keyed by month, day and category joined with plus signs, so it
 * is not tied to list positions and survives updateData. The set*Checked methods flip entries in
 * that map, then onCheckedItemChanged recomputes the total for the listener and
 * notifyDataSetChanged redraws. The views derive month and day ticks from the map through
 * isGroupChecked and isChildChecked, where any ticked category makes its parent read as ticked.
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
import cmt.bratavik.com.lite.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashbookCheckAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CashbookMonthEntity> mData;
    /**
     * Tick state per category, keyed by generateCategoryMapKey; entries are added but never
     * removed, so keys for categories no longer in mData can remain here.
     */
    private Map<String, Boolean> mCategoryMap = new HashMap<>();
    /**
     * Receives each recomputed total; stays null until setOnCheckedAmountChangeListener is called.
     */
    private OnCheckedAmountChangeListener mListener;

    public interface OnCheckedAmountChangeListener {
        void onAmountChanged(long amount);
    }

    public CashbookCheckAdapter(Context context, List<CashbookMonthEntity> data) {
        mContext = context;
        mData = data;
        // The total computed here reaches no one, since mListener is still null during
        // construction.
        initCheckMap();
    }

    /**
     * Swaps in new months while keeping existing ticks: initCheckMap adds false only for keys it
     * has not seen, so a category present both before and after keeps its state; the total is then
     * recomputed and reported.
     */
    public void updateData(List<CashbookMonthEntity> data) {
        mData = data;
        CashbookEntity.calculateTotalCount(mData);
        initCheckMap();
        notifyDataSetChanged();
    }

    /**
     * Walks every month, day and category and registers any unseen key as unticked, leaving
     * existing values alone, then recomputes the total.
     */
    private void initCheckMap() {

        for (int i = 0; i < mData.size(); i++) {
            String month = mData.get(i).getMonth();
            for (int j = 0; j < mData.get(i).getDayList().size(); j++) {
                String day = mData.get(i).getDayList().get(j).getDay();
                for (int k = 0; k < mData.get(i).getDayList().get(j).getCategoryList().size(); k++) {
                    String category = mData.get(i).getDayList().get(j).getCategoryList().get(k).getCategory();
                    if (!mCategoryMap.containsKey(generateCategoryMapKey(month, day, category))) {
                        mCategoryMap.put(generateCategoryMapKey(month, day, category), false);
                    }
                }
            }
        }

        onCheckedItemChanged();
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Guards an out-of-range group and a null or empty day list by reporting 0 children.
        if (mData.size() <= groupPosition || mData.get(groupPosition).getDayList() == null
                || mData.get(groupPosition).getDayList().size() <= 0) {
            return 0;
        } else {
            return mData.get(groupPosition).getDayList().size();
        }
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when updateData replaces the list, so they are
        // declared unstable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cashbook_check_group_item, null);
            viewHolder = new GroupViewHolder();
            viewHolder.mCheckbox = convertView.findViewById(R.id.cashbook_check_group_tick);
            viewHolder.mTime = convertView.findViewById(R.id.cashbook_check_group_time);
            viewHolder.mContent = convertView.findViewById(R.id.cashbook_check_group_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        CashbookMonthEntity entity = mData.get(groupPosition);

        // Reformats the month string from the TimeUtils.SDF_YM pattern into a year-and-month
        // label.
        viewHolder.mTime.setText(TimeUtils.changeFormatter(TimeUtils.SDF_YM,
                new SimpleDateFormat("yyyy年MM月"), entity.getMonth()));

        viewHolder.mCheckbox.setChecked(isGroupChecked(groupPosition));

        // A month whose amount is 0 shows the no-data text and its box is forced unticked,
        // overriding the value set just above even when some of its keys are ticked.
        if (entity.getAmount() != 0) {
            viewHolder.mContent.setVisibility(View.GONE);
        } else {
            viewHolder.mContent.setVisibility(View.VISIBLE);
            viewHolder.mContent.setText(R.string.month_no_data);
            viewHolder.mCheckbox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // A new child view is built on every call and convertView is not reused, so each day row
        // is rebuilt with fresh ticks from the map.
        CashbookCheckChildView childView = new CashbookCheckChildView(mContext,
                mData.get(groupPosition).getDayList().get(childPosition), isLastChild);

        // Hands over this day's ticks keyed by bare category name; getCategoryCheckedMap matches
        // by month and day only.
        childView.setCategoryChecked(getCategoryCheckedMap(groupPosition, childPosition));
        childView.setChecked(isChildChecked(groupPosition, childPosition));

        // Tapping a category flips only that category's key, using the positions captured from
        // this call.
        childView.setOnCategoryClickListener(new CashbookCheckChildView.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int categoryIndex) {
                setCategoryChecked(groupPosition, childPosition, categoryIndex);
            }
        });
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupViewHolder {
        TextView mTime;
        TextView mContent;
        CheckBox mCheckbox;
    }

    /**
     * Flips a whole month using the inverse of its aggregate: if any category in the month is
     * ticked, all become unticked, and if none is, all become ticked. Example: a month with 3
     * categories, one ticked, reads as ticked, so checked becomes false and all 3 keys are set
     * false.
     */
    public void setGroupChecked(int groupPosition) {
        String month = mData.get(groupPosition).getMonth();
        boolean checked = !isGroupChecked(groupPosition);

        for (int j = 0; j < mData.get(groupPosition).getDayList().size(); j++) {
            String day = mData.get(groupPosition).getDayList().get(j).getDay();
            for (int k = 0; k < mData.get(groupPosition).getDayList().get(j).getCategoryList().size(); k++) {
                String category = mData.get(groupPosition).getDayList().get(j).getCategoryList().get(k).getCategory();
                mCategoryMap.put(generateCategoryMapKey(month, day, category), checked);
            }
        }
        onCheckedItemChanged();
        notifyDataSetChanged();
    }

    /**
     * Same inverse-of-aggregate toggle as setGroupChecked, limited to one day's categories.
     */
    public void setChildChecked(int groupPosition, int childPosition) {
        String month = mData.get(groupPosition).getMonth();
        String day = mData.get(groupPosition).getDayList().get(childPosition).getDay();
        boolean checked = !isChildChecked(groupPosition, childPosition);

        for (int k = 0; k < mData.get(groupPosition).getDayList().get(childPosition).getCategoryList().size(); k++) {
            String category = mData.get(groupPosition).getDayList().get(childPosition).getCategoryList().get(k).getCategory();
            mCategoryMap.put(generateCategoryMapKey(month, day, category), checked);
        }
        onCheckedItemChanged();
        notifyDataSetChanged();
    }

    public void setCategoryChecked(int groupPosition, int childPosition, int categoryPosition) {
        String month = mData.get(groupPosition).getMonth();
        String day = mData.get(groupPosition).getDayList().get(childPosition).getDay();
        String category = mData.get(groupPosition).getDayList().get(childPosition).getCategoryList().get(categoryPosition).getCategory();
        // Unboxes the stored value, so the key must already exist, which initCheckMap ensures for
        // every category in mData.
        boolean checked = !mCategoryMap.get(generateCategoryMapKey(month, day, category));

        mCategoryMap.put(generateCategoryMapKey(month, day, category), checked);
        onCheckedItemChanged();
        notifyDataSetChanged();
    }

    public void setOnCheckedAmountChangeListener(OnCheckedAmountChangeListener listener) {
        mListener = listener;
    }

    /**
     * Joins the three parts with plus signs, so month M, day D and category C give "M+D+C";
     * readers split on the plus sign and take parts 0, 1 and 2, which returns the original parts
     * only when none of them contains a plus sign.
     */
    private String generateCategoryMapKey(String month, String day, String category) {
        return month + "+" + day + "+" + category;
    }

    /**
     * A day reads as checked if at least one of its categories currently in the day is checked.
     * A day with no keys reads as unchecked.
     */
    private boolean isChildChecked(int groupPosition, int childPosition) {
        String month = mData.get(groupPosition).getMonth();
        String day = mData.get(groupPosition).getDayList().get(childPosition).getDay();
        List<Boolean> checkedList = new ArrayList<>();

        for (String key : mCategoryMap.keySet()) {
            String[] keys = key.split("\\+");
            String m = keys[0];
            String d = keys[1];
            // isCurrentGroupKey drops keys left over from earlier data that no longer match any
            // category of this month.
            if (month.equalsIgnoreCase(m) && d.equalsIgnoreCase(day) && isCurrentGroupKey(groupPosition, key)) {
                checkedList.add(mCategoryMap.get(key));
            }
        }

        boolean checked = false;
        for (Boolean c : checkedList) {
            checked = checked || c;
        }
        return checked;
    }

    /**
     * A month reads as checked if any key of a category currently in this month is checked.
     */
    private boolean isGroupChecked(int groupPosition) {
        String month = mData.get(groupPosition).getMonth();

        List<Boolean> checkedList = new ArrayList<>();

        for (String key : mCategoryMap.keySet()) {
            String[] keys = key.split("\\+");
            String m = keys[0];
            if (month.equalsIgnoreCase(m) && isCurrentGroupKey(groupPosition, key)) {
                checkedList.add(mCategoryMap.get(key));
            }
        }

        boolean checked = false;
        for (Boolean c : checkedList) {
            checked = checked || c;
        }
        return checked;
    }

    /**
     * True only when the key exactly equals one rebuilt from a category currently listed in this
     * month, which means scanning every day and category of the month for each key tested.
     */
    private boolean isCurrentGroupKey(int groupPosition, String key) {
        CashbookMonthEntity monthEntity = mData.get(groupPosition);
        for (CashbookDayEntity dayEntity : monthEntity.getDayList()) {
            for (CashbookCategoryEntity categoryEntity : dayEntity.getCategoryList()) {
                if (key.equals(generateCategoryMapKey(monthEntity.getMonth(), dayEntity.getDay(),
                        categoryEntity.getCategory()))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Collects this day's ticks keyed by category name alone, matching month and day without
     * regard to case.
     */
    private Map<String, Boolean> getCategoryCheckedMap(int groupPosition, int childPosition) {
        String month = mData.get(groupPosition).getMonth();
        String day = mData.get(groupPosition).getDayList().get(childPosition).getDay();

        Map<String, Boolean> result = new HashMap<>();
        for (String key : mCategoryMap.keySet()) {
            String[] keys = key.split("\\+");
            String m = keys[0];
            String d = keys[1];
            String category = keys[2];
            if (m.equalsIgnoreCase(month) && d.equalsIgnoreCase(day)) {
                result.put(category, mCategoryMap.get(key));
            }
        }
        return result;
    }

    /**
     * Recomputes the total from scratch: for each ticked key it finds the matching month, day and
     * category in mData by exact comparison and adds that category's amount. A ticked key whose
     * category is no longer present adds nothing, and if a day lists the same category name twice,
     * both amounts are added for the one key. Example: ticked categories of 1200 and 300 report
     * 1500.
     */
    public void onCheckedItemChanged() {

        long amount = 0;
        for (String key : mCategoryMap.keySet()) {
            if (mCategoryMap.get(key)) {
                String[] keys = key.split("\\+");
                String month = keys[0];
                String day = keys[1];
                String category = keys[2];
                for (CashbookMonthEntity monthEntity : mData) {
                    if (monthEntity.getMonth().equals(month)) {
                        for (CashbookDayEntity dayEntity : monthEntity.getDayList()) {
                            if (dayEntity.getDay().equals(day)) {
                                for (CashbookCategoryEntity categoryEntity : dayEntity.getCategoryList()) {
                                    if (categoryEntity.getCategory().equals(category)) {
                                        amount += categoryEntity.getAmount();
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }

        // The total is reported even when it is unchanged or 0.
        if (mListener != null) {
            mListener.onAmountChanged(amount);
        }
    }
}
