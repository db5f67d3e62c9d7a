/*
 * Binds PaymentListActivity's views from a root view: the list, the "gotIt" text and the tips
 * layout. The "gotIt" text also gets a debounced click that calls onViewClicked, and unbind
 * reverses all of this. The one-argument constructor uses the window decor view as its root, so it
 * must run after setContentView.
 */
package cmt.bratavik.com.lite.module.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class PaymentListActivity_ViewBinding implements Unbinder {
  private PaymentListActivity target;

  /**
   * Keeps the gotIt view so that unbind can remove its click listener.
   */
  private View view7f090323;

  public PaymentListActivity_ViewBinding(PaymentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentListActivity_ViewBinding(final PaymentListActivity target, View source) {
    this.target = target;

    View view;
    target.mPaymentListRv = Utils.findRequiredViewAsType(source, R.id.payment_list_rv, "field 'mPaymentListRv'", RecyclerView.class);
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.gotIt, "field 'mGotIt' and method 'onViewClicked'");
    target.mGotIt = Utils.castView(view, R.id.gotIt, "field 'mGotIt'", TextView.class);
    view7f090323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTipsSec = Utils.findRequiredViewAsType(source, R.id.tipsSec, "field 'mTipsSec'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentListActivity target = this.target;
    // Because the first call clears target, any second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentListRv = null;
    target.mGotIt = null;
    target.mTipsSec = null;

    view7f090323.setOnClickListener(null);
    view7f090323 = null;
  }
}
