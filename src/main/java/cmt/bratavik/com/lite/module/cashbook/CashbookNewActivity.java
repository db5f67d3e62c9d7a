/*
 * Shows the user's cashbook as a list of days, with a running total, pull-to-refresh and
 * month-by-month loading of older entries; the server groups days by month and this screen
 * flattens them. Views are set up only after ComponentManager reports ready, and initViews then
 * starts an automatic refresh that fetches the total and then the most recent months. Loading more
 * asks for the month before the last day shown and appends it. The add button fetches car numbers
 * and opens either a car-number setup screen or the add-entry screen, and a successful result from
 * the add-entry screen triggers another refresh. The title's right button opens a popup that leads
 * to a guide page.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.ComponentManager;
import cmt.bratavik.com.lite.component.ConfirmDialog;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.cashbook.adapter.CashBookDayListAdapter;
import cmt.chinaway.com.lite.module.cashbook.CashbookAddNewActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookAmountCountEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayNewEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthNewEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookNewEntity;
import cmt.bratavik.com.lite.module.cashbook.view.BottomDividerDecoration;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.util.DateUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CashbookNewActivity extends BaseActivity {

    /**
     * Request code for the detail screen; a result under it triggers a refresh only for the two
     * result codes checked in onActivityResult.
     */
    public static final int REQUEST_CODE_DETAIL = 0;
    /**
     * Request code used when getCarnumList opens the add-entry screen; RESULT_OK from it refreshes
     * the list and shows a confirmation dialog.
     */
    public static final int REQUEST_CODE_ADD = 1;

    @BindView(R.id.rv_list)
    RecyclerView mRvlist;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.add_cashbook)
    TextView mAddCashbook;
    /**
     * Placeholder view shown only while the adapter holds no days and hidden otherwise; it is
     * rechecked after each refresh and load-more response.
     */
    @BindView(R.id.fake_amount_view)
    View mFakeAmountView;

    /**
     * Created in initViews, so it stays null until ComponentManager is ready.
     */
    private CashBookDayListAdapter mAdapter;
    /**
     * Replaced by a new popup on each showPopupMenu call; the menu item's click handler dismisses
     * whichever popup is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * Empty-state views swapped into the adapter: mEmptyView after a successful refresh,
     * mNetworkErrView after a failed one.
     */
    private View mEmptyView;
    private View mNetworkErrView;

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.cashbook_title);
    }

    @Override
    protected void titleRightBtnOnClick() {
        showPopupMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_DETAIL) {
            // Either of these two result codes triggers autoRefresh, which runs the refresh
            // listener and reloads from the newest day; any other result leaves the list as it is.
            if (resultCode == 10001 || resultCode == 10002) {
                mRefreshLayout.autoRefresh();
            }
        } else if (requestCode == REQUEST_CODE_ADD) {
            if (resultCode == RESULT_OK) {
                mRefreshLayout.autoRefresh();
                new ConfirmDialog(this).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook_new);
        setTitleRightImgResource(R.drawable.ic_title_more);

        // The loading dialog is shown only while components are still pending, and both whenReady
        // callbacks dismiss it. initViews runs only on success, so after a failure the adapter and
        // the refresh listeners are never set up.
        if (!ComponentManager.getInstance().isReady()) {
            showLoadingDialog();
        }
        ComponentManager.getInstance().whenReady(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismissLoading();
                initViews();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                showNetworkHint();
            }
        });
    }

    private void initViews() {
        mAdapter = new CashBookDayListAdapter(null);
        // Both views are inflated against the list's parent to get its layout params but are not
        // attached (false), because the adapter places the chosen one itself as its empty view.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_cashbook_empty, (ViewGroup) mRvlist.getParent(), false);
        mNetworkErrView = getLayoutInflater().inflate(R.layout.layout_network_error, (ViewGroup) mRvlist.getParent(), false);
        mNetworkErrView.findViewById(R.id.error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is made unclickable around the autoRefresh call so a repeat tap
                // during it is ignored; autoRefresh goes through the same onRefresh listener as a
                // manual pull.
                v.setClickable(false);
                mRefreshLayout.autoRefresh();
                v.setClickable(true);
            }
        });
        mRvlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRvlist.addItemDecoration(new BottomDividerDecoration(mContext, R.color.color_divider,
                AppUtils.dpToPx(mContext, 10)));
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.bindToRecyclerView(mRvlist);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pull-to-refresh is turned off while the next page is worked out. It is turned
                // back on as soon as the request has started, not when it completes, because
                // pullUpLoadMoreData returns right after subscribing.
                mRefreshLayout.setEnableRefresh(false);
                if (mAdapter != null && mAdapter.getData() != null &&
                        !mAdapter.getData().isEmpty()) {
                    // The last adapter item is the oldest day shown. Its date is moved to day 1
                    // and then back one month, so a last entry on the 17th of some month requests
                    // from the 1st of the month before. The request is made only when the list
                    // already holds at least one day.
                    CashbookDayNewEntity dayNewEntity = mAdapter.getData()
                            .get(mAdapter.getItemCount() - 1);
                    long timestamp = DateUtils.parseToMillis(DateUtils.FORMAT_DAY, dayNewEntity.getDay());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timestamp);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.MONTH, -1);
                    String day = DateUtils.formatMillis(DateUtils.FORMAT_DAY, calendar.getTimeInMillis());
                    pullUpLoadMoreData(day);
                }
                mRefreshLayout.setEnableRefresh(true);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more stays disabled for the whole refresh. Only a successful response with
                // at least one day turns it back on, so after an error or a non-zero subCode it
                // stays off until a later refresh succeeds.
                mRefreshLayout.setEnableLoadMore(false);
                pullToRefreshData();
            }
        });

        // Called last so that both listeners are attached before the first automatic refresh
        // fires.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 拉取更新数据
     */
    private void pullToRefreshData() {
        // Clears the no-more-data flag that an earlier load-more may have set through
        // finishLoadMoreWithNoMoreData.
        mRefreshLayout.setNoMoreData(false);
        RequestUtils.getCashbookApi()
                .amountCount()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // This sits before flatMap, so it fires when the total request completes,
                        // not when the list request does.
                        dismissLoading();
                    }
                })
                .flatMap(new Function<BaseResponseEntity<CashbookAmountCountEntity>, ObservableSource<BaseResponseEntity<CashbookNewEntity>>>() {
                    @Override
                    public ObservableSource<BaseResponseEntity<CashbookNewEntity>> apply(BaseResponseEntity<CashbookAmountCountEntity> response) throws Exception {
                        if (response != null && response.getSubCode() == 0) {
                            mAdapter.setTotalAmount(response.getData().getAmountSum());
                        }
                        String day = DateUtils.formatMillis(DateUtils.FORMAT_DAY, System.currentTimeMillis());
                        return RequestUtils.getCashbookApi().getListV2(day, 5);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CashbookNewEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CashbookNewEntity> result) throws Exception {
                        if (result != null && result.getSubCode() == 0) {
                            // Each month's day list is appended in the server's month order,
                            // giving one flat list of days for the adapter.
                            List<CashbookDayNewEntity> listAll = new ArrayList<>();
                            if (result.getData() != null && result.getData().getMonthList() != null) {
                                for (CashbookMonthNewEntity monthEntity : result.getData().getMonthList()) {
                                    listAll.addAll(monthEntity.getDayList());
                                }
                            }
                            // Restores the normal empty view in case an earlier failed refresh had
                            // set the network-error view.
                            mAdapter.setEmptyView(mEmptyView);
                            mAdapter.setNewData(listAll);
                            // Ends the refresh with no delay and marks it successful.
                            mRefreshLayout.finishRefresh(0, true);
                            mRefreshLayout.setEnableLoadMore(!listAll.isEmpty());
                            if (mAdapter.getData().isEmpty()) {
                                mFakeAmountView.setVisibility(View.VISIBLE);
                            } else {
                                mFakeAmountView.setVisibility(View.GONE);
                            }
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mRefreshLayout.finishRefresh(false);
                        // On a thrown error the current data stays in place, and the network-error
                        // view, whose retry button calls autoRefresh, becomes the adapter's empty
                        // view.
                        mAdapter.setEmptyView(mNetworkErrView);
                        dismissLoading();
                    }
                });
    }

    /**
     * Appends the months returned from the given day onward. A missing or empty month list is
     * treated as the end of data. A non-zero subCode and a thrown error both end in finishLoadMore(false).
     */
    private void pullUpLoadMoreData(String day) {
        RequestUtils.getCashbookApi()
                .getListV2(day, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CashbookNewEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<CashbookNewEntity> result) throws Exception {
                        if (result != null && result.getSubCode() == 0) {
                            // A successful response with no months means there is nothing older.
                            // finishLoadMoreWithNoMoreData blocks further load-more until
                            // pullToRefreshData clears the flag.
                            if (result.getData() == null || result.getData().getMonthList() == null ||
                                    result.getData().getMonthList().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                List<CashbookDayNewEntity> listAll = new ArrayList<>();
                                for (CashbookMonthNewEntity monthEntity : result.getData().getMonthList()) {
                                    listAll.addAll(monthEntity.getDayList());
                                }
                                // addData appends after the current days, so the next load-more
                                // again starts from the new last item.
                                mAdapter.addData(listAll);
                                mRefreshLayout.finishLoadMore(true);
                            }
                        } else {
                            mRefreshLayout.finishLoadMore(false);
                        }
                        // The placeholder's visibility is recomputed after every load-more
                        // response, failures included, from whatever the adapter now holds.
                        if (mAdapter.getData().isEmpty()) {
                            mFakeAmountView.setVisibility(View.VISIBLE);
                        } else {
                            mFakeAmountView.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    @OnClick(R.id.add_cashbook)
    void getCarnumList() {
        RequestUtils.getCashbookApi()
                .getCarnumList()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<CarnumListResponse>>() {
                    @Override
                    public void accept(BaseResponseEntity<CarnumListResponse> response) throws Exception {
                        if (response != null && response.getSubCode() == 0) {
                            List<OrgInfoEntity> orgList = response.getData().getOrgList();
                            List<CarNumInfoEntity> carnumList = response.getData().getCarnumList();
                            Intent intent;
                            // With no car number the user is sent to add one first. That screen is
                            // opened without a request code, so returning from it does not refresh
                            // this list.
                            if (carnumList == null || carnumList.isEmpty()) {
                                intent = new Intent(mContext, CashbookAddCarNumActivity.class);
                                intent.putExtra("orglist", (Serializable) orgList);
                                startActivity(intent);
                            } else {
                                // The first car number is preselected. If its orgcode matches one
                                // of the returned orgs, the current user's org name and code are
                                // taken from the car number and saved through OrmDBUtil before the
                                // add screen opens.
                                CarNumInfoEntity carNumInfoEntity = carnumList.get(0);
                                for (OrgInfoEntity temEntity : orgList) {
                                    if (temEntity.getOrgcode().equals(carNumInfoEntity.getOrgcode())) {
                                        UserInfo userInfo = UserSession.getCurrentUser();
                                        userInfo.setOrgName(carNumInfoEntity.getOrgName());
                                        userInfo.setOrgcode(carNumInfoEntity.getOrgcode());
                                        OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
                                        break;
                                    }
                                }
                                intent = new Intent(mContext, CashbookAddNewActivity.class);
                                intent.putExtra("obj_orglist", (Serializable) orgList);
                                intent.putExtra("obj_carnums", (Serializable) carnumList);
                                intent.putExtra("obj_select_carnum", carNumInfoEntity);
                                startActivityForResult(intent, REQUEST_CODE_ADD);
                            }
                            // The slide-in-from-bottom transition applies to whichever screen was
                            // started above.
                            overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_anim_stay);
                        } else {
                            // A non-zero subCode shows the server's subMsg as a toast and opens no
                            // screen.
                            ToastUtils2.show(response.getSubMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dismissLoading();
                        ToastUtils2.showById(R.string.network_err);
                    }
                });
    }

    private void showPopupMenu() {
        // Inflated without a parent because the popup window hosts the view.
        View contentView = getLayoutInflater().inflate(R.layout.layout_cashbook_popomenu, null);
        contentView.findViewById(R.id.menuitem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                UserInfo userInfo = UserSession.getCurrentUser();
                OrgConfigInfoEntity entity = new OrgConfigInfoDao(mContext).getOrgConfig(userInfo.getUserId(),
                        userInfo.getOrgcode(), "bill://");
                if (entity != null) {
                    Intent intent = new Intent(mContext, CommonWebActivity.class);
                    intent.putExtra("url", entity.getGuideUrl());
                    intent.putExtra("title", getString(R.string.guideset_pagetitle));
                    intent.putExtra("need_subtitlebar", false);
                    startActivity(intent);
                }
            }
        });
        // The popup is 86 by 74 dp, converted to pixels. It is focusable (true) and
        // outside-touchable, so a tap outside it closes it.
        mPopupWindow = new PopupWindow(contentView, AppUtils.dpToPx(this, 86),
                AppUtils.dpToPx(this, 74), true);
        mPopupWindow.setOutsideTouchable(true);
        // Both branches set the same white background, and only the elevation depends on API 21 or
        // higher.
        if (Build.VERSION.SDK_INT >= 21){
            mPopupWindow.setElevation(2.0f);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white_normal)));
        }else{
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white_normal)));
        }
        // Anchored below the title's right image, aligned to its end edge and shifted up 50
        // pixels.
        mPopupWindow.showAsDropDown(getTitleRightImg(), 0, -50, Gravity.END);
    }
}
