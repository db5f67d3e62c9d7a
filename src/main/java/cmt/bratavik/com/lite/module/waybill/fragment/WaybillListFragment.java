/*
 * Shows a paged list of waybills, either for one waybill type tab or for keyword search, and swaps
 * a loading, empty, error or list view inside one frame. A first page is fetched by loadFirstData,
 * which is triggered by view creation outside search mode, tab selection, search, the team filter,
 * EventBus events and waybill change notices, or by pull-to-refresh through startFirst. Both build
 * the request with getFirstPageAPI and replace the adapter's items. Pull-up runs loadMoreData,
 * which asks for the page after mPageData's current page and appends it. The fields mLoadingFirst,
 * mLoadingMore and canLoadMore keep requests from overlapping, and maybeCancelLoadMore resets them
 * before any fresh first page.
 */
package cmt.bratavik.com.lite.module.waybill.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.G7BuryPointUtils;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PagedResultEntity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoEntity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager;
import cmt.bratavik.com.lite.module.waybill.adapter.WayBillAdapterFrom;
import cmt.bratavik.com.lite.module.waybill.adapter.WaybillRecyclerViewAdapter;
import cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.module.waybill.event.PayeeConfirmEvent;
import cmt.bratavik.com.lite.module.waybill.event.RefreshEvent;
import cmt.bratavik.com.lite.module.waybill.event.SelectShippingEvent;
import cmt.bratavik.com.lite.module.waybill.event.WaybillUpdateEvent;
import cmt.bratavik.com.lite.module.waybill.net.WaybillApi;
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.SettlementStatus;
import cmt.bratavik.com.lite.module.waybill.view.popupmywindow.WaybillCreateDate;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObserver;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeType;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 各种类型的运单列表
 */
public class WaybillListFragment extends BaseFragment implements WaybillChangeObserver, IWayBillListFilterListener {

    /**
     * Argument keys: ARG_WAYBILL_TYPE holds the WaybillType int value, ARG_FRO_SEARCH selects
     * search mode and CYT_SEARCH_TYPE holds the search type passed to waybillSearch.
     */
    public static final String ARG_WAYBILL_TYPE = "waybill-type";
    public static final String ARG_FRO_SEARCH = "for-search";
    public static final String TAG = "WaybillListFragment";
    private static final String CYT_SEARCH_TYPE = "cyt_search_type";

    /**
     * A next page returning fewer items than this is taken as the last one; the team-mode
     * first-page request passes the literal 20 instead.
     */
    private static final int PAGE_SIZE = 20;
    private WaybillType mWaybillType;
    private WaybillRecyclerViewAdapter mAdapter;
    /**
     * Last page response received; its current page number plus one is the next page requested,
     * and loadMoreData does nothing while it is null.
     */
    private PagedResultEntity<ArrayList<Waybill>> mPageData;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefresh;
    /**
     * True while a next-page request is in flight; cleared on its result, its error or by
     * maybeCancelLoadMore.
     */
    private boolean mLoadingMore = false;
    private String mSearchKeywords;
    private boolean mForSearch = false;

    private FrameLayout mFrameLayout;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;

    /**
     * Supplies team-mode state, filter values and the sort key; only newInstance assigns it, so it
     * stays null for search instances and after the system recreates the fragment.
     */
    public IWayBillLFilterListener iWayBillLFilterListener;

    /**
     * True while a loadFirstData request is in flight; later calls return early, though they still
     * scroll to the top and cancel load-more first.
     */
    private boolean mLoadingFirst = false;

    /**
     * Cleared when a next page comes back short, and set again by maybeCancelLoadMore.
     */
    private boolean canLoadMore = true;
    private Disposable loadMoreDispose;
    /**
     * Main-thread handler used to delay the reload that RefreshEvent asks for.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 为 true 时，首页无数据则发出 SelectShippingEvent
    public boolean ifNeedCheckConfirmData = false;
    /**
     * Read from arguments in onCreate; getInt yields 0 for list instances, which never set this
     * key.
     */
    private int cytSearchType;

    /**
     * Passed to the adapter so it knows whether it serves the waybill list or search.
     */
    WayBillAdapterFrom mWayBillAdapterFrom;

    /**
     * Used when no origin is given, including system recreation; such an instance gets no filter
     * listener because that isn't kept in arguments.
     */
    public WaybillListFragment() {
        mWayBillAdapterFrom = WayBillAdapterFrom.From_WayBill_List;
    }
    @SuppressLint("ValidFragment")
    public WaybillListFragment(WayBillAdapterFrom mWayBillAdapterFrom) {
        this.mWayBillAdapterFrom = mWayBillAdapterFrom;
    }

