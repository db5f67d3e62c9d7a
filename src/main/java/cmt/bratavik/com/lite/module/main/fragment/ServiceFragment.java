/*
 * Shows the modules enabled for the user's current organization as a single-column,
 * drag-reorderable list, and lets the user switch organization through a NiceSpinner. On view
 * creation the cached organizations and modules are read from the DAOs. getOrgListFromServer then
 * refreshes the organization list, rewrites the stored orgs and the UserInfo org fields, and, when
 * asked, chains into getOrgConfigFromServer, which merges the server's modules with the locally
 * stored order and saves them. Resume, visibility changes and RxBus OrgEvents trigger these
 * refreshes. The fields mDatas, mOrgInfos, mSelectIndex and mIsGetConfig carry state between the
 * network callbacks, the spinner and the adapter, and two one-time guide overlays are chained
 * after loading.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.component.OrgEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.database.dao.OrgInfoDao;
import cmt.bratavik.com.lite.database.dao.OrgStateInfoDao;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.entity.OrgConfigResponseEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.entity.OrgStateInfoEntity;
import cmt.bratavik.com.lite.entity.UserCrtOrgEntity;
import cmt.bratavik.com.lite.entity.UserOrgResponseEntity;
import cmt.bratavik.com.lite.module.GeLiWebActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookNewActivity;
import cmt.bratavik.com.lite.module.clockin.ClockInActivity;
import cmt.bratavik.com.lite.module.event.EventReportActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.main.adapter.ItemDragAdapter;
import cmt.bratavik.com.lite.module.main.adapter.OrgListNameAdapter;
import cmt.bratavik.com.lite.module.main.adapter.OrgSelAdapter;
import cmt.chinaway.com.lite.module.main.widget.SimpleComponent;
import cmt.bratavik.com.lite.module.task.TaskListActivity;
import cmt.bratavik.com.lite.module.task.entity.TaskUnreadEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.NetWorkDetectionUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.RedDotUtil;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Work-space tab fragment; its views come from ButterKnife in onCreateContentView, so every method
 * touching the bound fields must run after that call.
 */
public class ServiceFragment extends BaseMainFragment {

	private final static boolean DEBUG = false;

