/*
 * Runs the driver app's four-page home screen and the prompts that appear over it. The pages are
 * the bill or goods-hall page, the waybill page, the service page and the me page, held in a view
 * pager. onCreate registers Flutter channel request handlers, binds views, subscribes to EventBus,
 * builds the pages and starts several network checks. onStart and onResume then rerun the push
 * dialogs, the contract check, notification jumps and the polling for unfinished orders, and
 * onDestroy undoes the registrations. The verification prompts run as a chain: bank card dialog,
 * then the certificate result dialog, then the face-auth check. mCrtIndex is the tab state shared
 * by intents, pushes, clicks and that chain.
 */
package cmt.bratavik.com.lite.module.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.ShowNewInviteEvent;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.PushMsgDao;
import cmt.bratavik.com.lite.database.dao.SettingManualDao;
import cmt.bratavik.com.lite.entity.DriverMessageConfig;
import cmt.bratavik.com.lite.entity.PushMsg;
import cmt.bratavik.com.lite.entity.SettingManualEntity;
import cmt.bratavik.com.lite.entity.cyt.CytAlarmPushMsg;
import cmt.bratavik.com.lite.entity.observedata.CheckWrongInfoObservable;
import cmt.bratavik.com.lite.entity.observedata.DataObserver;
import cmt.bratavik.com.lite.flutter.FlutterBridgePictureActivity;
import cmt.bratavik.com.lite.flutter.requesthandlers.CardInfoCertificationRequestHandler;
import cmt.bratavik.com.lite.flutter.requesthandlers.FaceCertificationRequestHandler;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.TitleChangeListner;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.jsapp.event.H5TriggerEvent;
import cmt.bratavik.com.lite.jsapp.fragment.IViewModelHolder;
import cmt.bratavik.com.lite.jsapp.plugin.wrapper.FlutterPluginWrapper;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoEntity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoResponse;
import cmt.bratavik.com.lite.module.main.adapter.SectionsPagerAdapter;
import cmt.bratavik.com.lite.module.main.event.GrayWhiteEvent;
import cmt.bratavik.com.lite.module.main.event.JumpMeAction;
import cmt.bratavik.com.lite.module.main.event.PushMsgEvent;
import cmt.bratavik.com.lite.module.main.event.SynCytDataEvent;
import cmt.bratavik.com.lite.module.main.fragment.MeFragment;
import cmt.bratavik.com.lite.module.main.fragment.MeFragmentHelper;
import cmt.bratavik.com.lite.module.main.fragment.ServiceFragment;
import cmt.bratavik.com.lite.module.main.widget.CustomViewPager;
import cmt.chinaway.com.lite.module.main.widget.QRCodeHandler;
import cmt.bratavik.com.lite.module.order.MyFlutterBoostFragment;
import cmt.bratavik.com.lite.module.order.OrderFragment;
import cmt.bratavik.com.lite.module.splash.action.IAuthAndClaimListener;
import cmt.bratavik.com.lite.module.task.TaskDetailActivity;
import cmt.bratavik.com.lite.module.verification.CarInfoActivity;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.ChooseVerifyRoleActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.argument.CardInfoFragmentArgs;
import cmt.bratavik.com.lite.module.verification.car.CarListActivity;
import cmt.bratavik.com.lite.module.verification.entity.ContactExpireEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoResponse;
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity;
import cmt.bratavik.com.lite.module.verification.fragment.ContractRenewFragment;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew;
import cmt.bratavik.com.lite.module.verification.ui.dialog.check_result.CheckResultDialog;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillDetailActivity;
import cmt.bratavik.com.lite.module.waybill.cyt.net.usecase.TransPlanUseCase;
import cmt.bratavik.com.lite.module.waybill.event.UserRoleUpdateEvent;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillDialogFragment;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillFragment;
import cmt.bratavik.com.lite.module.waybill.net.WaybillApi;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.mqtt.log.MqttLogStepType;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.chinaway.com.lite.network.api.DriverMsgApi;
import cmt.chinaway.com.lite.network.api.GetRedDotApi;
import cmt.chinaway.com.lite.network.api.LoginApi;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.service.TrackPointReporter;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.ChangeBankCardDialog;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.dialog.FreightConfirmAlertDialog;
import cmt.chinaway.com.lite.ui.dialog.SupplementaryContractDialog;
import cmt.bratavik.com.lite.ui.fragment.AlertDialogFragment;
import cmt.bratavik.com.lite.ui.fragment.TipsDialogFragment;
import cmt.bratavik.com.lite.ui.view.gray.GrayConstrainLayout;
import cmt.bratavik.com.lite.ui.vm.H5ViewModel;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.FallbackUtil;
import cmt.bratavik.com.lite.utils.LogUtil;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.PermissionRequestBeforeTip;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.RedDotUtil;
import cmt.bratavik.com.lite.utils.SyncSomeInfo;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bratavik.android.permission.helper.G7PermissionHelper;
import com.bratavik.android.utils.IntentUtils;
import com.bratavik.android.utils.LambdaUtils;
import com.bratavik.android.utils.StringUtils;
import com.g7e6.clogin.G7CLoginLauncher;
import com.alrolix.plugin_flutter_bridge.ResultEntity;
import com.alrolix.plugin_flutter_bridge.v2.ChannelServer;
import com.alrolix.plugin_flutter_bridge.v2.ResultHandler;
import com.alrolix.plugin_flutter_bridge.v2.call.ChannelRequest;
import com.alrolix.plugin_flutter_bridge.v2.handlers.RequestHandler;
import com.google.zxing.activity.CaptureActivity;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each interface has its own use here. Page changes drive the face-auth badge and the deferred
 * face-auth check. The title callbacks capture the left-bar JS callback used by onBackPressed. The
 * idle handler is added once in onCreate. The view-model holder hands out an H5ViewModel scoped to
 * this activity.
 */
