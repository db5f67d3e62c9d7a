/*
 * Fills CashbookNewActivity's annotated view fields from the inflated layout and sends taps on
 * add_cashbook to getCarnumList. unbind nulls those fields, removes the click listener and throws
 * if called a second time.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashbookNewActivity_ViewBinding implements Unbinder {
  private CashbookNewActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View viewGetCarnumList;

  public CashbookNewActivity_ViewBinding(final CashbookNewActivity target, View source) {
    this.target = target;

    View view;
    target.mRvlist = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvlist'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the mAddCashbook field and the click binding, and the description
    // names both uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.add_cashbook, "field 'mAddCashbook' and method 'getCarnumList'");
    target.mAddCashbook = Utils.castView(view, R.id.add_cashbook, "field 'mAddCashbook'", TextView.class);
    viewGetCarnumList = view;
    // The debounced listener drops rapid repeat taps, which would otherwise start several
    // car-number requests.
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
    // The target is nulled on the first call, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvlist = null;
    target.mRefreshLayout = null;
    target.mAddCashbook = null;
    target.mFakeAmountView = null;

    viewGetCarnumList.setOnClickListener(null);
    viewGetCarnumList = null;
  }
}
