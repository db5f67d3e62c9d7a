/*
 * Lets the user choose a time, either from a date picker or from a paged list of stop points
 * fetched for the car number and organisation passed in, and returns the choice to the calling
 * screen. onCreate binds views, builds the picker and the adapter, then requests page 1. When page
 * 1 arrives, or any request fails, the picker pops up over the list, while later pages are
 * appended as the user loads more. Both paths end by setting RESULT_OK with a StopPointEntity
 * under EXTRA_SELECTED_STOP_POINT and an EXTRA_SELECT_TYPE saying which path was taken, then
 * finishing.
 */
package cmt.bratavik.com.lite.module.cashbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.cashbook.adapter.StopPointListAdapter;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointDataEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.StopPointEntity;
import cmt.bratavik.com.lite.module.cashbook.view.CashBookDatePicker;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

public class CashBookTimeSelectActivity extends BaseActivity {

    /**
     * Intent extra keys: time, car number and org come in from the caller, while the selected stop
     * point and select type go back in the result.
     */
    public static final String EXTRA_SELECTED_STOP_POINT = "stop_point";
    public static final String EXTRA_STR_CAR_NUM = "car_num";
    public static final String EXTRA_STR_CAR_ORG = "car_org";
    public static final String EXTRA_STR_TIME = "time";
    public static final String EXTRA_SELECT_TYPE = "select_type";

    /**
     * Values put under EXTRA_SELECT_TYPE so the caller can tell a picker choice (1) from a tapped
     * stop point (2).
     */
    public static final int SELECT_TYPE_PICKER = 1;
    public static final int SELECT_TYPE_STOP_POINT = 2;

    private CashBookDatePicker mDatePicker;
    /**
     * Initial time parsed from EXTRA_STR_TIME; the picker opens at this stamp, and a value of 0
     * stops the picker from opening at all.
     */
    private long mSelectedTimeStamp;

    private StopPointListAdapter mAdapter;

    /**
     * Last page the server confirmed; it starts at 1 and is overwritten from each successful
     * response.
     */
    private int mPageNo = 1;

    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.stop_point_lv) ListView mStopPointLv;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_book_time_select);
        setRightBtnVisibility(View.GONE);

        initView();

        // The dialog is dismissed in both the success and the error callback of getData, so it
        // clears whichever way the first request ends.
        showLoadingDialog();
        getData(mPageNo);
    }

    private void initView() {
        String time = getIntent().getStringExtra(EXTRA_STR_TIME);
        mTime.setText(time);
        // The incoming string is parsed with SDF_YMDHM2, the same format the picker and item click
        // write back, so the caller always deals in one format.
        mSelectedTimeStamp = TimeUtils.str2Long(TimeUtils.SDF_YMDHM2, time);

        // The picker range runs from six months before this screen opens up to the current moment,
        // so earlier or future times cannot be picked.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        mDatePicker = new CashBookDatePicker(this, calendar.getTimeInMillis(), System.currentTimeMillis());
        mDatePicker.setIsLoop(false);
        mDatePicker.setTitle("");
        mDatePicker.setResultHandler(new CashBookDatePicker.ResultHandler() {
            @Override
            public void handle(long timeStamp) {
                String timeS = TimeUtils.getTime(TimeUtils.SDF_YMDHM2, timeStamp);
                mTime.setText(timeS);

                // Only the time is set, because a picker choice carries no stop point details;
                // SELECT_TYPE_PICKER tells the caller so.
                StopPointEntity entity = new StopPointEntity();
                entity.setTime(timeS);

                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED_STOP_POINT, entity);
                intent.putExtra(EXTRA_SELECT_TYPE, SELECT_TYPE_PICKER);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mAdapter = new StopPointListAdapter(this);
        mStopPointLv.setAdapter(mAdapter);

        // Pull-down refresh is off; the list only grows by loading further pages at the bottom.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested without advancing mPageNo. A successful response
                // overwrites mPageNo with the server's page.
                getData(mPageNo + 1);
            }
        });

        mStopPointLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The time is parsed with str2Long's default format and rewritten in SDF_YMDHM2,
                // matching what the picker path returns.
                StopPointEntity entity = mAdapter.getItem(position);
                ///>用于统一时间格式
                entity.setTime(TimeUtils.getTime(TimeUtils.SDF_YMDHM2, TimeUtils.str2Long(entity.getTime())));
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED_STOP_POINT, entity);
                intent.putExtra(EXTRA_SELECT_TYPE, SELECT_TYPE_STOP_POINT);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Fetches one page of stop points for the car number and org extras. For page 1 the adapter's
     * data is replaced, and for later pages it is appended, before mPageNo and the load-more
     * footer are updated.
     */
    private void getData(int pageNo) {
        RequestUtils.getStoppedList(getIntent().getStringExtra(EXTRA_STR_CAR_NUM),
                getIntent().getStringExtra(EXTRA_STR_CAR_ORG), pageNo,
                new Consumer<BaseResponseEntity<StopPointDataEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<StopPointDataEntity> entity) throws Exception {
                        dismissLoading();
                        if (entity.getSubCode() == 0) {
                            StopPointDataEntity dataEntity = entity.getData();
                            // Page 1 is a fresh list, so it replaces the adapter data, and the
                            // picker is then opened over it.
                            if (dataEntity.getPageNo() == 1) {
                                mAdapter.setData(dataEntity.getStopPoints());
                                onTimeSelectClicked();
                            } else {
                                mAdapter.addData(dataEntity.getStopPoints());
                            }
                            mPageNo = dataEntity.getPageNo();
                            // Load-more is closed once the adapter holds totalCount items; for
                            // example, with 10 items per page and totalCount 25, it stays open at
                            // 10 and 20 items and closes at 25.
                            if (mAdapter.getCount() == dataEntity.getTotalCount()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // A non-zero subCode is a server-side failure: its message is shown,
                            // the picker is opened as a fallback, and the load-more is ended as
                            // failed.
                            ToastUtil.show(entity.getSubMsg());
                            onTimeSelectClicked();
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error takes the same fallback: the spinner and footer stop,
                        // the network hint is shown, and the picker is offered.
                        dismissLoading();
                        mRefreshLayout.finishLoadMore(false);
                        showNetworkHint();
                        onTimeSelectClicked();
                    }
                });
    }

    @OnClick(R.id.time)
    void onTimeSelectClicked() {
        // mSelectedTimeStamp is never changed after initView, so the picker always reopens at the
        // incoming time rather than at a later choice.
        if (mSelectedTimeStamp != 0) {
            mDatePicker.show(mSelectedTimeStamp);
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.change_time);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    /**
     * The right title button is hidden in onCreate, so nothing is done here.
     */
    @Override
    protected void titleRightBtnOnClick() {

    }
}
