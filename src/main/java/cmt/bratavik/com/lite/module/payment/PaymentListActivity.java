/*
 * Shows a list of payments in a RecyclerView, with a one-time tips section, a link to a detail
 * screen for each payment and a link to a web page of history. onCreate sets the layout and then
 * calls initView, which wires the adapter with data from DataMockServer.mockPaymentDatas(3),
 * load-more handling, item clicks and an empty view. It then calls initData, which shows or hides
 * the tips according to a stored boolean flag. Clicking "gotIt" clears that flag, so initData and
 * onViewClicked must keep using the same preference file name and key.
 */
package cmt.bratavik.com.lite.module.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.payment.adapter.PaymentListAdapter;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.DataMockServer;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PaymentListActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.payment_list_rv)
    RecyclerView mPaymentListRv;
    private PaymentListAdapter mPaymentListAdapter;
    @BindView(R.id.gotIt)
    TextView mGotIt;
    @BindView(R.id.tipsSec)
    LinearLayout mTipsSec;

    private List<G7Payment> mG7Payments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);

        mActivity = this;

        initView();

        initData();

        setSubTitleName(UserInfoManager.getUser().getOrgName());
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.payment_title);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        // The history button opens CommonWebActivity and passes JsApp.CLICK_IN_HISTORY_DETAIL_URL
        // under the key "url".
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("url", JsApp.CLICK_IN_HISTORY_DETAIL_URL);
        startActivity(intent);
    }

    private void initData() {
        // Show the tips section until the user dismisses it once
        if (PrefUtils.getBooleanPreferences(mActivity, "cmt_prefs", "is_first_enter_payment", true)) {
            mTipsSec.setVisibility(View.VISIBLE);
        } else {
            mTipsSec.setVisibility(View.GONE);
        }
    }

    private void initView() {
        setTitleName(getString(R.string.payment_title));
        setLeftBtnText(getString(R.string.goback));
        setTitleRightBtnText(getString(R.string.history));

        mPaymentListAdapter = new PaymentListAdapter(DataMockServer.mockPaymentDatas(3));
        mPaymentListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mPaymentListRv.setAdapter(mPaymentListAdapter);
        // Each load-more request ends at once without adding items. disableLoadMoreIfNotFullPage
        // stops further requests when the list does not fill the screen, and passing
        // mPaymentListRv ties the listener to that RecyclerView.
        mPaymentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPaymentListAdapter.loadMoreComplete();
                mPaymentListAdapter.disableLoadMoreIfNotFullPage();
            }
        }, mPaymentListRv);

        mPaymentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes adapter.getData(), and the item is cast to G7Payment. The
                // toast shows its payment id after a fixed prefix.
                ToastUtil.show("点击了" + ((G7Payment) adapter.getData().get(position)).getPaymentId());
                // The clicked payment is passed under "EXT_OBJ_PAYMENT", the same literal that
                // PaymentQRActivity defines as its EXT_OBJ_PAYMENT constant.
                startActivity(new Intent(mActivity, PaymentDetailActivity.class).putExtra("EXT_OBJ_PAYMENT", ((G7Payment) adapter.getData().get(position))));
            }
        });
        // The view is inflated with mPaymentListRv as its parent and attachToRoot false, so it
        // takes its layout params from the RecyclerView while the adapter adds it itself. The
        // adapter shows it when its data is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.activity_payment_empty_view, mPaymentListRv, false);
        mPaymentListAdapter.setEmptyView(emptyView);
    }

    @OnClick(R.id.gotIt)
    public void onViewClicked() {
        PrefUtils.setBooleanPreferences(mActivity, "cmt_prefs", "is_first_enter_payment", false);
        mTipsSec.setVisibility(View.GONE);
    }
}
