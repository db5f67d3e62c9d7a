/*
 * Builds one row for a day of cashbook records: the day text, a day-level checkbox, and one
 * inflated child row per category entry whose key is found in CashbookFactory's type map. Each
 * child shows the type name and the amount converted by Utility.fen2Yuan. Each child's checkbox is
 * tagged with its category key, so setCategoryChecked can match a key-to-checked map against them.
 * A click on a child reports that entry's index in the day's category list to the listener.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.bratavik.com.lite.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 记账本CheckCategory Item类
 *
 */
public class CashbookCheckChildView extends LinearLayout {
    private Context mContext;
    private CashbookDayEntity mData;
    private boolean mLastDayOfMonth;
    private TextView mTime;
    private LinearLayout mContainer;
    private CheckBox mTick;
    /**
     * Holds checkboxes only for the rows actually added, so its positions drift from the category
     * list indices whenever an entry is skipped.
     */
    private List<CheckBox> mCategoryList;
    private OnCategoryClickListener mListener;

    /** 点击条目监听 */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    /**
     * Everything is built here, so the shown data is fixed for this view's lifetime.
     */
    public CashbookCheckChildView(Context context, CashbookDayEntity data, boolean lastDayOfMonth) {
        super(context);
        mContext = context;
        mData = data;
        mLastDayOfMonth = lastDayOfMonth;
        LayoutInflater.from(context).inflate(R.layout.cashbook_check_child_item, this);
        mTime = findViewById(R.id.cashbook_child_time);
        mContainer = findViewById(R.id.cashbook_day_detail);
        mTick = findViewById(R.id.cashbook_check_child_tick);
        mTime.setText(mData.getDay());
        addDetails();
    }

    /**
     * 添加明细条目
     */
    private void addDetails() {
        mCategoryList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mData.getCategoryList().size(); i++) {
            CashbookCategoryEntity data = mData.getCategoryList().get(i);

            Map<String, CashbookTypeEntity> typeMap = CashbookFactory.getInstance().getCashbookItemMap();
            CashbookTypeEntity item = typeMap.get(data.getCategory());
            // Unknown categories get no row and no checkbox.
            if (item == null) {
                continue;
            }

            View cashbookDayDetailItem = inflater.inflate(R.layout.cashbook_check_category_item, null);
            TextView typeName = cashbookDayDetailItem.findViewById(R.id.cashbook_category_name);
            typeName.setText(item.getName());
            TextView typeAmount = cashbookDayDetailItem.findViewById(R.id.cashbook_category_amount);
            typeAmount.setText(mContext.getString(R.string.expand_label2, Utility.fen2Yuan(data.getAmount())));

            View bottomLine = cashbookDayDetailItem.findViewById(R.id.cashbook_check_category_item_bottom_line);
            // The bottom line is shown only on the list's last entry, and only when this is not
            // the month's last day; e.g. with 3 entries only index 2 may show it, and none does if
            // that entry was skipped.
            bottomLine.setVisibility(i != mData.getCategoryList().size() - 1 || mLastDayOfMonth ? GONE : VISIBLE);
            // Copied into a final local for the listener; it is the index in the full category
            // list, skipped entries included.
            final int finalI = i;
            cashbookDayDetailItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCategoryClick(finalI);
                    }
                }
            });

            CheckBox tick = cashbookDayDetailItem.findViewById(R.id.cashbook_check_category_tick);
            tick.setTag(mData.getCategoryList().get(i).getCategory());
            mCategoryList.add(tick);

            mContainer.addView(cashbookDayDetailItem);
        }
    }

    /**
     * 设置是否被选
     */
    public void setChecked(boolean have) {
        mTick.setChecked(have);
    }

    /**
     * 设置条目是否被选
     */
    public void setCategoryChecked(Map<String, Boolean> itemMap) {
        // Every checkbox whose tag equals a key takes that key's value; checkboxes with no
        // matching key keep their state.
        for (String key : itemMap.keySet()) {
            for (CheckBox tick : mCategoryList) {
                if (tick.getTag().equals(key)) {
                    tick.setChecked(itemMap.get(key));
                }
            }
        }
    }

    /** 设置点击监听 */
    public void setOnCategoryClickListener(OnCategoryClickListener itemClickListener) {
        // Only one listener is kept; null stops clicks from being reported.
        mListener = itemClickListener;
    }
}
