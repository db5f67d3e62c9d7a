/*
 * Lists the user's past tasks in pages of 20, loading more as the list is scrolled. The list can
 * be filtered by a start and end time chosen in a filter panel. getTaskList is the single loader:
 * page 1 replaces the adapter's data, later pages append, and mPageNo tracks the last page
 * received. Tapping a row opens TaskDetailActivity for that task; when it returns, the report
 * count it sends back is copied onto rows with the same task code. On each resume, every row's car
 * info is refreshed from CarInfoManager by car number.
 */
package cmt.bratavik.com.lite.module.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PageEntity;
import cmt.bratavik.com.lite.module.task.adapter.TaskHistoryListAdapter;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.module.task.view.TaskFilterLayout;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.CarInfoManager;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskHistoryListActivity extends BaseActivity {

    @BindView(R.id.task_list)
    ListView mTaskListLv;
    @BindView(R.id.task_filter)
    TaskFilterLayout mTaskFilter;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.empty_view_text)
    TextView mEmptyTv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.task_count)
    TextView mTaskCount;

    private TaskHistoryListAdapter mAdapter;
    private List<TaskDetailEntity> mTaskDetails;
    /**
     * Request code that ties the detail screen's result to onActivityResult.
     */
    public final int TASK_DETAIL_REQUEST_CODE = 171;
    /**
     * Last page number received from the server; load-more asks for the one after it.
     */
    private int mPageNo = 1;
    /**
     * Active time filter, null until a search sets it. Load-more reuses it so later pages stay
     * within the same range.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * Set by the first search. It keeps the filter button visible even when a filtered result is
     * empty.
     */
    private boolean mIsFromSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history_list);
        initView();
        // The first page loads behind the loading dialog, which the loader dismisses on completion
        // only for page 1.
        showLoadingDialog();
        getTaskList(mPageNo, null, null);
        setTitleRightBtnText(getString(R.string.filter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initView having created the adapter in onCreate before the first resume.
        for (TaskDetailEntity taskDetailEntity : mAdapter.getData()) {
            taskDetailEntity.setCarInfoEntity(CarInfoManager.getCarInfo(taskDetailEntity.getCarnum()));
        }
    }

    private void initView() {
        mAdapter = new TaskHistoryListAdapter(this);
        mTaskListLv.setEmptyView(mEmptyView);
        mTaskListLv.setAdapter(mAdapter);
        mTaskFilter.setOnTimeZoneSelectedListener(new TaskFilterLayout.OnTimeZoneSelectedListener() {
            @Override
            public void onSelected(String[] timeZone) {
                // Selecting a range runs the search and then closes the panel.
                searchTask(timeZone);
                mTaskFilter.setVisibility(View.GONE);
            }
        });
        // Pull-to-refresh is off; the layout is used only to load further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTaskList(mPageNo + 1, mStartTime, mEndTime);
            }
        });
        mTaskListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                // TaskDetailActivity expects a list under its extra key, so the tapped task is
                // wrapped in a one-element list.
                List<TaskDetailEntity> taskDetails = new ArrayList<>();
                taskDetails.add((TaskDetailEntity) mAdapter.getItem(position));
                intent.putExtra(TaskDetailActivity.EXT_OBJ_TASK_DATAS, (Serializable) taskDetails);
                startActivityForResult(intent, TASK_DETAIL_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the detail screen is handled; TaskDetailActivity sets it in
        // onBackPressed.
        if (requestCode == TASK_DETAIL_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mAdapter != null) {
                List<TaskDetailEntity> taskDetails = (List<TaskDetailEntity>) data.getSerializableExtra(TaskDetailActivity.EXT_OBJ_TASK_DATAS);
                if (taskDetails != null) {
                    // The detail screen was opened with a single task, so the first element
                    // carries the updated report count.
                    TaskDetailEntity taskDetail = taskDetails.get(0);
                    List<TaskDetailEntity> tasks = mAdapter.getData();
                    for (TaskDetailEntity taskDetailEntity : tasks) {
                        // Every row with the same task code gets the count, and the list is
                        // redrawn once afterwards.
                        if (taskDetailEntity.getTaskcode().equals(taskDetail.getTaskcode()))
                            taskDetailEntity.setReportNum(taskDetail.getReportNum());
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.task_history);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {
        showFilter();
    }

    private void showFilter() {
        if (mTaskFilter.getVisibility() == View.VISIBLE) {
            mTaskFilter.setVisibility(View.GONE);
        } else {
            mTaskFilter.setVisibility(View.VISIBLE);
        }
    }

    private void getTaskList(final int pageNo, String startTime, String endTime) {
        // Requests 20 items for pageNo with the given time bounds, which are null before any
        // search.
        RequestUtils.getTaskApi()
                .taskList(pageNo, 20, 2, startTime, endTime)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Page 1 was shown with the loading dialog and later pages with the
                        // load-more footer, so each is closed by its own path.
                        if (pageNo == 1)
                            dismissLoading();
                        else
                            mRefreshLayout.finishLoadMore();

                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<PageEntity<List<TaskDetailEntity>>>>() {
                    @Override
                    public void accept(BaseResponseEntity<PageEntity<List<TaskDetailEntity>>> listBaseResponseEntity) throws Exception {
                        if (listBaseResponseEntity != null) {
                            if (listBaseResponseEntity.getSubCode() == 0) {
                                // mTaskDetails holds only the page just received, not the whole
                                // list the adapter shows.
                                mTaskDetails = listBaseResponseEntity.getData().getData();
                                CarInfoManager.initMap(mTaskDetails);
                                // The page number from the response, not the requested one,
                                // decides between replacing and appending, and it becomes mPageNo.
                                // For example, a load-more from page 1 asks for page 2, appends it
                                // and sets mPageNo to 2.
                                int pageNo = listBaseResponseEntity.getData().getPageNo();
                                if (pageNo == 1)
                                    mAdapter.setData(mTaskDetails);
                                else
                                    mAdapter.addData(mTaskDetails);
                                TaskHistoryListActivity.this.mPageNo = pageNo;
                                // Loading stops once the adapter holds the total count. For
                                // example, with 45 tasks, pages of 20, 20 and 5 reach 45 and the
                                // footer switches to no more data.
                                if (mAdapter.getCount() == listBaseResponseEntity.getData().getTotalCount()) {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                    mRefreshLayout.setEnableLoadMore(true);
                                }
                                mTaskCount.setText(getString(R.string.all_task, listBaseResponseEntity.getData().getTotalCount()));
                                // An empty result before any search hides the filter button; after
                                // a search the button stays.
                                if (mAdapter.getCount() == 0) {
                                    mEmptyTv.setText(R.string.no_history_task);
                                    if (!mIsFromSearch) {
                                        setRightBtnVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A non-zero sub-code shows the server's message, while a null
                                // response shows the generic network text.
                                ToastUtil.show(listBaseResponseEntity.getSubMsg());
                            }
                        } else {
                            ToastUtil.show(getNetWorkString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // On an error the dialog is dismissed whatever the page, and a load-more
                        // in progress is also ended.
                        showNetworkHint();
                        mEmptyTv.setText(getNetWorkString());
                        dismissLoading();
                        if (pageNo != 1)
                            mRefreshLayout.finishLoadMore();
                    }
                });
    }

    private void searchTask(String[] timeZone) {
        // A search restarts at page 1 with the new range, so its result replaces the adapter's
        // data.
        mIsFromSearch = true;
        mStartTime = timeZone[0];
        mEndTime = timeZone[1];
        mPageNo = 1;
        showLoadingDialog();
        getTaskList(mPageNo, mStartTime, mEndTime);
    }
}
