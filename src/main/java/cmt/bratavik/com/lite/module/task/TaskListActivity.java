/*
 * Shows the driver's current tasks, fetched from the task API twenty at a time, in one of two
 * layouts chosen from the first page. With one to five tasks it shows a swipeable pager of detail
 * fragments with a dot indicator, and otherwise it shows a RecyclerView that loads further pages.
 * The mIsList flag links the two: false makes the next response rebuild the layout, and true makes
 * it fill the existing adapter. Task events from RxBus, the reload button and the detail screen's
 * result all feed back into this flow. Location permission is checked each time the window gains
 * focus.
 */
package cmt.bratavik.com.lite.module.task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.component.TaskEvent;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.PageEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.task.adapter.FragmentPagerAdapter;
import cmt.bratavik.com.lite.module.task.adapter.TaskListAdapter;
import cmt.bratavik.com.lite.module.task.entity.TaskDetailEntity;
import cmt.bratavik.com.lite.module.task.fragment.TaskDetailFragment;
import cmt.bratavik.com.lite.module.task.widget.AMapViewPager;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.CarInfoManager;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TaskListActivity extends BaseActivity {

    private static final boolean DEBUG = false;
    @BindView(R.id.task_count)
    TextView mTaskCount;
    @BindView(R.id.rvlist)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.viewPager)
    AMapViewPager mViewPager;//自定义ViewPager
    @BindView(R.id.llDots)
    LinearLayout mLlDots;//底部指示器点容器
    @BindView(R.id.listView)
    View mTaskListView;
    @BindView(R.id.detailView)
    View mTaskDetailView;
    private View mEmptyView;
    private View mLoadingView;
    private View mNetworkErrView;
    private List<Fragment> mFragments;//用来存放Fragment的数据源
    private FragmentPagerAdapter mFragmentPagerAdapter;//Fragment的适配器
    private int mCurrentIndex;//当前选中页的索引
    private ImageView[] mDots; //存放指示器点的数组
    private TaskListAdapter mAdapter;
    /**
     * Latest successful page: its page number drives the next load-more request and its total
     * count the header text, and it stays null until the first success.
     */
    private PageEntity<List<TaskDetailEntity>> mCrtPage;
    private CustomAlertDialog mPermissionDialog;
    /**
     * Request code for the detail screen, matched again in onActivityResult.
     */
    public final int TASK_DETAIL_REQUEST_CODE = 0xAA;
    /**
     * False means the next response picks the layout; it is set true only just before
     * initListViews builds the adapter.
     */
    private boolean mIsList = false;

    //订阅任务事件，收到后提示并刷新任务列表
    private void initRxManager(){
        // Delivered on the main thread and bound to the lifecycle. Code 10 toasts the new task
        // count and code 12 the modified task's name, but any non-null event clears the list and
        // refetches page 1.
        RxBus.getInstance().onEvent(TaskEvent.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TaskEvent>() {
                    @Override
                    public void accept(TaskEvent event)  {
                        if(event != null){
                            if(event.getEventCode() == 10){
                                ToastUtil.show(getString(R.string.task_new_notify, event.getEventTag().getTaskNum()));
                            } else if(event.getEventCode() == 12){
                                ToastUtil.show(getString(R.string.task_modify_notify, event.getEventTag().getTaskname()));
                            }
                            if(mAdapter != null) {
                                mAdapter.setNewData(null);
                            }
                            // Resetting the flag makes the page 1 response choose the list or the
                            // detail layout again rather than feed the old adapter.
                            mIsList = false;
                            getTaskList(1);
                        }
                    }
                });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        setTitleRightBtnText(getString(R.string.task_history));
        // Page 1 is requested at once, so the loading dialog appears as the screen opens.
        getTaskList(1);
    }
    @Override
    protected void onResume() {
        super.onResume();
        initRxManager();
        // The flag is true only after initListViews has created mAdapter. Each row's car info is
        // read again from CarInfoManager by its car number.
        if(mIsList){
            for(TaskDetailEntity entity: mAdapter.getData()){
                entity.setCarInfoEntity(CarInfoManager.getCarInfo(entity.getCarnum()));
            }
        }
    }

    /**
     * Asks for coarse location and, on denial, shows the permission hint dialog unless one from
     * this screen is still showing.
     */
    @SuppressLint("CheckResult")
    private void checkPermissions(){
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                                mPermissionDialog = DialogUtils.showPermissionHintDialog(TaskListActivity.this, R.string.permission_location, R.string.open_location_permission, true);
                            }
                        }
                    }
                });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fine location is checked on each focus gain. When it is granted, the preference that
        // records a completed check is set once, and nothing else happens.
        if (hasFocus) {
            boolean needShowPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
            if (!needShowPermission && !PrefUtils.isCheckedLocPermission(this)) {
                PrefUtils.setIsCheckedLocPermission(this, true);
            }
            if (!needShowPermission) {
                return;
            }
            // The tip text and key go to the helper with three callbacks, and only the first makes
            // the system request. A full grant records the check, and a permanent denial opens the
            // settings page.
            PermissionRequestBeforeTip.INSTANCE.checkPermissionDoubleAgreeAtTime(this, "请点击「同意」开启位置权限，避免影任务等操作。", "TaskListActivity_LOCATION_PERMISSION",
            () -> {
                PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .callback((PermissionUtils.SingleCallback) (isAllGranted, granted, deniedForever, denied) -> {
                            if (isAllGranted) {
                                PrefUtils.setIsCheckedLocPermission(this, true);
                            } else if (!deniedForever.isEmpty()) {
                                Utility.gotoSettingPage(this);
                            }
                        })
                        .request();
            },
            () -> null,
            () -> true
            );
        }
    }
    /**
     * Switches to the list container and builds a new adapter, empty view, loading view and error
     * view on each call. So it is meant to run once per layout choice, when mIsList turns true.
     */
    private void initListViews(List<TaskDetailEntity> data){
        mTaskListView.setVisibility(View.VISIBLE);
        mTaskDetailView.setVisibility(View.GONE);
        mAdapter = new TaskListAdapter(data);
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view to that parent.
        mEmptyView = getLayoutInflater().inflate(R.layout.task_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mEmptyView.findViewById(R.id.gotoGuide).setVisibility(View.VISIBLE);
        mEmptyView.findViewById(R.id.gotoGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("url", JsApp.TASK_GUIDE_URL);
                intent.putExtra("need_subtitlebar", false);
                startActivity(intent);
            }
        });
        mLoadingView = getLayoutInflater().inflate(R.layout.fragment_service_loading_view, (ViewGroup) mRecyclerView.getParent(), false);
        mNetworkErrView = getLayoutInflater().inflate(R.layout.network_failed_view, (ViewGroup) mRecyclerView.getParent(), false);
        mNetworkErrView.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                // A reload starts over from page 1 and lets the response choose the layout again.
                mIsList = false;
                getTaskList(1);
                v.setClickable(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                // The tapped task goes over as a one-element list under the same extra key the
                // result is read from later.
                List<TaskDetailEntity> entities = new ArrayList<>();
                entities.add((TaskDetailEntity) adapter.getItem(position));
                intent.putExtra(TaskDetailActivity.EXT_OBJ_TASK_DATAS, (Serializable) entities);
                startActivityForResult(intent, TASK_DETAIL_REQUEST_CODE);
            }
        });

        // A total below 1 hides the header, and a total of 37, for example, shows the all_task
        // text formatted with 37.
        if(mCrtPage.getTotalCount() < 1){
            mTaskCount.setVisibility(View.GONE);
        } else {
            mTaskCount.setVisibility(View.VISIBLE);
            mTaskCount.setText(getString(R.string.all_task, mCrtPage.getTotalCount()));
        }

        // Pull-to-refresh is off and only load-more works. After page 2 has loaded, the next
        // request asks for page 3.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTaskList(mCrtPage.getPageNo() + 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The report number is copied from the first returned task into every list row with the
        // same task code. This only happens in list mode, because mAdapter is null in detail mode.
        if (requestCode == TASK_DETAIL_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    if(mAdapter != null) {
                        List<TaskDetailEntity> detailEntities = (List<TaskDetailEntity>) data.getSerializableExtra(TaskDetailActivity.EXT_OBJ_TASK_DATAS);
                        if(detailEntities != null){
                            TaskDetailEntity info = detailEntities.get(0);
                            for (TaskDetailEntity entity : mAdapter.getData()) {
                                if (entity.getTaskcode().equals(info.getTaskcode())) {
                                    entity.setReportNum(info.getReportNum());
                                }
                            }
                        }
                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the list and builds one detail fragment per task plus the dot indicator for them.
     */
    private void initDetailViews(List<TaskDetailEntity> data){
        mTaskListView.setVisibility(View.GONE);
        mTaskDetailView.setVisibility(View.VISIBLE);
        initFragments(data);
        initDots();
    }

    private void getTaskList(int pageNo){
        // Asks for page pageNo with a page size of 20. The loading dialog opens on subscribe and
        // closes on completion or in the error handler.
        RequestUtils.getTaskApi().taskList(pageNo,20,1, null,null)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                .subscribe(new Consumer<BaseResponseEntity<PageEntity<List<TaskDetailEntity>>>>() {
                    @Override
                    public void accept(BaseResponseEntity<PageEntity<List<TaskDetailEntity>>> response) throws Exception {
                        // A sub code of 0 marks success, and any other code or a null response
                        // only shows the failure toast.
                        if(response != null && response.getSubCode() == 0){
                            mCrtPage = response.getData();
                            // Car info from this page is registered before either layout is built.
                            CarInfoManager.initMap(mCrtPage.getData());
                            if(!mIsList){
                                // Three tasks give the detail pager. Zero tasks or six and more
                                // give the list, and with zero tasks the list shows its empty
                                // view.
                                if(mCrtPage != null && !mCrtPage.getData().isEmpty() && mCrtPage.getData().size() < 6) {
                                    mIsList = false;
                                    initDetailViews(mCrtPage.getData());
                                } else {
                                    mIsList = true;
                                    initListViews(mCrtPage.getData());
                                }
                            } else {
                                // In list mode page 1 replaces the rows, as after an event or
                                // reload, while later pages are appended.
                                if(mCrtPage.getPageNo() == 1){
                                    mAdapter.setNewData(mCrtPage.getData());
                                } else {
                                    mAdapter.addData((Collection<TaskDetailEntity>) mCrtPage.getData());
                                }
                            }
                        // A short page ends paging. With a page size of 20, 13 items mark the last
                        // page, while exactly 20 leave load-more enabled.
                        if(mCrtPage.getData().size() < mCrtPage.getPageSize()) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else{
                            mRefreshLayout.finishLoadMore();
                            mRefreshLayout.setNoMoreData(false);
                            mRefreshLayout.setEnableLoadMore(mCrtPage.getData().size() == mCrtPage.getPageSize());
                        }
                    } else{
                            ToastUtil.show(R.string.task_list_fetch_failed);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.show(R.string.task_list_fetch_failed);
                        // Ends the load-more spinner as failed, so the user can pull again for the
                        // same page because mCrtPage is unchanged.
                        mRefreshLayout.finishLoadMore(false);
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void titleRightBtnOnClick() {
        super.titleRightBtnOnClick();
        // The right title button opens the task history screen.
        startActivity(new Intent(mContext, TaskHistoryListActivity.class));
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mViewPager != null) {
            mViewPager.destroyDrawingCache();
        }
    }

    /**
     * 设置显示的fragment到ViewPager中
     */
    private void initFragments(List<TaskDetailEntity> data) {
        // A null list leaves mFragments as it was, and initDots then decides from the old value.
        if(data == null){
            return;
        }
        //初始化数据源
        mFragments = new ArrayList<>();
        TaskDetailFragment detailFragment;
        for(TaskDetailEntity entity: data){
            detailFragment = new TaskDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("taskdetail", entity);
            detailFragment.setArguments(bundle);
            mFragments.add(detailFragment);
        }
        //初始化适配器
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // A new page listener is added each time this runs, alongside any added earlier.
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        //设置预加载的页面
        mViewPager.setOffscreenPageLimit(5);
        //设置当前显示的页面
        mViewPager.setCurrentItem(mCurrentIndex);
        //设置间距
        mViewPager.setPageMargin(26);
    }

    private class PageChangeListener  implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int position) {//当前页面被选中时，调用此方法，position是当前被选中页面的索引
            // Only page selection matters, since it moves the highlighted dot.
            setCurDot(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //当页面滑动时，调用此方法，传递三个参数，position：当前页面索引，positionOffset：当前页面偏移百分比，positionOffsetPixels页面偏移值
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //当页面滑动状态改变时，调用此方法，传递一个参数state：目标页面的状态
        }
    }

    /**
     * The index is stored as the view's tag, and the selector drawable draws each dot by its
     * enabled state.
     */
    private ImageView getDotImageView(int id){
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding(10,10,10,10);
        imageView.setImageResource(R.drawable.dot_selector);
        imageView.setTag(id);
        //从左向右，按顺序排列所有的小圆点
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(6,0,6,0);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 添加底部指示器
     */
     private void initDots(){
         // A single page gets no indicator. Two or more pages get their old dots removed and one
         // dot per fragment added, all disabled at first.
         if(mFragments != null && mFragments.size() > 1) {
             mLlDots.setVisibility(View.VISIBLE);
             mDots = new ImageView[mFragments.size()];
             mLlDots.removeAllViews();
             //循环取得小点图片
             for (int i = 0; i < mFragments.size(); i++) {
                 mDots[i] = getDotImageView(i);//得到一个ImageView对象
                 mDots[i].setEnabled(false);//设置不可用（图片浅色显示）
                 mLlDots.addView(mDots[i]);//把ImageView加入到LinearLayout里去
             }
             //设置当前页的位置
             mDots[mCurrentIndex].setEnabled(true);
         } else{
             mLlDots.setVisibility(View.GONE);
         }
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurDot(int position){
        // Out-of-range positions, a missing dot array and reselecting the current page are
        // ignored. For a move from page 0 to page 2, dot 2 is enabled, dot 0 is disabled and the
        // index becomes 2.
        if(mDots == null || position < 0 || position >= mDots.length || mCurrentIndex == position){
            return;
        }
        mDots[position].setEnabled(true);
        mDots[mCurrentIndex].setEnabled(false);
        mCurrentIndex = position;
    }

}
