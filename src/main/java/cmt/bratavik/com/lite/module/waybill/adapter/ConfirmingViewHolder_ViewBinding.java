/*
 * Connects ConfirmingViewHolder's four bottom-action fields to views in the row layout and clears
 * them on unbind, with CommonViewHolder_ViewBinding handling the shared fields.
 */
package cmt.bratavik.com.lite.module.waybill.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class ConfirmingViewHolder_ViewBinding extends CommonViewHolder_ViewBinding {
  private ConfirmingViewHolder target;

  public ConfirmingViewHolder_ViewBinding(ConfirmingViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mContractDelivery = Utils.findRequiredViewAsType(source, R.id.bottom_right_btn, "field 'mContractDelivery'", TextView.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.bottom_left_btn, "field 'mCancelButton'", TextView.class);
    target.ll_btm_action = Utils.findRequiredViewAsType(source, R.id.ll_btm_action, "field 'll_btm_action'", LinearLayout.class);
    target.mTakeOrderBtn = Utils.findRequiredViewAsType(source, R.id.take_order_btn, "field 'mTakeOrderBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmingViewHolder target = this.target;
    // unbind works once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContractDelivery = null;
    target.mCancelButton = null;
    target.ll_btm_action = null;
    target.mTakeOrderBtn = null;

    super.unbind();
  }
}
