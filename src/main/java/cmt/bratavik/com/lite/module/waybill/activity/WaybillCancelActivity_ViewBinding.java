/*
 * Connects WaybillCancelActivity's annotated members to views. The constructor finds reasonGroup
 * and the submit button in the source view, which defaults to the window decor view, and routes
 * button clicks to doSubmit through a debouncing listener. unbind reverses this exactly once,
 * clearing the field, the listener and the stored references. A second call throws
 * IllegalStateException.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WaybillCancelActivity_ViewBinding implements Unbinder {
  private WaybillCancelActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View submitBtnView;

  public WaybillCancelActivity_ViewBinding(WaybillCancelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaybillCancelActivity_ViewBinding(final WaybillCancelActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field or method if the layout lacks the
    // id.
    target.reasonGroup = Utils.findRequiredViewAsType(source, R.id.reason_group, "field 'reasonGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'doSubmit'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    WaybillCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonGroup = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
