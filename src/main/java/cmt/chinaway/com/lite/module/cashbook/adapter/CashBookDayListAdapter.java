/*
 * Renders the cashbook as a list of days, each row showing the day, the weekday and its own nested
 * list of entries. The first row also carries the overall total passed in through setAmountCount.
 * A year and month header appears on the first row and wherever the month changes from the row
 * above. Tapping an entry in a nested list opens the detail screen for a result from the hosting
 * activity.
 */
package cmt.chinaway.com.lite.module.cashbook.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.CashbookDetailNewActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookNewActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayNewEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.chinaway.com.lite.module.cashbook.view.AppDividerItemDecoration;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CashBookDayListAdapter extends BaseQuickAdapter<CashbookDayNewEntity, BaseViewHolder> {

    /**
     * Shown only on row 0. setAmountCount does not refresh the list, so a new value appears only
     * once row 0 is bound again.
     */
    private long mAmountCount = 0;

    private String[] mWeekDay ;

    public CashBookDayListAdapter(List<CashbookDayNewEntity> data) {
        super(R.layout.activity_cash_book_new_item, data);
    }

    public void setAmountCount(long amountCount) {
        mAmountCount = amountCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashbookDayNewEntity item) {
        //mContext在这里才可用，所以在此处加载星期数组
        if(mWeekDay == null) mWeekDay = mContext.getResources().getStringArray(R.array.weekday);

        // The day string is parsed with SDF_YMD into milliseconds, then split into calendar fields
        // in the device's default time zone.
        long time1 = TimeUtils.str2Long(TimeUtils.SDF_YMD, item.getDay());
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        // Row 0 has no row before it, so it always shows the total and a month header.
        if (helper.getLayoutPosition() == 0) {//第一项：显示总额和月份标题
            helper.setGone(R.id.amountCountVew,true);
            helper.setGone(R.id.monthTitle, true);
            helper.setGone(R.id.dashLine, true);
            helper.setText(R.id.costPrice, mContext.getString(R.string.expand_label2, Utility.fen2Yuan(mAmountCount)));
            helper.setGone(R.id.monthTitle, true);
            helper.setGone(R.id.dashLine, true);
            helper.setText(R.id.year, cal1.get(Calendar.YEAR) + "");
            helper.setText(R.id.month, mContext.getString(R.string.what_month, cal1.get(Calendar.MONTH) + 1));
        } else {//其余
            helper.setGone(R.id.amountCountVew,false);
            helper.setGone(R.id.monthTitle, false);
            helper.setGone(R.id.dashLine, false);
            // Compares this row with the previous one. If that row falls in month 4 and this one
            // in month 3, the header shows and reads 3 through what_month. Two rows in the same
            // year and month leave the header hidden.
            CashbookDayNewEntity lastData = getItem(helper.getAdapterPosition() - 1);
            long time2 = TimeUtils.str2Long(TimeUtils.SDF_YMD, lastData.getDay());
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(time2);
            int month2 = cal2.get(Calendar.MONTH);
            if (cal2.get(Calendar.YEAR) != cal1.get(Calendar.YEAR) || month2 != cal1.get(Calendar.MONTH)) {
                helper.setGone(R.id.monthTitle, true);
                helper.setGone(R.id.dashLine, true);
                helper.setText(R.id.year, cal1.get(Calendar.YEAR) + "");
                helper.setText(R.id.month, mContext.getString(R.string.what_month, cal1.get(Calendar.MONTH) + 1));
            }
        }
        helper.setText(R.id.day, mContext.getString(R.string.what_day, cal1.get(Calendar.DAY_OF_MONTH)));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives indexes 0 to 6. The
        // weekday array needs seven entries starting with Sunday.
        helper.setText(R.id.week, mWeekDay[cal1.get(Calendar.DAY_OF_WEEK) - 1]);

        initReceylerView((RecyclerView) helper.getView(R.id.rvlist), item.getCategoryItemList());
    }

    /**
     * 初始化每一天上的子RecylerView
     *
     * @param rv 子RecylerView
     * @param categoryItemList 当天的数据
     */
    private void initReceylerView(RecyclerView rv, List<CashbookItemEntity> categoryItemList) {
        // A new child adapter is bound on every bind and replaces whatever the recycled
        // RecyclerView showed before.
        CashBookDayItemListAdapter adapter = new CashBookDayItemListAdapter(categoryItemList);

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are recycled, so without this check each rebind would stack another divider on the
        // same list.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new AppDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.shape_line1));
        }
        adapter.bindToRecyclerView(rv);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CashbookDetailNewActivity.class);
                // The adapter's context must be a CashbookNewActivity, since the cast on the next
                // line fails for any other context.
                intent.putExtra("cashbook_item", (Serializable) adapter.getItem(position));
                ((CashbookNewActivity)mContext).startActivityForResult(intent, 0);
            }
        });
    }
}
