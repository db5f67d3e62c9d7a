/*
 * Loads the weekday string array from resources into the adapter's weekDay field. No view is
 * looked up and no reference is kept, so unbind has nothing to clear.
 */
package cmt.chinaway.com.lite.module.cashbook.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import cmt.chinaway.com.lite.R;

public class CashBookDayItemListAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public CashBookDayItemListAdapter_ViewBinding(CashBookDayItemListAdapter target, View source) {
    // Only the view's context is used.
    this(target, source.getContext());
  }

  public CashBookDayItemListAdapter_ViewBinding(CashBookDayItemListAdapter target,
                                                Context context) {
    Resources res = context.getResources();
    target.weekDay = res.getStringArray(R.array.weekday);
  }

  @Override
  public void unbind() {}
}
