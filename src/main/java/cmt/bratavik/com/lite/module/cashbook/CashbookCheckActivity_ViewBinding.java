/*
 * Connects a CashbookCheckActivity to its layout. The constructor finds each required view by
 * resource id and stores it in an activity field. It also attaches click listeners that call
 * selectTime and selectType. unbind undoes this by clearing those fields and detaching both
 * listeners, and each binding can be unbound only once.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashbookCheckActivity_ViewBinding implements Unbinder {
  private CashbookCheckActivity target;

  /**
   * Kept so unbind can detach the listener that calls selectTime.
   */
  private View view2131296437;

  /**
   * Kept so unbind can detach the listener that calls selectType.
   */
  private View view2131296431;

  public CashbookCheckActivity_ViewBinding(CashbookCheckActivity target) {
    // Binds against the window's decor view, so lookups search the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public CashbookCheckActivity_ViewBinding(final CashbookCheckActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not the given class; the quoted text names the
    // field in that error.
    target.mYearLabel = Utils.findRequiredViewAsType(source, R.id.cashbook_check_year, "field 'mYearLabel'", TextView.class);
    target.mMonthLabel = Utils.findRequiredViewAsType(source, R.id.cashbook_check_month, "field 'mMonthLabel'", TextView.class);
    target.mTypeLabel = Utils.findRequiredViewAsType(source, R.id.cashbook_check_type, "field 'mTypeLabel'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.cashbook_check_list, "field 'mListView'", ExpandableListView.class);
    target.mCountLabel = Utils.findRequiredViewAsType(source, R.id.cashbook_check_total_count, "field 'mCountLabel'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'mEmptyView'");
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'mEmptyText'", TextView.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_view_img, "field 'mEmptyImg'", ImageView.class);
    target.mFilterView = Utils.findRequiredView(source, R.id.cashbook_check_filter_container, "field 'mFilterView'");
    view = Utils.findRequiredView(source, R.id.cashbook_check_time_selector, "method 'selectTime'");
    view2131296437 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the time selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashbook_check_type_selector, "method 'selectType'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectType();
      }
    });
  }

  @Override
  public void unbind() {
    CashbookCheckActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYearLabel = null;
    target.mMonthLabel = null;
    target.mTypeLabel = null;
    target.mListView = null;
    target.mCountLabel = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyImg = null;
    target.mFilterView = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
