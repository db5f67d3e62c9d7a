/*
 * Renders each G7Payment as a row of the payment list item layout and wires two buttons on it. One
 * button phones the customer contact and the other opens PaymentQRActivity with the whole payment
 * object. convert rebuilds all row state on every call, so the adapter keeps no data for any row.
 */
package cmt.bratavik.com.lite.module.payment.adapter;

import android.content.Intent;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.module.payment.PaymentQRActivity;
import cmt.bratavik.com.lite.utils.Utility;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaymentListAdapter extends BaseQuickAdapter<G7Payment, BaseViewHolder> {

    private static final boolean DEBUG = false;

    public PaymentListAdapter(List<G7Payment> data) {
        super(R.layout.layout_payment_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final G7Payment item) {
        helper.setText(R.id.payment_address,
                item.getPaymentAddress());
        helper.setText(R.id.payment_sum,
                item.getPaymentSum());
        // The remaining-time view and the time view both get getPaymentTime(), so they show the
        // same text.
        helper.setText(R.id.payment_remaintime,
                item.getPaymentTime());
        helper.setText(R.id.payment_time,
                item.getPaymentTime());
        helper.setText(R.id.payment_address_detail,
                item.getPaymentAddressDetail());
        helper.setText(R.id.customer_unit_name,
                item.getCustomerUnitName());
        helper.setText(R.id.customer_person_name,
                item.getCustomerPersonName());
        // setGone(id, true) here makes the view visible: status 1 shows the canceled badge and any
        // other status hides it. Both branches set visibility because a recycled row would
        // otherwise keep its old badge.
        if (item.getStatus() == 1)
        {
            helper.setGone(R.id.status, true);
            helper.setImageResource(R.id.status, R.mipmap.canceled);
        }
        else
        {
            helper.setGone(R.id.status, false);
        }

        helper.setOnClickListener(R.id.payment_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on each bind and captures this row's item, so a recycled
                // row dials its current customer.
                Utility.callWithPermissionCheck(mContext, item.getCustomerPersonTel());
            }
        });
        helper.setOnClickListener(R.id.payment_deal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment travels under "EXT_OBJ_PAYMENT", the same key WeiXinFragment reads
                // from its arguments.
                mContext.startActivity(
                        new Intent(mContext, PaymentQRActivity.class)
                                .putExtra("EXT_OBJ_PAYMENT", item)
                );
            }
        });
    }
}
