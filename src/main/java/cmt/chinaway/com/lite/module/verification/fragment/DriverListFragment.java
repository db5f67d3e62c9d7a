/*
 * Shows a paged driver list filtered by a status integer taken from the arguments. When the
 * fragment is visible, onResume reloads page 1 behind a loading dialog. Scrolling to the end loads
 * each next page quietly until the total page count is reached. The last successful response acts
 * as the paging cursor, and the loading flag stops page requests from overlapping. Each row shows
 * plate color, verification icon and an invite-status badge whose taps unbind or invite that
 * driver.
 */
package cmt.chinaway.com.lite.module.verification.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PagedResultEntity;
import cmt.bratavik.com.lite.module.verification.entity.MyDriverEntity;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.chinaway.com.lite.ui.activity.AbstractBaseActivity;
import cmt.chinaway.com.lite.ui.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class DriverListFragment extends BaseFragment {
    @BindView(R.id.rv_driver)
    RecyclerView mDriverRv;

    private DriverListAdapter adapter;

    /**
     * Set only in loadNextPage and cleared by both request callbacks, so a page-1 reload from
     * onResume does not block paging.
     */
    private boolean loading;
    /**
     * Last successful response; its current and total page numbers decide whether loadNextPage
     * requests a page, and which one.
     */
    private BaseResponseEntity<PagedResultEntity<ArrayList<MyDriverEntity>>> response;
    /**
     * Status filter sent with every list request; it stays 0 when the fragment has no arguments.
     */
    private int status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment visible to the user refreshes, so a resumed but hidden fragment sends no
        // request.
        if (getUserVisibleHint()) {
            requestDriverList(1, true);
        }
    }

    private void hideLoading() {
        if (getActivity() != null) {
            ((AbstractBaseActivity) getActivity()).dismissLoading();
        }
    }

    private void addLoadMoreListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // More rows load when the last visible row reaches the second-to-last item: with
                // 20 items, scrollToPosition is 18, so coming to rest with row 18 or 19 visible
                // requests the next page.
                int scrollToPosition = recyclerView.getAdapter().getItemCount() - 2;
                int lastVisibleItem = manager.findLastVisibleItemPosition();//获当前屏幕最后可见的Item的position
                int visibleThreshold = recyclerView.getChildCount();
                // 判断是否滚动到底部并且 可见Item数量大于0
                if (state == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= scrollToPosition && visibleThreshold > 0) {
                    loadNextPage();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new DriverListAdapter();
        mDriverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(mDriverRv);
        adapter.setEmptyView(R.layout.verification_driver_no_data);
        addLoadMoreListener(mDriverRv);

    }

    private void showLoading() {
        if (getActivity() != null) {
            ((AbstractBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    /**
     * The page size is fixed at 20. Page 1 replaces the adapter data and later pages append to it;
     * a success without data leaves the list untouched, and a failure shows the server's error
     * message.
     */
    private void requestDriverList(int page, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        RxRequestHelper.subscribeDirect(ApiFactory.verificationApi().getDriverList(page, 20, status), t -> {
            // Cleared first on both success and failure, so the next scroll can request a page
            // again even after an error.
            loading = false;
            if (showLoading) {
                hideLoading();
            }
            if (t.isSusscess()) {
                // Stored before the null-data check, so a success with null data makes
                // loadNextPage stop paging until a later success.
                response = t;
                if (t.getData() != null) {
                    if (page == 1) {
                        adapter.setNewData(response.getData().getData());
                    } else {
                        adapter.addData(response.getData().getData());
                    }
                }
            } else {
                ToastUtils2.show(t.getErrorMsg());
            }
        }, t -> {
            loading = false;
            if (showLoading) {
                hideLoading();
            }
            showNetworkErrorToast();
        });
    }

    /**
     * Example: with currentPage 2 and totalPage 3 it requests page 3; once a response reports page
     * 3 of 3, further scrolls return early.
     */
    private void loadNextPage() {
        if (loading) {
            return;
        }
        // Nothing to page from until a page has been loaded
        if (response == null || response.getData() == null) {
            return;
        }
        // Stop once the last page has been loaded
        if (response.getData().getTotalPage() <= response.getData().getCurrentPage()) {
            return;
        }
        loading = true;
        requestDriverList(response.getData().getCurrentPage() + 1, false);
    }

    static class DriverListAdapter extends BaseQuickAdapter<MyDriverEntity, BaseViewHolder> {

        public DriverListAdapter() {
            super(R.layout.driver_list_item_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDriverEntity item) {
            helper.setText(R.id.driver_item_list_name, item.name);

            // Rows are recycled, so every color indicator is hidden before the one that matches
            // this item is shown.
            LinearLayout colorContainer = helper.getView(R.id.driver_car_color_container);
            int count = colorContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                colorContainer.getChildAt(i).setVisibility(View.GONE);
            }
            if (item.plateColor != null) {
                // Four known plate-color strings each reveal one indicator; null or any other
                // value leaves all of them hidden.
                switch (item.plateColor) {
                    case "\u9ec4\u8272":
                        colorContainer.findViewById(R.id.driver_car_color_yellow).setVisibility(View.VISIBLE);
                        break;
                    case "\u84dd\u8272":
                        colorContainer.findViewById(R.id.driver_car_color_blue).setVisibility(View.VISIBLE);
                        break;
                    case "\u7eff\u8272":
                        colorContainer.findViewById(R.id.driver_car_color_free).setVisibility(View.VISIBLE);
                        break;
                    case "\u9ec4\u7eff\u8272":
                        colorContainer.findViewById(R.id.driver_car_color_half).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            helper.setText(R.id.driver_car_no, item.carNo);
            helper.setText(R.id.driver_item_list_idcard, item.idNo);

            ImageView iconIv = helper.getView(R.id.idcard_icon);
            // Check status 2 gets the pass icon; every other value, including 0, gets the error
            // icon.
            if (item.checkStatus == 2) {
                iconIv.setImageResource(R.drawable.verification_card_pass);
            } else {
                iconIv.setImageResource(R.drawable.verification_card_err);
            }

            View statusNormal = helper.getView(R.id.driver_item_status_normal);
            View statusWaitingVerify = helper.getView(R.id.driver_item_status_waiting_verify);
            View statusInvite = helper.getView(R.id.driver_item_status_invite);
            // All three badges are reset first for the same recycling reason, then at most one is
            // shown: 20 normal, 10 waiting-verify, 30 invite, and other values show none.
            statusNormal.setVisibility(View.GONE);
            statusWaitingVerify.setVisibility(View.GONE);
            statusInvite.setVisibility(View.GONE);

            switch (item.inviteStatus) {
                case 20:
                    statusNormal.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    statusWaitingVerify.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    statusInvite.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Listeners are set again on every bind, so a recycled row acts on its current item's
            // ID number; the normal badge has no tap action.
            statusWaitingVerify.setOnClickListener(v -> unbindDriver(item.idNo));
            statusInvite.setOnClickListener((v) -> inviteDriver(item.idNo));
        }

        private void unbindDriver(String idNo) {
            // Only a toast reports the result; the list is not refreshed here, so the row keeps
            // its old badge until the next reload.
            RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().unbindDriver(idNo), t -> {
                ToastUtils2.showById(R.string.unbind_success);
            }, t -> {
                ToastUtils2.showById(R.string.unbind_failed);
            });
        }

        private void inviteDriver(String idNo) {
            RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().inviteDriver(idNo), t -> {
                ToastUtils2.showById(R.string.invite_success);
            }, t -> {
                ToastUtils2.showById(R.string.invite_failed);
            });
        }
    }

}
