/*
 * Connects the success screen's single go-order view to goSimple through a debounced listener, and
 * keeps that view so unbind can detach the listener. unbind clears target first, so a repeated
 * call throws IllegalStateException.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class SimpleVerifySuccessActivity_ViewBinding implements Unbinder {
  private SimpleVerifySuccessActivity target;

  private View goOrderView;

  /**
   * Uses the activity window's decor view as the root for the search.
   */
  public SimpleVerifySuccessActivity_ViewBinding(SimpleVerifySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SimpleVerifySuccessActivity_ViewBinding(final SimpleVerifySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.go_order_text, "method 'goSimple'");
    goOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSimple();
      }
    });
  }

  @Override
  public void unbind() {
    SimpleVerifySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    goOrderView.setOnClickListener(null);
    goOrderView = null;
  }
}
