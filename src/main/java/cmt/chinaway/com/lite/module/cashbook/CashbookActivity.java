/*
 * Shows the user's cashbook records as a docking expandable list nested month → day → category →
 * item, with pull-to-refresh and load-more. The list is built only after CashbookFactory has the
 * cashbook type list. Each refresh or load-more calls RequestUtils.getCashbookList with a time, a
 * month count, a max count and mOrmDBHelper. On success, failure or an SQLException, the screen is
 * redrawn from the local database by loadDataFromDB, which nests the flat CashbookDao rows on an
 * io thread and hands the tree to the adapter on the main thread. The paging flags mHasMore,
 * mLoadMoreEnable and mLastDataCount are shared by onRefresh, onLoadMore, the list's scroll-end
 * callback and that database result handler.
 */
package cmt.chinaway.com.lite.module.cashbook;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.database.CashbookDao;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.CarNumInfoEntity;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookAddCarNumActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookCheckActivity;
import cmt.chinaway.com.lite.module.cashbook.adapter.CashbookAdapter;
import cmt.chinaway.com.lite.module.cashbook.entity.CarnumListResponse;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthEntity;
import cmt.chinaway.com.lite.module.cashbook.listener.IDockingHeaderUpdateListener;
import cmt.chinaway.com.lite.module.cashbook.view.DockingExpandableListView;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 进销费账本首页
 */

public class CashbookActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, OnLoadMoreListener, OnRefreshLoadMoreListener {
    private static final boolean DEBUG = false;

    @BindView(R.id.cashbook_list)
    DockingExpandableListView mListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created in initListView, so it exists only once the cashbook type list has loaded.
     */
    private CashbookAdapter mAdapter;
    /**
     * Month groups currently on screen; each database load replaces the whole list, and the check
     * screen receives it as a Serializable ArrayList.
     */
    private List<CashbookMonthEntity> mData;
    /**
     * Request codes that onActivityResult tells apart: detail results reload on two result codes,
     * add results only on RESULT_OK.
     */
    public static final int REQUEST_CODE_DETAIL = 0;
    public static final int REQUEST_CODE_ADD = 1;
    private boolean mNeedRefresh = true;
    private View mEmptyView;
    @BindView(R.id.empty_view_img)
    ImageView mEmptyImg;
    @BindView(R.id.empty_view_text)
    TextView mEmptyText;
    @BindView(R.id.cashbook_float_time)
    TextView mFloatTime;
    @BindView(R.id.cashbook_float_expend)
    TextView mFloatExpand;
    @BindView(R.id.cashbook_float_container)
    View mFloatContainer;
    @BindView(R.id.cashbook_float_count)
    TextView mFloatCount;
    private PopupWindow mPopupWindow;

    /**
     * Month count saved when a load-more starts; if the next database load yields the same count,
     * no new month arrived and paging stops. Zero means there is no pending comparison, and the
     * value is reset to zero once paging stops.
     */
    private int mLastDataCount = 0;
    /**
     * Whether older months may still exist on the server; onRefresh sets it true, and the database
     * result handler clears it when a load-more adds no month or fewer than DEFAULT_MONTH_COUNT
     * months are stored.
     */
    private boolean mHasMore = true;
    /**
     * Stops overlapping load-more requests. It is cleared when a request starts, set true on
     * server success and recomputed by the database result handler.
     */
    private boolean mLoadMoreEnable = true;
    /**
     * Number of months asked for by the default load; if fewer than this are stored after a load,
     * paging is turned off.
     */
    public final static int DEFAULT_MONTH_COUNT = 5;
    @BindView(R.id.cashbook_add_btn)
    TextView mAddBtn;


