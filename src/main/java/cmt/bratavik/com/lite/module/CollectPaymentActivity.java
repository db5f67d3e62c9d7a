/*
 * Shows the collect-payment layout under a title from a string resource. Both title-bar button
 * handlers are empty, so tapping either does nothing.
 */
package cmt.bratavik.com.lite.module;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

public class CollectPaymentActivity extends BaseActivity {

    @BindView(R.id.collect_payment_list)
    RecyclerView mCollectPaymentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_payment);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.collect_payment);
    }

    @Override
    protected void titleLeftBtnOnClick() {

    }

    @Override
    protected void titleRightBtnOnClick() {

    }
}
