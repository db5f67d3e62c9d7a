/*
 * Finds the three TextViews of WeiXinFragment in the inflated view, assigns them to its fields,
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing or names a
 * view of the wrong type. unbind works only once, because a second call finds the target already
 * null and throws IllegalStateException.
 */
package cmt.bratavik.com.lite.module.payment.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class WeiXinFragment_ViewBinding implements Unbinder {
  private WeiXinFragment target;

  public WeiXinFragment_ViewBinding(WeiXinFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", TextView.class);
    target.mPaymentQrSum = Utils.findRequiredViewAsType(source, R.id.payment_qr_sum, "field 'mPaymentQrSum'", TextView.class);
    target.mPaymentQrUnit = Utils.findRequiredViewAsType(source, R.id.payment_qr_unit, "field 'mPaymentQrUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    WeiXinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mPaymentQrSum = null;
    target.mPaymentQrUnit = null;
  }
}