public class MainActivity extends AbstractBaseActivity implements ViewPager.OnPageChangeListener,
        TitleChangeListner, MessageQueue.IdleHandler, IViewModelHolder {
    /**
     * The string values of these public constants match case labels in the resolveCommonParams
     * switch, which compares literals rather than these fields. Changing a value here without
     * changing the matching case stops that route from being recognised.
     */
    public static final String NavToCytWayBillDetailByPush = "NavToCytWayBillDetailByPush";
    /**
     * Page index of MeFragment. The indexes TAB_BILL 0, TAB_WAYBILL 1, the literal 2 for
     * ServiceFragment and TAB_MY 3 must follow the order of the list built in initViewPager.
     */
    public static final int TAB_MY = 3;
    public static final String SELECT_CYT_WayBill_DETAIL = "SELECT_CYT_WayBill_DETAIL";
    public static final String SELECT_BORROW_MANAGER = "SELECT_BORROW_MANAGER";
    public static final String SELECT_FREE_MANAGER = "SELECT_FREE_MANAGER";
    public static final String SELECT_waybill = "waybill";
    public static final String SELECT_GO_TO_TEAMER = "SELECT_GO_TO_TEAMER";
    public static final String SELECT_GO_TO_TEAMER_MY_TEAM = "SELECT_GO_TO_TEAMER_MY_TEAM";
    public static final String SELECT_GO_TO_DRIVER_MY_TEAM = "SELECT_GO_TO_DRIVER_MY_TEAM";
    private static final boolean DEBUG = false;
    private static final int TAB_BILL = 0;
    private static final int TAB_WAYBILL = 1;
    private static final String TAG = "MainActivity";
    /**
     * These fields are filled by ButterKnife.bind in onCreate and released in onDestroy, so none
     * of them may be touched before setContentView. clBtm has no annotation; initView looks it up
     * by id.
     */
    @BindView(R.id.unfinished_order_hint_row)
    GrayConstrainLayout mUnFinishedHintRow;
    GrayConstrainLayout clBtm;
    @BindView(R.id.wrong_info_row)
    View mWrongInfoRow;
    @BindView(R.id.view_status_bar)
    View fakeStatusBar;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.menu_bill)
    TextView mMenuBill;
    @BindView(R.id.menu_order)
    TextView mMenuOrder;
    @BindView(R.id.menu_qr)
    ImageView mMenuQr;
    @BindView(R.id.menu_service)
    TextView mMenuService;
    @BindView(R.id.menu_me)
    TextView mMenuMe;
    @BindView(R.id.menu_not_verify)
    ImageView mNotVerify;
    @BindView(R.id.unfinished_count_tv)
    TextView mUnFinishedCountTv;
    @BindView(R.id.wrong_info_tv)
    TextView mWrongInfoTv;
    @BindView(R.id.iv_personal_btn_pop)
    ImageView iv_personal_btn_pop;
    @BindView(R.id.iv_personal_need_face_auth_pop)
    ImageView iv_personal_need_face_auth_pop;
    List<Fragment> fragments;
    /**
     * Last value passed to setupCheckDriverNeedFaceAuth. It is kept public so other classes can
     * read whether the face-auth badge was requested.
     */
    public boolean checkDriverNeedFaceAuth = false;
    private DriverMsgApi mDriverMsgApi;

    /**
     * Stores the flag and redraws the bottom badge at once, so the badge matches the flag without
     * waiting for a tab change.
     */
    public void setupCheckDriverNeedFaceAuth(boolean needAuth) {
        this.checkDriverNeedFaceAuth = needAuth;
        ifCheckDriverNeedFaceAuthBtmPop(needAuth);
    }

    /**
     * The literal 3 is TAB_MY. On the me tab the face-auth badge is always hidden. Anywhere else a
     * true flag shows it and hides the invite badge, so the two badges never appear together and
     * face auth wins.
     */
    public void ifCheckDriverNeedFaceAuthBtmPop(boolean checkDriverNeedFaceAuth) {
        if (checkDriverNeedFaceAuth && mCrtIndex != 3) {
            iv_personal_need_face_auth_pop.setVisibility(View.VISIBLE);
            setupNewInvite(false);
        } else {
            iv_personal_need_face_auth_pop.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the notification fields that onResume consumes later, then maps the "extra.data" route
     * string to an action. Tab routes only set mCrtIndex; the tab is actually switched by
     * setTabSelect(mCrtIndex) at the end of onResume. Other routes open a page right away.
     * mViewPager must already have its adapter, which is why onCreate calls this only after
     * initViewPager.
     */
    private void resolveCommonParams(Intent intent) {
        isFromNotification = IntentUtils.getBooleanExtra(intent, "IS_FROM_NOTIFICATION", false);
        isFromNotificationTaskCode = IntentUtils.getStringExtra(intent, "IS_FROM_NOTIFICATION_TASKCODE");
        mPushExtraMap = (HashMap<String, String>) intent.getSerializableExtra("push_extra_map");
        PagerAdapter adapter = mViewPager.getAdapter();
        // Fallback that resets the tab to the bill page. It is used both as the switch default and
        // as the second argument of execSafe.
        Runnable otherCase = () -> {
            mCrtIndex = TAB_BILL;
        };
        String ex = IntentUtils.getStringExtra(intent, "extra.data");
        LogUtil.d(TAG, "extraData:" + ex);

        LambdaUtils.execSafe(ex, extraData -> {
            switch (extraData) {
                case "NavToCytWayBillDetailByPush":
                    // The push extra is cast to the alarm message type without a check, so the
                    // sender must put exactly that Parcelable under "extra.extra".
                    MainActivityHelperKt.gotoCytWayBillDetail(MainActivity.this,
                            (CytAlarmPushMsg) intent.getParcelableExtra("extra.extra"));
                    break;
                case "wallet_detail": {
                    String orderId = IntentUtils.getStringExtra(intent, "order_id");
                    String orderType = IntentUtils.getStringExtra(intent, "order_type");
                    // The order id and order type are fed into the wallet-detail URL template with
                    // String.format, and the page title is given as a literal.
                    WebAppActivity.start(MainActivity.this, String.format(JsApp.URL_WALLET_DETAIL, orderId, orderType), "账户详情");
                    break;
                }
                // The tab routes only record the index; onResume applies it. Both "meFragment" and
                // "my" lead to TAB_MY.
                case "bill":
                    mCrtIndex = TAB_BILL;
                    break;
                case "waybill":
                    mCrtIndex = TAB_WAYBILL;
                    break;
                case "meFragment":
                case "my":
                    mCrtIndex = TAB_MY;
                    break;
                // These two routes leave mCrtIndex as it was, so the home screen stays on the
                // current tab instead of falling back to the bill page.
                case "noChange":
                case "SELECT_BORROW_MANAGER":
                    break;
                case "SELECT_CYT_WayBill_DETAIL":
                    WebAppActivity.start(MainActivity.this, IntentUtils.getStringExtra(intent, "extra.extra"), null);
                    break;
                case "SELECT_FREE_MANAGER":
                    WebAppActivity.start(MainActivity.this, IntentUtils.getStringExtra(intent, "extra.extra"), null);
                    break;
                // The team routes switch tabs immediately instead of waiting for onResume, because
                // the MeFragment call right after needs the me page selected. Each one then checks
                // the adapter and fragment types before casting.
                case "SELECT_GO_TO_TEAMER":
                    setTabSelect(TAB_MY);
                    if (adapter != null && adapter instanceof SectionsPagerAdapter) {
                        Fragment fragment = ((SectionsPagerAdapter) adapter).getItem(TAB_MY);
                        if (fragment != null && fragment instanceof MeFragment) {
                            // 跳转队长中心
                            ((MeFragment) fragment).switchTeamLeaderFromPush();
                        }
                    }
                    break;
                case "SELECT_GO_TO_TEAMER_MY_TEAM":
                    setTabSelect(TAB_MY);
                    if (adapter != null && adapter instanceof SectionsPagerAdapter) {
                        Fragment fragment = ((SectionsPagerAdapter) adapter).getItem(TAB_MY);
                        if (fragment != null && fragment instanceof MeFragment) {
                            // 前往我的车队
                            ((MeFragment) fragment).goToMyTeamFromPush();
                        }
                    }
                    break;
                case "SELECT_GO_TO_DRIVER_MY_TEAM":
                    setTabSelect(TAB_MY);
                    if (adapter instanceof SectionsPagerAdapter) {
                        Fragment fragment = ((SectionsPagerAdapter) adapter).getItem(TAB_MY);
                        if (fragment != null && fragment instanceof MeFragment) {
                            // 去加入车队
                            ((MeFragment) fragment).goToAddTeamFromPush();
                        }
                    }
                    break;
                // The contract id is stored first so the quick-claim flow and later contract pages
                // can read it. The signing page opens only when the claim check reports success,
                // with the driver card, name and phone the claim process holds.
                case "extra.CONTRACT": {
                    // 个人合同
                    String contractDetailId = IntentUtils.getStringExtra(intent, "contractDetailId");
                    ShenceCertifyUtil.INSTANCE.setContractDetailId(contractDetailId);
                    QuickClaimProcess.INSTANCE.startNewCheckByOutter(
                            new IAuthAndClaimListener() {
                                @Override
                                public void onSuccess() {
                                    WebAppActivity.start(MainActivity.this,
                                            String.format("%s?contractDetailId=%s&driverCard=%s&driverName=%s&driverPhone=%s",
                                                    JsApp.SIGN_NEW_CONTRACT_URL,
                                                    contractDetailId,
                                                    QuickClaimProcess.INSTANCE.getMyDriverCard(),
                                                    QuickClaimProcess.INSTANCE.getMyDriverName(),
                                                    QuickClaimProcess.INSTANCE.getMyDriverPhone()), null);
                                }
                            });
                    break;
                }
                // Same effect as push type "1005" in onResume: the freight-confirm alert is marked
                // not to show again before the check list opens, so the two do not compete.
                case "payeeList":
                    FreightConfirmAlertDialog.markDontShow();
                    WebAppActivity.start(MainActivity.this, JsApp.URL_CHECK_LIST, "");
                    break;
                default:
                    otherCase.run();
                    break;
            }
        }, otherCase);

    }


    /**
     * Shows or hides the new-invite badge over the me tab. Callers pass false when the me tab is
     * already current, because that page shows the invite itself.
     */
    public void setupNewInvite(boolean setup) {
        if (setup) {
            iv_personal_btn_pop.setVisibility(View.VISIBLE);
        } else {
            iv_personal_btn_pop.setVisibility(View.GONE);
        }
    }

    /**
     * setIntent makes later getIntent calls return this intent. resolveCommonParams runs first, so
     * the tab checks below see the index it may have just changed. A second extra, "extra.extra",
     * then refines the page that was chosen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);

        /*设置选中的tab,判断其他的tab，需要判断extraData是否为空*/
        resolveCommonParams(intent);
        String extraData = IntentUtils.getStringExtra(intent, "extra.extra");
        if ("meFragment".equals(extraData)) {
            setTabSelect(TAB_MY);
        } else if (!TextUtils.isEmpty(extraData) && mCrtIndex == TAB_BILL) {
            Fragment billFragment = mBillFragment;
            if (billFragment instanceof OrderFragment) {
                // Example: an extra of "a=1" loads URL_ORDER + "&a=1". The order URL must already
                // hold a query string for the "&" to join correctly.
                String payExtra = JsApp.URL_ORDER + "&" + extraData;
                ((OrderFragment) billFragment).loadOrderExtra(payExtra);
            }
        } else if (mCrtIndex == TAB_WAYBILL && mWaybillFragment != null && !TextUtils.isEmpty(extraData)) {
            // The extra is read as a query string. showGuide is true only when isShowGuide is
            // exactly "1", and missing keys reach the waybill fragment as whatever
            // getQueryParameter returns for them.
            String statusStr = StringUtils.getQueryParameter(extraData, "checkStatus");
            boolean showGuide = "1".equals(StringUtils.getQueryParameter(extraData, "isShowGuide"));
            String routeId = StringUtils.getQueryParameter(extraData, "routeId");
            String routeName = StringUtils.getQueryParameter(extraData, "routeName");
            mWaybillFragment.goToTabFromOther(routeId, routeName, statusStr, showGuide);
        }
    }

    /**
     * Index of the selected tab, from 0 to 3. It starts at TAB_BILL. resolveCommonParams and the
     * push switch in onResume write it, and setTabSelect both writes it and applies it to the
     * pager.
     */
    private int mCrtIndex;
    private WaybillFragment mWaybillFragment;
    private Fragment mBillFragment;
    private ContractRenewFragment mContractRenewFragment;
    private TipsDialogFragment mDriverCompleteFragment;
    private TipsDialogFragment mCarCompleteFragment;
    private Unbinder mUnbinder;
    private CustomAlertDialog mAlertDialog;
    private CustomAlertDialog mPermissionDialog;
    private FloatingViewHelper mFloatingViewHelper;
    private static final String CYT_CHECK_DRIVER = "/cyt/receive_order/check_driver";
    /**
     * Request code for the QR capture activity. The capture activity reports success with the
     * custom result code 161, not Activity.RESULT_OK, and onActivityResult checks for both values.
     */
    private final int SCAN_REQUEST_CODE = 160;
    private final int SCAN_RESULT_OK = 161;
    private long crtTime = 0;
    /**
     * Two back presses closer together than 2000 ms quit the app; see onMainActivityExit.
     */
    final long BACK_PRESS_EXPIRE_TIME = 2000;
    private HashMap<String, String> mPushExtraMap;
    private String mCurrentDisplayName;
    private boolean isFromNotification = false;
    private String isFromNotificationTaskCode = "";

    /**
     * Tracks whether any certificate has failed. Its observer, registered in onCreate, toggles the
     * wrong-info row, and onPageSelected feeds it the current page.
     */
    private final CheckWrongInfoObservable checkWrongInfoObservable = new CheckWrongInfoObservable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must finish initializing before any handler or API below is created.
        // exitActivityExcludeCrt then closes the other activities so this screen is the root.
        CmtApplication.getInstance().ensureInitialized();
        G7CLoginLauncher.INSTANCE.setIfAgreePrivacy(false);
        //重置闪电赔
        QuickClaimProcess.INSTANCE.resetQuickClaim();
        CmtApplication.getInstance().exitActivityExcludeCrt();
        // The channel handlers are registered before any page loads, so Flutter pages can call
        // them as soon as they start. onDestroy unregisters every path registered here.
        ChannelServer.INSTANCE.registerRequestHandler("/open_page/h5_js_bridge", openH5RequestHandler);
        ChannelServer.INSTANCE.registerRequestHandler(OPEN_NATIVE_updateComplete, new UpdateCompleteRequestHandler(this));
        ChannelServer.INSTANCE.registerRequestHandler(OPEN_NATIVE_sampleCard, new OpenSampleCardRequestHandler(this));
        ChannelServer.INSTANCE.registerRequestHandler(OPEN_NATIVE_CAMERA, mOpenPicturesRequestHandler);
        ChannelServer.INSTANCE.registerRequestHandler(OPEN_NATIVE_ALBUM, mOpenPicturesRequestHandler);
        ChannelServer.INSTANCE.registerRequestHandler(OPEN_NATIVE_CERTIFICATION_FACE, mFaceCertificationRequestHandler);
        ChannelServer.INSTANCE.registerRequestHandler(OPEN_NATIVE_CERTIFICATION_IDCARD, mCardInfoCertificationRequestHandler);
        ChannelServer.INSTANCE.registerRequestHandler(CYT_CHECK_DRIVER, cytCheckDriverHandler);
        // Order matters from here on. Views must be bound before initView and the observers use
        // them. initHallPage must pick mBillFragment before initViewPager puts it into the list.
        setContentView(R.layout.activity_main);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // 初始化消息弹框的Handler
        mMessagePopupHandler = new Handler(Looper.getMainLooper());
        // 初始化 API
        mDriverMsgApi = RequestUtils.getWechatVegaRetrofit().create(DriverMsgApi.class);

        initHallPage();
        initViewPager();
        initView();
        getSettingManualInfo();

        // Login info, the device number and the supplementary contract are fetched in parallel.
        // None of these calls waits for another.
        loadCurrentLoginInfo();
        mFloatingViewHelper = new FloatingViewHelper(this);
        mFloatingViewHelper.attach();
        // 获取司机虚拟设备信息
        getDeviceInfo();
        // 检查司机是否有补充协议未签署
        getSupplementaryContract();

        // Only drivers see the wrong-info row. When it appears it also hides the unfinished-order
        // row, so the two rows never show at the same time.
        checkWrongInfoObservable.register(new DataObserver<Boolean>() {
            @Override
            public void onDataChanged(Boolean data) {
                if (CmtApplication.ifDriver()) {
                    mWrongInfoRow.setVisibility(data ? View.VISIBLE : View.GONE);
                    if (data) {
                        mUnFinishedHintRow.setVisibility(View.GONE);
                    }
                }
            }
        });

        checkPermissionsAfter();

        // Runs after initViewPager because the team routes read the pager adapter and its
        // MeFragment.
        resolveCommonParams(getIntent());

        // When the helper reports pending invites, the me page is marked as having a new invite.
        // The bottom badge is hidden only if the me tab is already current. The error callback
        // does nothing.
        MeFragmentHelper.INSTANCE.getDriverPendingCount((rst) -> {
            if (fragments == null) {
                return;
            }
            // 有新邀请
            ((MeFragment) fragments.get(TAB_MY)).setupShowNewInvite(true);
            if (mCrtIndex == TAB_MY) {
                setupNewInvite(false);
            }
        }, e -> {
        });

        // queueIdle returns false, so MessageQueue calls this handler once, at the first idle
        // moment, and then drops it.
        Looper.getMainLooper().getQueue().addIdleHandler(this);
        // 检查认证结果，司机+车辆信息过老弹框(346)， 是否人脸认证弹框
        getCheckVerifyResult();
    }

    /**
     * Paths the Flutter side uses to call native code. Camera and album share one handler
     * instance, which passes the request's "type" on to the picture activity.
     */
    private static final String OPEN_NATIVE_CAMERA = "/bridge/pictures/camera";
    private static final String OPEN_NATIVE_ALBUM = "/bridge/pictures/album";
    private static final String OPEN_NATIVE_CERTIFICATION_FACE = "/bridge/certification/face";
    private static final String OPEN_NATIVE_CERTIFICATION_IDCARD = "/bridge/certification/idCardInfo";
    private static final String OPEN_NATIVE_sampleCard = "/bridge/certification/sampleCard";
    private static final String OPEN_NATIVE_updateComplete = "/bridge/certification/updateComplete";

    /**
     * Hands the ResultHandler to the picture activity through a static setter, so that activity
     * can answer the Flutter call after it finishes. A "type" that is not an Integer starts no
     * activity.
     */
    class OpenPicturesRequestHandler extends RequestHandler {
        @Override
        public void onCall(ChannelRequest request, ResultHandler handler) {
            FlutterBridgePictureActivity.Companion.setFbPictureHandler(handler);
            Map<String, Object> formData = request.getFormData();
            Object type = formData.get("type");
            if (type instanceof Integer) {
                FlutterBridgePictureActivity.Companion.startActivity(MainActivity.this, (int) type);
            }
        }
    }

    /**
     * The handler instances are created with the activity, so onCreate registers the same objects
     * that live as long as this screen.
     */
    private final OpenH5RequestHandler openH5RequestHandler = new OpenH5RequestHandler();
    private final OpenPicturesRequestHandler mOpenPicturesRequestHandler = new OpenPicturesRequestHandler();
    private final FaceCertificationRequestHandler mFaceCertificationRequestHandler = new FaceCertificationRequestHandler(this);
    private final CardInfoCertificationRequestHandler mCardInfoCertificationRequestHandler = new CardInfoCertificationRequestHandler();
    private final CytCheckDriverHandler cytCheckDriverHandler = new CytCheckDriverHandler();

    /**
     * Opens the order-detail driver check for the given "url". A missing or non-String url, or any
     * failure inside the use case, is caught and shown as a toast. The ResultHandler is never
     * answered here.
     */
    class CytCheckDriverHandler extends RequestHandler {
        @Override
        public void onCall(ChannelRequest request, ResultHandler handler) {
            try {
                Map<String, Object> formData = request.getFormData();
                Uri uri = Uri.parse((String) formData.get("url"));
                TransPlanUseCase.INSTANCE.checkDriverForOrderDetail(MainActivity.this, uri);
            } catch (Throwable throwable) {
                ToastUtils.showShort("检查司机信息失败");
            }
        }
    }

    /**
     * Validates the URL before opening a page and always answers the Flutter caller, with success,
     * a scheme failure or the caught exception's message.
     */
    class OpenH5RequestHandler extends RequestHandler {
        @Override
        public void onCall(ChannelRequest request, ResultHandler handler) {
            try {
                Map<String, Object> formData = request.getFormData();
                String url = (String) formData.get("url");
                if (TextUtils.isEmpty(url)) {
                    throw new IllegalArgumentException("openPage url 为空");
                }
                ResultEntity result = null;
                if (url.startsWith("truckdriver://") || url.startsWith("http")) {
                    FlutterPluginWrapper.openPage(MainActivity.this, formData);
                    result = ResultEntity.Companion.buildSuccess(null);
                } else {
                    result = ResultEntity.Companion.buildFailed("请检查scheme");
                }
                handler.createResponse(result);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                ResultEntity error = ResultEntity.Companion.buildFailed(throwable.getMessage());
                handler.createResponse(error);
            }
        }
    }

    /**
     * Asks the system to exclude the app from battery optimization, on API 23 and up where that
     * setting exists. The preference flag is set only after the settings screen has been launched,
     * so the request appears at most once per install. Any exception is swallowed and leaves the
     * flag unset.
     */
    private void reqBatteryOptDialog() {
        /* 忽略电池优化*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequestBeforeTip.INSTANCE.checkPermissionDoubleAgree(this, "用户授权",
                    "为了保持用户及时收到新消息，尽量授权司小宝App在后台运行无限制",
                    "reqBatteryOptDialog", () -> {
                        try {
                            boolean show = PrefUtils.getShowIgnoringBatteryOptimizations();
                            if (!show) {
                                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                                String packageName = getPackageName();
                                boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
                                if (!isIgnoring) {
                                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                    intent.setData(Uri.parse("package:" + packageName));
                                    startActivity(intent);
                                    PrefUtils.setShowIgnoringBatteryOptimizations(true);
                                }
                            }
                        } catch (Exception e) {
                        }

                    });
        }
    }

    /**
     * Does nothing without a stored user id. On success it updates the login-info listeners, the
     * application's copy, the saved driver card and name, and the user's name and phone, then
     * posts the user's role for listeners. The loading dialog is dismissed on both paths.
     */
    private void loadCurrentLoginInfo() {
        if (UserInfoManager.getUserId() == null) {
            return;
        }
        showLoadingDialog();
        RetrofitUtils.execute(
                RequestUtils.getWechatVegaRetrofit().create(LoginApi.class).getLoginInfo(UserInfoManager.getUserId()),
                new Consumer<LoginInfoResponse>() {
                    @Override
                    public void accept(LoginInfoResponse loginInfoResponse) throws Exception {
                        dismissLoading();
                        if (loginInfoResponse != null) {
                            LoginInfoEntity loginInfoEntity = loginInfoResponse.getData();
                            LoginInfoManager.getInstance().onLoginInfoChanged(loginInfoEntity);
                            CmtApplication.setLoginInfo(loginInfoEntity);
                            if (loginInfoEntity != null) {
                                PrefUtils.saveDriverInfo(loginInfoEntity.driverCard, loginInfoEntity.driverName);
                                UserInfo user = UserInfoManager.getUser();
                                user.setName(loginInfoEntity.driverName);
                                user.setPhone(loginInfoEntity.phone);
                                UserInfoManager.updateUser(user);
                                EventBus.getDefault().post(new UserRoleUpdateEvent(loginInfoEntity.role));
                            }
                        }
                    }
                }, throwable -> {
                    dismissLoading();
                });
    }


    /**
     * Sizes the placeholder view to the status bar height when true, and to 0 when false, so
     * content starts either under or below the status bar.
     */
    private void setupFakeToolbar(boolean setup) {
        int realHeight;
        if (setup) {
            realHeight = Utility.getStatusBarHeight(MainActivity.this);
        } else {
            realHeight = 0;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight);
        fakeStatusBar.setLayoutParams(params);
    }

    /**
     * Rebuilt on every onResume for the current user id and org code.
     */
    private SyncSomeInfo mSyncSomeInfo;

    /**
     * clBtm is looked up by id because it has no binding annotation. It has to be set before
     * triggerGrayEvent can use it.
     */
    private void initView() {
        clBtm = findViewById(R.id.cl_main_btm);
        // A touch on the unfinished-order row hides it on ACTION_DOWN and consumes every event, so
        // nothing under the row receives the touch.
        mUnFinishedHintRow.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mUnFinishedHintRow.setVisibility(View.GONE);
            }
            return true;
        });

        // Resetting the observable clears the wrong-info state on touch down. Returning false lets
        // the same touch still reach the row's other handlers, such as click listeners.
        mWrongInfoRow.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                checkWrongInfoObservable.reset();
            }
            return false;
        });
        // Runs once: setting the layout params lays the tree out again.
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateViewPagerHeight();
            }
        });
    }

    /**
     * Counts failed device lookups. It is not reset on success, so the limit of 5 retries applies
     * for the life of the activity.
     */
    private int getDeviceInfoRetry = 0;

    /**
     * Looks up the virtual device number and logs each step with the retry count. A non-empty
     * number is stored globally, then launch reporting and the location service start. An empty
     * number is logged as a failure but not retried.
     */
    private void getDeviceInfo() {
        UserInfo user = UserInfoManager.getUser();
        if (user == null) {
            return;
        }

        MqttLogService.INSTANCE.record(MqttLogStepType.DEVICE_NO_REQUEST, "SUCCESS", 0, "",
                Collections.singletonMap("retryCount", String.valueOf(getDeviceInfoRetry)));
        RetrofitUtils.call(RequestUtils.getDeviceNoApi().getVirtualDeviceInfo(user.getPhone(), user.getUserId()),
                entity -> {
                    if (!TextUtils.isEmpty(entity.getVirtualGspNo())) {
                        MqttLogService.INSTANCE.record(MqttLogStepType.DEVICE_NO_SUCCESS, "SUCCESS", 0, "",
                                Collections.singletonMap("deviceNo", entity.getVirtualGspNo()));
                        CmtApplication.sVirtualGpsNo = entity.getVirtualGspNo();
                        TrackPointReporter.INSTANCE.reportLaunchWhenReady();
                        Utility.startLocService(entity.getVirtualGspNo(), MainActivity.this);
                    } else {
                        MqttLogService.INSTANCE.record(MqttLogStepType.DEVICE_NO_FAILURE, "FAILURE", 0, "empty deviceNo",
                                Collections.singletonMap("retryCount", String.valueOf(getDeviceInfoRetry)));
                    }
                }, throwable -> {
                    MqttLogService.INSTANCE.record(MqttLogStepType.DEVICE_NO_FAILURE, "FAILURE", 0, throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "",
                            Collections.singletonMap("retryCount", String.valueOf(getDeviceInfoRetry)));
                    // Network errors retry at once, with no delay. Counter values 0 to 4 retry, so
                    // one first call plus five retries at most.
                    if (getDeviceInfoRetry < 5) {
                        getDeviceInfoRetry += 1;
                        getDeviceInfo();
                    }
                });
    }

    /**
     * Each new push event rechecks stored messages. The dialog guard makes sure only one push
     * dialog is open at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEvent(PushMsgEvent event) {
        checkNotification();
    }

    /**
     * Switches to the me page and passes the scanned URL to MeFragment. The tab change comes first
     * so the fragment handles the URL while visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSynCytData(SynCytDataEvent event) {
        setTabSelect(TAB_MY);
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter != null && adapter instanceof SectionsPagerAdapter) {
            Fragment fragment = ((SectionsPagerAdapter) adapter).getItem(TAB_MY);
            if (fragment != null && fragment instanceof MeFragment) {
                ((MeFragment) fragment).switchTeamLeaderFromScan(event.jumpUrl);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpMeFrag(JumpMeAction action) {
        setTabSelect(TAB_MY);
    }

    /**
     * Non-null while a push dialog is shown or its waybill check is still running. Every check
     * below returns early while it is set, and each exit path sets it back to null.
     */
    private AlertDialogFragment mPushDialogFragment;

    /**
     * Takes only the first stored message. Types "1000" and "1001" get the waybill dialog and
     * every other type the system dialog, so one message is shown at a time.
     */
    private void checkNotification() {
        if (mPushDialogFragment != null) {
            return;
        }
        PushMsgDao.getFirstMsg(msg -> {
            if (msg != null) {
                if ("1000".equals(msg.getMsgType()) || "1001".equals(msg.getMsgType())) {
                    showWaybillPushDialog(msg);
                } else {
                    showSysPushDialog(msg);
                }
            }
        });
    }

    /**
     * The message is deleted as soon as it is shown, and again by either button, so it is not
     * offered twice. "View now" opens the message list without looking for the next message.
     * "Later" looks for it at once.
     */
    private void showSysPushDialog(final PushMsg msg) {

        if (mPushDialogFragment != null) {
            return;
        }

        mPushDialogFragment = AlertDialogFragment.newInstance(msg.getSubTitle(), "立即查看", "稍后再说");
        mPushDialogFragment.setOnOkClickListener(() -> {
            PushMsgDao.asyncDelete(msg.getMsgId());
            MessageActivity.start(this);
            mPushDialogFragment = null;
        });

        mPushDialogFragment.setOnCancelClickListener(() -> {
            PushMsgDao.asyncDelete(msg.getMsgId());
            mPushDialogFragment = null;
            checkNotification();
        });

        mPushDialogFragment.show(getSupportFragmentManager(), "AlertDialogFragment");
        PushMsgDao.asyncDelete(msg.getMsgId());
    }

    /**
     * A missing waybill id, another open waybill dispatch dialog, or an open push dialog ends the
     * call without deleting the message.
     */
    private void showWaybillPushDialog(final PushMsg msg) {
        if (TextUtils.isEmpty(msg.getWaybillId())) {
            return;
        }

        // 已经弹出一个运单派单信息的对话框了
        if (WaybillDialogFragment.using) {
            return;
        }

        if (mPushDialogFragment != null) {
            return;
        }

        // Type "1000" gets one action label and every other type that reaches here ("1001") gets
        // the other.
        String btnText = "1000".equals(msg.getMsgType()) ? "立即发车" : "立即到达";
        mPushDialogFragment = AlertDialogFragment.newInstance(msg.getSubTitle(), btnText, "稍后再说");
        mPushDialogFragment.setOnOkClickListener(() -> {
            checkWaybillExpire(msg);
        });

        mPushDialogFragment.setOnCancelClickListener(() -> {
            PushMsgDao.asyncDelete(msg.getMsgId());
            mPushDialogFragment = null;
            checkNotification();
        });

        mPushDialogFragment.show(getSupportFragmentManager(), "AlertDialogFragment");
    }

    /**
     * Asks the server whether the waybill is still valid. 0 opens the detail page. 1 and 2 show
     * different toasts and move on to the next stored message. A network error deletes the message
     * and also moves on.
     */
    private void checkWaybillExpire(PushMsg msg) {
        WaybillApi api = RequestUtils.getWaybillApi();
        showLoadingDialog();
        RetrofitUtils.call(api.checkWaybillIsExpired(msg.getWaybillId()), result -> {
            dismissLoading();

            if (result == 0) {
                PushMsgDao.asyncDelete(msg.getMsgId());
                WaybillDetailActivity.start(MainActivity.this, msg.getWaybillId(), msg.getInvoiceFlag());
                mPushDialogFragment = null;
                return;
            }

            if (result == 1) {
                ToastUtil.show("由于没有及时操作，运单已作废，您可到作废运单列表查看作废运单", 1);
                PushMsgDao.asyncDelete(msg.getMsgId());
                mPushDialogFragment = null;
                checkNotification();
                return;
            }
            if (result == 2) {
                ToastUtil.show("运单已超过到达上报时间，请联系调度处理", 1);
                PushMsgDao.asyncDelete(msg.getMsgId());
                mPushDialogFragment = null;
                checkNotification();
            }

        }, throwable -> {
            dismissLoading();

            PushMsgDao.asyncDelete(msg.getMsgId());
            mPushDialogFragment = null;

            checkNotification();
        });

    }

    /**
     * 检查是否已经将合同到期提醒了
     */
    private void checkContractExpire() {
        // Runs only when none of the three dialogs is open, so the contract prompt never stacks on
        // top of one. An expired contract shows the renew dialog. Otherwise, or on error, the
        // message popup chain runs, so both never show in the same pass.
        if (mContractRenewFragment == null && mCarCompleteFragment == null && mDriverCompleteFragment == null) {
            RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getContractApi().isContractExpire(),
                    entity -> {
                        if (entity != null && entity.isExpire()) {
                            showContractRenewDialog(entity);
                        } else {
                            checkMessagePopup();
                        }
                    },
                    error -> checkMessagePopup()
            );
        }
    }

    /**
     * Without a driver card nothing is shown. The OK button clears the field before opening the
     * page, so the next onStart can check again.
     */
    private void showContractRenewDialog(ContactExpireEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getDriverCard())) {
            return;
        } else {
            mContractRenewFragment = ContractRenewFragment.newInstance();
            mContractRenewFragment.setOnOkClickListener(() -> {
                mContractRenewFragment = null;
                // The template has four %s slots: the sign URL, then the encoded card, name and
                // phone. When face and phone authorization is needed, the stored contract id is
                // appended as plain text before formatting and then cleared, so it is used only
                // once.
                String url = "%s?driverCard=%s&driverName=%s&driverPhone=%s&update=true";
                if (ShenceCertifyUtil.INSTANCE.needFaceAndTelephoneAuthorization()) {
                    url = "%s?driverCard=%s&driverName=%s&driverPhone=%s&update=true"
                            + "&contractDetailId=" + ShenceCertifyUtil.INSTANCE.getContractDetailId();
                    ShenceCertifyUtil.INSTANCE.clearContractDetailId();
                }
                WebAppActivity.start(MainActivity.this, String.format(url, JsApp.SIGN_CONTRACT_URL, Uri.encode(entity.getDriverCard()),
                        Uri.encode(entity.getDriverName()), Uri.encode(UserInfoManager.getUserPhone())), null);
            });
            mContractRenewFragment.show(getSupportFragmentManager(), "ContractRenewFragment");
        }
    }

    /**
     * Clearing the fragment field on dismiss lets checkContractExpire run again. The saved referer
     * is also reset at that point.
     */
    private void showDriverCompleteDialog(ContactExpireEntity entity) {
        mDriverCompleteFragment = TipsDialogFragment.newInstance("司机信息不完善<br />请先完善司机信息", "马上完善", false);
        mDriverCompleteFragment.setOnDismissListener(() -> {
            mDriverCompleteFragment = null;
            PrefUtils.saveVegaReferer(null);
        });
        mDriverCompleteFragment.show(getSupportFragmentManager(), "TipsDialogFragment");
    }

    /**
     * On dismiss the car list opens and the car info page then opens on top of it for the same
     * driver card.
     */
    @SuppressWarnings("unused")
    private void showCarCompleteDialog(ContactExpireEntity entity) {
        mCarCompleteFragment = TipsDialogFragment.newInstance("车辆信息不完善<br />请先完善车辆信息", "马上完善", false);
        mCarCompleteFragment.setOnDismissListener(() -> {
            mCarCompleteFragment = null;
            PrefUtils.saveVegaReferer(null);
            PlatformUtils.startActivity(this, CarListActivity.class);
            CarInfoActivity.start(this, entity.getDriverCard());
        });
        mCarCompleteFragment.show(getSupportFragmentManager(), "TipsDialogFragment");
    }

    /**
     * Message popups are only for drivers.
     */
    private void checkMessagePopup() {
        if (!CmtApplication.ifDriver()) return;
        // 检查是否有需要弹窗显示的高优先级消息
        fetchAndShowMessagePopup();
    }

    /**
     * State of the popup sequence. The queue and index hold the filtered messages and the one
     * being shown. The running flag blocks a second fetch until the sequence ends. The handler
     * runs both the 7-second auto-close and the 800 ms gap between popups.
     */
    private List<DriverMessageConfig> mMessageQueue = new ArrayList<>();
    private int mCurrentMessageIndex = 0;
    private Dialog mCurrentMessageDialog;
    private boolean mIsMessagePopupRunning = false;
    private Handler mMessagePopupHandler;

    /**
     * Exits while a sequence is running or a popup is visible. The running flag is set before the
     * request so a second call made during the request also exits.
     */
    private void fetchAndShowMessagePopup() {
        if (mIsMessagePopupRunning || (mCurrentMessageDialog != null && mCurrentMessageDialog.isShowing())) return;

        mIsMessagePopupRunning = true;

        RetrofitUtils.call(mDriverMsgApi.getNeedPopupMsgList(),
                list -> handleMessageResponse(list),
                throwable -> {
                    mIsMessagePopupRunning = false;
                    LogUtils.e(TAG, "fetchMessagePopup error: " + throwable.getMessage());
                });
    }

    /**
     * Every path that ends without showing a popup clears the running flag, otherwise later
     * fetches would never start.
     */
    private void handleMessageResponse(List<DriverMessageConfig> list) {
        if (list == null || list.isEmpty()) {
            mIsMessagePopupRunning = false;
            return;
        }

        // Example: with validTime 1000 and invalidTime 2000, a forced unread message is kept at
        // now = 1500, and also at exactly 1000, but dropped at now = 2000.
        long currentTime = System.currentTimeMillis();
        mMessageQueue = new java.util.ArrayList<>();

        // 过滤条件：强制弹窗 && 未读 && 当前时间不早于生效时间 && 当前时间早于失效时间
        for (DriverMessageConfig item : list) {
            if (item.isForce()
                    && !item.isRead()
                    && item.getValidTime() <= currentTime
                    && currentTime < item.getInvalidTime()) {
                mMessageQueue.add(item);
            }
        }

        if (!mMessageQueue.isEmpty()) {
            mCurrentMessageIndex = 0;
            showMessagePopup();
        } else {
            mIsMessagePopupRunning = false;
        }
    }

    /**
     * Shows the message at mCurrentMessageIndex, or ends the sequence once the index passes the
     * queue's end or the activity is closing. Type 1 is a text dialog and type 2 an image dialog.
     * Any other type, or an exception while building the dialog, skips ahead by calling itself
     * with the next index.
     */
    private void showMessagePopup() {
        if (isFinishing() || isDestroyed()) {
            mIsMessagePopupRunning = false;
            return;
        }

        if (mCurrentMessageIndex >= mMessageQueue.size()) {
            mIsMessagePopupRunning = false;
            return;
        }

        DriverMessageConfig item = mMessageQueue.get(mCurrentMessageIndex);
        try {
            if (item.getMsType() == 1) {
                showTextMessageDialog(item);
            } else if (item.getMsType() == 2) {
                showImageMessageDialog(item);
            } else {
                mCurrentMessageIndex++;
                showMessagePopup();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "弹窗显示异常: " + e.getMessage());
            mCurrentMessageIndex++;
            showMessagePopup();
        }
    }

    /**
     * Neither back nor an outside tap closes the dialog, so the confirm button, which marks the
     * message read, is the only way out.
     */
    private void showTextMessageDialog(DriverMessageConfig item) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message_text, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);

        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());

        mCurrentMessageDialog = new Dialog(this, R.style.CustomDialog);
        mCurrentMessageDialog.setContentView(dialogView);
        mCurrentMessageDialog.setCancelable(false);
        mCurrentMessageDialog.setCanceledOnTouchOutside(false);

        View btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> readMessageAndShowNext(item.getMessageId()));

        mCurrentMessageDialog.show();
        applyMessageDialogWidth(mCurrentMessageDialog);
    }

    /**
     * Example: on a screen 1080 px wide the dialog is 864 px wide, and its height wraps the
     * content. The window exists only after show(), which is why callers call this after showing.
     */
    private void applyMessageDialogWidth(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setLayout((int) (screenWidth * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The image, the close button or a 7-second timer each mark the message read and move on. The
     * timer checks that the dialog is still showing, because a click may already have closed it.
     */
    private void showImageMessageDialog(DriverMessageConfig item) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message_image, null);
        ImageView ivImage = dialogView.findViewById(R.id.iv_image);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);

        Glide.with(this).load(item.getImageUrl()).into(ivImage);

        mCurrentMessageDialog = new Dialog(this, R.style.CustomDialogFullScreen);
        mCurrentMessageDialog.setContentView(dialogView);
        mCurrentMessageDialog.setCancelable(false);
        mCurrentMessageDialog.setCanceledOnTouchOutside(false);

        // 点击图片关闭弹窗
        ivImage.setOnClickListener(v -> readMessageAndShowNext(item.getMessageId()));

        // 点击关闭按钮关闭弹窗
        ivClose.setOnClickListener(v -> readMessageAndShowNext(item.getMessageId()));

        // 7秒后自动关闭
        mMessagePopupHandler.postDelayed(() -> {
            if (mCurrentMessageDialog != null && mCurrentMessageDialog.isShowing()) {
                readMessageAndShowNext(item.getMessageId());
            }
        }, 7000);

        mCurrentMessageDialog.show();
        applyMessageDialogWidth(mCurrentMessageDialog);
    }

    /**
     * The showing check makes it harmless for a click and the timer to both fire. Removing every
     * callback on the shared handler cancels the auto-close. The read request is sent without
     * waiting for its result, and the next popup follows after 800 ms.
     */
    private void readMessageAndShowNext(String messageId) {
        if (mCurrentMessageDialog == null || !mCurrentMessageDialog.isShowing()) {
            return;
        }

        // 取消定时器
        mMessagePopupHandler.removeCallbacksAndMessages(null);

        // 关闭弹窗
        mCurrentMessageDialog.dismiss();
        mCurrentMessageDialog = null;

        // 调用 read 接口
        RetrofitUtils.call(mDriverMsgApi.readMsg(messageId),
                result -> {
                },
                throwable -> LogUtils.e(TAG, "readMsg error: " + throwable.getMessage()));

        // 延迟 800ms 后显示下一条
        mMessagePopupHandler.postDelayed(() -> {
            mCurrentMessageIndex++;
            showMessagePopup();
        }, 800);
    }

    /**
     * Undoes onCreate's registrations and stops pending popups, so no callback shows a dialog on a
     * destroyed activity. The unfinished-count timer is cancelled last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Looper.getMainLooper().getQueue().removeIdleHandler(this);
        EventBus.getDefault().unregister(this);
        mFloatingViewHelper.detach();
        // 清理消息弹窗
        if (mCurrentMessageDialog != null && mCurrentMessageDialog.isShowing()) {
            mCurrentMessageDialog.dismiss();
            mCurrentMessageDialog = null;
        }
        if (mMessagePopupHandler != null) {
            mMessagePopupHandler.removeCallbacksAndMessages(null);
        }
        mIsMessagePopupRunning = false;
        ChannelServer.INSTANCE.unregisterRequestHandler("/open_page/h5_js_bridge");
        ChannelServer.INSTANCE.unregisterRequestHandler(OPEN_NATIVE_CAMERA);
        ChannelServer.INSTANCE.unregisterRequestHandler(OPEN_NATIVE_ALBUM);
        ChannelServer.INSTANCE.unregisterRequestHandler(OPEN_NATIVE_CERTIFICATION_FACE);
        ChannelServer.INSTANCE.unregisterRequestHandler(OPEN_NATIVE_CERTIFICATION_IDCARD);
        ChannelServer.INSTANCE.unregisterRequestHandler(CYT_CHECK_DRIVER);
        ChannelServer.INSTANCE.unregisterRequestHandler(OPEN_NATIVE_sampleCard);
        ChannelServer.INSTANCE.unregisterRequestHandler(OPEN_NATIVE_updateComplete);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        timer.cancel();
    }

    private UserInfo mUserInfo;
    /**
     * Replaced by startRefreshCount on every resume, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private Timer timer = new Timer();

    /**
     * Consumes the notification fields set by resolveCommonParams and then clears them, so the
     * same jump does not repeat on a later resume. The refresh poll restarts here and onPause
     * stops it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startRefreshCount();
        // 处理 fallback
        FallbackUtil.checkFallback();
        mUserInfo = UserInfoManager.getUser();

        if (mUserInfo != null) {
            mSyncSomeInfo = new SyncSomeInfo(MainActivity.this, mUserInfo.getUserId(), mUserInfo.getOrgcode());
        }

        // A task code takes priority: it opens the task detail and skips the push map and the
        // message list.
        if (!TextUtils.isEmpty(isFromNotificationTaskCode)) {
            Intent intent = new Intent(MainActivity.this, TaskDetailActivity.class);
            intent.putExtra("IS_FROM_NOTIFICATION_TASKCODE", isFromNotificationTaskCode);
            startActivity(intent);
        } else {
            // A null type becomes "" so the switch below does not throw. An empty string matches
            // no case, so the waybill detail opens.
            if (isFromNotification && mPushExtraMap != null && !mPushExtraMap.isEmpty()) {
                String extendMsgType = mPushExtraMap.get("extendMsgType");
                // A waybill notification's map (NotificationOldJumpAction) has no type: it opens
                // the waybill detail.
                if (extendMsgType == null) {
                    extendMsgType = "";
                }
                // 1003、1004 不再打开运单详情
                boolean openWaybill = true;
                // Only "1004" and "1003" turn the waybill detail off. "1005" opens the check list
                // and still opens the waybill detail after it. "1004" changes the tab, which the
                // setTabSelect call below then applies.
                switch (extendMsgType) {
                    case "1005":
                        FreightConfirmAlertDialog.markDontShow();
                        WebAppActivity.start(MainActivity.this, JsApp.URL_CHECK_LIST, "");
                        break;
                    case "1004":
                        mCrtIndex = TAB_MY;
                        openWaybill = false;
                        break;
                    case "1003":
                        String orderIds = mPushExtraMap.get("orderIds");
                        String orderType = mPushExtraMap.get("orderType");
                        WebAppActivity.start(MainActivity.this, String.format(JsApp.URL_WALLET_DETAIL, orderIds, orderType), "账户详情");
                        openWaybill = false;
                        break;
                }
                // A missing or non-numeric invoice flag makes Integer.parseInt throw. The catch
                // then only prints it, so no detail page opens.
                if (openWaybill) {
                    try {
                        int invoiceFlag = Integer.parseInt(mPushExtraMap.get(WaybillDetailActivity.ARG_INVOICE_FLAG));
                        WaybillDetailActivity.start(MainActivity.this, mPushExtraMap.get(WaybillDetailActivity.ARG_WAYBILL_ID), invoiceFlag);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } else if (isFromNotification) {
                MessageActivity.start(this);
            }
        }
        // Applies the tab chosen by resolveCommonParams or the push switch, and resets the badges
        // and the pending-invite check.
        setTabSelect(mCrtIndex);

        // 重置变量
        isFromNotificationTaskCode = "";
        isFromNotification = false;
        mPushExtraMap = null;

        // The verify-role page opens once per stored request, because the flag is cleared before
        // the activity starts.
        if (PrefUtils.getShowVerify()) {
            PrefUtils.clearShowVerify();
            startActivity(new Intent(this, ChooseVerifyRoleActivity.class));
        }
    }

    /**
     * Only the current task is cancelled and the timer object stays; the next startRefreshCount
     * replaces the timer.
     */
    @Override
    protected void onPause() {
        if (refreshCountTimer != null) {
            refreshCountTimer.cancel();
            refreshCountTimer = null;
        }
        super.onPause();
    }

    /**
     * 检查推送和合同是否到期
     */
    @Override
    protected void onStart() {
        // Runs on every start, so push dialogs and the contract check come back each time the
        // screen returns to the foreground.
        super.onStart();
        checkNotification();
        checkContractExpire();
    }

    /**
     * True when the given index is the recorded current tab.
     */
    public boolean isCurrentTab(int tabIndex) {
        return mCrtIndex == tabIndex;
    }

    /**
     * The goods-hall switch decides both the status bar padding and which fragment becomes the
     * bill page. It has to run before initViewPager.
     */
    private void initHallPage() {
        setupFakeToolbar(FallbackUtil.isModuleGoodsHallEnable());

        if (FallbackUtil.isModuleGoodsHallEnable()) {
            mBillFragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(MyFlutterBoostFragment.class)
                    .url("goods_hall")
                    .build();
        } else {
            mBillFragment = OrderFragment.newInstance();
        }
    }

    /**
     * The current polling task. onPause cancels it and sets it to null.
     */
    TimerTask refreshCountTimer;

    /**
     * The list order fixes each page's index. An offscreen limit equal to the page count keeps all
     * four pages alive, so switching tabs never rebuilds a fragment. Arrays.asList gives a
     * fixed-size list.
     */
    private void initViewPager() {
        mWaybillFragment = new WaybillFragment();
        fragments = Arrays.asList(mBillFragment, mWaybillFragment, new ServiceFragment(), new MeFragment());
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Leaving the me page lets a deferred face-auth check run. nextIfShowFaceAuthedDialog reads
     * mCrtIndex, which setTabSelect updates before it calls setCurrentItem.
     */
    @Override
    public void onPageSelected(int position) {
        checkWrongInfoObservable.setCurrentPage(position);
        if (position == TAB_MY) {
            ifCheckDriverNeedFaceAuthBtmPop(false);
        } else {
            nextIfShowFaceAuthedDialog();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sets the label color and puts the icon above the text, the second slot of the compound
     * drawables.
     */
    private void updateTab(TextView textView, int color, int drawableId) {
        textView.setTextColor(color);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    // 底部 tab的跳转
    private void setTabSelect(int index) {
        // Colors all four tabs, marking only the current one, and records its display name. The
        // default case cannot be reached for i from 0 to 3. The pending-invite check runs again on
        // every tab change.
        mCrtIndex = index;
        int active = getResources().getColor(R.color.C_532FE6);
        int inactive = getResources().getColor(R.color.C_9B9B9B);

        for (int i = 0; i < 4; i++) {
            boolean isCurrent = mCrtIndex == i;
            int drawableId = -1;
            TextView textView;
            switch (i) {
                case 0:
                    drawableId = isCurrent ? R.mipmap.ic_bill_select : R.mipmap.ic_bill;
                    textView = mMenuBill;
                    if (isCurrent) {
                        mCurrentDisplayName = getString(R.string.bill);
                    }
                    break;
                case 1:
                    drawableId = isCurrent ? R.mipmap.ic_order_select : R.mipmap.ic_order;
                    textView = mMenuOrder;
                    if (isCurrent) {
                        mCurrentDisplayName = getString(R.string.order);
                    }
                    break;
                case 2:
                    drawableId = isCurrent ? R.mipmap.ic_service_select : R.mipmap.ic_service;
                    textView = mMenuService;
                    if (isCurrent) {
                        mCurrentDisplayName = getString(R.string.service);
                    }
                    break;
                case 3:
                    drawableId = isCurrent ? R.mipmap.ic_me_select : R.mipmap.ic_me;
                    textView = mMenuMe;
                    if (isCurrent) {
                        mCurrentDisplayName = getString(R.string.mine);
                    }
                    break;
                default:
                    throw new RuntimeException("Not Existed tab!");
            }
            updateTab(textView, isCurrent ? active : inactive, drawableId);
        }
        MeFragmentHelper.INSTANCE.getDriverPendingCount((rst) -> {
            if (fragments == null) {
                return;
            }
            // 有新邀请
            ((MeFragment) fragments.get(TAB_MY)).setupShowNewInvite(true);
            if (mCrtIndex == TAB_MY) {
                setupNewInvite(false);
            }
        }, e -> {
        });
        // Setting the pager item is done last so onPageSelected sees the new index. The
        // application flag is true only on the service page.
        mViewPager.setCurrentItem(mCrtIndex, true);
        CmtApplication.getInstance().isWorkSpaceSec = mCrtIndex == 2;
    }

    /**
     * Both the waybill tab and the handle button select the waybill page. The tab click first
     * checks location permission and opens the confirming list. The handle button hides the hint
     * row, clears the route filter and opens the shipping list.
     */
    @OnClick({R.id.menu_bill, R.id.menu_order, R.id.menu_qr, R.id.menu_service, R.id.menu_me, R.id.handle_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_bill:
                if (mBillFragment instanceof OrderFragment) {
                    ((OrderFragment) mBillFragment).onTabSelected();
                }
                setTabSelect(TAB_BILL);
                break;
            case R.id.handle_btn:
                mUnFinishedHintRow.setVisibility(View.GONE);
                mWaybillFragment.clearRouteFilter();
                setTabSelect(TAB_WAYBILL);
                // 点击待处理后默认处于待发车Tab
                mWaybillFragment.onShippingWayBillTabSelected();
                break;
            case R.id.menu_order:
                checkLocationPermissions();
                mWaybillFragment.startCheckCONFIRMINGFrag();
                setTabSelect(TAB_WAYBILL);
                break;
            case R.id.menu_qr:
                scanQrcode();
                break;
            case R.id.menu_service:
                setTabSelect(2);
                break;
            case R.id.menu_me:
                setTabSelect(3);
                break;
            default:
                break;
        }
    }

    /**
     * The camera tip appears only until it has been agreed to once, under its preference key.
     * After that the scan starts directly.
     */
    void scanQrcode() {
        PermissionRequestBeforeTip.INSTANCE.checkPermissionAgree(this, "相机权限申请",
                "请开启相机权限，否则不能使用扫一下功能。", "PREF_KEY_IS_CHECKED_CAMREA_V2", () -> {
                    startRealQrCode();
                });
    }

    /**
     * Opens the scanner if the camera is already allowed. Otherwise it asks through RxPermissions
     * and, on refusal, shows the hint dialog unless one is already showing.
     */
    private void startRealQrCode() {
        if (G7PermissionHelper.hasCAMERAPermission(this)) {
            startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_REQUEST_CODE);
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), SCAN_REQUEST_CODE);
                } else {
                    if (mPermissionDialog == null || !mPermissionDialog.isShowing()) {
                        mPermissionDialog = DialogUtils.showPermissionHintDialog(MainActivity.this,
                                R.string.permission_camera_descv3, R.string.open_camera_permissionv3, false);
                    }
                }

            });
        }
    }

    /**
     * Returns the recorded tab index.
     */
    public int getCurrentIndex() {
        return mCrtIndex;
    }

    /**
     * Waits one second, then keeps only the first manual entry when subCode is 0. That entry
     * replaces the stored row for the user id held in mUserInfo, which onResume sets. The red dot
     * under key 311 is set only when redDot equals 1. Errors are just printed.
     */
    private void getSettingManualInfo() {
        GetRedDotApi getRedDotApi = RequestUtils.getBaseApi(GetRedDotApi.class);
        getRedDotApi.getManualInfo(UserInfoManager.getUserId())
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(data -> {
                    if (data.getSubCode() == 0 && data.getData() != null && !data.getData().isEmpty()) {
                        SettingManualEntity entity = data.getData().get(0);
                        entity.setUid(mUserInfo.getUserId());
                        SettingManualDao dao = new SettingManualDao(MainActivity.this);
                        dao.delSettingManualByUid(entity.getUid());
                        dao.save(entity);
                        return entity;
                    }

                    return null;
                })
                .subscribe(entity -> {
                    if (entity != null) {
                        RedDotUtil.saveRedDot(MainActivity.this, 311, entity.getRedDot() == 1);
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }

    /**
     * Accepts only the scan request with result 161 and data. A non-empty "qr_scan_result" goes to
     * the QR handler, and an empty one shows the wrong-code toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE && resultCode == SCAN_RESULT_OK && data != null) {
            String result = data.getExtras().getString("qr_scan_result");
            if (!TextUtils.isEmpty(result)) {
                QRCodeHandler.onScanResult(this, result);
            } else {
                ToastUtil.show(R.string.error_wrong_qr_code);
            }
        }
    }

    /**
     * JS function that the bill page registered for its back button, set by setLeftBarItem.
     */
    private String mLeftJSCallback;

    /**
     * On the bill tab, with a registered callback and an order page, back is handed to the page's
     * JS and does not exit. In every other case it goes to the double-press exit.
     */
    @Override
    public void onBackPressed() {
        if (mCrtIndex == 0 && mBillFragment != null && !TextUtils.isEmpty(mLeftJSCallback) && !TextUtils.isEmpty(mLeftJSCallback)) {
            if (mBillFragment instanceof OrderFragment) {
                ((OrderFragment) mBillFragment).callJS(mLeftJSCallback);
            }
            return;
        }
        onMainActivityExit();
    }

    /**
     * Example: with crtTime 0, a press at 10000 ms shows the toast and records 10000. A press at
     * 11500 is 1500 ms later, within 2000, so the app finishes and exits the process. A press at
     * 12500 would be 2500 ms later and only show the toast again.
     */
    private void onMainActivityExit() {
        long curTime = System.currentTimeMillis();
        if (curTime - crtTime > BACK_PRESS_EXPIRE_TIME) {
            crtTime = curTime;
            Toast.makeText(this, R.string.press_quit, Toast.LENGTH_SHORT).show();
        } else {
            finish();
            System.exit(-1);
        }
    }

    /**
     * execSafe guards the bound view before the visibility is set.
     */
    public void setNotVerifyVisibility(boolean isVisibility) {
        LambdaUtils.execSafe(mNotVerify, view -> view.setVisibility(isVisibility ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onTitleChange(String title, String subTitle, Boolean showBack, String rightItem) {

    }

    /**
     * Keeps the callback only when isHidd is explicitly false and a function name is given. Any
     * other combination clears it, so back goes to the exit logic again.
     */
    @Override
    public void setLeftBarItem(Boolean isHidd, String title, String jsFuncName) {
        // 如果当前隐藏返回并且有回调的JS 方法, 否则重置
        if (isHidd != null && !isHidd && !TextUtils.isEmpty(jsFuncName)) {
            mLeftJSCallback = jsFuncName;
        } else {
            mLeftJSCallback = null;
        }
    }

    @Override
    public void setRightBarItem(String title, Boolean show, String jsFuncName, String imgUrl) {
    }

    /**
     * Only drivers poll. Each call cancels the old timer and starts a new one that runs
     * refreshCount at once and then every 30000 ms. The task checks the activity state itself,
     * because it runs on the timer's own thread.
     */
    private void startRefreshCount() {

        if (!CmtApplication.ifDriver()) return;

        if (isFinishing() || isDestroyed()) {
            if (timer != null) {
                timer.cancel();
            }
            return;
        }
        refreshCountTimer = new TimerTask() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    refreshCount();
                } else {
                    timer.cancel();
                }
            }
        };
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(refreshCountTimer, 0, 30000);
    }

    /**
     * 检查未完成订单数量 根据这个显示不同的View
     */
    private void refreshCount() {
        // A non-zero count for a driver updates the text. The row is shown only when it is hidden,
        // the takeover window is closed and the wrong-info row is gone. A zero count hides the
        // row. Errors are ignored.
        RetrofitUtils.execute(RequestUtils.getCytWaybillApi().cytUnFinishedOrderCount(), entity -> {
            if (entity.getData() != 0 && CmtApplication.ifDriver()) {
                if (!mUnFinishedHintRow.isShown() && !mIsTakeoverWindowShow
                        && mWrongInfoRow.getVisibility() == View.GONE) {
                    mUnFinishedHintRow.setVisibility(View.VISIBLE);
                }
                mUnFinishedCountTv.setText(getString(R.string.un_finished_order_count, entity.getData()));
            } else {
                mUnFinishedHintRow.setVisibility(View.GONE);
            }
        }, throwable -> {
        });
    }

    /**
     * true stops polling and hides both hint rows. false restarts polling through
     * startRefreshCount, which makes a new timer.
     */
    public void setupHideUnFinishCount(boolean needHide) {
        if (needHide) {
            timer.cancel();
            mWrongInfoRow.setVisibility(View.GONE);
            mUnFinishedHintRow.setVisibility(View.GONE);
        } else {
            startRefreshCount();
        }
    }

    /**
     * Mirrors the H5 "isReceivingOrderShow" event. While true, refreshCount will not show the
     * unfinished-order row.
     */
    private boolean mIsTakeoverWindowShow = false;

    /**
     * Ignores every other event name. The "value" parameter must be a Boolean, because it is cast
     * and unboxed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void triggerEvent(H5TriggerEvent event) {
        if (event == null || !"isReceivingOrderShow".equals(event.eventName)) {
            return;
        }
        HashMap<String, Object> param = (HashMap<String, Object>) event.params;

        mIsTakeoverWindowShow = (Boolean) param.get("value");

        // 接单浮框显示时，隐藏未完成订单提示
        if (mIsTakeoverWindowShow && mUnFinishedHintRow.isShown()) {
            mUnFinishedHintRow.setVisibility(View.GONE);
        }
    }

    /**
     * Same invite handling as the pending-count callback: mark the me page and hide the badge if
     * the me tab is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNewInviteEvent(ShowNewInviteEvent event) {
        if (fragments == null) {
            return;
        }
        // 有新邀请
        ((MeFragment) fragments.get(TAB_MY)).setupShowNewInvite(true);
        if (mCrtIndex == TAB_MY) {
            setupNewInvite(false);
        }
    }

    /**
     * Asks every gray-aware view to recheck its gray mode. The Flutter bill page has no such view,
     * so it is told to redraw instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void triggerGrayEvent(GrayWhiteEvent event) {
        if (clBtm != null) {
            clBtm.startCheckGray();
        }
        if (mFloatingViewHelper != null) {
            mFloatingViewHelper.startCheckGray();
        }
        if (mBillFragment != null && mBillFragment instanceof MyFlutterBoostFragment) {
            ((MyFlutterBoostFragment) mBillFragment).updateUI();
        }
        if (mUnFinishedHintRow != null) {
            mUnFinishedHintRow.startCheckGray();
        }
    }

    /**
     * Hides the unfinished-order row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissUnFinishRow() {
        mUnFinishedHintRow.setVisibility(View.GONE);
    }

    /**
     * Counts the delayed retries of getSupplementaryContract.
     */
    final int[] retryCount = {0};

    /**
     * 检查司机是否有补充协议未签署
     */
    void getSupplementaryContract() {
        // Shows the sign dialog only when the server says signing is needed. Failures retry
        // through a 5-second CountDownTimer. Counter values 0 to 5 retry, so one first call plus
        // six retries at most, and none once the activity is closing.
        RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getContractApi().getSupplementary(PrefUtils.getVegaReferer()), entity -> {
            if (entity.needSign) {
                SupplementaryContractDialog dialog = new SupplementaryContractDialog(this);
                dialog.setContent(entity.content);
                dialog.show();
            }
        }, throwable -> {
            if (retryCount[0] <= 5 && !isFinishing() && !isDestroyed()) {
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        retryCount[0]++;
                        getSupplementaryContract();
                    }
                }.start();
            }
        });
    }

    /**
     * Opens the re-upload page with fixed arguments.
     */
    @OnClick(R.id.tv_go_upload)
    void onGoUploadClick(View v) {
        ReUploadActivity.Companion.startAct(this, 1, null, false);
    }


    /**
     * Without fine location it shows a tip, then requests the permission. A grant records the
     * check, and a permanent refusal opens the settings page. With the permission already granted
     * it records the check, then runs the notification check, which leads on to the battery
     * optimization request.
     */
    public void checkLocationPermissions() {
        // 判断是否已获取精确定位权限
        boolean isNotGetFirstLoc = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
        if (!isNotGetFirstLoc && !PrefUtils.isCheckedLocPermission(this)) {
            PrefUtils.setIsCheckedLocPermission(this, true);
        }
        if (isNotGetFirstLoc) {
            PermissionRequestBeforeTip.INSTANCE.checkPermissionDoubleAgreeAtTime(
                    this,
                    "请点击「同意」开启位置权限，避免影响装货、卸货等操作。",
                    "checkLocationPermissions",
                    () ->
                            PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .callback((isAllGranted, permissionsGranted, permissionsDeniedForever, permissionsDenied) -> {
                                        if (isAllGranted) {
                                            PrefUtils.setIsCheckedLocPermission(this, true);
                                        } else {
                                            if (!permissionsDeniedForever.isEmpty()) {
                                                Utility.gotoSettingPage(this);
                                                return;
                                            }
                                        }
                                    })
                                    .request(),
                    () -> null,
                    () -> true
            );
        } else {
            // 有位置权限时，检查通知，如果没开通知，弹框提示
            Utility.checkNotificationAndHint(this, () -> reqBatteryOptDialog());
        }
    }

    /**
     * 登录后初始化应用模块并绑定用户
     */
    public void checkPermissionsAfter() {
        // Starts the app modules and binds the user id. onCreate calls it before the intent is
        // resolved.
        CmtApplication.getInstance().initAppModules();
        CmtApplication.getInstance().bindUserId();
    }

    /**
     * Skipped once the activity is closing. Otherwise it sets the pager's layout params to fill
     * the parent in both dimensions.
     */
    private void updateViewPagerHeight() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int height = llMain.getHeight() - fakeStatusBar.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewPager.setLayoutParams(layoutParams);
    }

    private void getCheckVerifyResult() {
        // Drivers only. The bank card check comes first and passes the status entity down the
        // chain, so later steps can use it.
        if (!CmtApplication.ifDriver()) return; // 避免太多无用的数据触发
        // 先检查银行卡信息，如果需要显示银行卡弹框，则延后其中EXPIRE检查
        getUserVerifyStatusAndShowDialogs();
    }

    /**
     * 获取用户验证状态并显示相应弹框
     */
    private void getUserVerifyStatusAndShowDialogs() {
        if (!CmtApplication.ifDriver()) return;
        // A null entity or a failed request falls back to the certificate check without user
        // status. If the bank dialog is shown, the chain waits for its buttons.
        RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getUserVerifyStatus(), entity -> {
            if (entity == null) {
                checkCertificateVerifyResult();
                return;
            }
            if (shouldShowBankCardDialog(entity)) {
                showBankCardDialogByStatus(entity);
            } else {
                // 检查其他验证结果
                checkCertificateVerifyResultWithUserStatus(entity);
            }

        }, e -> {
            checkCertificateVerifyResult();
        });
    }

    /**
     * 判断是否应该显示银行卡弹框
     */
    private boolean shouldShowBankCardDialog(UserVerifyStatusEntity entity) {
        // Example: bankStatusCode 1 with bankCardIsMine 1 and bankCardConfirm 0 needs a
        // confirmation. The same code with confirm 1 needs nothing. A missing driver card, or a
        // dialog already shown in this activity, blocks all cases.
        if (!CmtApplication.ifDriver()) return false;
        if (TextUtils.isEmpty(entity.driverCard)) return false;
        if (mIsBankCardDialogShowed) return false;

        // 银行卡添加
        if (entity.bankStatusCode == 0) return true;
        // 非本人银行卡
        if (entity.bankStatusCode == 1 && entity.bankCardIsMine == 0) return true;
        // 需要确认银行卡
        return entity.bankStatusCode == 1 && entity.bankCardIsMine == 1 && entity.bankCardConfirm == 0;
    }

    /**
     * 根据用户验证状态显示银行卡弹框
     */
    private void showBankCardDialogByStatus(UserVerifyStatusEntity entity) {
        // Uses the same three conditions as shouldShowBankCardDialog, so when called after it, one
        // of the branches always sets a title and an action.
        String title = "";
        String click = "";

        if (entity.bankStatusCode == 0) {
            title = "请添加收款银行卡";
            click = "add";
        } else if (entity.bankStatusCode == 1 && entity.bankCardIsMine == 0) {
            title = "请更换收款银行卡";
            click = "change";
        } else if (entity.bankStatusCode == 1 && entity.bankCardIsMine == 1 && entity.bankCardConfirm == 0) {
            title = "请确认收款银行卡";
            click = "confirm";
        }

        showBankCardDialog(title, click, entity);
    }

    /**
     * 根据不同情况显示银行卡相关弹框
     *
     * @param title     弹框标题
     * @param click     点击事件类型 ("add", "change", "confirm")
     * @param userStatus 用户验证状态
     */
    private void showBankCardDialog(String title, String click, UserVerifyStatusEntity userStatus) {
        // The action string chooses the tips, button labels and the bank info shown. The "add"
        // case has no card, so it shows the no-card layout instead of card details.
        ChangeBankCardDialog alertDialog = new ChangeBankCardDialog(this, false);
        alertDialog.setTitle(title);

        // 根据click类型设置不同的UI
        if ("add".equals(click)) {
            alertDialog.setupTips("请尽快添加收款银行卡，避免影响运费结算。");
            alertDialog.setupNoAddBank();
            alertDialog.setRightText("前往添加");
            alertDialog.setLeftText("稍后处理");
        } else if ("change".equals(click)) {
            alertDialog.setRightText("马上更换");
            alertDialog.setLeftText("稍后处理");
            if (userStatus.bankName != null && userStatus.bankCardNumber != null) {
                alertDialog.setInfoByIndex(userStatus.bankName, userStatus.bankCardName, userStatus.bankCardNumber);
            }
            alertDialog.setupTips("您添加的银行卡非本人所有，请立即更换银行卡，避免影响运费结算。");
        } else if ("confirm".equals(click)) {
            if (userStatus.bankName != null && userStatus.bankCardNumber != null) {
                alertDialog.setInfoByIndex(userStatus.bankName, userStatus.bankCardName, userStatus.bankCardNumber);
            }
            alertDialog.setupTips("仔细核实银行卡，避免运费错付，变更银行后请先前往个人中心更换。");
            alertDialog.setRightText("确认无误");
            alertDialog.setLeftText("稍后处理");
        }

        alertDialog.setHoldAfterClick(true);

        // 右侧按钮点击
        alertDialog.setOnRightListener((dialog, which) -> {
            // Any right-button click marks the dialog as shown. "confirm" sends the confirmation
            // without waiting for it and continues the chain at once. The other two actions first
            // load the driver info; if that returns null, the dialog stays open and the chain does
            // not continue.
            mIsBankCardDialogShowed = true;
            if ("confirm".equals(click)) {
                confirmBankCard(userStatus.bankCardNumber, userStatus);
                dialog.dismiss();
                // 检查其他验证结果
                checkCertificateVerifyResultWithUserStatus(userStatus);
            } else if ("change".equals(click)) {
                // 跳转银行卡更换流程
                showLoadingDialog();
                // Change flow: the driver entity goes into the bundle with a flag telling the card
                // page to switch to the driver's own card.
                MainActivityHelperKt.findDriverInfo(this, userStatus.driverCard, (DriverInfoResponse driver) -> {
                    dismissLoading();
                    DriverInfoResponse driverInfoResponse = driver;
                    if (driverInfoResponse != null) {
                        Bundle bundle = getDriverCardExtra(driverInfoResponse.getData());
                        bundle.putBoolean("change_2_user_card", true);
                        PlatformUtils.startActivity(this, CardInfoActivity.class, bundle);
                        dialog.dismiss();
                        // 检查其他验证结果
                        checkCertificateVerifyResultWithUserStatus(userStatus);
                    }
                    return null;
                });
            } else {
                showLoadingDialog();
                // Add flow: the entity is marked with fromIndexAdd 1 and wrapped in edit-mode
                // args, since isAddMode is false, under "extra.data".
                MainActivityHelperKt.findDriverInfo(this, userStatus.driverCard, (DriverInfoResponse driver) -> {
                    dismissLoading();
                    DriverInfoResponse driverInfoResponse = driver;
                    if (driverInfoResponse != null) {
                        CardInfoFragmentArgs args = new CardInfoFragmentArgs();
                        DriverInfoEntity driverInfoEntity = driverInfoResponse.getData();
                        driverInfoEntity.fromIndexAdd = 1;
                        args.info = driverInfoEntity;
                        args.isAddMode = false;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("extra.data", args);
                        PlatformUtils.startActivity(this, CardInfoActivity.class, bundle);
                        dialog.dismiss();
                        // 检查其他验证结果
                        checkCertificateVerifyResultWithUserStatus(userStatus);
                    }
                    return null;
                });
            }
        });

        // 左侧按钮点击
        alertDialog.setOnLeftListener((dialog, which) -> {
            // "Later" also marks the dialog as shown, so shouldShowBankCardDialog will not offer
            // it again, and the chain continues.
            dialog.dismiss();
            mIsBankCardDialogShowed = true;
            // 检查其他验证结果
            checkCertificateVerifyResultWithUserStatus(userStatus);
        });

        alertDialog.show();
    }

    /**
     * 泛型方法：获取司机卡额外信息
     */
    private <T extends Parcelable> Bundle getDriverCardExtra(T parcelable) {
        // Puts the Parcelable under "extra.data". A null value gives an empty bundle that callers
        // can still add flags to.
        Bundle bundle = new Bundle();
        if (parcelable != null) {
            bundle.putParcelable("extra.data", parcelable);
        }
        return bundle;
    }

    /**
     * 确认银行卡
     */
    private void confirmBankCard(String bankCardNumber, UserVerifyStatusEntity entity) {
        // Returns silently without a card number or a stored user. The result is only shown as a
        // toast, so the dialog chain never waits for it.
        if (TextUtils.isEmpty(bankCardNumber)) return;
        UserInfo user = UserInfoManager.getUser();
        if (user == null) return;

        showLoadingDialog();
        RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().confirmBankCard(
                user.getUserId(), bankCardNumber
        ), voidData -> {
            dismissLoading();
            ToastUtil.show("确认成功");

        }, e -> {
            dismissLoading();
            ToastUtil.show("确认失败，请稍后重试");
        });
    }

    /**
     * 跳转到银行卡管理页面
     */
    private void jumpToBankCardPage() {
        // Opens the bank card management page at the first wallet upgrade level.
        WebAppActivity.start(this, JsApp.getWalletDriverUpgrade(1), "银行卡管理");
    }

    /**
     * 检查证件审核结果
     */
    private void checkCertificateVerifyResultWithUserStatus(UserVerifyStatusEntity entity) {
        // Same steps as checkCertificateVerifyResult, but it hands the user status on to the
        // face-auth step. The error path also goes straight to face auth, so the chain always
        // reaches its last step.
        if (!CmtApplication.ifDriver()) return;
        RetrofitUtils.execute(
                RequestUtils.getWechatVegaRetrofit()
                        .create(VerificationApiNew.class)
                        .queryDriverCarFileInfos(), listdata -> {
                    if (!CmtApplication.ifDriver()) return;
                    // 记录所有认证失败
                    if (listdata.getData().filterAllError().isEmpty()) {
                        checkWrongInfoObservable.setHasWrongInfo(false);
                    } else {
                        checkWrongInfoObservable.setHasWrongInfo(true);
                        mWrongInfoTv.setText(R.string.have_wrong_info_hint);
                    }
                    // 检查346和有效期弹窗
                    List err346List = listdata.getData().filter346Error();
                    List errExpireList = listdata.getData().filterPeriodOfValidityError();
                    // The result dialog appears once per activity and cannot be cancelled. Face
                    // auth then runs only from its dismiss listener, so it follows the dialog. The
                    // lists are set after show() and the raw lists are copied into ArrayLists.
                    if ((!err346List.isEmpty() || !errExpireList.isEmpty()) && !mIsCheckResultDialogShowed) {
                        mIsCheckResultDialogShowed = true;
                        CheckResultDialog checkDialog = new CheckResultDialog();
                        checkDialog.setCancelable(false);
                        checkDialog.setMDismissListener(() -> {
                            // 证件审核弹框关闭后，检查人脸认证状态
                            ifShowFaceAuthedDialogWithUserStatus(entity);
                            return null;
                        });
                        checkDialog.show(getSupportFragmentManager(), "CheckResultDialog");

                        if (!err346List.isEmpty()) {
                            checkDialog.setData(new ArrayList<>(err346List));
                        }
                        if (!errExpireList.isEmpty()) {
                            checkDialog.setValidityData(new ArrayList<>(errExpireList));
                        }
                    } else {
                        // Without the dialog, face auth runs directly, unless the dialog was
                        // already shown in this activity, in which case its listener handles it.
                        if (!mIsCheckResultDialogShowed) {
                            ifShowFaceAuthedDialogWithUserStatus(entity);
                        }
                    }
                }, e -> {
                    ifShowFaceAuthedDialogWithUserStatus(entity);
                });
    }

    /**
     * 获取证书验证结果并显示相关弹框
     */
    private void checkCertificateVerifyResult() {
        // Fallback used when no user status is available. Its face-auth step is
        // ifShowFaceAuthedDialog, which checks face auth without a status entity.
        if (!CmtApplication.ifDriver()) return; // 避免太多无用的数据触发
        RetrofitUtils.execute(
                RequestUtils.getWechatVegaRetrofit()
                        .create(VerificationApiNew.class)
                        .queryDriverCarFileInfos(), listdata -> {
                    if (!CmtApplication.ifDriver()) return; // 避免太多无用的数据触发
                    // 记录所有认证失败
                    if (listdata.getData().filterAllError().isEmpty()) {
                        checkWrongInfoObservable.setHasWrongInfo(false);
                    } else {
                        checkWrongInfoObservable.setHasWrongInfo(true);
                        mWrongInfoTv.setText(R.string.have_wrong_info_hint);
                    }
                    // 检查346和有效期弹窗
                    List err346List = listdata.getData().filter346Error();
                    List errExpireList = listdata.getData().filterPeriodOfValidityError();
                    if ((!err346List.isEmpty() || !errExpireList.isEmpty()) && !mIsCheckResultDialogShowed) {
                        mIsCheckResultDialogShowed = true;
                        CheckResultDialog checkDialog = new CheckResultDialog();
                        checkDialog.setCancelable(false);
                        checkDialog.setMDismissListener(() -> {
                            // 证件审核弹框关闭后，检查人脸认证状态
                            ifShowFaceAuthedDialog();
                            return null;
                        });
                        checkDialog.show(getSupportFragmentManager(), "CheckResultDialog");

                        if (!err346List.isEmpty()) {
                            checkDialog.setData(new ArrayList<>(err346List));
                        }
                        if (!errExpireList.isEmpty()) {
                            checkDialog.setValidityData(new ArrayList<>(errExpireList));
                        }
                    } else {
                        if (!mIsCheckResultDialogShowed) {
                            ifShowFaceAuthedDialog();
                        }
                    }
                }, e -> {
                    ifShowFaceAuthedDialog();
                });
    }

    /**
     * Each flag limits its dialog to once per activity instance.
     */
    private boolean mIsCheckResultDialogShowed = false;
    /**
     * 银行卡弹框是否已显示
     */
    private boolean mIsBankCardDialogShowed = false;


    /**
     * Returning false makes the message queue drop this handler after its first idle call.
     */
    @Override
    public boolean queueIdle() {
        return false;
    }

    H5ViewModel mH5ViewModel;

    /**
     * Creates the H5ViewModel on first use through ViewModelProvider, which scopes it to this
     * activity, so every caller shares the same instance.
     */
    @Override
    public H5ViewModel obtainVm() {
        if (mH5ViewModel == null) {
            mH5ViewModel = new ViewModelProvider(this).get(H5ViewModel.class);
        }
        return mH5ViewModel;
    }

    /**
     * showFaceAuthedDialogOnce means the face-auth check has run. needShowFaceAuthedDialogOnce
     * records a check that was asked for while the bill tab was not showing.
     */
    boolean showFaceAuthedDialogOnce = false;
    boolean needShowFaceAuthedDialogOnce = false;

    /**
     * The check runs only on the bill tab. On any other tab it is marked as pending and
     * nextIfShowFaceAuthedDialog runs it later. Either way it runs at most once per activity.
     */
    private void ifShowFaceAuthedDialog() {
        if (!CmtApplication.ifDriver()) return; // 避免太多无用的数据触发
        if (showFaceAuthedDialogOnce) {
            return;
        }
        if (mCrtIndex != 0) {
            needShowFaceAuthedDialogOnce = true;
            return;
        }

        showFaceAuthedDialogOnce = true;

        MainActivityHelperKt.startCheckFaceAuthed(this);
    }

    /**
     * 基于用户验证状态的人脸认证检查
     */
    private void ifShowFaceAuthedDialogWithUserStatus(UserVerifyStatusEntity entity) {
        // Same guards as ifShowFaceAuthedDialog, but with a status entity it uses that entity's
        // face-auth state instead of starting a new check.
        if (!CmtApplication.ifDriver()) return; // 避免太多无用的数据触发
        if (showFaceAuthedDialogOnce) {
            return;
        }
        if (mCrtIndex != 0) {
            needShowFaceAuthedDialogOnce = true;
            return;
        }

        showFaceAuthedDialogOnce = true;

        // 如果有用户验证状态，优先使用它的人脸认证状态
        if (entity != null) {
            MainActivityHelperKt.showFaceAuthedDialogByUserStatus(this, entity);
        } else {
            MainActivityHelperKt.startCheckFaceAuthed(this);
        }
    }


    /**
     * Runs a check that was deferred, once the bill tab is current. It always uses
     * startCheckFaceAuthed, even when the deferred request came with a status entity.
     */
    private void nextIfShowFaceAuthedDialog() {
        if (!CmtApplication.ifDriver()) return; // 避免太多无用的数据触发
        if (showFaceAuthedDialogOnce) {
            return;
        }
        if (mCrtIndex != 0) {
            return;
        }
        if (!needShowFaceAuthedDialogOnce) {
            return;
        }

        showFaceAuthedDialogOnce = true;

        MainActivityHelperKt.startCheckFaceAuthed(this);
    }
}
