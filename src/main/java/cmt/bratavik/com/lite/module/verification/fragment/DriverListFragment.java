/*
 * Lists drivers filtered by one status value, loaded 20 per page from the verification API.
 * newInstance stores the status in the arguments for onCreate to read, onCreateView binds the
 * RecyclerView and sets up the adapter and scroll listener, and onResume then reloads page 1
 * behind a loading dialog. Scrolling near the end calls loadMore, which uses the page counters of
 * the last successful response in mData to fetch the next page without a dialog, while
 * mLoadingMore blocks a second such request until the first returns.
 */
package cmt.bratavik.com.lite.module.verification.fragment;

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

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PagedResultEntity;
import cmt.bratavik.com.lite.module.verification.entity.MyDriverEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class DriverListFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, which writes the status, and onCreate, which reads it
     * back.
     */
    private static final String ARG_STATUS = "status";

    /**
     * Status filter sent as the third argument of every getDriverList call; it stays 0 when the
     * fragment was created without arguments.
     */
    private int mStatus;

    @BindView(R.id.driver_rv)
    RecyclerView mDriverRv;

    /**
     * Last successful response, replaced on every success including page 1 reloads; loadMore
     * compares its current and total page counts to decide whether another page exists.
     */
    private BaseResponseEntity<PagedResultEntity<ArrayList<MyDriverEntity>>> mData;

    private DriverRvAdapter mAdapter;

    /**
     * Set by loadMore before its request and cleared by both callbacks, so a failed page can be
     * requested again on a later scroll.
     */
    private boolean mLoadingMore;

    public static DriverListFragment newInstance(int status) {
        DriverListFragment fragment = new DriverListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_STATUS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment the user can see reloads, and each reload replaces the shown rows with
        // page 1.
        if (getUserVisibleHint()) {
            loadData(1, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        mAdapter = new DriverRvAdapter();
        mDriverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.bindToRecyclerView(mDriverRv);
        mAdapter.setEmptyView(R.layout.common_list_empty_view);

        enableAutoLoadMore(mDriverRv);
    }

    /**
     * Page 1 replaces the adapter contents and any higher page is appended; the dialog is
     * dismissed only by a call that showed it.
     */
    private void loadData(int page, boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        RetrofitUtils.execute(RequestUtils.getVerificationApi().getDriverList(page, 20, mStatus),
                data -> {
                    mLoadingMore = false;
                    if (showDialog) {
                        dismissLoading();
                    }
                    // An unsuccessful response shows its error message and leaves the rows and
                    // mData untouched.
                    if (data.isSusscess()) {
                        mData = data;
                        // A success with no payload still replaces mData, so loadMore stops until
                        // the next page 1 reload.
                        if (data.getData() != null) {
                            if (page == 1) {
                                mAdapter.setNewData(mData.getData().getData());
                            } else {
                                mAdapter.addData(mData.getData().getData());
                            }
                        }
                    } else {
                        ToastUtil.show(data.getErrorMsg());
                    }
                },
                e -> {
                    mLoadingMore = false;
                    if (showDialog) {
                        dismissLoading();
                    }

                    // Failures leave mData as it was, so the same next page is asked for again on
                    // a later scroll.
                    showNetworkHint();
                });
    }

    private void loadMore() {
        if (mLoadingMore) {
            return;
        }
        // Stops before any response or at the last page, e.g. current 3 of total 3 returns here,
        // while current 2 of total 3 goes on to load page 3.
        if (mData == null || mData.getData() == null || mData.getData().getTotalPage() <= mData.getData().getCurrentPage()) {
            return;
        }
        mLoadingMore = true;
        loadData(mData.getData().getCurrentPage() + 1, false);
    }

    private void showLoading() {
        // The host activity must be an AbstractBaseActivity; a detached fragment skips the dialog.
        if (getActivity() != null) {
            ((AbstractBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    private void dismissLoading() {
        if (getActivity() != null) {
            ((AbstractBaseActivity) getActivity()).dismissLoading();
        }
    }

    private void enableAutoLoadMore(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int visibleItem = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();

                // 如果滑动到了最后一个可见的child，即可以看到load more按钮，认为触发了load more
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && visibleItem >= totalItemCount - 2
                        && childCount > 0) {
                    // Fires once scrolling stops with the last visible row in the final two
                    // positions, e.g. with 40 rows positions 38 and 39 trigger it.
                    loadMore();
                }
            }
        });
    }

    /**
     * Binds MyDriverEntity rows to the my_driver_item layout; rows are recycled, so each bind
     * resets every view it may change.
     */
    static class DriverRvAdapter extends BaseQuickAdapter<MyDriverEntity, BaseViewHolder> {

        public DriverRvAdapter() {
            super(R.layout.my_driver_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyDriverEntity item) {
            helper.setText(R.id.driver_name, item.name);

            // All markers are hidden first because a recycled row may still show the previous
            // item's color; a null or unlisted color leaves none visible.
            LinearLayout carNoColor = helper.getView(R.id.info_car_no_color_mark);
            int childCount = carNoColor.getChildCount();
            for (int i = 0; i < childCount; i++) {
                carNoColor.getChildAt(i).setVisibility(View.GONE);
            }
            if (item.plateColor != null) {
                switch (item.plateColor) {
                    case "黄色":
                        carNoColor.findViewById(R.id.info_car_no_color_yellow).setVisibility(View.VISIBLE);
                        break;
                    case "蓝色":
                        carNoColor.findViewById(R.id.info_car_no_color_blue).setVisibility(View.VISIBLE);
                        break;
                    case "黄绿色":
                        carNoColor.findViewById(R.id.info_car_no_color_yellow_green).setVisibility(View.VISIBLE);
                        break;
                    case "绿色":
                        carNoColor.findViewById(R.id.info_car_no_color_green).setVisibility(View.VISIBLE);
                        break;
                }
            }
            helper.setText(R.id.car_no_tv, item.carNo);
            helper.setText(R.id.id_no_tv, item.idNo);

            ImageView statusIv = helper.getView(R.id.status_iv);
            if (item.checkStatus == 2) {
                statusIv.setImageResource(R.mipmap.ic_icon2);
            } else {
                statusIv.setImageResource(R.mipmap.ic_icon2_1);
            }

            View plateRow = helper.getView(R.id.plate_row);
            View sendRemindTv = helper.getView(R.id.send_remind_tv);
            View inviteAgainTv = helper.getView(R.id.invite_again_tv);

            // inviteStatus 10 shows the remind button, 20 the plate row and 30 the invite-again
            // button. Other values show none of them.
            plateRow.setVisibility(View.GONE);
            sendRemindTv.setVisibility(View.GONE);
            inviteAgainTv.setVisibility(View.GONE);
            switch (item.inviteStatus) {
                case 10:
                    sendRemindTv.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    plateRow.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    inviteAgainTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Listeners are replaced on every bind so a recycled row acts on the idNo of the item
            // it now shows.
            sendRemindTv.setOnClickListener(v -> sendRemind(item.idNo));
            inviteAgainTv.setOnClickListener(v -> inviteAgain(item.idNo));
        }

        private void sendRemind(String identificationNumber) {
            // The outcome is only reported by toast; the list is not reloaded, so the row keeps
            // its buttons until the next page 1 load.
            RetrofitUtils.call(RequestUtils.getVerificationApi().notifyDriver(identificationNumber), node -> ToastUtil.show(R.string.send_notification_success),
                    e -> ToastUtil.show(R.string.send_nofitifaction_failed));
        }

        private void inviteAgain(String identificationNumber) {
            RetrofitUtils.call(RequestUtils.getVerificationApi().inviteDriver(identificationNumber), node -> ToastUtil.show(R.string.invite_success),
                    e -> ToastUtil.show(R.string.invite_failed));
        }

    }

}
