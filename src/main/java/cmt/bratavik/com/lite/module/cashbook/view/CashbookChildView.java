/*
 * Builds one day's block in the cashbook list from a CashbookDayEntity. The constructor inflates
 * the layout and fills in the date and the daily total, then addDetails appends one row per
 * category under the detail container. Each row looks up its category code in the CashbookFactory
 * type map. Tapping a row opens CashbookDetailActivity for that category, so the Context passed in
 * must be an Activity.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.module.cashbook.CashbookDetailActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import java.io.Serializable;

public class CashbookChildView extends LinearLayout {

    private static final boolean DEBUG = false;

    private Context mContext;
    private CashbookDayEntity mData;

    private TextView mTime;
    private TextView mTotalCount;
    private LinearLayout mContainer;


    public CashbookChildView(Context context, CashbookDayEntity data) {
        super(context);
        mContext = context;
        mData = data;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.cashbook_child_item, this);

        mTime = findViewById(R.id.cashbook_child_time);
        mTotalCount = findViewById(R.id.cashbook_day_totalcount);
        mContainer = findViewById(R.id.cashbook_day_detail);

        // The day string is parsed with SDF_YMD and shown with SDF_YMD2. Amounts are held in fen
        // and shown in yuan through fen2Yuan inside the expand_label2 template.
        mTime.setText(TimeUtils.changeFormatter(TimeUtils.SDF_YMD, TimeUtils.SDF_YMD2, mData.getDay()));
        mTotalCount.setText(mContext.getString(R.string.expand_label2, Utility.fen2Yuan(mData.getAmount())));

        addDetails();
    }

    private void addDetails() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mData.getCategoryList().size(); i++) {
            CashbookCategoryEntity item = mData.getCategoryList().get(i);
            // Translate code to name
            CashbookTypeEntity typeEntity = CashbookFactory.getInstance().getCashbookItemMap().get(item.getCategory());
            // A category whose code has no entry in the type map gets no row at all.
            if (typeEntity == null) continue;
            // The row is inflated without a parent and attached to mContainer at the end of the
            // loop body.
            View view = inflater.inflate(R.layout.cashbook_category_item, null);

            CashbookFactory.getInstance().setIconFont(view.findViewById(R.id.cashbook_category_icon), typeEntity.getCode());

            ((TextView) view.findViewById(R.id.cashbook_category_name)).setText(typeEntity.getName());
            ((TextView) view.findViewById(R.id.cashbook_category_amount)).setText(mContext.getString(R.string.expand_label2, Utility.fen2Yuan(item.getAmount())));

            // The last list index hides its divider line, and every other row sets its divider
            // visible. The index counts positions in the full category list, including entries
            // skipped above.
            if (i == mData.getCategoryList().size() - 1) {
                view.findViewById(R.id.cashbook_category_line).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.cashbook_category_line).setVisibility(View.VISIBLE);
            }

            // finalI copies the loop index so the anonymous listener can capture it. On tap, the
            // listener sends that category entity under "cashbook" and the day string under
            // "date", and starts the activity with request code 0.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CashbookDetailActivity.class);
                    intent.putExtra("cashbook", (Serializable) mData.getCategoryList().get(finalI));
                    intent.putExtra("date", mData.getDay());
                    ((Activity) mContext).startActivityForResult(intent, 0);
                }
            });

            mContainer.addView(view);
        }
    }
}
