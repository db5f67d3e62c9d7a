/*
 * Binds four views of PaymentRetActivity: the payment_qr image and the refresh, sum and unit text
 * views. unbind clears all four, and since none of them gets a listener here, unbinding only sets
 * fields to null.
 */
package cmt.bratavik.com.lite.module.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class PaymentRetActivity_ViewBinding implements Unbinder {
  private PaymentRetActivity target;

  /**
   * Uses the window decor view as the root, so it must be called after the content view is set.
   */
  public PaymentRetActivity_ViewBinding(PaymentRetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentRetActivity_ViewBinding(PaymentRetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view's type differs, and the
    // description names the field in that error.
    target.mPaymentQr = Utils.findRequiredViewAsType(source, R.id.payment_qr, "field 'mPaymentQr'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", TextView.class);
    target.mPaymentQrSum = Utils.findRequiredViewAsType(source, R.id.payment_qr_sum, "field 'mPaymentQrSum'", TextView.class);
    target.mPaymentQrUnit = Utils.findRequiredViewAsType(source, R.id.payment_qr_unit, "field 'mPaymentQrUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentRetActivity target = this.target;
    // Clearing target before the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentQr = null;
    target.mRefresh = null;
    target.mPaymentQrSum = null;
    target.mPaymentQrUnit = null;
  }
}
