/*
 * Connects a cashbook screen to its layout: the constructor finds each required view under the
 * given root, casts it into the activity's fields and routes add-button clicks to getCarnumList.
 * The unbind method reverses this by nulling those fields and removing the click listener. It must
 * follow the constructor and may run only once.
 */
package cmt.chinaway.com.lite.module.cashbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.cashbook.view.DockingExpandableListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashbookActivity_ViewBinding implements Unbinder {
  private CashbookActivity target;

  /**
   * Kept only so unbind can detach the click listener from the add button.
   */
  private View addBtnView;

  public CashbookActivity_ViewBinding(final CashbookActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.cashbook_list, "field 'mListView'", DockingExpandableListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_view_img, "field 'mEmptyImg'", ImageView.class);
    // Fetched as a plain View first because it needs both a typed field and a listener.
    View view = Utils.findRequiredView(source, R.id.cashbook_add_btn, "field 'mAddBtn' and method 'getCarnumList'");
    target.mAddBtn = Utils.castView(view, R.id.cashbook_add_btn, "field 'mAddBtn'", TextView.class);
    addBtnView = view;
    // The debouncing listener ignores further clicks until the view's next posted message runs, so
    // a fast double tap calls getCarnumList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCarnumList();
      }
    });
    target.mFloatTime = Utils.findRequiredViewAsType(source, R.id.cashbook_float_time, "field 'mFloatTime'", TextView.class);
    target.mFloatExpand = Utils.findRequiredViewAsType(source, R.id.cashbook_float_expend, "field 'mFloatExpand'", TextView.class);
    target.mFloatCount = Utils.findRequiredViewAsType(source, R.id.cashbook_float_count, "field 'mFloatCount'", TextView.class);
    target.mFloatContainer = Utils.findRequiredView(source, R.id.cashbook_float_container, "field 'mFloatContainer'");
  }

  @Override
  public void unbind() {
    CashbookActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyText = null;
    target.mEmptyImg = null;
    target.mAddBtn = null;
    target.mFloatTime = null;
    target.mFloatExpand = null;
    target.mFloatCount = null;
    target.mFloatContainer = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
