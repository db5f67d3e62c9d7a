/*
 * Shows cashbook records as months (groups) with days (children) in an expandable list, filtered
 * by a chosen category and tallying checked amounts. Month data comes from the intent or from the
 * server; the full unfiltered list is kept as a JSON string, and every filter change or server
 * response rebuilds the displayed list from that string. Pull-to-refresh prepends newer months,
 * load-more (by gesture or by scrolling to the end) appends older ones, and picking a date reloads
 * a fresh window of months. A month-to-list-position table drives the year/month header while the
 * user scrolls.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.adapter.CashbookCheckAdapter;
import cmt.chinaway.com.lite.module.cashbook.dialog.CashbookCheckTypeDialog;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookDayEntity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.view.CustomDatePicker;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.Utility;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CashbookCheckActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshLoadMoreListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Intent extra carrying a serializable List<CashbookMonthEntity>; its first entry is treated
     * as the month to select initially.
     */
    public static final String EXT_LIST_MONTH_DATA = "month_data";

    @BindView(R.id.cashbook_check_filter_container)
    View mFilterView;
    @BindView(R.id.cashbook_check_year)
    TextView mYearLabel;
    @BindView(R.id.cashbook_check_month)
    TextView mMonthLabel;
    @BindView(R.id.cashbook_check_total_count)
    TextView mCountLabel;
    @BindView(R.id.cashbook_check_list)
    ExpandableListView mListView;
    @BindView(R.id.emptyview)
    View mEmptyView;
    @BindView(R.id.empty_view_img)
    ImageView mEmptyImg;
    @BindView(R.id.empty_view_text)
    TextView mEmptyText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.cashbook_check_type)
    TextView mTypeLabel;

    /**
     * Used as the month count for full reloads, as the threshold for mHasMore after such a reload,
     * and as the condition for caching a response into mDataJson.
     */
    private static final int DEFAULT_MONTH_COUNT = 5;

    private CashbookCheckAdapter mAdapter;

    /**
     * Months currently shown, after category filtering; rebuilt from mDataJson rather than edited
     * in place across filter changes.
     */
    private List<CashbookMonthEntity> mFilterData;

    private CustomDatePicker mDatePicker;

    private Date mSelectedDate;

    /**
     * Date of the last selection that loaded successfully; restored into mSelectedDate when a
     * picked month turns out to have no data.
     */
    private Date mLastDate;

    private CashbookCheckTypeDialog mTypeSelectDialog;

    /**
     * Index of the chosen type in mTypeSelectDialog, used both to re-check it on reopening and to
     * re-apply the filter after new data arrives.
     */
    private int mSelectedIndex = 0;

    /**
     * JSON of the unfiltered month list; setFilter and bindData parse it to get fresh copies, so
     * it must be updated whenever the underlying data changes.
     */
    private String mDataJson;

    /**
     * Flat list position of each month header, in the same order as mFilterData; for months with 3
     * and 2 days the entries are 0 and 4, because each group takes one row plus one per expanded
     * child.
     */
    private List<Integer> mMonthPosition = new ArrayList<>();

    /**
     * Whether older months may still exist; controls load-more enabling and the scroll-triggered
     * load.
     */
    private boolean mHasMore = true;

    /**
     * False while a request is in flight, so scrolling to the end cannot start a second load
     * before the first returns.
     */
    private boolean mAllowLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbook_check);
        ButterKnife.bind(this);

        mFilterData = (List<CashbookMonthEntity>) getIntent().getSerializableExtra(EXT_LIST_MONTH_DATA);
        if (mFilterData != null && mFilterData.size() > 0) {
            try {
                // The first month of the intent list becomes both the selected and the last good
                // date; mDataJson is set only after the date parses, so a parse failure leaves
                // mDataJson null and skips the filtering step in initView.
                String lastMonth = mFilterData.get(0).getMonth();
                mLastDate = mSelectedDate = TimeUtils.SDF_YM.parse(lastMonth);
                updateDateLabel();
                mDataJson = JsonUtils.toString(mFilterData);
            } catch (IOException e) {
                LogUtils.e(TAG, "catch exception when parse json", e);
            } catch (ParseException e) {
                LogUtils.e(TAG, "catch exception when parse date", e);
            }
        }

        initView();
    }

    private void initView() {
        // Restricts the picker to year-month mode with no looping, between a fixed start instant
        // and now.
        mDatePicker = new CustomDatePicker(this, 1451577600000L, System.currentTimeMillis());
        mDatePicker.showSpecificTime(false);
        mDatePicker.setIsLoop(false);
        mDatePicker.setModelYM();
        mDatePicker.setTitle(-1L);

        mDatePicker.setResultHandler(new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long time) {
                // A picked date reloads a full window starting at that month with direction 4 and
                // isFromDateSelect true, which makes the response handler check the first returned
                // month against the pick.
                mSelectedDate = new Date(time);
                updateDateLabel();
                showLoadingDialog();
                loadDataFromServer(TimeUtils.SDF_YMD.format(mSelectedDate), DEFAULT_MONTH_COUNT, 4, true);
            }
        });
        mDatePicker.setSDF(TimeUtils.SDF_YM);

        mAdapter = new CashbookCheckAdapter(this, mFilterData);
        mListView.setAdapter(mAdapter);
        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);
        mListView.setEmptyView(mEmptyView);
        // The empty view's refresh button goes through autoRefresh, so it takes the same onRefresh
        // path as a pull gesture.
        mEmptyView.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnCheckedAmountChangeListener(new CashbookCheckAdapter.OnCheckedAmountChangeListener() {
            @Override
            public void onAmountChanged(long amount) {
                // The adapter reports the checked total as an integer amount, which
                // Utility.fen2Yuan formats for the label.
                mCountLabel.setText(getString(R.string.expand_label2, Utility.fen2Yuan(amount)));
            }
        });

        mTypeSelectDialog = new CashbookCheckTypeDialog(this);
        mTypeSelectDialog.setOnSelectListener(new CashbookCheckTypeDialog.OnSelectListener() {
            @Override
            public void onSelected(CashbookTypeEntity type, int index) {
                mSelectedIndex = index;
                mTypeLabel.setText(type.getName());
                // Changing type re-filters the cached data locally; no server call is made.
                setFilter(type.getCode());
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // lastVisibleItem records the end position seen at the last idle state, so reaching
            // the same end again does not trigger another load.
            int lastVisibleItem = 0;
            boolean needLoadMore = false;
            int currentVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads more only once scrolling stops, and only when the end is reached anew,
                    // more data may exist, and no request is already running.
                    if (needLoadMore && mHasMore && mAllowLoad && mRefreshLayout != null) {
                        CashbookCheckActivity.this.onLoadMore(mRefreshLayout);
                    }
                    lastVisibleItem = currentVisibleItem;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 rows, first visible 14 and 6 visible, the end is 20; if the
                // last idle state also saw 20, needLoadMore stays false.
                if (firstVisibleItem + visibleItemCount == totalItemCount && firstVisibleItem + visibleItemCount != lastVisibleItem) {
                    // 最后一条可见
                    needLoadMore = true;
                } else {
                    needLoadMore = false;
                }

                currentVisibleItem = firstVisibleItem + visibleItemCount;

                String month = null;
                // The header updates only when the first visible row is exactly a month header
                // position; scrolling inside a month leaves the label unchanged.
                for (int i = 0; i < mMonthPosition.size(); ++i) {
                    if (firstVisibleItem == mMonthPosition.get(i)) {
                        // find month in this position
                        month = mFilterData.get(i).getMonth();
                    }
                }

                if (!TextUtils.isEmpty(month)) {
                    try {
                        mSelectedDate = TimeUtils.SDF_YM.parse(month);
                        updateDateLabel();
                    } catch (ParseException e) {
                        LogUtils.e(TAG, "catch exception in onScroll", e);
                    }
                }
            }
        });

        // Intent data needs setFilter to fill mMonthPosition and apply the current type before
        // expanding.
        if (mDataJson != null) {
            // intent data: compute the month header positions
            setFilter(mTypeSelectDialog.getTypeFromIndex(mSelectedIndex));
        }
        expandAll();
        updateFilterView();

        // An empty adapter here means no usable intent data, so the first window of months is
        // fetched starting today.
        if (mAdapter.getGroupCount() == 0) {       // no intent data
            // fetch from server
            loadDataFromServer(TimeUtils.SDF_YMD.format(new Date()), DEFAULT_MONTH_COUNT, 4, false);
        }
    }

    private void updateDateLabel() {
        if (mSelectedDate != null) {
            // Date.getYear is years since 1900 and getMonth is zero-based, so month index 2 of
            // 2016 shows as 2016 plus the year label and "03" plus the month label.
            mYearLabel.setText(String.valueOf(mSelectedDate.getYear() + 1900) + getString(R.string.year));
            String month = (mSelectedDate.getMonth() + 1 < 10)
                    ? ("0" + (mSelectedDate.getMonth() + 1) + getString(R.string.month))
                    : ((mSelectedDate.getMonth() + 1) + getString(R.string.month));
            mMonthLabel.setText(month);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.cashbook_check);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @OnClick(R.id.cashbook_check_filter_container)
    void selectTime() {
        // Opens the picker at the selected month, or at today when nothing has been selected yet.
        Date targetDate = new Date();
        if (mSelectedDate != null) {
            targetDate = mSelectedDate;
        }
        mDatePicker.show(targetDate.getTime());
    }

    @OnClick(R.id.cashbook_check_type)
    void selectType() {
        showTypeSelectDialog();
    }

    private void showTypeSelectDialog() {
        mTypeSelectDialog.setItemChecked(mSelectedIndex);
        mTypeSelectDialog.show();
    }

    private void setFilter(String category) {
        // The cache is parsed twice to get two independent copies: sourceData is only read, while
        // mFilterData has entries removed, so removals never disturb the loops' reads.
        List<CashbookMonthEntity> sourceData = new ArrayList<>();
        try {
            sourceData = JsonUtils.<List<CashbookMonthEntity>>parseToArrayList(mDataJson, CashbookMonthEntity.class);
            mFilterData = JsonUtils.<List<CashbookMonthEntity>>parseToArrayList(mDataJson, CashbookMonthEntity.class);
        } catch (IOException e) {
            LogUtils.e(TAG, "catch exception when parse json", e);
        }

        // Category "000" skips filtering and shows every entry.
        if (!category.equalsIgnoreCase("000")) {
            // filter data by category
            for (int i = sourceData.size() - 1; i >= 0; --i) {
                CashbookMonthEntity monthEntity = sourceData.get(i);     // filter source data

                for (int j = monthEntity.getDayList().size() - 1; j >= 0; --j) {
                    CashbookDayEntity dayEntity = monthEntity.getDayList().get(j);
                    for (int k = dayEntity.getCategoryList().size() - 1; k >= 0; --k) {
                        if (!dayEntity.getCategoryList().get(k).getCategory().equalsIgnoreCase(category)) {
                            mFilterData.get(i).getDayList().get(j).getCategoryList().remove(k);
                        }
                    }

                    // A day left with no categories is dropped; a month left with no days stays as
                    // an empty group.
                    if (mFilterData.get(i).getDayList().get(j).getCategoryList().size() == 0) {
                        mFilterData.get(i).getDayList().remove(j);
                    }
                }
            }
        }

        mAdapter.updateData(mFilterData);
        // Positions are recomputed from the filtered list, since removed days change where each
        // month header sits.
        mMonthPosition.clear();
        int count = 0;
        for (int i = 0; i < mFilterData.size(); ++i) {
            mMonthPosition.add(count);
            count += mFilterData.get(i).getDayList().size() + 1;
        }

        // Groups must be expanded for the positions above to match the flat list rows.
        expandAll();
    }

    private void expandAll() {
        if (mFilterData != null) {
            for (int i = 0; i < mFilterData.size(); i++) {
                mListView.expandGroup(i);
            }
        }
    }

    private void loadDataFromServer(String month, int monthCount, final int direction, final boolean isFromDateSelect) {
        // Cleared in both callbacks, so it stays false exactly while this request is pending.
        mAllowLoad = false;
        RequestUtils.getCashbookList(month, monthCount, direction, new RequestUtils.RequestResultHandler<BaseResponseEntity<CashbookEntity>>() {
            @Override
            public void onSuccess(BaseResponseEntity<CashbookEntity> response) {
                mAllowLoad = true;
                // A nonzero code with a message falls through to the shared cleanup below without
                // binding data or showing a toast.
                if (response.getCode() != 0 && !TextUtils.isEmpty(response.getMsg())) {
                    // error response: nothing to bind
                } else if (response.getSubCode() != 0 && !TextUtils.isEmpty(response.getSubMsg())) {
                    // sub msg
                    Utility.showToast(CashbookCheckActivity.this, response.getSubMsg());
                } else if ((response.getCode() == 0) && (response.getSubCode() == 0)) {
                    // success
                    if (response.getData() != null &&
                            response.getData().getMonthList() != null &&
                            !response.getData().getMonthList().isEmpty()) {
                        try {
                            List<CashbookMonthEntity> months = response.getData().getMonthList();
                            // The requested day-precision date is converted to month format so it
                            // can be compared with the month strings the server returns.
                            String selectedMonth = TimeUtils.changeFormatter(TimeUtils.SDF_YMD, TimeUtils.SDF_YM, month);

                            // For a picked date, the response must start with the picked month;
                            // otherwise the pick is rejected and the previous good date restored,
                            // and updateDateLabel below shows that restored date.
                            if ((isFromDateSelect && months.size() == 0) || (isFromDateSelect && (months.size() > 0 && !months.get(0).getMonth().equals(selectedMonth)))) {
                                // when select data , need to check if target month is null
                                // and need to check month is match
                                Utility.showToast(CashbookCheckActivity.this, R.string.no_data_in_this_month);
                                mSelectedDate = mLastDate;
                            } else {
                                // success
                                if (monthCount == DEFAULT_MONTH_COUNT) {
                                    // cache data
                                    mDataJson = JsonUtils.toString(response.getData().getMonthList());
                                }
                                bindData(response.getData().getMonthList(), direction);
                                // Reached only after bindData succeeds, so mLastDate always holds
                                // a month that actually loaded.
                                mLastDate = mSelectedDate;
                            }
                        } catch (IOException e) {
                            LogUtils.e(TAG, "catch exception when bindData", e);
                        }
                    }

                    if (isFromDateSelect) {
                        // Jumps to the top so the newly loaded month is visible.
                        mListView.setSelection(0);
                    }
                }

                updateDateLabel();

                // Both finish calls run whichever gesture started the request, and the empty view
                // is reset to the no-record message in case a failure changed it.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                mEmptyText.setText(R.string.no_cashbook_record);
                mEmptyImg.setImageResource(R.mipmap.pic_notask);
                updateFilterView();
                dismissLoading();
                mRefreshLayout.setEnableRefresh(true);
                // Load-more follows mHasMore here, unlike the failure path, which re-enables it
                // unconditionally.
                mRefreshLayout.setEnableLoadMore(mHasMore);
            }

            @Override
            public void onFailure(Throwable e) {
                mAllowLoad = true;
                showNetworkHint();
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.finishRefresh();

                    // Chooses between the network-error and no-connection empty messages based on
                    // the current connection state.
                    if (NetWorkDetectionUtils.isNetworkConnected(CashbookCheckActivity.this)) {
                        mEmptyText.setText(R.string.network_error_hint_in_bg);
                    } else {
                        mEmptyText.setText(R.string.no_net_hint_in_bg);
                    }
                    mEmptyImg.setImageResource(R.mipmap.pic_no_network);
                    updateFilterView();
                    dismissLoading();
                    mRefreshLayout.setEnableRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Restores the unfiltered months from mDataJson, merges the new months according to direction,
     * re-caches the result and re-applies the category filter; any IOException from JSON
     * propagates to the caller.
     */
    private void bindData(final List<CashbookMonthEntity> data, int directionType) throws IOException {
        // restore the unfiltered data from the cache
        if (mDataJson == null) {
            mFilterData = new ArrayList<>();
        } else {
            mFilterData = JsonUtils.<List<CashbookMonthEntity>>parseToArrayList(mDataJson, CashbookMonthEntity.class);
        }

        List<CashbookMonthEntity> appendList = new ArrayList<>();
        // For directions other than 4, months already present (matched by month string) are
        // skipped, so an overlapping response adds nothing twice.
        if (directionType != 4) {  // collect months not yet present
            for (CashbookMonthEntity m : data) {
                boolean needAppend = true;
                for (CashbookMonthEntity fm : mFilterData) {
                    if (fm.getMonth().equals(m.getMonth())) {
                        needAppend = false;
                        break;
                    }
                }

                if (needAppend) {
                    appendList.add(m);
                }
            }
        } else {       // use the new data as is
            appendList = data;
        }

        // Direction 1 puts new months in front; an empty result only shows a toast and leaves
        // mHasMore true.
        if (directionType == 1) {
            if (appendList == null || appendList.size() == 0) {
                mHasMore = true;
                Utility.showToast(this, R.string.lastest_data);
            }
            mFilterData.addAll(0, appendList);
        } else if (directionType == 2) {
            if (appendList == null || appendList.size() == 0) {
                mHasMore = false;
                Utility.showToast(this, R.string.no_more_data);
            }
            mFilterData.addAll(appendList);
        } else if (directionType == 4) {
            // Direction 4 keeps the list restored from the cache, which the caller has just set to
            // this response, and assumes more data exists when a full window of 5 came back; any
            // other direction replaces the list with the deduplicated months.
            mHasMore = (data.size() >= DEFAULT_MONTH_COUNT);
        } else {
            mFilterData = appendList;
        }

        // Re-caching the merged unfiltered list lets later type changes and responses start from
        // it.
        mDataJson = JsonUtils.toString(mFilterData);
        setFilter(mTypeSelectDialog.getTypeFromIndex(mSelectedIndex));
        mRefreshLayout.setEnableLoadMore(mHasMore);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        mAdapter.setChildChecked(groupPosition, childPosition);
        // Returning true consumes the click, so only the adapter's check state changes.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        mAdapter.setGroupChecked(groupPosition);
        // Returning true also stops the ListView's default expand/collapse toggle, keeping every
        // group expanded for mMonthPosition.
        return true;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Refresh is disabled while loading more and re-enabled in either callback.
        mRefreshLayout.setEnableRefresh(false);

        // load more data
        String dateStr = null;
        if (mFilterData != null && mFilterData.size() > 0) {
            // Requests one month starting from the first day of the oldest shown month; dateStr
            // stays null when no months are shown.
            dateStr = mFilterData.get(mFilterData.size() - 1).getMonth() + "-" + "01";
        }

        loadDataFromServer(dateStr, 1, 2, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is disabled while refreshing; the callbacks set it back afterwards.
        mRefreshLayout.setEnableLoadMore(false);

        String dateStr = null;
        // refresh from the newest month
        if (mFilterData != null && mFilterData.size() > 0) {
            // Asks for one month from the newest shown month, with direction 1 so results are
            // prepended.
            dateStr = mFilterData.get(0).getMonth() + "-" + "01";
        }

        loadDataFromServer(dateStr, 1, 1, false);
    }

    private void updateFilterView() {
        // The year/month/type filter bar is hidden whenever there are no groups to show.
        if (mAdapter.getGroupCount() == 0) {
            mFilterView.setVisibility(View.GONE);
        } else {
            mFilterView.setVisibility(View.VISIBLE);
        }
    }
}
