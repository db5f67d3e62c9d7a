/*
 * Wires the views of CashbookNewActivity into its fields and hooks the add-cashbook click to
 * getCarnumList, then undoes all of that in unbind. The constructor must run before the activity
 * touches these fields. unbind works only once, because a second call finds target already null
 * and throws.
 */
package cmt.chinaway.com.lite.module.cashbook;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashbookNewActivity_ViewBinding implements Unbinder {
  private CashbookNewActivity target;
  private View addCashbookView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public CashbookNewActivity_ViewBinding(CashbookNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashbookNewActivity_ViewBinding(final CashbookNewActivity target, View source) {
    this.target = target;

    target.mRvlist = Utils.findRequiredViewAsType(source, R.id.rvlist, "field 'mRvlist'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.addCashbook, "field 'mAddCashbook' and method 'getCarnumList'");
    target.mAddCashbook = Utils.castView(view, R.id.addCashbook, "field 'mAddCashbook'", TextView.class);
    addCashbookView = view;
    // The debouncing listener ignores further taps until the current one has been dispatched, so
    // one double tap does not start getCarnumList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCarnumList();
      }
    });
    target.mFakeAmountView = Utils.findRequiredView(source, R.id.fake_amount_view, "field 'mFakeAmountView'");
  }

  @Override
  public void unbind() {
    CashbookNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvlist = null;
    target.mRefreshLayout = null;
    target.mAddCashbook = null;
    target.mFakeAmountView = null;

    // Clearing the listener drops the reference that the view holds to the activity through the
    // anonymous class.
    addCashbookView.setOnClickListener(null);
    addCashbookView = null;
  }
}
