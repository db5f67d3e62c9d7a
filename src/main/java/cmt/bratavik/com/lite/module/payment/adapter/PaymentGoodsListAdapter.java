/*
 * Binds each G7PaymentGoodsOrderInfo in the list to one row of the goods list item layout by
 * copying its order id, address and sum into three text views. The base adapter recycles rows and
 * calls convert for each row it shows.
 */
package cmt.bratavik.com.lite.module.payment.adapter;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.G7PaymentGoodsOrderInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PaymentGoodsListAdapter extends BaseQuickAdapter<G7PaymentGoodsOrderInfo, BaseViewHolder> {

    public PaymentGoodsListAdapter(List<G7PaymentGoodsOrderInfo> data) {
        super(R.layout.layout_payment_goods_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, G7PaymentGoodsOrderInfo item) {
        helper.setText(R.id.goods_order_id, item.getGoodsOrderId());
        helper.setText(R.id.goods_order_addr, item.getGoodsOrderAddr());
        helper.setText(R.id.goods_order_sum, item.getGoodsOrderSum());
    }
}
