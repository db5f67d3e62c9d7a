/*
 * Binds WaybillInfoFragment's content list and close button. A debounced listener routes close
 * clicks to onViewClicked. unbind clears both fields and the listener, and may run only once.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillInfoFragment_ViewBinding implements Unbinder {
  private WaybillInfoFragment target;

  private View view2131296695;

  public WaybillInfoFragment_ViewBinding(final WaybillInfoFragment target, View source) {
    this.target = target;

    View view;
    // Both lookups are required: a layout lacking either id throws IllegalStateException during
    // binding.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", TextView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WaybillInfoFragment target = this.target;
    // A repeated unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.closeButton = null;

    // The listener holds the fragment, so removing it drops that reference from the close button.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
  }
}
