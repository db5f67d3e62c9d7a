/*
 * Shows the sum and customer unit name of one G7Payment passed in the fragment arguments under
 * "EXT_OBJ_PAYMENT". onCreateView inflates the layout and binds the views with ButterKnife. It
 * then loads the payment and the current user and fills the views, so initData must run before
 * initView.
 */
package cmt.bratavik.com.lite.module.payment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;

import java.sql.SQLException;

public class WeiXinFragment extends BaseFragment {

    @BindView(R.id.refresh)
    TextView mRefresh;
    @BindView(R.id.payment_qr_sum)
    TextView mPaymentQrSum;
    @BindView(R.id.payment_qr_unit)
    TextView mPaymentQrUnit;

    private G7Payment mG7Payment;

    private UserInfo mUserInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_weixin, container, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The arguments must be set and must hold the payment: if getArguments() is null this line
        // throws, and if the key is absent initView throws.
        mG7Payment = (G7Payment) bundle.get("EXT_OBJ_PAYMENT");
        try {
            // A failed lookup is only logged, and mUserInfo stays null.
            mUserInfo = OrmDBUtil.getCurrentUser(mOrmDBHelper);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mPaymentQrSum.setText(mG7Payment.getPaymentSum());
        mPaymentQrUnit.setText(mG7Payment.getCustomerUnitName());
    }

}
