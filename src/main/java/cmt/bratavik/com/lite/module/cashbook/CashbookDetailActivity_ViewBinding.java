/*
 * Binds a CashbookDetailActivity's views to its fields and sends taps on the add button to
 * getCarnumList, and unbind undoes all of it. The constructor must run before unbind, and unbind
 * works only once, because a second call finds the target already cleared and throws.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class CashbookDetailActivity_ViewBinding implements Unbinder {
  private CashbookDetailActivity target;

  /**
   * Keeps the add button so unbind can detach its click listener.
   */
  private View view7f090162;

  public CashbookDetailActivity_ViewBinding(CashbookDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CashbookDetailActivity_ViewBinding(final CashbookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.cashbook_item_date, "field 'mDateView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.cashbook_item_count, "field 'mCountView'", TextView.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.cashbook_item_total_amount, "field 'mAmountView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.cashbook_detail_list_view, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cashbook_detail_add_btn, "field 'mAddBtn' and method 'getCarnumList'");
    target.mAddBtn = Utils.castView(view, R.id.cashbook_detail_add_btn, "field 'mAddBtn'", Button.class);
    view7f090162 = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCarnumList();
      }
    });
  }

  @Override
  public void unbind() {
    CashbookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw instead of releasing twice.
    this.target = null;

    target.mDateView = null;
    target.mCountView = null;
    target.mAmountView = null;
    target.mListView = null;
    target.mAddBtn = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