    /**
     * Set once any loadFirstData request has completed, whether it succeeded or failed; startFirst
     * leaves it unchanged.
     */
    boolean ifLoadDataOnce = false;


    /**
     * Only search instances reload when a waybill update is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillUpdate(WaybillUpdateEvent event) {
        if(mForSearch)loadFirstData();
    }

    /**
     * Builds a type-tab list instance; the listener is assigned directly to the field, while the
     * type and search flag go into arguments.
     */
    public static WaybillListFragment newInstance(WaybillType waybillType, IWayBillLFilterListener iWayBillLFilterListener) {
        WaybillListFragment fragment = new WaybillListFragment(WayBillAdapterFrom.From_WayBill_List);
        fragment.iWayBillLFilterListener = iWayBillLFilterListener;
        Bundle args = new Bundle();
        args.putInt(ARG_WAYBILL_TYPE, waybillType.value);
        args.putBoolean(ARG_FRO_SEARCH, false);

        fragment.setArguments(args);
        G7BuryPointUtils.INSTANCE.screen(WaybillListFragment.class.getName(), "运单-" + waybillType.name);
        return fragment;
    }

    /**
     * Search instances carry no waybill type, so mWaybillType stays null and onTabSelected and
     * onWaybillChange never reload them.
     */
    public static WaybillListFragment newSearchInstance(int cytSearchType){
        WaybillListFragment fragment = new WaybillListFragment(WayBillAdapterFrom.From_Search);
        Bundle args = new Bundle();
        args.putBoolean(ARG_FRO_SEARCH, true);
        args.putInt(CYT_SEARCH_TYPE,cytSearchType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both factories set arguments, so getArguments is non-null here.
        mForSearch = getArguments().getBoolean(ARG_FRO_SEARCH);
        cytSearchType = getArguments().getInt(CYT_SEARCH_TYPE);
        if (!mForSearch) {
            // The type is decoded only for list mode.
            mWaybillType = WaybillType.from(getArguments().getInt(ARG_WAYBILL_TYPE));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // With a positive delay, the host's loading dialog stays up for that many milliseconds
        // before the reload; for example, a delay of 500 shows it for half a second.
        if (event.getDelay() > 0) {
            showLoading();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();

                    loadFirstData();
                }
            }, event.getDelay());

        } else {
            loadFirstData();
        }
    }

    /**
     * Does nothing when the host is not an AbstractBaseActivity.
     */
    private void showLoading() {
        if (getActivity() instanceof AbstractBaseActivity) {
            ((AbstractBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    private void dismissLoading() {
        if (getActivity() instanceof AbstractBaseActivity) {
            ((AbstractBaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens here and is undone in onDestroyView, so the two stay paired per
        // view.
        WaybillChangeObservable.INSTANCE.registerObserver(this);
        EventBus.getDefault().register(this);
        final View view = inflater.inflate(R.layout.fragment_waybill_list, container, false);
        final Context context = view.getContext();

        mFrameLayout = view.findViewById(R.id.frame_layout);
        mRecyclerView = view.findViewById(R.id.list);
        // No horizontal inset and 10dp vertical spacing.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(0), DensityUtil.dp2px(10)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The three state views are stacked in the frame with the list, and the show methods
        // decide which one is visible.
        mEmptyView = getLayoutInflater().inflate(R.layout.waybill_empty_view, mFrameLayout, false);
        mErrorView = getLayoutInflater().inflate(R.layout.network_failed_view, mFrameLayout, false);
        mLoadingView = getLayoutInflater().inflate(R.layout.loading_view, mFrameLayout, false);

        mFrameLayout.addView(mEmptyView);
        mFrameLayout.addView(mErrorView);
        mFrameLayout.addView(mLoadingView);

        mErrorView.findViewById(R.id.reload_btn).setOnClickListener((View v) -> {
            v.setClickable(false);

            loadFirstData();

            v.setClickable(true);
        });

        // The cast requires the host activity to be an AbstractBaseActivity, or a
        // ClassCastException is thrown.
        mAdapter = new WaybillRecyclerViewAdapter((AbstractBaseActivity) getActivity(), this, new ArrayList<>(), mWayBillAdapterFrom);
        mRecyclerView.setAdapter(mAdapter);

        // The list is visible until the first load picks a state.
        showRecyclerView();

        setupRefresh(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setupRefresh(View view) {
        smartRefresh = view.findViewById(R.id.smart_refresh);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Before refreshing, any load-more animation is ended, the no-more-data footer is
                // re-armed and an in-flight next page is cancelled, so a stale page can't be
                // appended after page 1 arrives.
                smartRefresh.finishLoadMore();
                smartRefresh.setNoMoreData(false);
                maybeCancelLoadMore();
                startFirst(refreshlayout);

            }
        });
    }

    /**
     * Like loadFirstData but used for pull-to-refresh: it neither shows the loading view nor
     * checks mLoadingFirst, posts no SelectShippingEvent, and ends the refresh animation on both
     * success and failure.
     */
    private void startFirst(RefreshLayout refreshlayout) {
        RetrofitUtils.call(getFirstPageAPI(), new Consumer<PagedResultEntity<ArrayList<Waybill>>>() {
            @Override
            public void accept(PagedResultEntity<ArrayList<Waybill>> result) throws Exception {
                mLoadingFirst = false;
                mPageData = result;
                final ArrayList<Waybill> waybills = mPageData.getData();
                if (mPageData != null && waybills != null && waybills.size() != 0) {
                    mAdapter.setItems(waybills);

                    // For the shipping tab outside team mode, the items go to startReqExpRouteData
                    // and the list is not shown here; in every other case the list is shown
                    // directly.
                    if (mWaybillType == WaybillType.SHIPPING){
                        if (iWayBillLFilterListener != null && !iWayBillLFilterListener.ifTeamMode()){
                            WayBillServiceHelperKt.startReqExpRouteData(WaybillListFragment.this,mAdapter, waybills);
                        }else {
                            showRecyclerView();
                        }

                    }else{
                        showRecyclerView();
                    }
                } else {
                    showEmptyView();
                }

                refreshlayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                mLoadingFirst = false;
                if (error instanceof APIException) {
                    ToastUtil.show(((APIException) error).getMsg());
                }
                // On failure the error view replaces whatever was shown, and only API errors give
                // a toast.
                showErrorView();

                refreshlayout.finishRefresh();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Search instances load nothing until startSearch provides keywords.
        if (!mForSearch) {
            loadFirstData();
        }
    }

    //启动查询
    public void startSearch(String keywords) {
        mSearchKeywords = keywords;
        loadFirstData();
    }

    /**
     * Loads page 1 with the full loading view and replaces the adapter's items.
     */
    private synchronized void loadFirstData() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        maybeCancelLoadMore();
        // The guard sits after the cancel, so a repeated call still stops load-more even when no
        // new request starts.
        if (mLoadingFirst) return;
        mLoadingFirst = true;
        showLoadingView();

        RetrofitUtils.call(getFirstPageAPI(), new Consumer<PagedResultEntity<ArrayList<Waybill>>>() {
            @Override
            public void accept(PagedResultEntity<ArrayList<Waybill>> result) throws Exception {
                mLoadingFirst = false;
                ifLoadDataOnce = true;
                mPageData = result;
                final ArrayList<Waybill> waybills = mPageData.getData();
                if (mPageData != null && waybills != null && waybills.size() != 0) {
                    mAdapter.setItems(waybills);
                    if (mWaybillType == WaybillType.SHIPPING){
                        if (iWayBillLFilterListener != null && !iWayBillLFilterListener.ifTeamMode()){
                            WayBillServiceHelperKt.startReqExpRouteData(WaybillListFragment.this,mAdapter, waybills);
                        }else {
                            showRecyclerView();
                        }


                    }else{
                        showRecyclerView();
                    }
                } else {
                    showEmptyView();
                    // SelectShippingEvent is posted only when the flag is set and page 1 is empty.
                    if (ifNeedCheckConfirmData){
                        EventBus.getDefault().post(new SelectShippingEvent());
                    }

                }

                // The flag is cleared after every successful response, so the check happens at
                // most once per setting.
                ifNeedCheckConfirmData = false;

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                mLoadingFirst = false;
                ifLoadDataOnce = true;
                if (error instanceof APIException) {
                    ToastUtil.show(((APIException) error).getMsg());
                }

                showErrorView();
            }
        });
    }

    /**
     * Appends the next page; it needs a loaded first page and skips when a request is running or
     * the last page was short.
     */
    private void loadMoreData() {
        if (mPageData == null) {
            return;
        }

        if (mLoadingMore) return;
        if (!canLoadMore) return;

        mLoadingMore = true;
        loadMoreDispose = getNextPageAPI()
                .subscribeOn(Schedulers.io())// 指定网络请求在io线程
                .observeOn(AndroidSchedulers.mainThread())// 指定结果在主线程处理
                .subscribe((BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>> entity) -> {
                    // If the response fails or has no data, nothing is appended and canLoadMore is
                    // unchanged, so the next pull asks for the same page again.
                    if (entity.isSusscess() && entity.getData() != null) {
                        mPageData = entity.getData();
                        final ArrayList<Waybill> waybills = mPageData.getData();
                        mAdapter.addItems(waybills); // add this page into page controller
                        canLoadMore = (waybills.size() >= PAGE_SIZE); // avoid a empty page


                        if (mWaybillType == WaybillType.SHIPPING) {
                            if (iWayBillLFilterListener != null && !iWayBillLFilterListener.ifTeamMode()){
                                WayBillServiceHelperKt.startReqExpRouteData(WaybillListFragment.this, mAdapter,waybills);
                            }

                        }
                        // With PAGE_SIZE 20, a page of 20 keeps loading on; a page of 13 turns it
                        // off and the footer then shows that no more data exists.
                        canLoadMore = waybills.size() >= PAGE_SIZE;

                        if (!canLoadMore) {
                            smartRefresh.setNoMoreData(true);
                        }
                    }

                    smartRefresh.finishLoadMore();
                    mLoadingMore = false;
                }, (Throwable error) -> {
                    mLoadingMore = false;
                    smartRefresh.finishLoadMore(false);
                });

    }

    /**
     * Always requests page 1 and picks a mode: keyword search, team mode with the listener's
     * filter values, or the type list with an optional route id and sort key. Each call also
     * starts a payee-confirmation check.
     */
    private Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> getFirstPageAPI() {

        checkShowPayeeConfirmation();

        WaybillApi cytWaybillApi = RequestUtils.getCytWaybillApi();

        // 根据不同的模式决定查询
        if (mForSearch) {
            return cytWaybillApi.waybillSearch(1, mSearchKeywords,cytSearchType);
        }else if (iWayBillLFilterListener != null && iWayBillLFilterListener.ifTeamMode()){
            String condition = iWayBillLFilterListener.obtainSearchKey();
            SettlementStatus status = iWayBillLFilterListener.obtainSettlementStatus();
            WaybillCreateDate createDate = iWayBillLFilterListener.obtainWaybillCreateDate();

            // Team mode sends the type's tab field rather than its value.
            return cytWaybillApi.driverCaptainBatchList(mWaybillType.tab,
                    condition,WaybillFragment.routeId,createDate.getStartCreateTime(),createDate.getEndCreateTime(),
                    status.getId(),1,20);
        }
        // A null sort key selects the unsorted overloads; any key is sent with ascending order.
        String sortKey = null;
        if (iWayBillLFilterListener != null) {
            sortKey = iWayBillLFilterListener.getSelectSortKey();
        }

        // The route id is a static field of WaybillFragment shared by every list; null or empty
        // means no route filter.
        if (TextUtils.isEmpty(WaybillFragment.routeId)) {
            if (sortKey == null) {
                return cytWaybillApi.waybillList(1, mWaybillType.value);
            } else {
                return cytWaybillApi.waybillList(1, mWaybillType.value, sortKey, "asc");
            }

        } else {
            if (sortKey == null) {
                return cytWaybillApi.waybillList(1, mWaybillType.value, WaybillFragment.routeId);
            } else {
                return cytWaybillApi.waybillList(1, mWaybillType.value, WaybillFragment.routeId, sortKey, "asc");
            }
        }

    }

    /**
     * 司机登录时查询收款人确认列表，并通知是否显示
     */
    private void checkShowPayeeConfirmation() {
        // Only for a logged-in driver. It posts PayeeConfirmEvent with show true only when the
        // response has a total above zero; for example, a total of 3 shows it, while a total of 0,
        // a missing total or a request error all post false.
        LoginInfoEntity loginInfoEntity = LoginInfoManager.getInstance().getLoginInfoEntity();
        if(loginInfoEntity == null)return;
        if(!loginInfoEntity.isDriver())return;


        CytApi cytApi = RequestUtils.getBaseUrlClient().create(CytApi.class);
        RetrofitUtils.call(cytApi.cytPayeeConfirmationList(100, 1), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode node) throws Exception {
                PayeeConfirmEvent event = new PayeeConfirmEvent(false);
                if (node.has("total")) {
                    event.show = node.get("total").asInt() > 0;
                } else {
                    event.show = false;
                }

                EventBus.getDefault().post(event);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                EventBus.getDefault().post(new PayeeConfirmEvent(false));

            }
        });

    }



    /**
     * Mirrors getFirstPageAPI with page current plus one and PAGE_SIZE, but without the payee
     * check; it relies on loadMoreData having checked that mPageData is non-null.
     */
    private Observable<BaseResponseEntity<PagedResultEntity<ArrayList<Waybill>>>> getNextPageAPI() {
        WaybillApi cytWaybillApi = RequestUtils.getCytWaybillApi();
        if (mForSearch) {
            return cytWaybillApi.waybillSearch(mPageData.getCurrentPage() + 1, mSearchKeywords,cytSearchType);
        }else if (iWayBillLFilterListener != null && iWayBillLFilterListener.ifTeamMode()){
            String condition = iWayBillLFilterListener.obtainSearchKey();
            SettlementStatus status = iWayBillLFilterListener.obtainSettlementStatus();
            WaybillCreateDate createDate = iWayBillLFilterListener.obtainWaybillCreateDate();

            return cytWaybillApi.driverCaptainBatchList(mWaybillType.tab,
                    condition,WaybillFragment.routeId,createDate.getStartCreateTime(),createDate.getEndCreateTime(),
                    status.getId(),mPageData.getCurrentPage() + 1,PAGE_SIZE);
        } else {
            String sortKey = null;
            if (iWayBillLFilterListener != null) {
                sortKey = iWayBillLFilterListener.getSelectSortKey();
            }

            if (TextUtils.isEmpty(WaybillFragment.routeId)) {
                if (sortKey == null) {
                    return cytWaybillApi.waybillList(mPageData.getCurrentPage() + 1, mWaybillType.value);
                } else {
                    return cytWaybillApi.waybillList(mPageData.getCurrentPage() + 1, mWaybillType.value, sortKey, "asc");
                }

            } else {
                if (sortKey == null) {
                    return cytWaybillApi.waybillList(mPageData.getCurrentPage() + 1, mWaybillType.value, WaybillFragment.routeId);
                } else {
                    return cytWaybillApi.waybillList(mPageData.getCurrentPage() + 1, mWaybillType.value, WaybillFragment.routeId, sortKey, "asc");
                }
            }
        }
    }


    /**
     * Each show method makes exactly one of the four views visible and hides the other three.
     */
    private void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showRecyclerView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads only type-tab instances; search instances have no type.
     */
    public void onTabSelected() {
        if (mWaybillType != null) {
            loadFirstData();
        }
    }

    /**
     * Reloads a type list only when the changed waybill's id matches an item already loaded;
     * changes to waybills not on screen, or an empty list, are ignored.
     */
    @Override
    public void onWaybillChange(WaybillChangeType changeType, Waybill waybill) {

        List<Waybill> dataList = mAdapter.getDataList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            final Waybill item = dataList.get(i);
            if (item.getWaybillId().equals(waybill.getWaybillId())) {
                position = i;
                break;
            }
        }

        if (position == -1) {
            return;
        }
        if (mWaybillType != null) {
            loadFirstData();
        }

    }


    @Override
    public void startSearchByTeamFilter() {
        loadFirstData();
    }


    /**
     * Gives every item hSpace on the left and right and vSpace below, and only the first item
     * vSpace above. With vSpace 10dp the list starts 10dp down and items sit 10dp apart, since
     * later items get no top offset.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int vSpace = 0;
        private int hSpace = 0;

        /**
         * The first argument is the horizontal inset and the second the vertical spacing.
         */
        public SpacesItemDecoration(int space, int vSpace) {
            this.hSpace = space;
            this.vSpace = vSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = hSpace;
            outRect.right = hSpace;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = vSpace;
            } else {
                outRect.top = 0;
            }

            outRect.bottom = vSpace;
        }
    }

    /**
     * Resets the paging flags and disposes any pending next-page request, so its result can't be
     * appended over a freshly loaded first page.
     */
    private void maybeCancelLoadMore() {
        canLoadMore = true;
        mLoadingMore = false;

        if (loadMoreDispose != null && !loadMoreDispose.isDisposed()) {
            loadMoreDispose.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView so a destroyed view gets no more
        // callbacks.
        WaybillChangeObservable.INSTANCE.unregisterObserver(this);
        EventBus.getDefault().unregister(this);
    }
}
