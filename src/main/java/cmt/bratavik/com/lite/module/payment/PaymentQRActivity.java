/*
 * Shows one payment in two tabs of a ViewPager, labelled with R.string.weixinpay and
 * R.string.alipay. onCreate reads the G7Payment from the EXT_OBJ_PAYMENT extra and finishes at
 * once if it is missing, so initView only runs when a payment is present. initView gives each of
 * two WeiXinFragment instances the same arguments Bundle holding that payment. It hands both
 * fragments to SectionsPagerAdapter and links the TabLayout to the pager.
 */
package cmt.bratavik.com.lite.module.payment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.G7Payment;
import cmt.bratavik.com.lite.module.main.adapter.SectionsPagerAdapter;
import cmt.bratavik.com.lite.module.payment.fragment.WeiXinFragment;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentQRActivity extends BaseActivity {

    /**
     * This is the key of the payment extra, and PaymentListActivity writes the same literal
     * string.
     */
    public static final String EXT_OBJ_PAYMENT = "EXT_OBJ_PAYMENT";

    @BindView(R.id.toolbar_tab)
    TabLayout mToolbarTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private Activity mActivity;
    private List<Fragment> mFragments;
    private G7Payment mG7Payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_qr);

        mActivity = this;

        Serializable object = getIntent().getSerializableExtra(PaymentQRActivity.EXT_OBJ_PAYMENT);
        // When the extra is missing the activity ends, and the return keeps initView from running
        // with a null mG7Payment.
        if (object == null) {
            finish();
            return;
        } else {
            // The cast throws ClassCastException if the extra holds some other Serializable type.
            mG7Payment = (G7Payment) object;
        }

        initView();
    }

    private void initView() {
        Bundle bundle = new Bundle();
        // The same Bundle instance is set as arguments on both fragments.
        bundle.putSerializable(EXT_OBJ_PAYMENT, mG7Payment);

        WeiXinFragment fragment1 = new WeiXinFragment();
        fragment1.setArguments(bundle);

        WeiXinFragment fragment2 = new WeiXinFragment();
        fragment2.setArguments(bundle);

        mFragments = new ArrayList<>();
        mFragments.add(fragment1);
        mFragments.add(fragment2);

        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), mFragments));
        // A limit of 1 keeps the page next to the current one alive, so with two pages both stay
        // created.
        mViewPager.setOffscreenPageLimit(1);
        mToolbarTab.setupWithViewPager(mViewPager);
        // setupWithViewPager creates one tab per adapter page. Indexes 0 and 1 therefore rely on
        // the two fragments added above, and a missing tab would make getTabAt return null.
        mToolbarTab.getTabAt(0).setText(R.string.weixinpay);
        mToolbarTab.getTabAt(1).setText(R.string.alipay);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.payment_qr_title);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }
}
