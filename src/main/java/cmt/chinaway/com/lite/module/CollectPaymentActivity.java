/*
 * Payment-collection screen. onCreate applies its layout, the title comes from the
 * paymentCollection string resource, and both title-bar buttons do nothing, so the left one does
 * not close the screen the way ChangePwdActivity's does.
 */
package cmt.chinaway.com.lite.module;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

public class CollectPaymentActivity extends BaseActivity {

    @BindView(R.id.rv_collect_payment_container)
    RecyclerView mCollectPaymentList;


    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.paymentCollection);
    }

    @Override
    protected void titleLeftBtnOnClick() {

    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_payment);
    }
}
