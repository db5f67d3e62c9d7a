/*
 * Fills CashBookDayItemListAdapter's weekDay field from the week_day string array resource. The
 * View constructor delegates through the view's Context, and unbind has nothing to release.
 */
package cmt.bratavik.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import cmt.bratavik.com.lite.R;

public class CashBookDayItemListAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public CashBookDayItemListAdapter_ViewBinding(CashBookDayItemListAdapter target, View source) {
        this(target, source.getContext());
    }

    public CashBookDayItemListAdapter_ViewBinding(CashBookDayItemListAdapter target, Context context) {
        target.weekDay = context.getResources().getStringArray(R.array.week_day);
    }

    @Override
    public void unbind() {
    }
}
