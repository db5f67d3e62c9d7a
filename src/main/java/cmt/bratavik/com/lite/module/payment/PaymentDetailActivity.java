package cmt.bratavik.com.lite.module.payment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.module.payment.adapter.PaymentGoodsListAdapter;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * One payment of the payment list (passed in EXT_OBJ_PAYMENT, as PaymentQRActivity takes it): its
 * sum, customer unit and goods orders.
 */
public class PaymentDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        G7Payment payment = (G7Payment) getIntent().getSerializableExtra(PaymentQRActivity.EXT_OBJ_PAYMENT);
        // Without a payment there is nothing to show.
        if (payment == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.payment_sum)).setText(payment.getPaymentSum());
        ((TextView) findViewById(R.id.customer_unit_name)).setText(payment.getCustomerUnitName());
        RecyclerView goodsList = findViewById(R.id.payment_goods_list);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsList.setAdapter(new PaymentGoodsListAdapter(
                payment.getGoods() != null ? payment.getGoods() : new ArrayList<>()));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.payment_detail_title);
    }
}
