/*
 * Shows the report entries recorded for one task as a list. onCreate reads the task from the
 * intent and waits until cashbook category types are available, then requests the reports. Each
 * successful response is stored and the whole list setup is rebuilt from it. Tapping an entry of
 * type 2 turns it into a cashbook category and opens the cashbook detail screen for a result,
 * while any other type opens an event page in a web screen. When the cashbook screen returns with
 * one of two result codes, the reports are fetched again.
 */
package cmt.bratavik.com.lite.module.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookDetailActivity;
import cmt.chinaway.com.lite.module.cashbook.entity.CashbookCategoryEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.task.adapter.TaskReportListAdapter;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskReportEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskReportItemEntity;
import cmt.bratavik.com.lite.module.task.entity.TaskReportListEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TaskReportListActivity extends BaseActivity{
    /**
     * Intent extra key for the TaskDetailEntity this screen reports on; callers must supply it
     * because every fetch reads the task code from it.
     */
    public static String EXT_OBJ_TASK_INFO = "task_info";
    /**
     * Request code for the cashbook detail screen; onActivityResult also accepts this same value
     * as a result code, alongside 1002.
     */
    private static final int REQUEST_CODE_CASHBOOK = 1001;
    @BindView(R.id.task_count)
    TextView mTaskCount;
    @BindView(R.id.rvlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private TaskDetailEntity mTaskDetailEntity;
    /**
     * Holds the last successful response payload; it is null until the first fetch succeeds, and
     * initListViews then builds an empty list and hides the count.
     */
    private TaskReportListEntity mTaskReportListEntity;
    private TaskReportListAdapter mAdapter;
    /**
     * Placeholder views, inflated again on every initListViews call.
     */
    private View mEmptyView;
    private View mLoadingView;
    private View mNetworkErrView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_report_list);
        mTaskDetailEntity = (TaskDetailEntity) getIntent().getSerializableExtra(EXT_OBJ_TASK_INFO);
        // The dialog is shown here only when category types are not cached yet; when a fetch
        // starts, the request shows it again through doOnSubscribe.
        if(!CashbookFactory.getInstance().isCached())
            showLoadingDialog();
        // The report request starts only after the category types are ready, and the string handed
        // to the success callback is ignored. If the types fail to load, only the dialog is
        // dismissed and the list is never set up.
        CashbookFactory.getInstance().getAllCashbookTypeList(new Consumer<String>(){

            @Override
            public void accept(String typefacePath) throws Exception {
                getTaskReportList();
            }
        },new Consumer<Throwable>(){

            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
            }
        });
    }

    private void initListViews(){
        // Pull-to-refresh is turned off, and load-more at once reports no more data, since one
        // response carries the whole list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // Before any response, the adapter starts on an empty list so that the empty view is
        // shown.
        mAdapter = new TaskReportListAdapter(mTaskReportListEntity == null ? new ArrayList<TaskReportEntity>() : mTaskReportListEntity.getTaskReportEntityList());
        // Inflating against the RecyclerView's parent without attaching gives correct layout
        // params while leaving the view for the adapter to place.
        mEmptyView = getLayoutInflater().inflate(R.layout.cashbook_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView)mEmptyView.findViewById(R.id.empty_view_text)).setText(R.string.task_report_empty);
        mLoadingView = getLayoutInflater().inflate(R.layout.fragment_service_loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mNetworkErrView = getLayoutInflater().inflate(R.layout.network_failed_view, (ViewGroup) mRecyclerView.getParent(), false);
        // The retry button simply runs the fetch again; the response rebuilds the list on success.
        mNetworkErrView.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                getTaskReportList();
                v.setClickable(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setEmptyView(mEmptyView);
        // Binding gives the adapter its RecyclerView, and the empty view set just above appears
        // whenever the list has no items.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TaskReportEntity currentItem = (TaskReportEntity) adapter.getItem(position);
                // Type 2 marks a cashbook entry, and every other type is treated as an event with
                // a web detail page.
                if(currentItem.getType() == 2){
                    CashbookCategoryEntity aim = new CashbookCategoryEntity();
                    // The decimal value string becomes a whole count of hundredths, truncated by
                    // the cast; for example, "12.5" gives 1250. parseDouble throws on a null or
                    // non-numeric value.
                    aim.setAmount((long)(Double.parseDouble(currentItem.getValue()) * 100));
                    aim.setCategory(currentItem.getCate());
                    aim.setCategoryName(currentItem.getName());
                    List<CashbookItemEntity> list = new ArrayList<>();
                    // Each report item is copied into a cashbook item, but the category comes from
                    // the parent entry, not from the item.
                    for(TaskReportItemEntity itemEntity : currentItem.getTaskReportItemEntityList()){
                        CashbookItemEntity sub = new CashbookItemEntity();
                        sub.setBillId(itemEntity.getBillId());
                        sub.setStartTime(itemEntity.getStartTime());
                        sub.setEndTime(itemEntity.getEndTime());
                        sub.setBillNum(itemEntity.getBillNum());
                        sub.setAddress(itemEntity.getAddress());
                        sub.setRemark(itemEntity.getRemark());
                        sub.setOrgRoot(itemEntity.getOrgRoot());
                        sub.setOrgCode(itemEntity.getOrgCode());
                        sub.setBillPhoto(itemEntity.getBillPhoto());
                        sub.setAmount(itemEntity.getAmount());
                        sub.setCategory(currentItem.getCate());
                        sub.setStopPointAddr(itemEntity.getStopPointAddr());
                        list.add(sub);
                    }
                    aim.setList(list);
                    Intent cashbookIntent = new Intent(TaskReportListActivity.this, CashbookDetailActivity.class);
                    cashbookIntent.putExtra("cashbook", aim);
                    // These extras tell the detail screen that it was opened from history and for
                    // which date; its result comes back in onActivityResult.
                    cashbookIntent.putExtra("from_history", true);
                    cashbookIntent.putExtra("date", currentItem.getTime());
                    startActivityForResult(cashbookIntent, REQUEST_CODE_CASHBOOK);
                }else{
                    // The event page address is the base URL with the entry's unique id appended
                    // as the eventid query parameter.
                    String url = JsApp.EVENT_DETAIL_URL + "?eventid=" + currentItem.getUniqueId();
                    Intent intent = new Intent(TaskReportListActivity.this, CommonWebActivity.class);
                    intent.putExtra("title", getString(R.string.event_detial));
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
        // The total line is shown only once a response has arrived.
        if(mTaskReportListEntity == null)
            mTaskCount.setVisibility(View.GONE);
        else {
            mTaskCount.setVisibility(View.VISIBLE);
            mTaskCount.setText(getString(R.string.all_report_list, mTaskReportListEntity.getTotal()));
        }
    }

    private void getTaskReportList(){
        // Each call builds a new request: bindToLifecycle ties it to the activity's lifecycle, the
        // network call runs on the io scheduler, and the callbacks run on the main thread.
        RequestUtils.getTaskApi().taskReportList(mTaskDetailEntity.getTaskcode())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>(){

                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                })
                .doOnComplete(new Action(){

                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<BaseResponseEntity<TaskReportListEntity>>(){

                    @Override
                    public void accept(BaseResponseEntity<TaskReportListEntity> taskReportListEntityBaseResponseEntity) throws Exception {
                        // Only a non-null response with sub code 0 counts as success; anything
                        // else shows a toast and leaves the current list as it was.
                        if(taskReportListEntityBaseResponseEntity != null && taskReportListEntityBaseResponseEntity.getSubCode() == 0){
                            mTaskReportListEntity =taskReportListEntityBaseResponseEntity.getData();
                            // Success replaces the adapter and placeholder views instead of
                            // updating the old adapter's data.
                            initListViews();
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            ToastUtil.show(R.string.task_report_list_fetch_failed);
                        }
                    }
                }, new Consumer<Throwable>(){

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.show(R.string.task_report_list_fetch_failed);
                        // The dialog has to be dismissed here because doOnComplete does not run
                        // when the stream ends in an error.
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void titleRightBtnOnClick() {
        super.titleRightBtnOnClick();
        // The title bar's right button opens the task history list.
        startActivity(new Intent(mContext, TaskHistoryListActivity.class));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.task_report_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1002 or 1001 from the cashbook screen triggers a reload; any other result,
        // such as a cancel, keeps the list as shown.
        if(requestCode == REQUEST_CODE_CASHBOOK && (resultCode ==  1002 || resultCode == REQUEST_CODE_CASHBOOK)){
            showLoadingDialog();
            getTaskReportList();
        }
    }
}
