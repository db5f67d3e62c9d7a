/*
 * Shows the signed-in user's message list and keeps it in step with the server and local storage.
 * On create, the list is seeded from the local DAO and notifications are cleared. After that, each
 * resume, push event or reload tap fetches the first page, saves it locally and replaces the
 * adapter data. Older pages are loaded on demand using the sent time of the last item as a cursor.
 * Deleting from the swipe menu calls the server first and only then removes the row. After each
 * first-page response, a dismissable banner is shown if app notifications are off.
 */
package cmt.bratavik.com.lite.module.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.MessageEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.G7MessageDao;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.G7Message;
import cmt.bratavik.com.lite.module.main.adapter.MessageListAdapter;
import cmt.bratavik.com.lite.module.main.entity.MessageListResponseEntity;
import cmt.bratavik.com.lite.module.main.event.PushMsgEvent;
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.NotificationUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.RomCacheUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.aitsuki.swipe.SwipeItemLayout;
import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面
 */
public class MessageActivity extends BaseActivity {

    private static final String TAG = "_MessageActivity";
    private static final boolean DEBUG = false;

    @BindView(R.id.message_list_rv)
    SwipeMenuRecyclerView mMessageListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.network_hint)
    TextView mNetworkHint;

    private G7MessageDao mG7MessageDao;
    private View mLoadingView;
    private View mNetworkErrView;
    private MessageListAdapter mAdapter;
    private View mEmptyView;
    private List<G7Message> mDatas = new ArrayList<>();
    /**
     * Sent as the message type in every list request.
     */
    private int mMsgType = 1;
    private Activity mActivity;
    /**
     * Key for both the DAO and the preference flags; it stays empty if initData finds no user.
     */
    private String mUid = "";
    /**
     * Page size for load-more requests; a page with fewer items than this is treated as the last.
     */
    private final int MSG_PULL_SIZE = 10;
    /**
     * Static flag set to true between onResume and onPause, so other code can tell whether this
     * screen is in front.
     */
    public static boolean isFront;

    /**
     * Inflated on first need and then reused, so the adapter only ever holds this one banner
     * instance.
     */
    private View mHeaderView;// 推送开关设置
    /**
     * Stays true until the user first triggers load-more; until then, failed requests change the
     * empty view but do not call showNetworkHint.
     */
    private boolean mIsAutoRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers onPushMsgEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        ((FrameLayout.LayoutParams) mNetworkHint.getLayoutParams()).setMargins(0, Utility.getActionBarHeight(this), 0, 0);
        // Must run before initView, because the adapter is built from mDatas; if there is no user,
        // finish is called but initView still runs with the empty list.
        initData();
        initView();
        // Clears the stored notification message on a background thread, keeping the work off the
        // UI thread.
        ThreadPoolMgr.runOnBackground(() -> RomCacheUtils.setNotificationMessage(null));
        // 清除通知栏消息
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes every notification this app has posted, since the user is now looking at the
            // messages.
            manager.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Runs on every return to the screen, including the first one right after onCreate, so the
        // first page is always refetched.
        pullMsgListFromServer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any refresh or load-more spinner still running when the screen is no longer
        // visible.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEvent(PushMsgEvent event) {
        // A push message triggers the same first-page reload, delivered on the main thread.
        pullMsgListFromServer();
    }


    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.system_message);
    }

    /**
     * Shows or hides the banner that asks the user to enable notifications. Dismissing it saves a
     * snooze time: the first dismissal sets next week's midnight, and a later one sets next
     * month's. Example: dismissed Tuesday 15:00 with nothing stored, so it returns the following
     * Tuesday 00:00.
     */
    private void checkNotificationSetting() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // 读取下次允许显示的时间
            final long lastShowTime = PrefUtils.getLongPreferences(mContext, PrefUtils.SNAME,
                    "NOTIFICATION_SETTING_SEC_SHOW_TIME", 0);
            // A stored time still in the future means the banner is snoozed, so nothing is
            // changed.
            if (lastShowTime > 0 && System.currentTimeMillis() < lastShowTime) {
                return;
            }
            if (mHeaderView == null) {
                mHeaderView = View.inflate(mContext, R.layout.layout_header_switch, null);
            } else {
                // The banner is removed before it is added again, so repeated calls after each
                // refresh never stack copies.
                mAdapter.removeHeaderView(mHeaderView);
            }
            final TextView switchCompat = mHeaderView.findViewById(R.id.switch_compat);
            switchCompat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转系统消息设置
                    NotificationUtils.gotoNotificationSetteing(mContext);
                }
            });
            View btnDel = mHeaderView.findViewById(R.id.delBtn);
            btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 首次关闭后一周再显示, 从当天零点算起
                    final Calendar calendar = Calendar.getInstance();
                    // Clearing hour, minute and second counts the snooze from the start of today
                    // rather than from the moment of the tap.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);

                    // lastShowTime was read when the banner was built; a positive value means it
                    // was already dismissed once before.
                    if (lastShowTime > 0) {
                        // 连续关闭两次, 下个月再提示一次
                        calendar.add(Calendar.MONTH, 1);
                    } else {
                        calendar.add(Calendar.WEEK_OF_MONTH, 1);
                    }

                    // Saves the next allowed show time, which the check at the top of this method
                    // compares against.
                    PrefUtils.setLongPreferences(mContext, PrefUtils.SNAME,
                            "NOTIFICATION_SETTING_SEC_SHOW_TIME", calendar.getTimeInMillis());
                    if (mHeaderView != null) {
                        mAdapter.removeHeaderView(mHeaderView);
                    }
                }
            });

            mAdapter.addHeaderView(mHeaderView);
        } else {
            // 启用了
            if (mHeaderView != null) {
                mAdapter.removeHeaderView(mHeaderView);
            }
        }
    }

    private void initData() {
        UserInfo user = UserInfoManager.getUser();
        if (user == null) {
            finish();
            return;
        }
        mG7MessageDao = new G7MessageDao(this);
        mUid = user.getUserId();
        // Local copy of the messages, shown before the server answers.
        mDatas = mG7MessageDao.getMsgListByUid(mUid);
    }

    /**
     * Requests the first page: an empty time cursor with a page size of 10. The response is saved
     * to the DAO, then the adapter, load-more state and banner are updated on the main thread.
     */
    private void pullMsgListFromServer() {
        // Until one fetch has succeeded for this user, a loading view stands in as the empty view;
        // after that, the normal empty view is used.
        if (!PrefUtils.isMsgNetworkSuc(mContext, mUid)) {
            mLoadingView = getLayoutInflater().inflate(R.layout.fragment_service_loading_view, (ViewGroup) mMessageListRv.getParent(), false);
            mAdapter.setEmptyView(mLoadingView);
        } else {
            mAdapter.setEmptyView(mEmptyView);
        }
        RequestUtils.getMessageApi().msgList(mUid, mMsgType, "", 10, 2)
                .compose(this.bindToLifecycle())
                .map(new Function<BaseResponseEntity<MessageListResponseEntity>, BaseResponseEntity<MessageListResponseEntity>>() {
                    @Override
                    public BaseResponseEntity<MessageListResponseEntity> apply(BaseResponseEntity<MessageListResponseEntity> messageListResponseEntityBaseResponseEntity) throws Exception {
                        // Runs before the switch to the main thread made by observeOn, so the DAO
                        // write happens off the UI thread.
                        if (messageListResponseEntityBaseResponseEntity.getData() != null
                                && messageListResponseEntityBaseResponseEntity.getData().getMsgList() != null) {
                            for (G7Message msg : messageListResponseEntityBaseResponseEntity.getData().getMsgList()) {
                                // Tags each message with the current uid before saving, so stored
                                // rows belong to this user.
                                msg.setUid(mUid);
                            }
                            mG7MessageDao.saveMsgList(mUid, messageListResponseEntityBaseResponseEntity.getData().getMsgList());
                        }
                        return messageListResponseEntityBaseResponseEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<MessageListResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<MessageListResponseEntity> subcriber) throws Exception {
                        // Success here is judged only by subCode.
                        if (subcriber != null && subcriber.getSubCode() == 0) {

                            // Records success so later first-page pulls show the empty view
                            // instead of the loading view.
                            PrefUtils.setMsgNetworkSuc(mContext, mUid);
                            if (subcriber.getData() != null) subcriber.getData().isRedDot();
                            // Notifies RxBus listeners with a MessageEvent carrying 1 after a
                            // successful fetch.
                            RxBus.getInstance().postEvent(new MessageEvent<Integer>(1));

                            // 列表逻辑
                            if (subcriber.getData() != null && subcriber.getData().getMsgList() != null && !subcriber.getData().getMsgList().isEmpty()) {
                                mAdapter.setNewData(subcriber.getData().getMsgList());
                                // A full first page may have more behind it. Example: 10 items
                                // enables load-more, while 7 marks the list as complete.
                                if (subcriber.getData().getMsgList().size() >= MSG_PULL_SIZE) {
                                    mRefreshLayout.setNoMoreData(false);
                                    mRefreshLayout.setEnableLoadMore(true);
                                } else {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                ((TextView)mEmptyView.findViewById(R.id.msg)).setText(R.string.no_messages);
                                mAdapter.setEmptyView(mEmptyView);
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // A non-success response shows the plain empty view and turns off
                            // paging; the hint appears only after a user-started load-more.
                            if (!mIsAutoRefresh) {
                                showNetworkHint();
                            }
                            mAdapter.setEmptyView(mEmptyView);
                            mRefreshLayout.setEnableLoadMore(false);
                        }

                        // Ends a refresh spinner if one is running.
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        // The banner is checked after every answered request, whether or not it
                        // succeeded; it is not checked on a thrown error.
                        checkNotificationSetting();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mIsAutoRefresh) {
                            showNetworkHint();
                        }
                        // On a thrown error the network-failure view, with its reload button,
                        // becomes the empty view.
                        mAdapter.setEmptyView(mNetworkErrView);
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Fetches MSG_PULL_SIZE messages older than msgTime and appends them to the adapter. Unlike
     * the first-page pull, nothing is saved to the DAO.
     */
    private void loadMoreMsgListFromServer(String msgTime) {

        RequestUtils.getMessageApi().msgList(mUid, mMsgType, msgTime, MSG_PULL_SIZE, 2)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<MessageListResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<MessageListResponseEntity> subcriber) throws Exception {
                        // This request needs both code and subCode to be 0.
                        if (subcriber != null && subcriber.getCode() == 0 && subcriber.getSubCode() == 0) {
                            PrefUtils.setMsgNetworkSuc(mContext, mUid);
                            if (subcriber.getData() != null && subcriber.getData().getMsgList() != null) {
                                mAdapter.addData(subcriber.getData().getMsgList());
                                // Example: 10 returned ends this load normally; 4 returned shows
                                // the "all loaded" toast and stops further paging.
                                if (subcriber.getData().getMsgList().size() < MSG_PULL_SIZE) {
                                    ToastUtil.show(R.string.data_load_all_complete);
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mRefreshLayout.finishLoadMore();
                                }
                            } else {
                                // a page without data, like an empty one, ends the paging
                                ToastUtil.show(R.string.data_load_all_complete);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Reports the load as failed, which leaves paging enabled so it can be
                            // tried again.
                            mRefreshLayout.finishLoadMore(false);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mIsAutoRefresh) {
                            showNetworkHint();
                        }
                        mAdapter.setEmptyView(mNetworkErrView);
                        // Ends the load-more spinner only while a load is actually in progress.
                        if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Asks the server to delete delMsgId. Only when the reply has codes 0 and data present are the
     * given messages removed from the adapter.
     */
    private void delMsgListFromServer(String delMsgId, final List<G7Message> delMsgs) {

        RequestUtils.getMessageApi().delMsgList(mUid, delMsgId)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseResponseEntity) throws Exception {
                        if (baseResponseEntity != null && baseResponseEntity.getCode() == 0
                                && baseResponseEntity.getSubCode() == 0 && baseResponseEntity.getData() != null) {
                            ToastUtil.show(getString(R.string.delete_success));
                            // removeAll matches entries with G7Message.equals.
                            mAdapter.getData().removeAll(delMsgs);
                            mAdapter.notifyDataSetChanged();
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mMessageListRv.getLayoutManager();
                            // If the last row is visible after the removal, a load-more fetches
                            // older messages to fill the gap.
                            if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.autoLoadMore();
                                }
                            }
                            // With nothing left, the empty view's text is switched to the "no
                            // messages" string.
                            if (mAdapter.getData().size() == 0) {
                                ((TextView)mEmptyView.findViewById(R.id.msg)).setText(R.string.no_messages);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failed delete shows the network hint, whatever the value of
                        // mIsAutoRefresh.
                        showNetworkHint();
                    }
                });
    }

    private void updateMsgStatus(String traceId) {

        RequestUtils.getMessageApi().udpateMsgStatus(mUid, traceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseResponseEntity) throws Exception {
                        if (baseResponseEntity != null && baseResponseEntity.getCode() == 0
                                && baseResponseEntity.getSubCode() == 0) {
                            baseResponseEntity.getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void initView() {
        // The empty and error views are inflated against the list's parent without attaching, so
        // their layout params match that container.
        mEmptyView = getLayoutInflater().inflate(R.layout.fragment_message_empty_view, (ViewGroup) mMessageListRv.getParent(), false);
        mNetworkErrView = getLayoutInflater().inflate(R.layout.network_failed_view, (ViewGroup) mMessageListRv.getParent(), false);
        // The retry button reruns the first-page pull.
        mNetworkErrView.findViewById(R.id.reload_btn).setOnClickListener(view -> {
            view.setClickable(false);
            pullMsgListFromServer();
            view.setClickable(true);
        });
        // The adapter starts with the cached messages from initData and is given the swipe
        // listener for row menus.
        mAdapter = new MessageListAdapter(mDatas, mSwipeItemTouchListener).setUseIsNew(false);

        mMessageListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter.bindToRecyclerView(mMessageListRv);
        // The adapter's own load-more is off; paging is handled only through the
        // SmartRefreshLayout listener below.
        mAdapter.setEnableLoadMore(false);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks that the user has started paging, so later failures also show the network
                // hint.
                mIsAutoRefresh = false;
                // With no rows there is no cursor, so the load ends at once.
                if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                // The sent time of the last row becomes the cursor for the next, older page.
                String msgTime = mAdapter.getData().get(mAdapter.getData().size() - 1).getSentTime();
                loadMoreMsgListFromServer(msgTime);
            }
        });
        // Pull-to-refresh is off; the first page reloads only on resume, push or the reload
        // button.
        mRefreshLayout.setEnableRefresh(false);

        // Starts a load-more when a downward scroll comes to rest with the last item visible.
        mMessageListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 判断是否滚动到底部
                    if (manager.findLastVisibleItemPosition() == (manager.getItemCount() - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracks direction only: a positive dy means the latest movement went toward the
                // end of the list.
                if (dy > 0) {
                    // 大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    // 小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });
    }

    SwipeItemTouchListener mSwipeItemTouchListener = new SwipeItemTouchListener<G7Message>() {

        @Override
        public void onRightMenuClick(SwipeItemLayout swipeLayout, G7Message item, int position) {
            // Menu position 0 asks for confirmation and then deletes; any other menu position just
            // closes the row.
            if (position == 0) {
                final CustomAlertDialog cad = new CustomAlertDialog(getContext());
                cad.setTitle(R.string.del_title);
                cad.setMessage(R.string.del_tips);
                cad.setRightText(R.string.ok);
                // Cancel closes the swiped row and dismisses the dialog without calling the
                // server.
                cad.setOnLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        swipeLayout.close();
                        cad.cancel();
                    }
                });
                cad.setOnRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A one-item list lets the success handler remove exactly this message.
                        List<G7Message> delMsgs = new ArrayList<>();
                        delMsgs.add(item);
                        delMsgListFromServer(item.getMsgId(), delMsgs);
                    }
                });
                cad.show();
            } else {
                swipeLayout.close();
            }
        }

        @Override
        public void onItemClick(SwipeItemLayout swipeFrameLayout, G7Message item) {
        }
    };

    /**
     * Opens this screen from the given activity with an Intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }
}
