/*
 * Shows one waybill's details. The activity reads a waybill id from its intent, along with an
 * invoice flag, team mode, origin index or hint flag. onCreate first requests the user's role,
 * then loads the waybill by id unless a waybill object is already held. initView then fills the
 * header views and hands the waybill and role to a bottom fragment. EventBus events and
 * WaybillChangeObservable notifications trigger reloads, a cancel event closes the screen, and the
 * complaint and fleet actions call the waybill API and reload on success.
 */
package cmt.bratavik.com.lite.module.waybill.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.waybill.adapter.WayBillAdapterFrom;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;
import cmt.bratavik.com.lite.module.waybill.entity.Waybill;
import cmt.bratavik.com.lite.module.waybill.entity.WaybillType;
import cmt.bratavik.com.lite.module.waybill.event.WaybillCancelEvent;
import cmt.bratavik.com.lite.module.waybill.event.WaybillScoreEvent;
import cmt.bratavik.com.lite.module.waybill.event.WaybillUpdateEvent;
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillDetailBottomFragment;
import cmt.bratavik.com.lite.module.waybill.view.SelectFleetDialog;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.chinaway.com.lite.network.api.LoginApi;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObservable;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeObserver;
import cmt.bratavik.com.lite.observers.waybill.WaybillChangeType;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.NumberUtils;
import cmt.bratavik.com.lite.utils.TimeUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WaybillChangeObserver so onWaybillChange can reload; it is registered in onCreate and
 * unregistered in onDestroy.
 */
public class WaybillDetailActivity extends BaseActivity implements WaybillChangeObserver {
    /**
     * Intent extra keys. ARG_FROM holds the ordinal of a WayBillAdapterFrom, and the hint key is
     * set only by the id-and-hint start overload.
     */
    public static String ARG_WAYBILL_ID = "waybillId";
    private static String ARG_WAYBILL = "waybill";
    public static String ARG_INVOICE_FLAG = "invoiceFlag";
    public static String ARG_TEAM_MODE = "ARG_TEAM_MODE";
    public static String ARG_FROM = "ARG_FROM";
    private static String EXTRA_BOOL_IS_NEED_HINT = "is_need_hint";

