/*
 * Renders the cashbook as one row per day, each holding a nested list of that day's items. A month
 * header with year and month is shown on the first row and wherever the month or year changes from
 * the previous row. The first row also carries totalAmount. Tapping a nested item opens the detail
 * screen for a result on the hosting CashbookNewActivity.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.CashbookDetailNewActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookNewActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayNewEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.view.CashbookDividerDecoration;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CashBookDayListAdapter
        extends BaseQuickAdapter<CashbookDayNewEntity, BaseViewHolder> {

    /**
     * Shown only in the first row's header. setTotalAmount does not redraw, so a new value appears
     * at the next bind of row 0.
     */
    private long totalAmount = 0;
    /**
     * Loaded lazily on the first convert, since mContext is used to read the resources.
     */
    private String[] weekDays;

    public CashBookDayListAdapter(List<CashbookDayNewEntity> dataList) {
        super(R.layout.cashbook_item_day_cell, dataList);
    }

    /**
     * A fresh CashBookDayItemListAdapter is attached on every bind, so the nested list always
     * reflects the day entity being bound.
     */
    private void bindCategoryItems(RecyclerView categoryItemList, List<CashbookItemEntity> cashbookItems) {
        CashBookDayItemListAdapter adapter = new CashBookDayItemListAdapter(cashbookItems);
        categoryItemList.setLayoutManager(new LinearLayoutManager(this.mContext));
        // Recycled RecyclerViews keep their decorations, so the divider is added only once;
        // otherwise dividers would stack on each rebind.
        if (categoryItemList.getItemDecorationCount() == 0) {
            categoryItemList.addItemDecoration(new CashbookDividerDecoration(mContext, LinearLayout.VERTICAL, R.drawable
                    .divider_cashbook));
        }
        adapter.bindToRecyclerView(categoryItemList);
        // Puts the clicked item into the intent as a Serializable under "cashbook_item" and starts
        // the detail screen with request code 0. mContext must be a CashbookNewActivity or the
        // cast fails.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(mContext, CashbookDetailNewActivity.class);
                intent.putExtra("cashbook_item",
                                (Serializable) baseQuickAdapter.getItem(i));
                ((CashbookNewActivity) mContext).startActivityForResult(intent, 0);
            }
        });
    }

    @Override protected void convert(BaseViewHolder helper, CashbookDayNewEntity item) {
        if (weekDays == null) {
            weekDays = this.mContext.getResources()
                                    .getStringArray(R.array.week_day);
        }

        long time = DateUtils.parseToMillis(DateUtils.DAY_FORMAT, item.getDay());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // With BaseQuickAdapter, setGone(id, true) makes a view visible. Row 0 therefore always
        // shows the split line, divider and month header, plus the total.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.split_line, true);
            helper.setGone(R.id.divide_line, true);
            helper.setGone(R.id.month_wrap, true);
            helper.setText(R.id.tv_total,
                           mContext.getString(R.string.cashbook_amount, AppUtils.formatMoney(totalAmount)));
            helper.setGone(R.id.divide_line, true);
            helper.setGone(R.id.month_wrap, true);
            helper.setText(R.id.tv_year, "" + calendar.get(Calendar.YEAR));
            helper.setText(R.id.tv_month, mContext.getString(R.string.cashbook_month, calendar.get(Calendar.MONTH) + 1));
        } else {
            // All header parts are hidden first, and the divider and header are shown again below
            // only when the month changes.
            helper.setGone(R.id.split_line, false);
            helper.setGone(R.id.divide_line, false);
            helper.setGone(R.id.month_wrap, false);
            CashbookDayNewEntity lastItem = getItem(helper.getAdapterPosition() - 1);
            long time1 = DateUtils.parseToMillis(DateUtils.DAY_FORMAT, lastItem.getDay());
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(time1);
            int month = calendar1.get(Calendar.MONTH);
            // Compares year as well as month, so the same month in different years still starts a
            // new header.
            if (calendar1.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
                || month != calendar.get(Calendar.MONTH)) {
                helper.setGone(R.id.divide_line, true);
                helper.setGone(R.id.month_wrap, true);
                helper.setText(R.id.tv_year, "" + calendar.get(Calendar.YEAR));
                helper.setText(R.id.tv_month,
                               mContext.getString(R.string.cashbook_month, calendar.get(Calendar.MONTH) + 1));
            }
        }
        helper.setText(R.id.calendar_view,
                       mContext.getString(R.string.cashbook_day_of_month,
                                          calendar.get(Calendar.DAY_OF_MONTH)));
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so week_day must hold seven names
        // starting with Sunday at index 0.
        helper.setText(R.id.day_of_week, weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);

        bindCategoryItems(helper.getView(R.id.category_item_list), item.getCategoryItemList());
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }
}
