/*
 * Binds one cashbook item per row: category icon, category name, formatted amount, end time
 * reduced to the time format, and car number. CashBookDayListAdapter creates one of these for each
 * day row.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.widget.TextView;

import butterknife.BindArray;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.ComponentManager;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CashBookDayItemListAdapter
        extends BaseQuickAdapter<CashbookItemEntity, BaseViewHolder> {

    /**
     * Filled from the week_day array resource by CashBookDayItemListAdapter_ViewBinding; convert
     * does not read it.
     */
    @BindArray(R.array.week_day)
    String[] weekDay;

    public CashBookDayItemListAdapter(List<CashbookItemEntity> dataList) {
        super(R.layout.cashbook_item_day_cell_item, dataList);
    }

    @Override protected void convert(BaseViewHolder helper, CashbookItemEntity item) {
        ComponentManager.getInstance().bindCategory((TextView) helper.getView(R.id.category), item.getCategory());
        helper.setText(R.id.category_name, item.getCategoryName());
        helper.setText(R.id.amount,
                       mContext.getString(R.string.cashbook_amount, AppUtils.formatMoney(item.getAmount())));

        // getEndTime is parsed with DATETIME_FORMAT and shown in TIME_FORMAT, so its string must
        // match DATETIME_FORMAT.
        helper.setText(R.id.create_time, DateUtils.convertFormat(DateUtils.DATETIME_FORMAT, DateUtils.TIME_FORMAT, item.getEndTime()));

        String carNum = item.getCarnum();
        helper.setText(R.id.car_num, carNum);
    }
}
