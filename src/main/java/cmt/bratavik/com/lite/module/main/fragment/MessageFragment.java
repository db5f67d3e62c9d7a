/*
 * Shows the signed-in user's message list. Messages cached in G7MessageDao fill the adapter first.
 * A background request then fetches the first server page, saves it to the database and replaces
 * the list on the main thread. Reaching the bottom fetches older pages, using the last item's sent
 * time as the cursor. A swipe-menu delete removes a message locally only after the server confirms
 * it. Tapping opens a web page and marks unread messages read both locally and on the server. All
 * of this shares mUid, mAdapter, mRefreshLayout and mIsAutoRefresh, and onCreateView must run
 * initData before initView because the adapter is built from mDatas.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.module.CommonWebActivity;
import cmt.bratavik.com.lite.module.main.adapter.MessageListAdapter;
import cmt.bratavik.com.lite.module.main.entity.MessageListResponseEntity;
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;
import cmt.bratavik.com.lite.utils.NotificationUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.StatusBarUtil;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.aitsuki.swipe.SwipeItemLayout;
import com.aitsuki.swipe.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, so these views are only usable between that call
     * and the matching unbind through mUnbinder.
     */
    @BindView(R.id.message_list_rv)
    SwipeMenuRecyclerView mMessageListRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.network_hint)
    TextView mNetworkHint;

    private Activity mActivity;
    private View mEmptyView;
    private View mLoadingView;
    private View mNetworkErrView;
    private View mHeaderView;

    /**
     * Starts empty and is replaced in initData by the cached rows for mUid; initView hands this
     * list to the adapter as its first contents.
     */
    private List<G7Message> mDatas = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private G7MessageDao mG7MessageDao;

    /**
     * Sent as the type argument of every msgList request; nothing shown here changes it from 1.
     */
    private int mMsgType = 1;//消息显示类型
    /**
     * Stays empty until initData reads the user id; it then keys the database cache, the success
     * flag in PrefUtils and every request.
     */
    private String mUid = "";
    /**
     * Page size for each msgList request, also used to detect the end of the list: a page of 10
     * leaves load-more on, while a page of 7 means no more data.
     */
    private final int MSG_PULL_SIZE = 10;

    /**
     * True for pulls started by the fragment becoming visible, and set to false by a user
     * load-more; while true, failed requests do not show the network hint banner.
     */
    private boolean mIsAutoRefresh = true;
    private static final boolean DEBUG = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Sets the hint banner's top margin to the action bar height so it shows below the bar;
        // the cast requires the banner's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layLp = (RelativeLayout.LayoutParams) mNetworkHint.getLayoutParams();
        layLp.setMargins(0,Utility.getActionBarHeight(getActivity()),0,0);

        // Must come first: initView builds the adapter from mDatas and immediately starts a pull
        // that needs mUid and mG7MessageDao.
        initData();
        initView();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Pulls a fresh first page each time the fragment resumes while it is shown, not when it
        // sits hidden.
        if (isVisible()) {
            pullMsgListFromServer();
        }
    }

    private void initData() {
        UserInfo userInfo = UserInfoManager.getUser();
        // Without a signed-in user the host activity is closed, and the dao, uid and cached list
        // are left unset.
        if (userInfo == null) {
            getActivity().finish();
            return;
        }
        mG7MessageDao = new G7MessageDao(getActivity());
        mUid = userInfo.getUserId();
        mDatas = mG7MessageDao.getMsgListByUid(mUid);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when a pager switches to this page; the isVisible check skips calls that arrive
        // before the view exists. Resetting mIsAutoRefresh keeps failures of this pull silent.
        if (isVisibleToUser && isVisible()) {
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.C_16232A));
            mIsAutoRefresh = true;
            pullMsgListFromServer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any load-more or refresh spinner so that it is not still running when the user
        // comes back.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Adds or removes the list header that asks the user to turn on notifications. The stored
     * preference is the time in epoch millis until which the prompt is snoozed, and 0 means it was
     * never dismissed.
     */
    private void checkNotificationSetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
        boolean isOpened = manager.areNotificationsEnabled();
        if (!isOpened) { //没开启通知权限
            long longPreferences = PrefUtils.getLongPreferences(mContext, PrefUtils.SNAME, "NOTIFICATION_SETTING_SEC_SHOW_TIME", 0);
            if (longPreferences > 0) {
                // A snooze time still in the future hides the prompt, and the existing header is
                // left as it is.
                if (System.currentTimeMillis() < longPreferences) return; //未到期不显示
            }
            if (mHeaderView == null) {
                mHeaderView = View.inflate(mContext, R.layout.layout_header_switch, null);
            } else {
                // The same header view is reused, so it is removed before it is added again;
                // otherwise it would appear twice.
                mAdapter.removeHeaderView(mHeaderView);
            }
            TextView switchBtn = mHeaderView.findViewById(R.id.switch_compat);
            switchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationUtils.gotoNotificationSetteing(mContext);
                }
            });
            mHeaderView.findViewById(R.id.delBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The snooze is counted from today at 00:00:00; milliseconds are not cleared.
                    // longPreferences is the value read when the header was built. For example, a
                    // first dismissal on a Wednesday snoozes until next Wednesday 00:00, and a
                    // later dismissal snoozes until the same date next month.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);

                    if (longPreferences > 0) {
                        calendar.add(Calendar.MONTH, 1);
                    } else {
                        calendar.add(Calendar.WEEK_OF_MONTH, 1);
                    }

                    PrefUtils.setLongPreferences(mContext, PrefUtils.SNAME, "NOTIFICATION_SETTING_SEC_SHOW_TIME", calendar.getTimeInMillis());

                    if (mHeaderView != null) {
                        mAdapter.removeHeaderView(mHeaderView);
                    }
                }
            });

            // Reached only when notifications are off and no snooze is active.
            mAdapter.addHeaderView(mHeaderView);
        } else {
            if (mHeaderView != null) {
                // With notifications enabled, any prompt that was added earlier is taken down.
                mAdapter.removeHeaderView(mHeaderView);
            }
        }
    }

    /**
     *
     * 从服务器获取消息列表
     */
    private void pullMsgListFromServer() {
        // Until a first successful response is recorded for this uid, the adapter's empty view is
        // a loading view; after that it is the normal empty view.
        if (!PrefUtils.isMsgNetworkSuc(mContext, mUid)) {//若网络请求失败则进去网络加载界面
            mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_loading_view, (ViewGroup) mMessageListRv.getParent(), false);
            mAdapter.setEmptyView(mLoadingView);
        } else {
            mAdapter.setEmptyView(mEmptyView);
        }
        // First page: the empty string is the cursor, followed by the page size and the literal 2
        // as the last argument.
        RequestUtils.getMessageApi().msgList(mUid, mMsgType, "", MSG_PULL_SIZE,2)
                .compose(this.<BaseResponseEntity<MessageListResponseEntity>>bindToLifecycle())
                .map(new Function<BaseResponseEntity<MessageListResponseEntity>, BaseResponseEntity<MessageListResponseEntity>>() {
                    @Override
                    public BaseResponseEntity<MessageListResponseEntity> apply(BaseResponseEntity<MessageListResponseEntity> entity) throws Exception {
                        if(entity.getData() != null && entity.getData().getMsgList() != null){
                            for (G7Message g7Message : entity.getData().getMsgList()) {
                                g7Message.setUid(mUid);
                            }
                            mG7MessageDao.saveMsgList(mUid, entity.getData().getMsgList());
                        }
                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<MessageListResponseEntity>>() {
                    @Override
                    public void accept(BaseResponseEntity<MessageListResponseEntity> entity) throws Exception {
                        // Here only subCode is checked; loadMore and delete also require code to
                        // be 0.
                        if (entity != null && entity.getSubCode() == 0) {
                            PrefUtils.setMsgNetworkSuc(mContext, mUid);
                            boolean isRedDot = entity.getData() != null && entity.getData().isRedDot();
                            // Every successful first-page load posts MessageEvent(1) on RxBus for
                            // other subscribers.
                            RxBus.getInstance().postEvent(new MessageEvent(1));
                            if (entity.getData() != null && entity.getData().getMsgList() != null && !entity.getData().getMsgList().isEmpty()) {
                                // setNewData replaces the whole list, so the cached rows shown
                                // since initData are dropped.
                                mAdapter.setNewData(entity.getData().getMsgList());
                                // A full page means more may exist, so both settings are reset; an
                                // earlier finishLoadMoreWithNoMoreData would otherwise keep paging
                                // blocked.
                                if (entity.getData().getMsgList().size() >= MSG_PULL_SIZE) {
                                    mRefreshLayout.setNoMoreData(false)
                                            .setEnableLoadMore(true);
                                } else {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                ((TextView) mEmptyView.findViewById(R.id.msg)).setText(R.string.no_messages);
                                mAdapter.setEmptyView(mEmptyView);
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {//subCode不为0
                            if (!mIsAutoRefresh) {
                                showNetworkHint();
                            }
                        }
                        // The refresh indicator is closed in both branches. The notification
                        // header is checked only after a response arrives, and not on error.
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        checkNotificationSetting();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!mIsAutoRefresh) {
                            showNetworkHint();
                        }
                        // On any error, the network error view with its reload button becomes the
                        // adapter's empty view.
                        mAdapter.setEmptyView(mNetworkErrView);
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Appends the page that follows sendTime, the sent time of the current last item. Success
     * requires both code and subCode to be 0.
     */
    private void loadMoreMsgListFromServer(String sendTime) {
        RequestUtils.getMessageApi().msgList(mUid, mMsgType, sendTime, MSG_PULL_SIZE,2)
                .compose(this.<BaseResponseEntity<MessageListResponseEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity<MessageListResponseEntity>>() {
                               @Override
                               public void accept(BaseResponseEntity<MessageListResponseEntity> entity) throws Exception {
                                   if (entity != null && entity.getCode() == 0 && entity.getSubCode() == 0) {
                                       PrefUtils.setMsgNetworkSuc(mContext, mUid);
                                       if (entity.getData() != null) {
                                           mAdapter.addData(entity.getData().getMsgList());
                                           // A short page ends paging: for example, 4 messages
                                           // against a size of 10 shows the all-loaded toast and
                                           // blocks further load-more. A null list falls through
                                           // to finishLoadMore.
                                           if (entity.getData().getMsgList() != null
                                                   && entity.getData().getMsgList().size() < MSG_PULL_SIZE) {
                                               ToastUtil.show(R.string.data_load_all_complete);
                                               mRefreshLayout.finishLoadMoreWithNoMoreData();
                                           } else {
                                               mRefreshLayout.finishLoadMore();
                                           }
                                       } else {
                                           mRefreshLayout.finishLoadMore();
                                       }
                                   } else {
                                       if (!mIsAutoRefresh) {
                                           showNetworkHint();
                                       }
                                       mRefreshLayout.finishLoadMore();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (!mIsAutoRefresh) {
                                    showNetworkHint();
                                }
                                // A failed page load also installs the error view as the empty
                                // view, and the spinner is stopped only if it is still loading.
                                mAdapter.setEmptyView(mNetworkErrView);
                                if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                        });
    }

    /**
     * Deletes msgId on the server. The matching objects in delMsgs leave the adapter's list only
     * after code and subCode are 0 and data is non-null, so a rejected delete leaves the row in
     * place.
     */
    private void delMsgListFromServer(String msgId, final List<G7Message> delMsgs) {
        RequestUtils.getMessageApi().delMsgList(mUid, msgId)
                .compose(this.<BaseResponseEntity>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                               @Override
                               public void accept(BaseResponseEntity t) throws Exception {
                                   if (t != null && t.getCode() == 0 && t.getSubCode() == 0) {
                                       if (t.getData() != null) {
                                           //服务器删除成功后再从列表移除
                                           ToastUtil.show(getString(R.string.delete_success));
                                           // Removes the exact message objects passed in, then
                                           // redraws the whole list.
                                           mAdapter.getData().removeAll(delMsgs);
                                           mAdapter.notifyDataSetChanged();
                                           LinearLayoutManager layoutManager = (LinearLayoutManager) mMessageListRv.getLayoutManager();
                                           // If the last row is visible after the removal, the
                                           // next page is loaded automatically to fill the space
                                           // left by the deleted row.
                                           if (layoutManager.findLastVisibleItemPosition()
                                                   == layoutManager.getItemCount() - 1) {
                                               if (mRefreshLayout != null) {
                                                   mRefreshLayout.autoLoadMore();
                                               }
                                           }
                                           // When the last message is gone, the empty view's text
                                           // is switched to the no-messages text.
                                           if (mAdapter.getData().size() == 0) {
                                               ((TextView) mEmptyView.findViewById(R.id.msg)).setText(R.string.no_messages);
                                           }
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Delete failures always show the hint banner, whatever
                                // mIsAutoRefresh is.
                                showNetworkHint();
                            }
                        });
    }

    /**
     * Tells the server that msgId was opened. Unlike the other requests it is not composed with
     * bindToLifecycle, and only failures are acted on, by printing the stack trace.
     */
    private void updateMsgStatus(String msgId) {
        RequestUtils.getMessageApi().udpateMsgStatus(mUid, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseEntity>() {
                    @Override
                    public void accept(BaseResponseEntity baseResponseEntity) throws Exception {
                        if (null == baseResponseEntity) {
                            return;
                        }
                        if (baseResponseEntity != null) {
                            if (baseResponseEntity.getCode() == 0 && baseResponseEntity.getSubCode() == 0) {
                                baseResponseEntity.getData();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Passed to the adapter in initView; it handles row taps and the swipe menu buttons.
     */
    SwipeItemTouchListener mSwipeItemTouchListener = new SwipeItemTouchListener<G7Message>() {

        @Override
        public void onItemClick(SwipeItemLayout swipeLayout, G7Message g7Message) {
            String msgId = g7Message.getMsgId();
            //类型6的消息直接打开消息自带的url
            if (g7Message.getMsgType()==6){
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("url", g7Message.getUrl());
                intent.putExtra("need_subtitlebar", false);
                startActivity(intent);
            }else {
                //点击详情更新数据库
                if (g7Message.getStatus() == 0) {
                    g7Message.setStatus(1);
                    mAdapter.notifyDataSetChanged();
                    try {
                        mG7MessageDao.update(g7Message);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    updateMsgStatus(msgId);
                }
                // Every other type opens the shared detail page, which is given the message id as
                // an extra.
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("url", JsApp.MSG_DETAIL_URL);
                intent.putExtra("msg_id", msgId);
                intent.putExtra("need_subtitlebar", false);
                startActivity(intent);
            }
        }

        @Override
        public void onRightMenuClick(final SwipeItemLayout swipeLayout, final G7Message g7Message, int position) {
            //右滑删除消息
            switch (position) {
                case 0:
                    final CustomAlertDialog cad = new CustomAlertDialog(getContext());
                    cad.setTitle(R.string.del_title);
                    cad.setMessage(R.string.del_tips);
                    cad.setRightText(R.string.ok);
                    // The left button keeps the message and closes both the swipe and the dialog.
                    // The right button sends a server delete for this one message.
                    cad.setOnLeftListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            swipeLayout.close();
                            cad.cancel();
                        }
                    });
                    cad.setOnRightListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<G7Message> delMsgs = new ArrayList<G7Message>();
                            delMsgs.add(g7Message);
                            delMsgListFromServer(g7Message.getMsgId(), delMsgs);
                        }
                    });
                    cad.show();
                    break;
                default:
                    swipeLayout.close();
                    break;
            }
        }
    };

    private void initView() {
        // Inflated against the recycler's parent so layout params resolve, but not attached
        // (false); the adapter shows these views as needed.
        mEmptyView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_message_empty_view, (ViewGroup) mMessageListRv.getParent(), false);

        mNetworkErrView = getActivity().getLayoutInflater().inflate(R.layout.network_failed_view, (ViewGroup) mMessageListRv.getParent(), false);
        // The retry button on the error view starts a new first-page pull.
        mNetworkErrView.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                pullMsgListFromServer();
                v.setClickable(true);
            }
        });

        // Paging is driven by mRefreshLayout, so the adapter's own load-more is turned off after
        // binding.
        mAdapter = new MessageListAdapter(mDatas, mSwipeItemTouchListener);
        mMessageListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter.bindToRecyclerView(mMessageListRv);
        mAdapter.setEnableLoadMore(false);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Marks the pull as user-started so that failures show the hint banner. With no
                // items there is no cursor, so the spinner is stopped at once.
                mIsAutoRefresh = false;
                if (mAdapter.getData() != null
                        && !mAdapter.getData().isEmpty()) {
                    String sendTime = mAdapter.getData()
                            .get(mAdapter.getData().size() - 1).getSentTime();
                    loadMoreMsgListFromServer(sendTime);
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        // Pull-to-refresh is off; first pages come from creation, resume, becoming visible and the
        // reload button.
        mRefreshLayout.setEnableRefresh(false);

        // Starts a load-more when scrolling comes to rest on the last item and the most recent
        // scroll step moved down. isSlidingToLast keeps the sign of the last dy seen.
        mMessageListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当屏幕停止滚动时为0；当屏幕滚动且用户使用的触碰或手指还在屏幕上时为1；
                // 由于用户的操作，屏幕产生惯性滑动时为2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 判断是否滚动到底部并且是向下滑动
                    if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1
                            && isSlidingToLast) {
                        if (mRefreshLayout == null) return;
                        //加载更多功能的代码
                        mRefreshLayout.autoLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy>0表示向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        // First server pull, started once the adapter and the empty and error views exist.
        pullMsgListFromServer();
    }

    /**
     * Shows the hint banner with the no-network text and one background color, animated by
     * playNetAnim.
     */
    @Override
    protected void showNoNetHint() {
        super.showNoNetHint();
        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.C_AD255E));
        mNetworkHint.setText(R.string.no_net_toast_hint);
        playNetAnim(mNetworkHint);
    }

    @Override
    protected void disNoNetHint() {
        super.disNoNetHint();
        mNetworkHint.setVisibility(View.VISIBLE);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.C_1BB161));
        mNetworkHint.setText(R.string.network_recovery);
        playNetAnim(mNetworkHint);
    }
}
