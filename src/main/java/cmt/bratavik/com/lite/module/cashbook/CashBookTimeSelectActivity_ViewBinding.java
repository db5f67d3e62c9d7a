/*
 * Connects CashBookTimeSelectActivity's fields and its time click handler to its layout views, and
 * releases them again. The constructor looks up the time text, stop point list and refresh layout,
 * failing if any is absent or of the wrong type, and routes taps on the time text to
 * onTimeSelectClicked.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CashBookTimeSelectActivity_ViewBinding implements Unbinder {
  private CashBookTimeSelectActivity target;

  /**
   * Kept so unbind can still remove the click listener after mTime has been nulled.
   */
  private View timeView;

  public CashBookTimeSelectActivity_ViewBinding(CashBookTimeSelectActivity target) {
    // The window's decor view is searched, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CashBookTimeSelectActivity_ViewBinding(final CashBookTimeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time, "field 'mTime' and method 'onTimeSelectClicked'");
    target.mTime = Utils.castView(view, R.id.time, "field 'mTime'", TextView.class);
    timeView = view;
    // The debouncing listener drops taps that come too close together, so one tap opens the picker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeSelectClicked();
      }
    });
    target.mStopPointLv = Utils.findRequiredViewAsType(source, R.id.stop_point_lv, "field 'mStopPointLv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CashBookTimeSelectActivity target = this.target;
    // Nulling target first means a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mStopPointLv = null;
    target.mRefreshLayout = null;

    timeView.setOnClickListener(null);
    timeView = null;
  }
}