	@BindView(R.id.frg_ws_spinner)
	NiceSpinner mNiceSpinner;

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.frg_ws_rvlist)
	RecyclerView mRecyclerView;
	@BindView(R.id.redDot)
	View mRedDot;
	@BindView(R.id.network_hint)
	TextView mNetworkHint;

	/**
	 * Drag-to-reorder wiring: the callback wraps mAdapter and the helper attaches it to
	 * mRecyclerView in initView.
	 */
	private ItemTouchHelper mItemTouchHelper;
	private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;

	private View mLoadingView;
	private View mNetworkErrView;
	private View mEmptyView;

	/**
	 * Modules of the current organization, handed to mAdapter through setNewData; replaced as a
	 * whole by getOrgConfigFromServer, and renumbered when a drag ends.
	 */
	private List<OrgConfigInfoEntity> mDatas = new ArrayList<>();
	/**
	 * Organizations of the user; initData may swap in the DAO result, while getOrgListFromServer
	 * clears and refills this list in place.
	 */
	private List<OrgInfoEntity> mOrgInfos = new ArrayList<>();
	private ItemDragAdapter mAdapter;
	private OrgListNameAdapter mOrgListNameAdatper;
	private OrgSelAdapter mOrgSelAdapter;
	private Dialog mAlertDialog;
	/**
	 * Spinner index of the current organization; getOrgListFromServer sets it to -1 while
	 * searching, then falls back to 0 when no stored org code matches.
	 */
	private int mSelectIndex = 0;

	private OrgConfigInfoDao mOrgConfigInfoDao;
	private OrgInfoDao mOrgInfoDao;
	private OrgStateInfoDao mOrgStateInfoDao;

	/**
	 * Adapter positions at drag start and end; only a differing pair makes onItemDragEnd persist
	 * the new order.
	 */
	private int start = -1;
	private int end = -1;
	/**
	 * Read by the org-list success handler to decide whether to chain a config fetch;
	 * showDelDialog clears it while that request is in flight.
	 */
	private boolean mIsGetConfig = false;

	/**
	 * Set while the organization or module guide is on screen so the two overlays never open at
	 * the same time.
	 */
	private boolean mIsOrgShowing = false;
	private boolean mIsConfigShowing = false;
	private Guide mGuide;

	/**
	 * Returns "" when no user is loaded, so callers can use equals and isEmpty without a null
	 * check.
	 */
	private String getOrgCode() {
		UserInfo userInfo = UserInfoManager.getUser();
		return userInfo == null ? "" : userInfo.getOrgcode();
	}

	/**
	 * Never returns null; "" stands in when the manager has no id.
	 */
	private String getUserId() {
		return UserInfoManager.getUserId() == null ? "" : UserInfoManager.getUserId();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding must precede initData and initView, since both read bound views or the data they
		// fill.
		View viewRoot = inflater.inflate(R.layout.fragment_service, container, false);
		mUnbinder = ButterKnife.bind(this, viewRoot);

		initData();
		initView();
		initRxManager();
		// Pushes the network hint below the action bar; the cast requires the hint's parent to be
		// a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNetworkHint.getLayoutParams();
		layoutParams.setMargins(0, Utility.getActionBarHeight(getActivity()), 0, 0);


		// Runs after a 500 ms delay and then sets the application-wide flag, so later views of
		// this fragment skip it while the flag stays true.
		if (!NetWorkDetectionUtils.isNetworkConnected(getActivity()) && !CmtApplication.sIsNoNetBarShowed) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showNoNetHint();
					CmtApplication.sIsNoNetBarShowed = true;
				}
			}, 500);
		}

		return viewRoot;
	}

	/**
	 * Handles organization events only while this fragment is visible, the work-space section is
	 * active and the app is in the foreground. Codes 3 and 4 refetch the org list and chain the
	 * config fetch; code 5 refetches only the config of the current org; any other code is
	 * ignored.
	 */
	private Consumer mConsumer = new Consumer<OrgEvent>() {

		@Override
		public void accept(OrgEvent orgEvent) throws Exception {
			if (orgEvent == null || !ServiceFragment.this.isVisible() || !CmtApplication.getInstance().isWorkSpaceSec
					|| !CmtApplication.getInstance().isApplicationInForeground()){
                return;
            }

			switch (orgEvent.getEventCode()) {
				case 3:
				case 4:
					getOrgListFromServer(true);
					break;
				case 5:
					getOrgConfigFromServer(getOrgCode());
					break;
				default:
					//do nothing
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on resume only when this page is the one shown to the user.
		if (this.getUserVisibleHint()) {
			getOrgListFromServer(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible guards against hint changes delivered before the view exists, when the bound
		// views would still be null.
		if (isVisibleToUser && isVisible()) {
			getOrgListFromServer(true);
		}
	}

	@Override
	public String getTitleName() {
		return getResources().getString(R.string.service);
	}

	private void initRxManager() {
		// bindToLifecycle ends the subscription with the fragment; delivery on the main thread is
		// needed because mConsumer ends up touching views.
		RxBus.getInstance().onEvent(OrgEvent.class).compose(this.<OrgEvent>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(mConsumer);
	}


	/**
	 * Loads cached data before initView builds adapters around it; with no stored orgs or no
	 * current org code, mDatas stays the empty list it was created as.
	 */
	private void initData() {

		mOrgConfigInfoDao = new OrgConfigInfoDao(mContext);
		mOrgInfoDao = new OrgInfoDao(mContext);
		mOrgStateInfoDao = new OrgStateInfoDao(mContext);
		// The result may be null; initView and initData both check before using it.
		mOrgInfos = mOrgInfoDao.getOrgInfosByUid(getUserId());

		if (mOrgInfos != null && !mOrgInfos.isEmpty() && !TextUtils.isEmpty(getOrgCode())) {
			mDatas = mOrgConfigInfoDao.getLocalOrgConfigs(getUserId(), getOrgCode());
		}
	}

	private void checkRedDotLogic() {
		// the red dot stays hidden regardless of the stored state
		RedDotUtil.isShow(mContext, 23);
		mRedDot.setVisibility(View.GONE);
	}

	/**
	 * Builds the spinner, drag listener, empty views and item click routing around the data loaded
	 * by initData.
	 */
	private void initView() {
		mOrgListNameAdatper = new OrgListNameAdapter(mOrgInfos);
		checkRedDotLogic();
		if (mOrgInfos != null && !mOrgInfos.isEmpty()) {
			mNiceSpinner.setSpecAdapterInternal(mOrgListNameAdatper);
			mNiceSpinner.setSelectedIndex(mSelectIndex);
			// With a single organization there is nothing to choose, so the dropdown arrow is
			// hidden.
			if (mOrgInfos.size() == 1) {
				mNiceSpinner.hideArrow();
			} else {
				mNiceSpinner.showArrow();
			}
		} else {
			// No organizations: the spinner is blanked and the index reset so a later rebuild
			// starts from the first entry.
			mSelectIndex = 0;
			mNiceSpinner.setText("");
			mNiceSpinner.hideArrow();
		}

		mNiceSpinner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the spinner clears both the shown and stored state of red-dot key 23
				// before the dropdown opens.
				if (RedDotUtil.isShow(mContext, 23)) {
					RedDotUtil.dismissRedDot(mContext, 23);
					RedDotUtil.saveRedDot(mContext, 23, false);
					mRedDot.setVisibility(View.GONE);
				}
			}
		});

		mNiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Selecting the org that is already current does nothing; otherwise the user's org
				// fields are rewritten and the new org's modules are fetched.
				OrgInfoEntity orgInfoEntity = mOrgInfos.get(position);
				if (getOrgCode().equals(orgInfoEntity.getOrgcode())) {
					return;
				}

				UserInfo userInfo = UserInfoManager.getUser();
				if (userInfo != null) {
					userInfo.setOrgroot(orgInfoEntity.getOrgroot());
					userInfo.setOrgName(orgInfoEntity.getOrgName());
					userInfo.setOrgcode(orgInfoEntity.getOrgcode());
					OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
				}
				// Clears the new marker in memory; getOrgConfigFromServer clears the stored flag
				// for that org code.
				if (orgInfoEntity.getIsNew() == 1) {
					orgInfoEntity.setIsNew(0);
					mOrgListNameAdatper.notifyDataSetChanged();
					checkRedDotLogic();
				}
				getOrgConfigFromServer(orgInfoEntity.getOrgcode());


			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Drag feedback enlarges the item to 1.2x at 0.8 alpha over 500 ms and reverses it on
		// release.
		OnItemDragListener listener = new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
				//pos 拖拽的需要的变化的 item  的 position

				start = pos;
				mRefreshLayout.setEnabled(false); // 拖拽的时候禁用下拉刷新

				viewHolder.itemView.animate()
						.scaleX(1.2f)
						.scaleY(1.2f)
						.alpha(0.8f)
						.setDuration(500)
						.start();
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
			}

			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
				end = pos;
				viewHolder.itemView.animate()
						.scaleX(1)
						.scaleY(1)
						.alpha(1)
						.setDuration(500)
						.start();
				mRefreshLayout.setEnabled(true); // 拖动完成再启用下拉刷新

				// Renumbers every entry of mDatas in iteration order starting at 1, e.g. three
				// modules become 1, 2, 3, and updates each row; the server merge later sorts only
				// by relative order, so the base of the numbering does not matter there.
				if(start != end) { // 更新排序
					try {
						int newPos = 1;
						for (OrgConfigInfoEntity orgConfigInfo : mDatas) {
							orgConfigInfo.setLocalPos(newPos);
							mOrgConfigInfoDao.update(orgConfigInfo);
							newPos++;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}

				}

			}
		};

		mAdapter = new ItemDragAdapter(mDatas);

		// The three placeholder views are inflated against the list's parent for layout params
		// only and are swapped in through setEmptyView as loading, empty or error states.
		mEmptyView = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_empty_view,
				(ViewGroup) mRecyclerView.getParent(), false);

		mLoadingView = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_loading_view,
				(ViewGroup) mRecyclerView.getParent(), false);

		mNetworkErrView =getActivity().getLayoutInflater().inflate(R.layout.network_failed_view, (ViewGroup) mRecyclerView.getParent(), false);
		// The reload button retries the module fetch for the current organization.
		mNetworkErrView.findViewById(R.id.reload_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				v.setClickable(false);
				getOrgConfigFromServer(getOrgCode());
				v.setClickable(true);
			}
		});

		// One column, so the grid manager lays out a vertical list.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		// The helper must be attached to the RecyclerView and passed to enableDragItem before
		// bindToRecyclerView for dragging to work.
		mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
		mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
		mItemTouchHelper.attachToRecyclerView(mRecyclerView);
		mAdapter.enableDragItem(mItemTouchHelper);
		mAdapter.setOnItemDragListener(listener);
		mAdapter.bindToRecyclerView(mRecyclerView);
		// Shows the loading view until a config request for this user and org has once succeeded;
		// getOrgConfigFromServer records that success.
		if(!PrefUtils.isOrgConfigNetworkSuc(mContext, getUserId(), getOrgCode())) {
			mAdapter.setEmptyView(mLoadingView);
		}else {
			mAdapter.setEmptyView(mEmptyView);
		}
		// Adds 12 dp below every item.
		mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				outRect.set(0, 0 ,0, Utility.dip2px(getActivity(),12));
			}
		});
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
				// Clears the module's new marker in the DB and in memory, then routes by exact
				// scheme string; a scheme matching none of the branches opens nothing.
				final OrgConfigInfoEntity configInfoEntity = (OrgConfigInfoEntity) adapter.getData().get(position);
				final String scheme = configInfoEntity.getScheme();

				if (configInfoEntity.getIsNew() == 1) {
					mOrgConfigInfoDao.updateModuleInfoIsNewByScheme(getUserId(), scheme, 0);
					configInfoEntity.setIsNew(0);
					mAdapter.notifyDataSetChanged();
				}

				if (!"bill://".equals(scheme)) {
					CashbookFactory.getInstance().destory();
				}

				if ("task://".equals(scheme)) {
					startActivity(new Intent(mContext, TaskListActivity.class));
				} else if ("event_report://".equals(scheme)) {
					startActivity(new Intent(mContext, EventReportActivity.class));
				} else if ("punch_card://".equals(scheme)) {
					startActivity(new Intent(getActivity(), ClockInActivity.class));
				} else if ("bill://".equals(scheme)) {
					startActivity(new Intent(getActivity(), CashbookNewActivity.class));
				} else if ("http".equals(scheme)) {
					Intent intent = new Intent(getActivity(), GeLiWebActivity.class);
					intent.putExtra("url", configInfoEntity.getUrl());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Offline, the refresh spinner is stopped and the error view is shown only when no modules are
	 * on screen; no request is made.
	 */
	private void getOrgListFromServer(final boolean isGetConfig) {
		if(!NetWorkDetectionUtils.isNetworkConnected(getActivity())) {
			mRefreshLayout.finishRefresh(); 
			if (mDatas == null || mDatas.isEmpty()) {
				mAdapter.setEmptyView(mNetworkErrView);
			}
			return;
		}

		// Stored in a field because the subscriber reads mIsGetConfig, which showDelDialog may
		// clear while the request runs.
		this.mIsGetConfig = isGetConfig;
		// observeOn(mainThread) precedes map, so the parsing, DB writes and dialogs inside map all
		// run on the main thread.
		RequestUtils.getOrgConfigApi().driverInfo(getUserId(), 1)
				.compose(this.<BaseResponseEntity<UserOrgResponseEntity>>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<BaseResponseEntity<UserOrgResponseEntity>, List<OrgInfoEntity>>() {
					@Override
					public List<OrgInfoEntity> apply(final BaseResponseEntity<UserOrgResponseEntity> entity) throws Exception {
						// A null response or non-zero subCode leaves mOrgInfos unchanged and
						// returns it.
						if (entity != null && entity.getSubCode() == 0) {
							final UserOrgResponseEntity data = entity.getData();
							if (data != null) {
								final int isRead = data.getOrgRedDot();
								List<OrgInfoEntity> orgList = data.getOrgList();

								//更新红点状态
								if (orgList != null && orgList.size() <= 1) {
									RedDotUtil.saveRedDot(mContext, 23, false);
								} else {
									RedDotUtil.saveRedDot(mContext, 23, isRead == 1);
								}

								if (data.getOrgState() != null) {
									//组织变更，异常组
									List<OrgStateInfoEntity> deleteOrgs = data.getOrgState().getRemove();
									// When the server reports no removed orgs, the removed orgs
									// stored locally for this user are checked instead.
									if (deleteOrgs == null || deleteOrgs.isEmpty()) {
										deleteOrgs = mOrgStateInfoDao.getOrgStateInfosByUid(getUserId());
									}

									if (deleteOrgs != null && !deleteOrgs.isEmpty()) {
										List<String> deleteOrgNames = new ArrayList<>();
										boolean isCrtUsing = false; //当前使用的组被删除

										// Without a current org code the first entry marked
										// current matches; with a code, the first entry with that
										// code matches. The loop stops at the first match, so
										// deleteOrgNames then holds exactly one name.
										for (OrgStateInfoEntity orgStateInfoEntity : deleteOrgs) {
											//未设置过组且当前使用的组被删除
											if (TextUtils.isEmpty(getOrgCode()) && orgStateInfoEntity.isCurr()) {
												deleteOrgNames.add(orgStateInfoEntity.getOrgName());
												isCrtUsing = true;
												break;
											} else if (!TextUtils.isEmpty(getOrgCode())) {
												if (getOrgCode().equals(orgStateInfoEntity.getOrgcode())) {
													deleteOrgNames.add(orgStateInfoEntity.getOrgName());
													isCrtUsing = true;
													break;
												}
											}
										}

										// Stored removal records are cleared only when the current
										// org was removed; the dialog receives the server's new
										// org list, which may be null or empty.
										if (isCrtUsing) {
											//清空删除的异常组
											mOrgStateInfoDao.delOrgStateInfosByUid(getUserId());
											showDelDialog(deleteOrgNames.get(0).toString(), orgList, isCrtUsing);
										}
									}

									// Added org names are joined with trailing spaces, e.g. "A B
									// ", and shown in one toast followed by the changed-org
									// message.
									List<OrgStateInfoEntity> addOrgs = data.getOrgState().getAdd();

									if (addOrgs != null && !addOrgs.isEmpty()) {
										StringBuilder addOrgNames = new StringBuilder();
										for (OrgStateInfoEntity orgInfoEntity : addOrgs) {
											addOrgNames.append(orgInfoEntity.getOrgName() + " ");
										}

										ToastUtil.show(addOrgNames.toString() + getString(R.string.org_has_changed));
									}
								}

								// The driver's org is adopted only when the user has no current
								// org yet; the org list step below then selects it by code.
								if (data.getDriver() != null) {
									if (TextUtils.isEmpty(getOrgCode())) {
										UserCrtOrgEntity userCrtOrgEntity = data.getDriver();
										UserInfo userInfo = UserInfoManager.getUser();
										if (userInfo != null) {
											userInfo.setOrgName(userCrtOrgEntity.getOrgName());
											userInfo.setOrgroot(userCrtOrgEntity.getOrgroot());
											userInfo.setOrgcode(userCrtOrgEntity.getOrgcode());
											userInfo.setHeadUrl(userCrtOrgEntity.getHeadUrl());
											OrmDBUtil.saveUserInfo(userInfo, mOrmDBHelper);
										}
									}
								}

								// Replaces the stored orgs for this user with the server list.
								// getOrgCode is re-read per entry; e.g. current code B and list A,
								// B, C gives mSelectIndex 1, and B's new marker is cleared before
								// saving.
								if (orgList != null && !orgList.isEmpty()) {
									mOrgInfos.clear();
									mSelectIndex = -1;
									int position = 0;
									//list 对应的org-List不为null,更新组织列表， 默认取第一条
									mOrgInfoDao.delOrgInfosByUid(getUserId());
									for (OrgInfoEntity orgInfoEntity : data.getOrgList()) {
										orgInfoEntity.setUid(getUserId());
										if (!TextUtils.isEmpty(getOrgCode())) {
											//当前组未过期
											if (getOrgCode().equals(orgInfoEntity.getOrgcode())) {
												//当前使用组isNew为1
												if (orgInfoEntity.getIsNew() == 1) {
													orgInfoEntity.setIsNew(0);
												}
												mSelectIndex = position;
											}
										}
										mOrgInfoDao.save(orgInfoEntity);
										position++;
										mOrgInfos.add(orgInfoEntity);
									}
									// The current code matched no entry, so the first organization
									// becomes current and is saved to the user.
									if (mSelectIndex == -1) {
										mSelectIndex = 0;
										OrgInfoEntity firstOrg = data.getOrgList().get(0);
										if (firstOrg != null) {
											UserInfo userInfo = UserInfoManager.getUser();
											if (userInfo != null) {
												userInfo.setOrgName(firstOrg.getOrgName());
												userInfo.setOrgroot(firstOrg.getOrgroot());
												userInfo.setOrgcode(firstOrg.getOrgcode());
												OrmDBUtil.saveUserInfo(userInfo, mOrmDBHelper);
											}
										}
									}
								} else {
									//组织列表为null,更新本地数据来，deleteAll
									mOrgInfoDao.delOrgInfosByUid(getUserId());
									mOrgInfos.clear();
									UserInfo userInfo = UserInfoManager.getUser();
									if (userInfo != null) {
										userInfo.setOrgName("");
										userInfo.setOrgroot("");
										userInfo.setOrgcode("");
										OrmDBUtil.saveUserInfo(userInfo, mOrmDBHelper);
									}
								}
							}

							// Returns the field itself; the subscriber below reads mOrgInfos
							// directly rather than its argument.
							return mOrgInfos;
						}


						return mOrgInfos;
					}
				})
				.subscribe(new Consumer<List<OrgInfoEntity>>() {
					@Override
					public void accept(List<OrgInfoEntity> orgConfigEntity) throws Exception {
						// No organizations: the empty view switches to the no-organization image
						// and text, and the module list is cleared.
						if (mOrgInfos == null || mOrgInfos.isEmpty()) {
							if (mEmptyView != null) {
								((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.mipmap.org_empty);
								((TextView) mEmptyView.findViewById(R.id.msg)).setText(R.string.no_org_tips);
								mAdapter.setEmptyView(mEmptyView);
								mAdapter.setNewData(null);
							}
							mNiceSpinner.setText(R.string.no_org);
							mNiceSpinner.hideArrow();
						} else {
							// Rebinds the spinner to the refreshed list; the organization guide is
							// offered only when there is more than one organization.
							mOrgListNameAdatper.setDatas(mOrgInfos);
							mNiceSpinner.setSpecAdapterInternal(mOrgListNameAdatper);
							mNiceSpinner.setSelectedIndex(mSelectIndex);
							checkRedDotLogic();
							if (mOrgInfos == null || mOrgInfos.size() == 1) {
								mNiceSpinner.hideArrow();
							} else {
								mNiceSpinner.showArrow();
								showOrgGuideView();
							}

							// Skipped when showDelDialog cleared the flag, so the config fetch
							// waits for the user's choice in the dialog.
							if (mIsGetConfig) {
								getOrgConfigFromServer(getOrgCode());
							}
						}

						if (mRefreshLayout != null) {
							mRefreshLayout.finishRefresh();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// On failure the modules already shown are kept; the error view appears
						// only when there are none.
						LogUtils.e(TAG, "get config failed in workspace", throwable);
						if (mRefreshLayout != null) {
							mRefreshLayout.finishRefresh();
						}

						if (mDatas == null || mDatas.size() == 0) {
							mAdapter.setEmptyView(mNetworkErrView);
						}

						mAdapter.setNewData(mDatas);
					}
				});
	}

	/**
	 * Clears the stored new flag for the org, shows its cached modules at once, and then requests
	 * the server's modules.
	 */
	private void getOrgConfigFromServer(final String orgCode) {
		mOrgInfoDao.updateOrgInfoIsNewByOrgCode(getUserId(), orgCode, 0);

		mDatas = mOrgConfigInfoDao.getLocalOrgConfigs(getUserId(), orgCode);
		// Same loading-versus-empty rule as initView, now keyed on the requested org code.
		if(!PrefUtils.isOrgConfigNetworkSuc(mContext, getUserId(), orgCode)) {
			mAdapter.setEmptyView(mLoadingView);
		}else {
			mAdapter.setEmptyView(mEmptyView);
		}
		mAdapter.setNewData(mDatas);

		// Offline, the cached modules stay on screen and the error view replaces the empty view
		// only when there are none.
		if(!NetWorkDetectionUtils.isNetworkConnected(getActivity())) {
			mRefreshLayout.finishRefresh();
			if (mDatas == null || mDatas.isEmpty()) {
				mAdapter.setEmptyView(mNetworkErrView);
			}

			mAdapter.setNewData(mDatas);

			return;
		}
		
		try {
			// The map step runs on an io thread, so its DB reads and writes stay off the main
			// thread; results return on the main thread.
			RequestUtils.getOrgConfigApi().orgConfig(getUserId(), orgCode, "1")
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.io())
					.map(new Function<BaseResponseEntity<OrgConfigResponseEntity>, List<OrgConfigInfoEntity>>() {
						@Override
						public List<OrgConfigInfoEntity> apply(BaseResponseEntity<OrgConfigResponseEntity> entity) throws Exception {
							// A null response or non-zero code yields an empty list, which the
							// subscriber shows as the no-modules state.
							if (entity == null || entity.getCode() != 0) {
								return new ArrayList<OrgConfigInfoEntity>();
							}

							if (entity.getSubCode() == 0) {
								// Records success for the org code in the response, so later views
								// show the empty view instead of the loading view.
								PrefUtils.setOrgConfigNetworkSuc(mContext, getUserId(),entity.getData().getOrgcode());

								// Overwrites the user's org with the response's org, so the
								// getOrgCode calls below return the response's code rather than
								// the orgCode argument.
								UserInfo userInfo =  UserInfoManager.getUser();
								if(userInfo != null){
									userInfo.setOrgName(entity.getData().getOrgName());
									userInfo.setOrgroot(entity.getData().getOrgroot());
									userInfo.setOrgcode(entity.getData().getOrgcode());
									OrmDBUtil.updateUserInfo(userInfo, mOrmDBHelper);
								}
								if(entity.getData() != null && entity.getData().getModules() != null){
									List<OrgConfigInfoEntity> orgConfigInfoEntities = entity.getData().getModules();
									//get本地数据
									List<OrgConfigInfoEntity> localConfigInfoEntities = mOrgConfigInfoDao.getLocalOrgConfigs(getUserId(), getOrgCode());
									List<OrgConfigInfoEntity> sortedLocalConfigInfoEntities = new ArrayList<>();
									List<OrgConfigInfoEntity> unSortLocalConfigInfoDatas = new ArrayList<>();
									for(int i=0; i<orgConfigInfoEntities.size(); i++){
										OrgConfigInfoEntity orgConfigInfoEntity = orgConfigInfoEntities.get(i);
										orgConfigInfoEntity.setUid(getUserId());
										orgConfigInfoEntity.setOrgcode(getOrgCode());
										boolean isSorted = false;
										//获取新旧数据对比
										if(localConfigInfoEntities != null && !localConfigInfoEntities.isEmpty()){
											for(int j=0; j<localConfigInfoEntities.size(); j++){
												OrgConfigInfoEntity sortedInfoEntity = localConfigInfoEntities.get(j);
												if(sortedInfoEntity.equals(orgConfigInfoEntity)){
													//拿localDatas的localPos
													sortedInfoEntity.setModuleName(orgConfigInfoEntity.getModuleName());
													sortedInfoEntity.setModuleDesc(orgConfigInfoEntity.getModuleDesc());
													sortedInfoEntity.setModuleIcon(orgConfigInfoEntity.getModuleIcon());
													sortedInfoEntity.setModuleReleaseTime(orgConfigInfoEntity.getModuleReleaseTime());
													sortedInfoEntity.setGuideUrl(orgConfigInfoEntity.getGuideUrl());
													sortedInfoEntity.setIsNew(orgConfigInfoEntity.getIsNew());
													sortedLocalConfigInfoEntities.add(sortedInfoEntity);
													isSorted = true;
													break;
												}
											}

										}
										if(!isSorted){
											unSortLocalConfigInfoDatas.add(orgConfigInfoEntity);
										}
										if ("task://".equals(orgConfigInfoEntity.getScheme())) {
											getTaskUnread();
										}
									}
									// Orders matched modules by their stored localPos, ascending.
									Collections.sort(sortedLocalConfigInfoEntities, new Comparator<OrgConfigInfoEntity>() {
										@Override
										public int compare(OrgConfigInfoEntity o1, OrgConfigInfoEntity o2) {
											return o1.getLocalPos() - o2.getLocalPos();
										}
									});
									//默认重新排序 更改localPos
									for(int sorted=0; sorted<sortedLocalConfigInfoEntities.size(); sorted++){
										sortedLocalConfigInfoEntities.get(sorted).setLocalPos(sorted);
									}
									for(int unSort =0; unSort <unSortLocalConfigInfoDatas.size(); unSort++){
										unSortLocalConfigInfoDatas.get(unSort).setLocalPos(sortedLocalConfigInfoEntities.size() + unSort);
									}

									// Deletes every stored module for the org before saving the
									// merged list, so modules the server no longer returns are
									// dropped.
									mOrgConfigInfoDao.delOrgConfigInfosByOrgCode(getUserId(), getOrgCode());
									if(!unSortLocalConfigInfoDatas.isEmpty()){
										sortedLocalConfigInfoEntities.addAll(unSortLocalConfigInfoDatas);
									}
									mOrgConfigInfoDao.save(sortedLocalConfigInfoEntities);

								}
								// Returns what the DAO now holds for the org rather than the
								// merged list in memory.
								return mOrgConfigInfoDao.getLocalOrgConfigs(getUserId(), getOrgCode());
							}

							// For subCode 50025 the org list is refetched with config on the main
							// thread; the empty list returned meanwhile clears the module view.
							if (entity.getSubCode() == 50025) {
								AndroidSchedulers.mainThread().scheduleDirect(() -> getOrgListFromServer(true));
							}
							return new ArrayList<OrgConfigInfoEntity>();
						}
					}).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
      // mDatas is replaced by the result; an empty result shows the no-modules image and text,
      // only when mEmptyView exists.
      this.mDatas = data;
      if (mDatas == null || mDatas.isEmpty()) {
        if (mEmptyView != null) {
          ((ImageView) mEmptyView.findViewById(R.id.empty_image)).setImageResource(R.mipmap.config_empty);
          ((TextView) mEmptyView.findViewById(R.id.msg)).setText(R.string.no_functions_tips);
          mAdapter.setEmptyView(mEmptyView);
          mAdapter.setNewData(mDatas);
        }
      } else {
        mAdapter.setNewData(mDatas);

        // The module guide is considered only when there are modules to highlight.
        showConfigGuideView();
      }
    }, throwable -> {
      // On failure mDatas keeps the cached modules set above; the error view appears only when
      // there are none.
      throwable.printStackTrace();
      if (mDatas == null || mDatas.size() == 0) {
        mAdapter.setEmptyView(mNetworkErrView);
      }

      mAdapter.setNewData(mDatas);
		});

		} catch (Exception e) {
			// Catches only failures while building the request; errors raised during the request
			// or in map reach the throwable handler above.
			e.printStackTrace();
		}
	}

	/**
	 * Empty override, so the delayed call in onCreateContentView only sets the shown flag.
	 */
	@Override
	protected void showNoNetHint() {

	}

	@Override
	protected void disNoNetHint() {

	}

	/**
	 * Shows at most one dialog at a time and clears mIsGetConfig so the pending org-list result
	 * does not fetch config. On confirm: a single remaining org becomes current at once; several
	 * orgs with isCrt open the picker; otherwise event 3 is posted. A null or empty list only
	 * closes the dialog. The one call site passes true for isCrt.
	 */
	private void showDelDialog(String delName, final List<OrgInfoEntity> dataList, boolean isCrt) {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			return;
		}
		mIsGetConfig = false;
		View contentView = View.inflate(mContext, R.layout.org_del_dialog, null);

		contentView.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAlertDialog != null && mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
					mAlertDialog = null;
				}
				if (dataList != null && !dataList.isEmpty()) {
					if (dataList.size() == 1) {
						UserInfo userInfo = UserInfoManager.getUser();
						if (userInfo != null) {
							userInfo.setOrgcode(dataList.get(0).getOrgcode());
							userInfo.setOrgName(dataList.get(0).getOrgName());
							userInfo.setOrgroot(dataList.get(0).getOrgroot());
							UserInfoManager.updateUser(userInfo);
							RxBus.getInstance().postEvent(new OrgEvent(3));
							ToastUtil.show(getString(R.string.org_dest, userInfo.getOrgName()));
						}
					} else {
						if (isCrt) {
							showDestDialog(dataList);
						} else {
							RxBus.getInstance().postEvent(new OrgEvent(3));
						}
					}
				}
			}
		});

		// The third message depends on whether other organizations remain to switch to.
		String tv3Msg = "";
		if (dataList != null && !dataList.isEmpty()) {
			tv3Msg =  getString(R.string.org_dest_desc);
		} else {
			tv3Msg =  getString(R.string.org_del_desc);
		}

		((TextView) contentView.findViewById(R.id.msg1)).setText(delName);
		((TextView) contentView.findViewById(R.id.msg2)).setText(R.string.removed_u);
		((TextView) contentView.findViewById(R.id.msg3)).setText(tv3Msg);

		// 300 dp wide and not cancelable, so the confirm button is the only way out.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(Utility.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		mAlertDialog = new Dialog(mContext, R.style.alert_dialog);
		mAlertDialog.setContentView(contentView, lp);
		mAlertDialog.setCancelable(false);
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
	}

	/**
	 * Lets the user choose the new current organization; does nothing for an empty list or while
	 * another dialog is showing.
	 */
	private void showDestDialog(final List<OrgInfoEntity> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			return;
		}

		View contentView = View.inflate(mContext, R.layout.org_del_dialog_multi, null);
		RecyclerView rvItem = contentView.findViewById(R.id.orgRv);
		mOrgSelAdapter = new OrgSelAdapter(dataList);
		rvItem.setLayoutManager(new LinearLayoutManager(mContext));
		rvItem.setAdapter(mOrgSelAdapter);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(Utility.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		mAlertDialog = new Dialog(mContext, R.style.alert_dialog);
		mAlertDialog.setContentView(contentView, lp);
		mAlertDialog.setCancelable(false);
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();

		mOrgSelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				if (mAlertDialog != null && mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
					mAlertDialog = null;
				}

				UserInfo userInfo = UserInfoManager.getUser();
				if (userInfo != null) {
					userInfo.setOrgcode(dataList.get(position).getOrgcode());
					userInfo.setOrgName(dataList.get(position).getOrgName());
					userInfo.setOrgroot(dataList.get(position).getOrgroot());
					UserInfoManager.updateUser(userInfo);
				}
				// Positions match the spinner's list, since mOrgInfos is rebuilt from the same
				// server list in the same order.
				mSelectIndex = position;
				mNiceSpinner.setSelectedIndex(mSelectIndex);
				// Event 3 makes mConsumer refetch the org list and the config for the chosen org,
				// provided the fragment is visible.
				RxBus.getInstance().postEvent(new OrgEvent(3, dataList.get(position).getOrgcode()));
			}
		});
	}


	/**
	 * Shown once ever: requires at least two organizations, MainActivity reporting current index
	 * 2, and the stored flag unset; the cast requires the host to be MainActivity.
	 */
	private void showOrgGuideView() {
		if (mOrgListNameAdatper.getCount() < 2) {
			return;
		}

		if (((MainActivity)getActivity()).getCurrentIndex() != 2) {
			return;
		}

		if (PrefUtils.getBooleanPreferences(getActivity(), PrefUtils.SNAME, "PREF_KEY_HAS_ORG_SHOWED", false)) {
			return;
		}

		GuideBuilder builder = new GuideBuilder();
		builder.setTargetView(mNiceSpinner)
				.setAlpha(150)
				.setAutoDismiss(false)
				.setOverlayTarget(true)
				.setOutsideTouchable(false);
		// The flag is stored as soon as the overlay appears; dismissing it starts the module guide
		// unless that one is already up.
		builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {
				mIsOrgShowing = true;
				PrefUtils.setBooleanPreferences(getActivity(), PrefUtils.SNAME, "PREF_KEY_HAS_ORG_SHOWED", true);
			}

			@Override
			public void onDismiss() {
				mIsOrgShowing = false;
				if (!mIsConfigShowing) {
					showConfigGuideView();
				}
			}
		});
		builder.addComponent(new SimpleComponent(R.layout.guide_view1, -12, -20));
		mGuide = builder.createGuide();
		mGuide.setShouldCheckLocInWindow(true);
		mGuide.show(getActivity());
		mGuide.setClickViewDismiss(R.id.confirm);
	}

	/**
	 * Needs at least two modules, no organization guide on screen, current index 2 and the stored
	 * flag unset; highlights the first item's itemSec view.
	 */
	private void showConfigGuideView() {
		if (mAdapter.getData().size() < 2) {
			return;
		}

		if (mIsOrgShowing) {
			return;
		}

		if (((MainActivity)getActivity()).getCurrentIndex() != 2) {
			return;
		}

		if (PrefUtils.getBooleanPreferences(getActivity(), PrefUtils.SNAME, "PREF_KEY_HAS_NAV_SHOWED", false)) {
			return;
		}

		GuideBuilder builder = new GuideBuilder();
		View destView = mAdapter.getViewByPosition(0, R.id.itemSec);
		// Retried every second while the first item has no view yet or a refresh is running. Each
		// retry re-checks every condition above; the retries end once the fragment is detached.
		if (destView == null || mRefreshLayout.isRefreshing()) {
			// retry once the first item is laid out and refreshing has finished
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showConfigGuideView();
						}
					});
				}
			}, 1000);
			return;
		}
		builder.setTargetView(destView)
				.setAlpha(150)
				.setAutoDismiss(false)
				.setOverlayTarget(false)
				.setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {
				mIsConfigShowing = true;
				PrefUtils.setBooleanPreferences(getActivity(), PrefUtils.SNAME, "PREF_KEY_HAS_NAV_SHOWED", true);
			}

			@Override
			public void onDismiss() {
				mIsConfigShowing = false;
			}
		});
		builder.addComponent(new SimpleComponent(R.layout.guide_view2, 16, -20));
		mGuide = builder.createGuide();
		mGuide.setShouldCheckLocInWindow(true);
		mGuide.show(getActivity());
		mGuide.setClickViewDismiss(R.id.confirm2);
	}

	/**
	 * Passes the unread task count to the adapter and redraws the list; a non-zero subCode is
	 * ignored and failures are only printed.
	 */
	private void getTaskUnread() {
		RequestUtils.getTaskApi().taskUnreadNum()
				.compose(this.<BaseResponseEntity<TaskUnreadEntity>>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<BaseResponseEntity<TaskUnreadEntity>>() {
					@Override
					public void accept(BaseResponseEntity<TaskUnreadEntity> entity) throws Exception {
						if (entity == null || entity.getSubCode() != 0) {
							return;
						}

						mAdapter.setTaskUnreadCnt(entity.getData().getUnread());
						mAdapter.notifyDataSetChanged();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						throwable.printStackTrace();
					}
				});
	}
}