    @BindView(R.id.unit_price_text)
    TextView mUnitPriceText;
    @BindView(R.id.waybill_id_text)
    TextView mWaybillIdText;
    @BindView(R.id.sender_text)
    TextView mSenderText;
    @BindView(R.id.receiver_text)
    TextView mReceiverText;
    @BindView(R.id.goods_name_text)
    TextView mGoodsNameText;
    @BindView(R.id.from_area_text)
    TextView mFromAreaText;
    @BindView(R.id.from_place_text)
    TextView mFromPlaceText;
    @BindView(R.id.to_area_text)
    TextView mToAreaText;
    @BindView(R.id.to_place_text)
    TextView mToPlaceText;
    @BindView(R.id.cancel_btn)
    TextView mCancelBtn;
    @BindView(R.id.deny_btn)
    TextView mDenyBtn;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.plan_date_text)
    TextView mPlanDateText;
    @BindView(R.id.driver_text)
    TextView mDriverText;
    @BindView(R.id.bottom_btn)
    public TextView mBottomBtn;
    @BindView(R.id.fleet_name_tv)
    TextView mFleetNameTv;
    @BindView(R.id.pay_status_text)
    public TextView mPayStatusText;
    @BindView(R.id.shipping_price_text)
    public TextView mShippingPriceText;
    @BindView(R.id.second_pay_row)
    View mSecondPayRow;
    @BindView(R.id.payee_info_tv)
    TextView mSecondPayeeInfo;
    @BindView(R.id.second_pay_status_tv)
    TextView mSecondPayStatusTv;
    @BindView(R.id.signed_iv)
    View mSignedIv;
    @BindView(R.id.hint_bg)
    View mHintBg;
    @BindView(R.id.arrive_hint_iv)
    ImageView mHintIv;
    @BindView(R.id.timeLabel)
    TextView mTimeLabel;

    /**
     * Loading overlay inflated into mFrameLayout in onCreate. The show and hide helpers only
     * toggle its visibility, so it must exist before any request starts.
     */
    private View mLoadingView;
    /**
     * Current waybill. It stays null until a load returns one, and onWaybillChange resets it to
     * null so the next login-info callback fetches it again by id.
     */
    private Waybill mWaybill;
    private int mInvoiceFlag;
    /**
     * Invoice flag used when the intent carries none, and always by the id-and-hint start
     * overload.
     */
    private static int DEFAULT_INVOICE_FLAG = 1;
    private boolean mIsNeedHint;
    /**
     * User role from the login-info response, passed to the bottom fragment on each render.
     */
    private String mRole;

    /**
     * Passes only the waybill's id and invoice flag, not the object, so the screen still fetches
     * the details by id. A null origin leaves ARG_FROM unset, so fromIndex stays -1.
     */
    public static void start(Context context, Waybill waybill, boolean teamMode, WayBillAdapterFrom from) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        intent.putExtra(ARG_WAYBILL_ID, waybill.getWaybillId());
        intent.putExtra(ARG_INVOICE_FLAG, waybill.getInvoiceFlag());
        intent.putExtra(ARG_TEAM_MODE, teamMode);
        if (from != null) {
            intent.putExtra(ARG_FROM, from.ordinal());
        }
        context.startActivity(intent);
    }

    /**
     * Opens by id with the default invoice flag; isNeedHint true makes initView show the hint
     * overlay and tell the fragment to show its hint.
     */
    public static void start(Context context, String waybillId, boolean isNeedHint) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        intent.putExtra(ARG_WAYBILL_ID, waybillId);
        intent.putExtra(ARG_INVOICE_FLAG, DEFAULT_INVOICE_FLAG);
        intent.putExtra(EXTRA_BOOL_IS_NEED_HINT, isNeedHint);
        context.startActivity(intent);
    }

    public static void start(Context context, String waybillId, int invoiceFlag) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        intent.putExtra(ARG_WAYBILL_ID, waybillId);
        intent.putExtra(ARG_INVOICE_FLAG, invoiceFlag);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as the id-and-flag start overload but returns it to the caller
     * instead of starting it.
     */
    public static Intent getIntent(Context context, String waybillId, int invoiceFlag) {
        Intent intent = new Intent(context, WaybillDetailActivity.class);
        intent.putExtra(ARG_WAYBILL_ID, waybillId);
        intent.putExtra(ARG_INVOICE_FLAG, invoiceFlag);
        return intent;
    }

    /**
     * Set from ARG_TEAM_MODE; when true, initView hides the complaint and cancel buttons at the
     * end of every render.
     */
    public boolean teamMode = false;
    private String mWaybillId;
    /**
     * Origin ordinal passed to the bottom fragment when it is first created; -1 when no origin was
     * given.
     */
    int fromIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the @Subscribe handlers below run on the main
        // thread.
        EventBus.getDefault().register(this);
        mWaybill = getIntent().getParcelableExtra(ARG_WAYBILL);
        mWaybillId = getIntent().getStringExtra(ARG_WAYBILL_ID);
        mInvoiceFlag = getIntent().getIntExtra(ARG_INVOICE_FLAG, DEFAULT_INVOICE_FLAG);
        teamMode = getIntent().getBooleanExtra(ARG_TEAM_MODE, false);
        mIsNeedHint = getIntent().getBooleanExtra(EXTRA_BOOL_IS_NEED_HINT, false);
        fromIndex = getIntent().getIntExtra(ARG_FROM, -1);
        // Views are bound only after the extras are read. The loading view is added and then
        // hidden so that loadLoginInfo can show it.
        setContentView(R.layout.activity_waybill_detail);
        ButterKnife.bind(this);
        mCancelBtn.setVisibility(View.GONE);
        mLoadingView = getLayoutInflater().inflate(R.layout.loading_view, mFrameLayout, false);
        mFrameLayout.addView(mLoadingView);
        hideLoadingView();

        loadLoginInfo();

        // Registered after the first request has been sent; onWaybillChange restarts that same
        // role-then-waybill flow.
        WaybillChangeObservable.INSTANCE.registerObserver(this);

    }

    /**
     * Shows the loading view and fetches the user's login info. On success it stores the role,
     * then either loads the waybill by mWaybillId, where loadData shows and later hides the
     * loading view itself, or takes the id of the already held waybill and renders at once. A
     * failed response or a request error hides the loading view and shows the message or a network
     * hint, leaving the screen unrendered.
     */
    private void loadLoginInfo() {
        showLoadingView();
        RetrofitUtils.execute(RequestUtils.getWechatVegaRetrofit().create(LoginApi.class).getLoginInfo(UserInfoManager.getUserId()),
                response -> {
                    if (response.isSusscess()){
                        mRole = response.getData().role;
                        if (mWaybill == null) {
                            loadData(true);
                        } else {
                            hideLoadingView();
                            mWaybillId = mWaybill.getWaybillId();
                            initView();
                        }
                    }else {
                        hideLoadingView();
                        ToastUtil.show(response.getErrorMsg());
                    }
                }, e -> {
        hideLoadingView();
                    showNetworkHint(e);
                });
    }

    @Override
    protected void onDestroy() {
        // Mirrors both registrations from onCreate so that neither the event bus nor the
        // observable keeps calling this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        WaybillChangeObservable.INSTANCE.unregisterObserver(this);
        super.onDestroy();
    }

    /**
     * Fetches the waybill by mWaybillId and mInvoiceFlag; hasLoading decides whether the loading
     * view is shown and hidden around the call. The response replaces mWaybill even when it is
     * null, but only a non-null result gets the flag stamped on it and is rendered. After a null
     * result, the click handlers that check mWaybill return early.
     */
    public void loadData(boolean hasLoading) {
        if (hasLoading) {
            showLoadingView();
        }
        RetrofitUtils.call(
                RequestUtils.getWaybillApi().waybillDetail(mWaybillId, mInvoiceFlag),
                rsp -> {
                    if (hasLoading) {
                        hideLoadingView();
                    }
                    mWaybill = rsp;
                    if (rsp != null) {
                        // The intent's flag replaces whatever the response carried, and initView's
                        // complaint check reads it back.
                        mWaybill.setInvoiceFlag(mInvoiceFlag);
                        initView();
                    }
                },
                error -> {
                    if (hasLoading) {
                        hideLoadingView();
                    }
                    // API errors show the server message; any other failure shows a fixed
                    // network-check message.
                    if (error instanceof APIException) {
                        ToastUtil.show(((APIException) error).getMsg());
                    } else {
                        ToastUtil.show("运单加载异常，请检查网络连接");
                    }
                });
    }

    private void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private WaybillDetailBottomFragment mFragment;

    /**
     * Fills the header views from mWaybill and adds or updates the bottom fragment. It runs after
     * each successful load, so most views set both their visible and hidden states rather than
     * relying on the layout defaults.
     */
    private void initView() {
        mWaybillIdText.setText("运单号： " + mWaybill.getWaybillId());
        mSenderText.setText("发货人： " + mWaybill.getSender() + " (" + mWaybill.getSenderTel() + ")");
        mReceiverText.setText("收货人： " + mWaybill.getConsignee() + " (" + mWaybill.getConsigneeTel() + ")");
        mGoodsNameText.setText(mWaybill.getGoodsName());
        // A hidden price shows the placeholder. Bill type null or 0 shows freight per sales unit,
        // or turns INVISIBLE, keeping its space, when no freight cost is set. Type 1 shows freight
        // per vehicle, and any other type removes the view.
        if (mWaybill.isHidePrice()) {
            mUnitPriceText.setText(mWaybill.getHidePricePlaceholder());
        } else if (mWaybill.getBillType() == null || mWaybill.getBillType() == 0) {
            if (mWaybill.getFreightCost() == null) {
                mUnitPriceText.setVisibility(View.INVISIBLE);
            } else {
                mUnitPriceText.setVisibility(View.VISIBLE);
                mUnitPriceText.setText(NumberUtils.fen2Yuan(mWaybill.getConvertFreightCost()) + "元/" + mWaybill.getConvertSalesUnit());
            }
        } else if (mWaybill.getBillType() == 1) {//0表示非整车运单,1表示整车运单
            mUnitPriceText.setVisibility(View.VISIBLE);
            mUnitPriceText.setText(NumberUtils.fen2Yuan(mWaybill.getConvertFreightCost()) + "元/车");
        } else {
            mUnitPriceText.setVisibility(View.GONE);
        }



        mFromAreaText.setText(mWaybill.getStartNameFromRoute());
        mFromPlaceText.setText(mWaybill.getStartPlace());
        mToAreaText.setText(mWaybill.getToNameFromRoute());
        mToPlaceText.setText(mWaybill.getToPlace());

        mDriverText.setText(mWaybill.getDriverName() + " (" + mWaybill.getLicenseNumber() + ")");

        // For appShow 20 the label switches and a time window is shown. Otherwise the planned
        // departure date is shown when present; when it is null, the text and its visibility are
        // left as they were.
        if(mWaybill.getAppShow() == 20){
            mTimeLabel.setText("计划到达");

            long preArriveTimeStart =  mWaybill.getPreArriveTimeStart();
            long preArriveTimeEnd =  mWaybill.getPreArriveTimeEnd();
            // Both bounds must be non-zero. The end is formatted the same way and only its second
            // space-separated piece is appended, so a start of "D 08:00" and an end of "D 18:00"
            // read "D 08:00 - 18:00". An end with no space leaves just the start.
            if(preArriveTimeStart != 0 && preArriveTimeEnd != 0){
                mPlanDateText.setVisibility(View.VISIBLE);
                String  startTime = TimeUtils.getTime(TimeUtils.SDF_YMDHM2,preArriveTimeStart);
                String end = TimeUtils.getTime(TimeUtils.SDF_YMDHM2,preArriveTimeEnd);
                String[] arr = end.split(" ");

                String s = startTime;
                if(arr.length > 1 ){
                    s = s + " - " + arr[1] ;
                }

            mPlanDateText.setText(s);
            }else {
                mPlanDateText.setVisibility(View.GONE);
            }


        }else {
            if (mWaybill.getPlannedDepartureDate() != null) {
                mPlanDateText.setText(TimeUtils.getDate(TimeUtils.SDF_YMD2, mWaybill.getPlannedDepartureDate()));
            }
        }

        //刷新底部fragment
        mFragment = (WaybillDetailBottomFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment is created only once, with the waybill and origin index; later renders only
        // push the new waybill to it. The role is set on both paths.
        if (mFragment == null) {
            mFragment = WaybillDetailBottomFragment.newInstance(mWaybill, fromIndex);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragment).commit();
        } else {
          mFragment.updateUI(mWaybill);
        }
        mFragment.setRole(mRole);

        // The hint overlay and the fragment's hint are turned on only when the intent asked for
        // them.
        if (mIsNeedHint){
            mHintBg.setVisibility(View.VISIBLE);
            mFragment.setNeedShow(mIsNeedHint);
        }

        // Touching the overlay hides it and dismisses the fragment's hint; returning false leaves
        // the touch unconsumed by this listener.
        mHintBg.setOnTouchListener((v, event) -> {
            mHintBg.setVisibility(View.GONE);
            mFragment.dismissHint();
            return false;
        });



        //投诉

        if (mWaybill.billStatus == 3 || mWaybill.billStatus == 2 ||
                WaybillType.DISCARDED == mWaybill.getWaybillTypeEnum() || mWaybill.getInvoiceFlag() == 0) {
            // The complaint button is hidden for bill status 2 or 3, a discarded waybill, or
            // invoice flag 0.
            mDenyBtn.setVisibility(View.GONE);
        } else {
            mDenyBtn.setVisibility(View.VISIBLE);
            // The cast requires the button background to be a GradientDrawable. Its fill, icon and
            // text color switch between the withdraw-complaint and file-complaint looks according
            // to isDenied.
            GradientDrawable bgShape = (GradientDrawable) mDenyBtn.getBackground();
            if (mWaybill.isDenied()){
                mDenyBtn.setText("取消投诉");
                bgShape.setColor(getResources().getColor(R.color.C_F2F2F4));
                mDenyBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.ic_little_gray_cross),null,null,null);
                mDenyBtn.setTextColor(Color.BLACK);
            }else {
                mDenyBtn.setText("承运投诉");
                bgShape.setColor(getResources().getColor(R.color.C_B100BC));
                mDenyBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.ic_white_warning),null,null,null);
                mDenyBtn.setTextColor(Color.WHITE);
            }
        }
        //取消运单
        if (mWaybill.getCancelFlag() != null && mWaybill.getCancelFlag()) {
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        // This chain decides the final cancel visibility and replaces the one just set. The button
        // is hidden for appShow 20 or confirm type "2", and otherwise shown only when cancelFlag
        // is true.
        if(mWaybill.getAppShow() == 20){
            mCancelBtn.setVisibility(View.GONE);
        }else  if ("2".equals(mWaybill.confirmType)) {
            mCancelBtn.setVisibility(View.GONE);
        } else if (mWaybill.getCancelFlag() != null && mWaybill.getCancelFlag()) {
            mCancelBtn.setVisibility(View.VISIBLE);
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }

        // A null fleet name shows as empty; tapping this view opens the fleet picker.
        mFleetNameTv.setText(mWaybill.getFleetName() == null ? "" : mWaybill.getFleetName());

        // Any settlement way other than 1 shows the second payee row. Way 2 gets the first status
        // label and color, and every other value gets the second.
        if (mWaybill.getSettlementWay() != 1) {
            // 二次派单
            mSecondPayRow.setVisibility(View.VISIBLE);
            switch (mWaybill.getSettlementWay()) {
                case 2:
                    mSecondPayStatusTv.setText("生效中");
                    mSecondPayStatusTv.setTextColor(getColor(R.color.C_FE8600));
                    break;
                default:
                    mSecondPayStatusTv.setText("已取消");
                    mSecondPayStatusTv.setTextColor(getColor(R.color.C_ABADB7));

            }
            String cardNumber = mWaybill.getBankCardNumber();
            // Masks the card as its first 4 and last 3 characters around six stars, e.g.
            // "6222021234567890123" becomes "6222******123". A missing number shows as empty and
            // one shorter than 4 characters is shown unmasked.
            if (cardNumber == null) {
                cardNumber = "";
            } else if (cardNumber.length() >= 4) {
                String prefix = cardNumber.substring(0, 4);
                String end = cardNumber.substring(cardNumber.length() - 3);
                cardNumber = prefix + "******" + end;
            }
            // The bank name and the masked card are joined with no separator inside the
            // parentheses.
            String info = mWaybill.getPayeeName() + "(" + mWaybill.getPayeeBankName() + cardNumber + ")";
            mSecondPayeeInfo.setText(info);
        } else {
            mSecondPayRow.setVisibility(View.GONE);
        }

        // Waybill status 2 shows the signed marker; every other status hides it.
        if (mWaybill.getWaybillStatus() == 2) {
            mSignedIv.setVisibility(View.VISIBLE);
        } else {
            mSignedIv.setVisibility(View.GONE);

        }

        // Runs last, so team mode hides both action buttons regardless of what the checks above
        // decided.
        if (teamMode) {
            if (mDenyBtn.getVisibility() == View.VISIBLE) {
                mDenyBtn.setVisibility(View.GONE);
            }
            if (mCancelBtn.getVisibility() == View.VISIBLE) {
                mCancelBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.cancel_btn)
    void cancelWaybill() {
        // Ignores clicks that arrive before a waybill has loaded, or after a reload left it null.
        if (mWaybill == null){
            return;
        }
        WaybillCancelActivity.start(this, mWaybill);
    }

    /**
     * Fetches the fleet list, then shows the picker.
     */
    @OnClick(R.id.fleet_name_tv)
    void showFleetList() {
        getFleetInfo();
    }

    /**
     * A cancel event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillCancel(WaybillCancelEvent event) {
        finish();
    }
    /**
     * Id copied from the latest update event before the reload starts; kept as a public field.
     */
    public String mNeedDeliveryCarWayBillId = null ;
    /**
     * Update and score events both reload the waybill with the loading view shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillUpdate(WaybillUpdateEvent event) {
        mNeedDeliveryCarWayBillId = event.needDeliveryCarWayBillId;
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaybillScoreUpdate(WaybillScoreEvent event) {
        loadData(true);
    }
    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.title_waybill_detail);
    }

    /**
     * Uses the loading dialog, not the in-layout loading view, while fetching the fleet list with
     * argument 20. Success opens the picker; an API error shows its message, and any other error
     * shows the network hint.
     */
    private void getFleetInfo() {
        showLoadingDialog();
        RetrofitUtils.call(
                RequestUtils.getWaybillApi().getFleetList(20),
                rsp -> {
                    dismissLoading();
                    showFleetDialog(rsp);
                },
                error -> {
                    dismissLoading();
                    if (error instanceof APIException) {
                        ToastUtil.show(((APIException) error).getMsg());
                    } else {
                        showNetworkHint();
                    }
                });
    }

    /**
     * Confirming requires a selected fleet and sends its id. The no-fleet action sends a null id
     * instead, and either way the dialog is then dismissed.
     */
    private void showFleetDialog(List<FleetItemEntity> fleetList) {
        SelectFleetDialog fd = new SelectFleetDialog(getContext());
        fd.setData(fleetList);
        fd.setNotSelectListener(view -> {
            fd.dismiss();
        });
        fd.setOnSelectedListener(view -> {
            FleetItemEntity entity = fd.getSelectedFleet();
            if (entity == null) {
                ToastUtil.show(getString(R.string.plz_select_fleet));
            } else {
                editFleetInfo(entity.fleetId);
                fd.dismiss();
            }
        });
        fd.setNotSelectListener(view -> {
            editFleetInfo(null);
            fd.dismiss();
            dismissLoading();
        });
        fd.show();
    }

    /**
     * Sends the fleet id as given, possibly null, for this waybill. Success reloads with the
     * loading view; failure dismisses the loading dialog and shows the error.
     */
    private void editFleetInfo(String fleetId) {
        RetrofitUtils.call(RequestUtils.getWaybillApi().editWaybillFleet(mWaybillId, fleetId),
                rsp -> {
                    loadData(true);
                },
                error -> {
                    dismissLoading();
                    if (error instanceof APIException) {
                        ToastUtil.show(((APIException) error).getMsg());
                    } else {
                        showNetworkHint();
                    }
                });
    }

    /**
     * A waybill that is already denied is withdrawn directly with status 1; otherwise the user
     * confirms in a dialog, and confirming sends status 0.
     */
    @OnClick(R.id.deny_btn)
    void onDenyClicked() {
        if (mWaybill == null){
            return;
        }
        if (mWaybill.isDenied()){
            denyOrder(1);
        }else {
            showDenyDialog();
        }
    }
    /**
     * Sends the complaint status with the fixed source tag, then reloads on success so the button
     * text and colors are redrawn. On failure it hides the loading view and shows the network
     * hint.
     */
    private void denyOrder(int denyStatus) {
        showLoadingView();
        RetrofitUtils.call(RequestUtils.getWaybillApi().changeDenyStatus(mWaybillId,denyStatus,"FROM_S"), node -> {
            loadData(true);

        }, error -> {
            hideLoadingView();
            showNetworkHint(error);

        });
    }

    /**
     * Only the right button is given an action here, denyOrder(0); the left button just receives
     * its label.
     */
    private void showDenyDialog() {
        CustomAlertDialog dialog = DialogUtils.showCustomDialog(this,
                R.string.hint,
                R.string.deny_order_hint);
        dialog.setOnRightListener((dialog1, which) -> denyOrder(0));
        dialog.setLeftText(R.string.wrong_click);
        dialog.setRightText(R.string.not_my_cargo);
    }


    /**
     * Ignores the change type and the passed waybill. It drops the held waybill and reruns
     * loadLoginInfo, which refetches it by mWaybillId; anything thrown while starting that request
     * is printed and swallowed.
     */
    @Override
    public void onWaybillChange(WaybillChangeType changeType, Waybill waybill) {
        try {
            mWaybill = null;
            loadLoginInfo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
