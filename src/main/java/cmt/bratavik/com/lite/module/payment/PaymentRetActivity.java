/*
 * Sets a layout, binds an image view and three text views through ButterKnife, and supplies the
 * title text and back-button behaviour as BaseActivity overrides. The shown code never writes to
 * any of the bound views. The right title button does nothing.
 */
package cmt.bratavik.com.lite.module.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

public class PaymentRetActivity extends BaseActivity {


    private Activity mActivity;
    @BindView(R.id.payment_qr)
    ImageView mPaymentQr;
    @BindView(R.id.refresh)
    TextView mRefresh;
    @BindView(R.id.payment_qr_sum)
    TextView mPaymentQrSum;
    @BindView(R.id.payment_qr_unit)
    TextView mPaymentQrUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_qr);
        // bind must run after setContentView because it looks up the required views in the
        // inflated layout, and before that they cannot be found.
        ButterKnife.bind(this);

        mActivity = this;

    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.payment_qr_title);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        // The left title button behaves like the system back action.
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }
}