    /**
     * Shows the loading dialog only when the type list still has to be fetched. Only the success
     * callback builds the list, so on failure just the network hint is shown and no list listeners
     * are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook);
        setTitleRightImgResource(R.mipmap.dot_btn);

        if (!CashbookFactory.getInstance().isCached()) {
            showLoadingDialog();
        }

        CashbookFactory.getInstance().getAllCashbookTypeList(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismissLoading();
                initListView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                showNetworkHint();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mRefreshLayout.isRefreshing()) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Wires the adapter, empty view, refresh and load-more listeners, docking header and scroll
     * gesture, then shows whatever the database already holds before any server reply arrives.
     */
    private void initListView() {
        mData = new ArrayList<CashbookMonthEntity>();
        mAdapter = new CashbookAdapter(this, mData, mListView);
        mListView.setAdapter(mAdapter);

        if (mAdapter.getGroupCount() > 0) {
            mListView.expandGroup(0);
        }

        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);

        mEmptyView = findViewById(R.id.emptyview);
        mEmptyView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRefreshLayout.autoRefresh();
            }
        });
        // ExpandableListView shows this view in place of the list whenever the adapter has no
        // groups; its refresh button starts the same pull-to-refresh as onResume.
        mListView.setEmptyView(mEmptyView);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        // Scroll-end callback of the list itself. The guard blocks a second request while one is
        // in flight (mLoadMoreEnable false), after paging has ended, or before the refresh layout
        // is bound.
        mListView.setOnLoadMoreListener(new DockingExpandableListView.OnLoadMoreListener() {
            @Override
            public void onNeedLoadMore() {
                if (mRefreshLayout == null || !mHasMore || !mLoadMoreEnable) {
                    return;
                }

                onLoadMore(mRefreshLayout);
            }
        });

        // One header view, inflated from the group row layout and rebound in onUpdate for
        // whichever month group is docked at the top.
        final View docking = getLayoutInflater().inflate(R.layout.cashbook_group_item, mListView, false);
        mListView.setDockingHeader(docking, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View header, int groupPosition, boolean groupExpanded) {
                CashbookMonthEntity monthData = (CashbookMonthEntity) mAdapter.getGroup(groupPosition);
                TextView time = header.findViewById(R.id.cashbook_float_time);
                TextView count = header.findViewById(R.id.cashbook_float_count);
                TextView expand = header.findViewById(R.id.cashbook_float_expend);

                // The month key is converted from the TimeUtils.SDF_YM pattern into a
                // year-and-month label.
                time.setText(TimeUtils.
                        changeFormatter(TimeUtils.SDF_YM, new SimpleDateFormat("yyyy年MM月"), monthData.getMonth()));
                // The stored month amount is formatted with Utility.fen2Yuan before it goes into
                // the label.
                expand.setText(getString(R.string.expand_label2, Utility.fen2Yuan(monthData.getAmount())));

                // Counts items across all days and categories of the month. For example, day one
                // with categories of 2 and 3 items and day two with one category of 1 item gives
                // 6.
                int totalChild = 0;
                for (CashbookDayEntity dayData : monthData.getDayList()) {
                    for (CashbookCategoryEntity category : dayData.getCategoryList()) {
                        totalChild += category.getList().size();
                    }
                }

                count.setText(getString(R.string.child_count_label, totalChild));
            }
        });

        //滚动效果
        mListView.setOnTouchListener(new View.OnTouchListener() {
            // Y of the previous touch event. It is updated on every move, so direction is judged
            // per move step and not from the original press point.
            float downY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A positive delta (finger moving down) shows the add button and a
                        // negative one hides it; a zero delta leaves it unchanged.
                        if (motionEvent.getY() - downY > 0) {
                            //向下滑动
                            setAddBtnVisible(true);
                        } else if (motionEvent.getY() - downY < 0) {
                            //向上滑动
                            setAddBtnVisible(false);
                        }

                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        break;
                }
                // Returns false so the list still receives the event and scrolls normally.
                return false;
            }

        });


        // Fills the list from local data at once; the refresh started in onResume brings newer
        // server data.
        loadDataFromDB();
    }

    /**
     * Slides the button 200 px up into view or 200 px down out of view over 200 ms. It acts only
     * when the visibility actually changes, so repeated move events do not restart the animation.
     */
    private void setAddBtnVisible(boolean show) {
        if (show && mAddBtn.getVisibility() != View.VISIBLE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 200, 0);
            animation.setDuration(200);
            mAddBtn.startAnimation(animation);
            mAddBtn.setVisibility(View.VISIBLE);
        } else if (!show && mAddBtn.getVisibility() != View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 200);
            animation.setDuration(200);
            mAddBtn.startAnimation(animation);
            if (mAddBtn.getVisibility() != View.GONE) {
                mAddBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a new popup on every tap of the title's right image. The first item opens a web guide
     * and the second opens the check screen with the months currently shown.
     */
    private void showPopupMenu() {

        View contentView = getLayoutInflater().inflate(R.layout.layout_pop_menu, null);
        contentView.findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                UserInfo userInfo = UserInfoManager.getUser();
                // The guide URL comes from the org config stored for the current user id and org
                // code under the fixed key passed here; when no such entry exists, the menu just
                // closes.
                OrgConfigInfoEntity entity = new OrgConfigInfoDao(CashbookActivity.this).getOrgConfig(userInfo.getUserId(), userInfo.getOrgcode(), "bill://");
                if (entity != null) {
                    Intent intent = new Intent(CashbookActivity.this, CommonWebActivity.class);
                    intent.putExtra("url", entity.getGuideUrl());
                    intent.putExtra("title", getString(R.string.rule_description));
                    intent.putExtra("need_subtitlebar", false);
                    startActivity(intent);
                }

            }
        });

        ((TextView) contentView.findViewById(R.id.item2)).setText(R.string.cashbook_check);
        contentView.findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(CashbookActivity.this, CashbookCheckActivity.class);
                // The cast works because every list assigned to mData in this class is an
                // ArrayList, which is Serializable.
                intent.putExtra("month_data", (ArrayList) mData);
                startActivity(intent);
            }
        });
        // Width 86 dp and height 128 dp. Passing true makes the popup focusable, so the back key
        // dismisses it, and together with setOutsideTouchable a tap outside dismisses it as well.
        mPopupWindow = new PopupWindow(contentView, Utility.dip2px(CashbookActivity.this, 86), Utility.dip2px(this, 128), true);
        mPopupWindow.setOutsideTouchable(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mPopupWindow.setElevation(2);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        } else {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        }
        // Anchored below the title's right image, shifted 50 px upward and aligned to the end
        // edge.
        mPopupWindow.showAsDropDown(getTitleRightImg(), 0, -50, Gravity.END);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.cashbook);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {
        showPopupMenu();
    }


    private void loadDefaultDataFromServer() {
        // The default load asks from the current minute for DEFAULT_MONTH_COUNT months with a max
        // count of 4. onLoadMore uses a day-precision time instead.
        String currentTime = TimeUtils.getTime(TimeUtils.SDF_YMDHM, System.currentTimeMillis());
        loadDataFromServer(currentTime, DEFAULT_MONTH_COUNT, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both detail result codes and a RESULT_OK from the add screen lead to the same default
        // reload; any other result leaves the list unchanged.
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                if (resultCode == 1001) {
                    loadDefaultDataFromServer();
                } else if (resultCode == 1002) {
                    loadDefaultDataFromServer();
                }
                break;
            case REQUEST_CODE_ADD:
                if (resultCode == RESULT_OK) {
                    loadDefaultDataFromServer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The server reply is never drawn directly: each outcome ends in loadDataFromDB, so the list
     * always shows what the database holds after the request.
     */
    private void loadDataFromServer(String time, int groupCount, int maxCount) {
        try {
            RequestUtils.getCashbookList(time, groupCount, maxCount, mOrmDBHelper, new RequestUtils.RequestResultHandler<BaseResponseEntity<CashbookEntity>>() {
                @Override
                public void onSuccess(BaseResponseEntity<CashbookEntity> response) {
                    // Re-enabled before the finishing check, so the flag is restored even if the
                    // screen is closing.
                    mLoadMoreEnable = true;
                    if (isFinishing()) {
                        return;
                    }

                    // A toast shows the sub message when the main code is 0 or the main message is
                    // empty, and the sub code is nonzero with a non-empty sub message.
                    if ((response.getCode() == 0 || TextUtils.isEmpty(response.getMsg()))
                            && response.getSubCode() != 0 && !TextUtils.isEmpty(response.getSubMsg())) {
                        Utility.showToast(CashbookActivity.this, response.getSubMsg());
                    }
                    // After a successful request the empty view is reset to the no-records text
                    // and image, so an empty list reads as "no data" and not as a network error.
                    mEmptyText.setText(R.string.no_cashbook_record);
                    mEmptyImg.setImageResource(R.mipmap.pic_notask);
                    loadDataFromDB();
                }

                @Override
                public void onFailure(Throwable e) {
                    if (isFinishing()) {
                        return;
                    }

                    // The empty view text depends on connectivity: a network-error text when
                    // connected, a no-network text otherwise. Both cases use the no-network image.
                    if (NetWorkDetectionUtils.isNetworkConnected(CashbookActivity.this)) {
                        mEmptyText.setText(R.string.network_error_hint_in_bg);
                    } else {
                        mEmptyText.setText(R.string.no_net_hint_in_bg);
                    }
                    mEmptyImg.setImageResource(R.mipmap.pic_no_network);
                    showNetworkHint();
                    loadDataFromDB();
                }
            });
        } catch (SQLException e) {
            // If the request cannot be set up because of a database error, the screen still shows
            // local data.
            loadDataFromDB();
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }

    @OnClick(R.id.cashbook_add_btn)
    void getCarnumList() {
        RequestUtils.getCashbookApi().getCarnumList()
                .compose(bindToLifecycle())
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
                        // A nonzero sub code shows its sub message and stops, so no screen opens.
                        if (null == response || response.getSubCode() != 0) {
                            ToastUtil.show(response.getSubMsg());
                            return;
                        }
                        List<OrgInfoEntity> orgList = response.getData().getOrgList();
                        List<CarNumInfoEntity> carnumList = response.getData().getCarnumList();
                        // With no car numbers, the add-car-number screen opens with the org list.
                        // It is not started for a result, so the list is reloaded by the refresh
                        // in onResume.
                        if (null == carnumList || carnumList.isEmpty()) {
                            Intent intent = new Intent(CashbookActivity.this, CashbookAddCarNumActivity.class);
                            intent.putExtra("orglist", (Serializable) orgList);
                            startActivity(intent);
                        } else {
                            // 默认选择车组中的第一辆车
                            CarNumInfoEntity carnumInfo = carnumList.get(0);
                            // If the first car's org code is in the org list, the user's current
                            // org is switched to that car's org and saved to the database. The
                            // break applies at most one match.
                            for (OrgInfoEntity info : orgList) {
                                if (info.getOrgcode().equals(carnumInfo.getOrgcode())) {
                                    UserInfo userInfo = UserInfoManager.getUser();
                                    userInfo.setOrgName(carnumInfo.getOrgName());
                                    userInfo.setOrgcode(carnumInfo.getOrgcode());
                                    OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
                                    break;
                                }
                            }
                            Intent intent = new Intent(CashbookActivity.this, CashbookAddActivity.class);
                            intent.putExtra("obj_orglist", (Serializable) orgList);
                            intent.putExtra("obj_carnums", (Serializable) carnumList);
                            intent.putExtra("obj_select_carnum", carnumInfo);
                            // Started for a result so that a RESULT_OK return triggers the default
                            // reload in onActivityResult.
                            startActivityForResult(intent, REQUEST_CODE_ADD);
                        }
                        // The slide-from-bottom transition applies to whichever of the two screens
                        // was just started.
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dismissLoading();
                        ToastUtil.show(R.string.get_carnum_failed);
                    }
                });
    }

    /**
     * Reads every stored cashbook row and nests the rows into month, day and category groups. An
     * SQLException leaves the row list empty, so the screen shows its empty view.
     */
    private void loadDataFromDB() {
        Observable.just(1)
                .map(new Function<Integer, List<CashbookMonthEntity>>() {
                    @Override
                    public List<CashbookMonthEntity> apply(Integer integer) throws Exception {
                        List<CashbookDao> list = new ArrayList<>();
                        try {
                            list = OrmDBUtil.queryCashbook(mOrmDBHelper);
                        } catch (SQLException e) {
                        }

                        // Months, days and categories keep the order in which they first appear in
                        // the query result; nothing is sorted here.
                        List<CashbookMonthEntity> toBeStored = new ArrayList<>();

                        //将数据库中取出的扁平的明细记录转化为嵌套的bean
                        nextRow:
                        for (CashbookDao dao : list) {
                            // Example: row A (month M, day D, category C, bill 1) finds nothing,
                            // so the check after the month loop builds a new M with D, C and the
                            // item. Row B (M, D, C, bill 2) matches all three levels and is
                            // appended to C. Row E (M, day D2, C, bill 3) matches M but not D, so
                            // no level below takes it and the check after the day loop adds a new
                            // D2 under M.
                            boolean isMonthMatched = false, isDayMatched = false, isBillMatched = false, isCategoryMatched = false;

                            // The match flags are overwritten on every pass of the loops below, so
                            // each check after a loop sees only the last comparison made inside
                            // it. A row whose bill is already listed is skipped at once. Each
                            // successful insert breaks out so a row lands in one place only.
                            for (CashbookMonthEntity monthData : toBeStored) {
                                isMonthMatched = monthData.getMonth().equalsIgnoreCase(dao.getMonth());
                                for (CashbookDayEntity dayData : monthData.getDayList()) {
                                    isDayMatched = dayData.getDay().equalsIgnoreCase(dao.getDay());
                                    for (CashbookCategoryEntity category : dayData.getCategoryList()) {
                                        isCategoryMatched = dao.getCategory().equalsIgnoreCase(category.getCategory());

                                        for (CashbookItemEntity entity : category.getList()) {
                                            //发现重复数据
                                            isBillMatched = entity.getBillId().equalsIgnoreCase(dao.getBillId());
                                            if (isBillMatched) {
                                                continue nextRow;
                                            }
                                        }

                                        if (!isBillMatched && isCategoryMatched && isDayMatched && isMonthMatched) {
                                            category.getList().add(dao.toEntity());
                                            break;
                                        }
                                    }

                                    if (!isCategoryMatched && isDayMatched && isMonthMatched) {
                                        CashbookCategoryEntity categoryData = new CashbookCategoryEntity();
                                        // Amounts of new groups are copied from the row that
                                        // creates them (category, day and month amounts stored per
                                        // row); later rows add items but never change these
                                        // totals.
                                        categoryData.setAmount(dao.getCategoryAmount());
                                        categoryData.setCategoryName(dao.getCategoryName());
                                        categoryData.setCategory(dao.getCategory());
                                        categoryData.getList().add(dao.toEntity());

                                        dayData.getCategoryList().add(categoryData);
                                        break;
                                    }
                                }

                                if (!isDayMatched && isMonthMatched) {
                                    CashbookCategoryEntity category = new CashbookCategoryEntity();
                                    category.setAmount(dao.getCategoryAmount());
                                    category.setCategoryName(dao.getCategoryName());
                                    category.setCategory(dao.getCategory());
                                    category.getList().add(dao.toEntity());

                                    CashbookDayEntity dayData = new CashbookDayEntity();
                                    dayData.setAmount(dao.getDayAmount());
                                    dayData.setDay(dao.getDay());
                                    dayData.getCategoryList().add(category);

                                    monthData.getDayList().add(dayData);
                                    break;
                                }
                            }
                            if (!isMonthMatched) {
                                CashbookCategoryEntity category = new CashbookCategoryEntity();
                                category.setCategory(dao.getCategory());
                                category.setCategoryName(dao.getCategoryName());
                                category.setAmount(dao.getCategoryAmount());
                                category.getList().add(dao.toEntity());

                                CashbookDayEntity dayData = new CashbookDayEntity();
                                dayData.setDay(dao.getDay());
                                dayData.setAmount(dao.getDayAmount());
                                dayData.getCategoryList().add(category);

                                CashbookMonthEntity monthData = new CashbookMonthEntity();
                                monthData.setMonth(dao.getMonth());
                                monthData.setAmount(dao.getMonthAmount());
                                monthData.getDayList().add(dayData);

                                toBeStored.add(monthData);
                            }
                        }

                        // The nested list goes to the main thread, where it replaces mData.
                        return toBeStored;
                    }
                })
                .compose(this.<List<CashbookMonthEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CashbookMonthEntity>>() {
                    @Override
                    public void accept(List<CashbookMonthEntity> list) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        // The adapter gets the whole new list, and every group is then expanded
                        // because group clicks cannot expand them.
                        mData = list;
                        mAdapter.updateData(mData);

                        for (int i = 0; i < mData.size(); ++i) {
                            mListView.expandGroup(i);
                        }


                        // Ends a pull-to-refresh and lets load-more follow mHasMore, which
                        // onRefresh has just set true; the checks below can still turn it off.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                            mLoadMoreEnable = mHasMore;
                            mRefreshLayout.setEnableLoadMore(mHasMore);
                        }
                        // Ends a load-more and turns refresh back on, since onLoadMore disabled
                        // it.
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.setEnableRefresh(true);
                        }

                        // Example: five months shown, load-more asks the server for six, and if
                        // the database still yields five, 5 == 5 stops paging and shows the
                        // no-more-data toast.
                        if (mLastDataCount != 0 && mLastDataCount == list.size()) {
                            mHasMore = false;
                            Utility.showToast(CashbookActivity.this, R.string.no_more_data);
                            mLastDataCount = 0;
                            mLoadMoreEnable = false;
                            mRefreshLayout.setEnableLoadMore(mHasMore);
                        }

                        // Example: a refresh leaving 3 stored months, fewer than 5, turns
                        // load-more off because there is nothing older to page into.
                        if (mData == null || mData.size() < DEFAULT_MONTH_COUNT) {
                            mHasMore = false;
                            mLoadMoreEnable = false;
                            mRefreshLayout.setEnableLoadMore(mHasMore);
                        }

                        mRefreshLayout.setEnableRefresh(true);
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mRefreshLayout.setEnableRefresh(false);
        String currentTime = TimeUtils.getTime(TimeUtils.SDF_YMD, System.currentTimeMillis());
        int groupCount = 1;
        if (mData != null) {
            groupCount += mData.size();
        }
        mLastDataCount = mData.size();
        mLoadMoreEnable = false;
        loadDataFromServer(currentTime, groupCount, 4);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mHasMore = true;
        mLoadMoreEnable = false;
        mRefreshLayout.setEnableLoadMore(false);
        loadDefaultDataFromServer();
    }

    /**
     * Hides the floating month header container when the adapter has no groups and shows it
     * otherwise.
     */
    private void updateFloatView() {
        if (mAdapter.getGroupCount() == 0) {
            mFloatContainer.setVisibility(View.GONE);
        } else {
            mFloatContainer.setVisibility(View.VISIBLE);
        }
    }
}
