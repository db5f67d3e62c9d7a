/*
 * Fills one row of a day's nested cashbook list with the category icon and name, the amount, the
 * entry's end time and the car number. CashBookDayListAdapter builds one of these for each day
 * row. The weekDay array is filled only when its binding class is constructed.
 */
package cmt.chinaway.com.lite.module.cashbook.adapter;

import android.widget.TextView;

import butterknife.BindArray;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CashBookDayItemListAdapter extends BaseQuickAdapter<CashbookItemEntity, BaseViewHolder> {

    @BindArray(R.array.weekday)
    String[] weekDay;

    public CashBookDayItemListAdapter(List<CashbookItemEntity> data) {
        super(R.layout.activity_cash_book_new_item_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashbookItemEntity item) {
        CashbookFactory.getInstance().setIconFont((TextView) helper.getView(R.id.cashbook_category_icon), item.getCategory());
        helper.setText(R.id.cashbook_category_name, item.getCategoryName());
        // The amount goes through Utility.fen2Yuan before it is placed into the expand_label2
        // string.
        helper.setText(R.id.cashbook_category_amount, mContext.getString(R.string.expand_label2, Utility.fen2Yuan(item.getAmount())));
        // The end time is parsed with SDF_YMDHM and rendered again with SDF_HM.
        helper.setText(R.id.billTime, TimeUtils.changeFormatter(TimeUtils.SDF_YMDHM, TimeUtils.SDF_HM, item.getEndTime()));
        helper.setText(R.id.carnum, item.getCarnum());
    }
}
