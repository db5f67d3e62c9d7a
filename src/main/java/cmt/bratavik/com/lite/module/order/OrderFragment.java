/*
 * Hosts three web-page tabs (goods, order, collection), each a BaseH5Fragment, swapped into one
 * container through the child fragment manager. On the first view creation it inflates the layout,
 * wires the tab clicks and queries contract info. Whether that request succeeds or fails, it then
 * builds the three pages and shows the goods tab. mCurrentTab records the selected tab and decides
 * which page refreshTab reloads. The fragment stays registered with EventBus from onCreate to
 * onDestroy and reloads every built page when a verification succeeds.
 */
package cmt.bratavik.com.lite.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.fragment.BaseH5Fragment;
import cmt.bratavik.com.lite.jsapp.fragment.BasePluginFragment;
import cmt.bratavik.com.lite.module.main.MessageActivity;
import cmt.bratavik.com.lite.module.verification.entity.ContractInfo;
import cmt.bratavik.com.lite.module.verification.event.VerifySuccessEvent;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BasePluginFragment {

    private View mRootLayout;
    private View mTabOrder;
    private View mTabGoods;
    private View mTabCollection;
    private View mLocationHintLabel;

    private BaseH5Fragment mOrderFragment;
    private BaseH5Fragment mGoodsFragment;
    private BaseH5Fragment mCollectionFragment;

    /**
     * 0 is order, 1 is goods and 2 is collection; the value stays 0 until a tab is first shown.
     */
    private int mCurrentTab;


    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so listeners and the contract request are
        // set up once per fragment instance and later calls return the same view.
        if (mRootLayout != null) {
            return mRootLayout;
        } else {
            mRootLayout = inflater.inflate(R.layout.fragment_order_main, container, false);
            mTabGoods = mRootLayout.findViewById(R.id.tab_goods);
            mTabOrder = mRootLayout.findViewById(R.id.tab_order);
            mTabCollection = mRootLayout.findViewById(R.id.tab_collection);
            mLocationHintLabel = mRootLayout.findViewById(R.id.location_hint_label);
            mTabGoods.setOnClickListener(v -> {
                showGoodsTab();
            });
            mTabOrder.setOnClickListener(v -> {
                showOrderTab();
            });
            mTabCollection.setOnClickListener(v -> {
                showCollectionTab();
            });
            mRootLayout.findViewById(R.id.title_right_img).setOnClickListener(v -> {
                MessageActivity.start(getActivity());
            });
            // No tab is shown until the contract request finishes, so the container stays empty
            // until then.
            loadData();
            return mRootLayout;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint stays visible until the stored permission flag is set, and this is re-checked
        // on every resume.
        if (PrefUtils.isCheckedLocPermission(getContext())) {
            mLocationHintLabel.setVisibility(View.GONE);
        } else {
            mLocationHintLabel.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        RetrofitUtils.execute(RequestUtils.getContractApi().queryConstract(), response -> {
                // Only the first contract is saved; a null or empty list leaves any stored driver
                // info as it was.
                if (response != null && response.dataList != null && response.dataList.size() > 0) {
                    ContractInfo contractInfo = response.dataList.get(0);
                    PrefUtils.saveDriverInfo(contractInfo.driverCard, contractInfo.driverName);
                }
                // Both the success and error paths build the UI, so a failed request still shows
                // the tabs.
                showUI();
            }, error -> {
                showUI();
            });
    }

    private void showUI() {
        // Fresh page instances are created here each time, replacing any created lazily by an
        // earlier tab tap.
        mGoodsFragment = BaseH5Fragment.newInstance(JsApp.URL_GOODS);
        mOrderFragment = BaseH5Fragment.newInstance(JsApp.URL_ORDER);
        mCollectionFragment = BaseH5Fragment.newInstance(JsApp.URL_COLLECTION);
        showGoodsTab();
    }

    private void showOrderTab() {
        mTabGoods.setSelected(false);
        mTabOrder.setSelected(true);
        mTabCollection.setSelected(false);
        // The selection and mCurrentTab are updated even when the fragment is not added, so
        // refreshTab later still targets this tab.
        mCurrentTab = 0;
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            // The page is created here if showUI has not run yet, for example when a tab is tapped
            // before the contract request returns.
            if (mOrderFragment == null) {
                mOrderFragment = BaseH5Fragment.newInstance(JsApp.URL_ORDER);
            }
            // commitAllowingStateLoss lets the swap run after state has been saved, such as when
            // the async response arrives in the background, but the change may be lost on restore.
            fragmentManager.beginTransaction().replace(R.id.frame_layout_order, mOrderFragment).commitAllowingStateLoss();
        }
    }

    private void showGoodsTab() {
        mTabGoods.setSelected(true);
        mTabOrder.setSelected(false);
        mTabCollection.setSelected(false);
        mCurrentTab = 1;
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            if (mGoodsFragment == null) {
                mGoodsFragment = BaseH5Fragment.newInstance(JsApp.URL_GOODS);
            }
            fragmentManager.beginTransaction().replace(R.id.frame_layout_order, mGoodsFragment).commitAllowingStateLoss();
        }
    }

    private void showCollectionTab() {
        mTabGoods.setSelected(false);
        mTabOrder.setSelected(false);
        mTabCollection.setSelected(true);
        mCurrentTab = 2;
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            if (mCollectionFragment == null) {
                mCollectionFragment = BaseH5Fragment.newInstance(JsApp.URL_COLLECTION);
            }
            fragmentManager.beginTransaction().replace(R.id.frame_layout_order, mCollectionFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The argument is passed unchanged to the order page's loadUrl, and nothing happens until that
     * page exists.
     */
    public void loadOrderExtra(String orderId) {
        if (mOrderFragment != null) {
            mOrderFragment.loadUrl(orderId);
        }
    }

    /**
     * This reloads at most one other page: the first built page, checked in the order order,
     * goods, collection, whose index differs from mCurrentTab. refreshTab then reloads the current
     * page. For example, with all three built and mCurrentTab 1, the order page reloads first and
     * then the goods page.
     */
    public void onTabSelected() {
        if (mOrderFragment != null && mCurrentTab != 0) {
            mOrderFragment.loadUrl(JsApp.URL_ORDER);
        } else if (mGoodsFragment != null && mCurrentTab != 1) {
            mGoodsFragment.loadUrl(JsApp.URL_GOODS);
        } else if (mCollectionFragment !=null && mCurrentTab != 2) {
            mCollectionFragment.loadUrl(JsApp.URL_COLLECTION);
        }
        refreshTab();
    }

    /**
     * Script goes only to the order page, whichever tab is showing.
     */
    public void callJS(String js) {
        if (mOrderFragment != null) {
            mOrderFragment.callJS(js);
        }
    }

    /**
     * A value outside 0 to 2 matches no case, so nothing reloads.
     */
    public void refreshTab() {
        switch (mCurrentTab) {
            case 0:
                if (mOrderFragment != null) {
                    mOrderFragment.loadUrl(JsApp.URL_ORDER);
                }
                break;
            case 1:
                if (mGoodsFragment != null) {
                    mGoodsFragment.loadUrl(JsApp.URL_GOODS);
                }
                break;
            case 2:
                if (mCollectionFragment != null) {
                    mCollectionFragment.loadUrl(JsApp.URL_COLLECTION);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifySuccess(VerifySuccessEvent event) {
        // Every page that has been built reloads its base URL, including pages that are not
        // showing.
        if (mOrderFragment != null) {
            mOrderFragment.loadUrl(JsApp.URL_ORDER);
        }
        if (mGoodsFragment != null) {
            mGoodsFragment.loadUrl(JsApp.URL_GOODS);
        }
        if (mCollectionFragment != null) {
            mCollectionFragment.loadUrl(JsApp.URL_COLLECTION);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts the whole fragment lifetime, even while the view is destroyed;
        // the handler touches only the page fragments and no views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
