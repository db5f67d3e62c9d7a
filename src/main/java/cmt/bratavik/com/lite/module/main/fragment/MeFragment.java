/*
 * Builds and refreshes the user's profile tab: the header name and avatar, verification badges on
 * the personal, truck, card and contract rows, a wallet strip with balance and upgrade banner, and
 * menu rows that open activities or web pages. onResume calls loadData, which fetches login info
 * and then uses RxJava flatMap to chain either the captain requests (fleet, leader) or the driver
 * requests (verify status, driver info, contract, fleet list), keeping each result in a field.
 * Wallet queries start from MeHandler messages posted during that chain, and their results drive
 * the upgrade banner. Role-switch, push and scan entry points act only from loadData's success
 * callback.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.LatestBankCardEntity;
import cmt.bratavik.com.lite.entity.LeaderBankInfoEntity;
import cmt.bratavik.com.lite.entity.QueryInfoEntity;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.SettingsActivity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoEntity;
import cmt.bratavik.com.lite.module.login.entity.LoginInfoManager;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.module.main.MessageActivity;
import cmt.bratavik.com.lite.module.main.UpgradeHelper;
import cmt.bratavik.com.lite.module.main.argument.LeaderQrArgs;
import cmt.bratavik.com.lite.module.main.argument.MeQrFragmentArgs;
import cmt.bratavik.com.lite.module.main.entity.MeInfoEntity;
import cmt.bratavik.com.lite.module.main.event.HideUnFinishEvent;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.verification.BasicInfoActivity;
import cmt.bratavik.com.lite.module.verification.CardInfoActivity;
import cmt.bratavik.com.lite.module.verification.LeaderFleetInfoActivity;
import cmt.bratavik.com.lite.module.verification.LeaderVerifyActivity;
import cmt.bratavik.com.lite.module.verification.ReUploadActivity;
import cmt.bratavik.com.lite.module.verification.VerifyGuideActivity;
import cmt.bratavik.com.lite.module.verification.car.CarListActivity;
import cmt.bratavik.com.lite.module.verification.entity.ContractInfo;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.LeaderInfoEntity;
import cmt.bratavik.com.lite.module.verification.entity.UserVerifyStatusEntity;
import cmt.bratavik.com.lite.module.verification.fragment.CardInfoHelper;
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiAdapter;
import cmt.bratavik.com.lite.module.verification.utils.VerifyUtils;
import cmt.bratavik.com.lite.module.waybill.event.UserRoleUpdateEvent;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.chinaway.com.lite.network.api.LoginApi;
import cmt.chinaway.com.lite.network.api.WalletApi;
import cmt.bratavik.com.lite.observers.bank.BankObservable;
import cmt.bratavik.com.lite.observers.bank.BankObserver;
import cmt.bratavik.com.lite.observers.bank.BankUpdateInfo;
import cmt.bratavik.com.lite.procedure.QuickClaimProcess;
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity;
import cmt.bratavik.com.lite.ui.dialog.ChangeBankCardDialog;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.chinaway.com.lite.ui.dialog.ImageAlertDialog;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;
import cmt.bratavik.com.lite.ui.view.MoneyView;
import cmt.bratavik.com.lite.utils.FastUtil;
import cmt.bratavik.com.lite.utils.ImageUtils;
import cmt.bratavik.com.lite.utils.JumpUtil;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.RomCacheUtils;
import cmt.bratavik.com.lite.utils.ShareUtils;
import cmt.bratavik.com.lite.utils.ShenceUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UiUtil;
import cmt.bratavik.com.lite.utils.UmengUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.shenceevents.ShenceCertifyUtil;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bratavik.android.permissionreq.G7CommonPersonalPrivacyCheckHelper;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.ComponentUtils;
import com.bratavik.android.utils.LambdaUtils;
import com.bratavik.android.utils.MeasureUtils;
import com.bratavik.android.utils.OsUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ycbjie.ycupdatelib.config.AppUpgradeInfo;
import com.ycbjie.ycupdatelib.config.CheckVersionRst;
import com.ycbjie.ycupdatelib.index.G7AppUpgradeHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with BankObservable in onCreateView and unregisters in onDestroy, so a bank
 * card added anywhere that notifies BankObservable, including this fragment's own quick-add path,
 * updates the cached driver info through onBankUpdated.
 */
public class MeFragment extends BaseFragment implements BankObserver {

    @BindView(R.id.head_pic)
    ImageView mHeadIcon;
    @BindView(R.id.iv_avatar_small)
    ImageView mAvatarSmall;
    @BindView(R.id.head_name)
    TextView mHeadName;
    @BindView(R.id.fl_head_title)
    FrameLayout mHeadTitle;
    @BindView(R.id.head_qr)
    ImageView mHeadQr;
    @BindView(R.id.tv_name_small)
    TextView mNameSmall;
    @BindView(R.id.verified_iv)
    ImageView mVerifiedIv;
    @BindView(R.id.head_to_verify)
    TextView mHeadVerify;
    @BindView(R.id.role_row)
    ConstraintLayout mRoleRow;
    @BindView(R.id.red_dot)
    View mRedDot;
    @BindView(R.id.driver_row)
    View mDriverRow;
    @BindView(R.id.leader_row)
    View mLeaderRow;
    @BindView(R.id.row_text)
    TextView mRoleText;
    @BindView(R.id.switch_role_row)
    View mSwitchRoleRow;
    @BindView(R.id.item_persion_info)
    View mPersonInfoView;
    @BindView(R.id.item_transport_contract)
    View mTransportContract;
    @BindView(R.id.item_card)
    View mCard;
    @BindView(R.id.item_device)
    View mMyDevice;
    @BindView(R.id.item_my_truck)
    View mMyTruck;
    @BindView(R.id.item_collection_agent)
    View mCollectionItem;
    @BindView(R.id.item_leader_my_fleet)
    View mLeaderMyFleet;
    @BindView(R.id.item_common_question)
    View mCommonQuestion;
    @BindView(R.id.item_share_app)
    View mShareApp;
    @BindView(R.id.item_settings)
    View mSettings;
    @BindView(R.id.item_fleet_info)
    View mLeaderFleetInfo;
    @BindView(R.id.item_fuel_consumption)
    View item_fuel_consumption;
    @BindView(R.id.item_borrow_money_management)
    View item_borrow_money_management;
    @BindView(R.id.item_version_app)
    View item_version_app;
    @BindView(R.id.item_driver_sign)
    View item_driver_sign;
    @BindView(R.id.item_repair_management)
    View item_repair_management;
    @BindView(R.id.item_vehicle_record)
    View item_vehicle_record;
    @BindView(R.id.item_material_record)
    View item_material_record;
    @BindView(R.id.item_mine_statement)
    View item_mine_statement;
    @BindView(R.id.item_fee_management)
    View mFeeManagement;
    @BindView(R.id.guide_freight)
    View mGuideFreight;
    /**
     * ivUpgrade, tvUpgrade, llTipUpgrade and tvUpgradeTip make up the wallet upgrade banner, which
     * updateUpgradeStatus rewrites for each wallet UI status value.
     */
    @BindView(R.id.meIvUpgrade)
    ImageView ivUpgrade;
    @BindView(R.id.meTvUpgrade)
    TextView tvUpgrade;
    @BindView(R.id.meTvUnit)
    TextView meTvUnit;
    @BindView(R.id.meLlTipUpgrade)
    LinearLayout llTipUpgrade;
    @BindView(R.id.meTvUpgradeTip)
    TextView tvUpgradeTip;
    @BindView(R.id.tv_wallet_desc)
    TextView tvWalletDesc;
    /**
     * Made visible only on the driver path of updateUpgradeStatus with enableGdWallet off and
     * status 1, when the wallet reports money; its click then runs guangDaWalletWithDraw. All
     * other paths hide it.
     */
    @BindView(R.id.tv_get_gungda_money)
    TextView tv_get_gungda_money;
    @BindView(R.id.item_freight)
    View mItemFreight;
    /**
     * Shows the balance chosen by getWalletInfo or getWalletInfoByTeam; both set it to 0 when the
     * wallet request fails.
     */
    @BindView(R.id.money_view)
    MoneyView moneyView;
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    /**
     * True until loadData runs. onResume passes it as showLoading, so only the first load after
     * each onCreateView shows the loading dialog and later resumes reload silently.
     */
    private boolean isFirstTimeLoadData = true;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.tv_account_detail)
    TextView tvAccountDetail;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.ll_wallet_container)
    View llWalletContainer;
    /**
     * Used for pull-to-refresh only, with load-more disabled; both the success and error handlers
     * of loadData call finishRefresh so the spinner always stops.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sl_body)
    NestedScrollView slBody;
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    /**
     * Its alpha, like that of llHeadSmall, follows the scroll ratio computed in the scroll
     * listener, fading in the compact header as the body scrolls up.
     */
    @BindView(R.id.title_mask_white)
    View titleMaskWhite;
    @BindView(R.id.ll_head_small)
    View llHeadSmall;
    /**
     * Hidden by maybeShowRedEnvelope for captains or when the activity query answers with a
     * validFlag field; a click opens the red envelope web page.
     */
    @BindView(R.id.iv_envelope_entry)
    ImageView ivEnvelopeEntry;
    @BindView(R.id.view_ll_lsjsj)
    View view_ll_lsjsj;
    @BindView(R.id.ll_lsjsj)
    View ll_lsjsj;
    @BindView(R.id.iv_msg_box)
    View ivMsgBox;

    /**
     * Looked up lazily from item_version_app in onResume; onCreateView resets it to null so a
     * recreated view gets a fresh lookup instead of a child of the old hierarchy.
     */
    TextView me_item_right;

    /**
     * True only for a driver login whose invite flag was set by setupShowNewInvite; while
     * mLoginInfo is still null it answers false whatever the flag holds.
     */
    public boolean ifShowNewInvite() {
        return mLoginInfo != null && mLoginInfo.isDriver() && needShowNewInvite;
    }

    /**
     * Posts to mMeHandler so the row is updated on the main looper even when called from the
     * RxJava chain in getDriverInfo. Once the user has tapped the personal row, ifShowFaceAuthOnce
     * stays true and the arrow stays cleared for this fragment instance.
     */
    public void setupPersonalShowNeedFaceAuth(boolean needShow) {
        mMeHandler.post(() -> {
            if (needShow && !ifShowFaceAuthOnce) {
                loadItemCenter(mPersonInfoView, getResources().getDrawable(R.mipmap.icon_need_face_auth_arrow));
            } else {
                loadItemCenter(mPersonInfoView, null);
            }
        });
    }

    /**
     * Stores the flag, passes the combined driver-and-flag result to MainActivity, then shows or
     * clears the invite arrow in the collection row's centre slot. needShow is unboxed into a
     * boolean field, so it must not be null. Called before loadData has set mLoginInfo, it clears
     * the arrow even for true; loadData's success handler re-adds it for drivers.
     */
    public void setupShowNewInvite(Boolean needShow) {
        needShowNewInvite = needShow;

        LambdaUtils.execSafe(getActivity(), activity -> {
            ((MainActivity) activity).setupNewInvite(ifShowNewInvite());
        });

        if (ifShowNewInvite()) {
            loadItemCenter(mCollectionItem, getResources().getDrawable(R.mipmap.icon_new_invite_msg_arrow_left));
        } else {
            loadItemCenter(mCollectionItem, null);
        }
    }

    /**
     * onPause and the non-prompting status cases of updateUpgradeStatus pass false; only status -1
     * and 2 pass true.
     */
    void startUpgradeAnim(boolean needShow) {
        TVAnimUtils.INSTANCE.startUpgradeAnim2(tvUpgrade, needShow);
    }

    /**
     * Static and holding only a WeakReference, so a queued message does not keep a destroyed
     * fragment reachable. Created on the main thread in onCreateView, it handles each message
     * there: obj carries a LoginInfoEntity whose role selects the wallet query in getWalletInfo.
     */
    public static class MeHandler extends Handler {
        WeakReference<MeFragment> meFragment;

        public MeHandler(WeakReference<MeFragment> fragment) {
            this.meFragment = fragment;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // A message with a null obj, or one arriving after the fragment has been collected, is
            // dropped without a wallet request.
            LoginInfoEntity loginInfoEntity = (LoginInfoEntity) msg.obj;
            if (loginInfoEntity != null && meFragment.get() != null) {
                meFragment.get().getWalletInfo(loginInfoEntity.role,null);
            }
        }
    }

    /**
     * Results of the loadData chain: mDriverInfo, mContractInfo and mDriverHasFleet from the
     * driver requests, mFleetInfo and mLeaderInfo from the captain requests,
     * mUserVerifyStatusEntity from the verify-status call, and mQueryInfoEntity (below) from the
     * wallet calls. None of them is cleared on a role switch; each keeps its last value until a
     * later successful response overwrites it.
     */
    private DriverInfoEntity mDriverInfo;
    private ContractInfo mContractInfo;
    private FleetInfoEntity mFleetInfo;
    private LeaderInfoEntity mLeaderInfo;
    private LoginInfoEntity mLoginInfo;
    private UserVerifyStatusEntity mUserVerifyStatusEntity;
    private QueryInfoEntity mQueryInfoEntity;
    private boolean mDriverHasFleet = false;

    /**
     * One instance is reused: each time status 2 is rendered, updateUpgradeStatus sets an
     * UnderlineSpan over its full length and appends it to the tip text.
     */
    private SpannableString spanStr3 = new SpannableString("查看原因");

    /**
     * Recreated in each onCreateView; used both for wallet messages and for posting the face-auth
     * row update to the main thread.
     */
    private MeHandler mMeHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast requires the host to be MainActivity; attaching to any other activity throws
        // ClassCastException here.
        mMainActivity = (MainActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so getDriverInfo and onPersonInfoClick, which null-check it, stop calling into
        // MainActivity after detach.
        mMainActivity = null;
    }

    /**
     * Set only by onPersonInfoClick and never reset here, so after one tap
     * setupPersonalShowNeedFaceAuth always clears the face-auth arrow.
     */
    boolean ifShowFaceAuthOnce = false;
    MainActivity mMainActivity = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting the flag makes the first onResume for this new view show the loading dialog
        // again.
        isFirstTimeLoadData = true;
        // Registration lasts until onDestroy, not onDestroyView, so bank updates can arrive while
        // no view exists; onBankUpdated touches only data fields.
        BankObservable.getInstance().addBankObserver(this);

        // Built here on the main thread, so its messages and posted runnables run on the main
        // looper.
        mMeHandler = new MeHandler(new WeakReference<MeFragment>(this));

        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        me_item_right = null;

        // The guide row's visibility is read before markFreightGuideShown runs, so this view
        // reflects the stored flag as it was before this call.
        mGuideFreight.setVisibility(PrefUtils.getShowFreightGuide() ? View.VISIBLE : View.GONE);
        PrefUtils.markFreightGuideShown();

        // 个人信息
        loadItemInfo(mPersonInfoView, R.mipmap.ic_me_item_info, R.mipmap.ic_icon2, R.string.person_information);

        loadItemInfo(item_driver_sign, R.mipmap.ic_driver_sign, 0, R.string.driver_sign);

        // 承运合同
        loadItemInfo(mTransportContract, R.mipmap.ic_me_item_contract, R.mipmap.ic_icon13, R.string.transport_contract,false);

        // 卡包
        loadItemInfo(mCard, R.mipmap.card, R.mipmap.ic_icon9, R.string.card);

        tv_app_version.setText("v5.22.1(566)-app_standardArch64-release");

        // 我的车辆
        loadItemInfo(mMyTruck, R.mipmap.ic_me_item_car, R.mipmap.ic_icon7, R.string.my_truck);

        // 我的设备
        loadItemInfo(mMyDevice, R.mipmap.ic_driver_device, R.mipmap.ic_icon9, R.string.driver_device,false);

        // With enableGdWallet on, the freight and collection rows are shown and labelled; with it
        // off both are hidden, and the guide strip with its separator is also hidden when the
        // freight-guide flag now reads false.
        if (CmtApplication.enableGdWallet()) {
            mCollectionItem.setVisibility(View.VISIBLE);
            mItemFreight.setVisibility(View.VISIBLE);
            loadItemInfo(mItemFreight, R.mipmap.ic_me_item_freight, 0, R.string.me_item_money, false);

            loadItemInfo(mCollectionItem, R.mipmap.ic_me_item_leader, 0, R.string.my_item_leader);
        } else {
            mCollectionItem.setVisibility(View.GONE);
            mItemFreight.setVisibility(View.GONE);
            if(!PrefUtils.getShowFreightGuide()){
                ll_lsjsj.setVisibility(View.GONE);
                view_ll_lsjsj.setVisibility(View.GONE);
            }
        }

        // The trailing boolean passes hasLine to the five-argument loadItemInfo: true shows the
        // row divider, false hides it.
        loadItemInfo(mFeeManagement, R.mipmap.ic_me_fee_management, 0, R.string.me_fee_management,true);

        loadItemInfo(item_mine_statement, R.mipmap.ic_me_statement, 0, R.string.me_fee_statement,true);

        loadItemInfo(item_material_record,R.mipmap.icon_materail_record,0,R.string.me_material_record,true);

        loadItemInfo(item_vehicle_record, R.drawable.icon_me_vehicle_record, 0, R.string.me_vehicle_record, true);

        loadItemInfo(item_borrow_money_management,R.mipmap.icon_borrow_money,0,R.string.me_borrow_money_management,true);

        loadItemInfo(item_repair_management, R.mipmap.icon_repair_tool, 0, R.string.me_repair_management, true);

        loadItemInfo(item_fuel_consumption, R.mipmap.icon_fuel_consumption, 0, R.string.me_item_fuel, false);

        loadItemInfo(mLeaderFleetInfo, R.mipmap.ic_me_item_car, R.mipmap.ic_me_choice_success, R.string.fleet_info);

        loadItemInfo(mLeaderMyFleet, R.mipmap.ic_me_item_leader, R.mipmap.ic_me_choice_success, R.string.my_fleet);

        loadItemInfo(mCommonQuestion, R.mipmap.ic_me_item_question, 0, R.string.common_quesiton);

        loadItemInfo(mShareApp, R.mipmap.ic_me_item_share, 0, R.string.share_app);

        loadItemInfo(mSettings, R.mipmap.ic_me_item_set, 0, R.string.settings);

        loadItemInfo(item_version_app, R.mipmap.icon_app_version_update,0,R.string.version_update);

        // Both rows start hidden. loadGpsDeviceData reveals the device row once a GPS number
        // arrives; no code in this class makes the card row visible again.
        mMyDevice.setVisibility(View.GONE);
        mCard.setVisibility(View.GONE);

        // Paints the cached name and avatar before any network result. The avatar is decoded from
        // the cached bytes on a ThreadPoolMgr foreground run (argument 10); when decoding gives
        // null, loadAvatar loads headIconUrl instead.
        MeInfoEntity meInfo = RomCacheUtils.getMeInfo();
        if (meInfo != null) {
            loadUserName(meInfo.name);
            if (!TextUtils.isEmpty(meInfo.headIconUrl)) {
                ThreadPoolMgr.runOnForeground(() -> loadAvatar(ImageUtils.byte2Bitmap(RomCacheUtils.getHeadIconCache()), meInfo.headIconUrl), 10);
            }
        }

        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads without the dialog and re-queries the GPS device; loadData's
        // handlers end the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData(false, null);
            loadGpsDeviceData();
        });

        slBody.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Maps the offset to a 0..1 fraction of the scrollable range, content height minus
                // viewport height. Example: 1200 px of content in an 800 px viewport gives a 400
                // px range, so scrollY 100 gives alpha 0.25 and scrollY 400 gives 1. When content
                // is no taller than the viewport the divisor is zero or negative and the ratio
                // leaves 0..1.
                float percent = scrollY * 1.f / (llBody.getMeasuredHeight() - slBody.getHeight());
                titleMaskWhite.setAlpha(percent);
                llHeadSmall.setAlpha(percent);
            }
        });

        ivMsgBox.setOnClickListener(v -> {
            MessageActivity.start(requireActivity());
        });

        return view;
    }


    /**
     * Captains never see the envelope. For other roles the activity endpoint decides: the entry is
     * hidden as soon as the response contains a validFlag field, whatever its value, and errors
     * leave the current visibility untouched. Called from showRole, so it reruns on each
     * verification refresh.
     */
    private void maybeShowRedEnvelope() {
        if(isViewDestroyed()){
            return;
        }
        if("CAPTAIN".equals(mLoginInfo.role)){  // 车队长不显示。
            ivEnvelopeEntry.setVisibility(View.GONE);
        }else{
            // 判断是否有红包剩余。
            RetrofitUtils.call(RequestUtils.getCommonApi().queryActivityInfo(UserInfoManager.getUserId()), new Consumer<JsonNode>() {
                @Override
                public void accept(JsonNode jsonNode) throws Exception {
                    // Checked again because the response can land after the view has been
                    // destroyed.
                    if(isViewDestroyed()){
                        return;
                    }
                    if(jsonNode.has("validFlag")){
                        // 不显示。
                        ivEnvelopeEntry.setVisibility(View.GONE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // 什么也不做。
                }
            });
        }
    }


    /**
     * Posted to the view's queue so both views are measured before their widths are read. The
     * right margin becomes 20 dp plus half the width difference. Example: withdrawal 120 px and
     * envelope 80 px give 20 dp + 20 px. Glide is bound to this fragment, so the GIF load follows
     * its lifecycle.
     */
    private void showRedEnvelope(){
        ivEnvelopeEntry.post(new Runnable() {
            @Override
            public void run() {
                int withDrawMeasureWidth = tvWithdrawal.getMeasuredWidth();

                int envelopeMeasureWidth = ivEnvelopeEntry.getMeasuredWidth();

                ConstraintLayout.MarginLayoutParams params = (ConstraintLayout.MarginLayoutParams) ivEnvelopeEntry.getLayoutParams();

                params.rightMargin = (int) (MeasureUtils.dp2px(requireActivity(),20) + (withDrawMeasureWidth - envelopeMeasureWidth)/2);
                ivEnvelopeEntry.setLayoutParams(params);

                Glide.with(MeFragment.this)
                        .asGif()
                        .load(R.mipmap.icon_red_envelope_entry)
                        .into(ivEnvelopeEntry);
            }
        });

    }

    /**
     * Undoes the registration made in onCreateView and lets QuickClaimProcess cancel any request
     * it still holds for this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        BankObservable.getInstance().removeBankObserver(this);

        QuickClaimProcess.INSTANCE.maybeCancelRequest();
    }

    /**
     * Every menu row has a me_item_hint text and a me_item_icon image. true shows the hint and
     * removes the icon; false shows the icon and makes the hint INVISIBLE, keeping its space so
     * the row layout does not shift.
     */
    private void changeVerifyVisibilityForItem(View anyItem, boolean verify_failture) {
        if (isViewDestroyed())
            return;

        if (verify_failture) {
            anyItem.findViewById(R.id.me_item_hint).setVisibility(View.VISIBLE);
            anyItem.findViewById(R.id.me_item_icon).setVisibility(View.GONE);
        } else {
            anyItem.findViewById(R.id.me_item_hint).setVisibility(View.INVISIBLE);
            anyItem.findViewById(R.id.me_item_icon).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the switch row with the tag for the current role and a label offering the other role.
     * Any role other than DRIVER, including null, is treated as captain here.
     */
    private void isShowSwitchRole(boolean isShow) {
        if(isViewDestroyed()){
            return;
        }
        if (isShow) {
            mSwitchRoleRow.setVisibility(View.VISIBLE);
            if ("DRIVER".equals(mLoginInfo.role)) {
                mVerifiedIv.setImageResource(R.mipmap.tag_driver_role);
                mRoleText.setText(R.string.switch_to_leader);
            } else {
                mVerifiedIv.setImageResource(R.mipmap.tag_captain_role);
                mRoleText.setText(R.string.switch_to_driver);
            }
        } else {
            mSwitchRoleRow.setVisibility(View.GONE);
        }
    }

    /**
     * true marks the header unverified: verify button shown, QR and role tag hidden,
     * MainActivity's not-verified flag raised, and the personal, truck, card and contract rows
     * switched to hint text. false lowers that flag and shows QR and tag but leaves the rows
     * untouched. Only the true branch checks isViewDestroyed first.
     */
    private void showVerify(boolean isShow) {
        if (isShow) {
            if (isViewDestroyed()){
                return;
            }
            LambdaUtils.execSafe(mHeadVerify,view -> view.setVisibility(View.VISIBLE));
            LambdaUtils.execSafe(mHeadQr,view -> view.setVisibility(View.GONE));

            LambdaUtils.execSafe(mPersonInfoView,view -> changeVerifyVisibilityForItem(view,true));
            LambdaUtils.execSafe(mMyTruck,view -> changeVerifyVisibilityForItem(view,true));
            LambdaUtils.execSafe(mCard,view -> changeVerifyVisibilityForItem(view,true));
            LambdaUtils.execSafe(mTransportContract,view ->changeVerifyVisibilityForItem(view,true));

            LambdaUtils.execSafe(getActivity(),activity -> ((MainActivity) activity).setNotVerifyVisibility(true));

            LambdaUtils.execSafe(mVerifiedIv,view -> view.setVisibility(View.GONE));
        } else {
            LambdaUtils.execSafe(getActivity(),activity -> ((MainActivity) activity).setNotVerifyVisibility(false));

            LambdaUtils.execSafe(mHeadVerify,view -> view.setVisibility(View.GONE));
            LambdaUtils.execSafe(mHeadQr,view -> view.setVisibility(View.VISIBLE));
            LambdaUtils.execSafe(mVerifiedIv,view -> view.setVisibility(View.VISIBLE));
        }
    }

    /**
     * Central renderer of verification state, run after each loadData success and after API
     * errors. It raises MainActivity's not-verified flag for unidentified logins, applies
     * showRole, then for identified drivers derives header and row states from
     * mUserVerifyStatusEntity and mContractInfo; identified captains get the fleet rows' icons.
     * Unidentified users get showVerify(true). With mLoginInfo null nothing changes.
     */
    private void changeVerifyVisibility() {
        if(isViewDestroyed()){
            return;
        }

        if (mLoginInfo != null) {
            if (!mLoginInfo.isIdentified()) {
                LambdaUtils.execSafe(getActivity(),activity -> ((MainActivity) activity).setNotVerifyVisibility(true));
            }

            // Runs before the role branches; for captains it already calls showVerify(false), and
            // the driver branch below may override the header again.
            showRole(mLoginInfo.role);

            // 认证失败的情况，只显示small型去认证按钮
            if (mLoginInfo.isIdentified()) {
                isShowSwitchRole(true);
                if ("DRIVER".equals(mLoginInfo.role)) {
                    // 司机
                    if (mUserVerifyStatusEntity == null) {
                        // No verify status, because the driver chain failed before storing it or
                        // has not run: the whole header and row set is shown as unverified.
                        showVerify(true);
                    } else {
                        // The header counts a driver as verified only when queryConstract returned
                        // at least one contract, independent of the status codes used for the rows
                        // below.
                        if (mContractInfo == null) {
                            LambdaUtils.execSafe(mHeadVerify,view -> view.setVisibility(View.VISIBLE));
                            LambdaUtils.execSafe(mVerifiedIv,view -> view.setVisibility(View.GONE));
                            LambdaUtils.execSafe(mHeadQr,view -> view.setVisibility(View.GONE));

                            LambdaUtils.execSafe(getActivity(),activity -> {
                                ((MainActivity) activity).setNotVerifyVisibility(true);
                            });
                        } else {
                            // 能获取到认证信息，已认证
                            LambdaUtils.execSafe(mHeadVerify,view -> view.setVisibility(View.GONE));
                            LambdaUtils.execSafe(mVerifiedIv,view ->  view.setVisibility(View.VISIBLE));
                            LambdaUtils.execSafe(getActivity(),activity -> {
                                ((MainActivity) activity).setNotVerifyVisibility(false); });

                            LambdaUtils.execSafe(mHeadQr,view -> view.setVisibility(View.VISIBLE));
                        }

                        // 审核状态
                        String driverStateTips = mUserVerifyStatusEntity.driverStateTips;
                        // Server tip text wins: non-empty tips are shown in orange as the personal
                        // row hint. Without tips, driverStatusCode picks the row state: 3 success
                        // icon, 1 examining icon, 2 failed icon, 0 hint text; any other code
                        // leaves the row as it was.
                        if (!TextUtils.isEmpty(driverStateTips)){
                            LambdaUtils.execSafe(mPersonInfoView,view -> {
                                TextView meItemHint = view.findViewById(R.id.me_item_hint);
                                meItemHint.setText(driverStateTips);
                                meItemHint.setTextColor(Color.parseColor("#FF7D00"));
                                changeVerifyVisibilityForItem(view,true);
                            });
                        } else {
                            LambdaUtils.execSafe(mUserVerifyStatusEntity,entity -> {
                                if (mUserVerifyStatusEntity.driverStatusCode == 3) {
                                    LambdaUtils.execSafe(mPersonInfoView,view -> {
                                        ImageView meItemIcon = view.findViewById(R.id.me_item_icon);
                                        meItemIcon.setImageResource(R.mipmap.ic_me_choice_success);
                                        changeVerifyVisibilityForItem(view, false);
                                    });
                                } else if (mUserVerifyStatusEntity.driverStatusCode == 1) {
                                    LambdaUtils.execSafe(mPersonInfoView,view -> {
                                        ImageView meItemIcon = view.findViewById(R.id.me_item_icon);
                                        meItemIcon.setImageResource(R.mipmap.examining);
                                        changeVerifyVisibilityForItem(view, false);
                                    });
                                } else if (mUserVerifyStatusEntity.driverStatusCode == 2) {
                                    LambdaUtils.execSafe(mPersonInfoView,(view -> {
                                        ImageView meItemIcon = view.findViewById(R.id.me_item_icon);
                                        meItemIcon.setImageResource(R.mipmap.examine_failed);
                                        changeVerifyVisibilityForItem(view, false);
                                    }));
                                } else if (mUserVerifyStatusEntity.driverStatusCode == 0) {
                                    LambdaUtils.execSafe(mPersonInfoView,(view -> { changeVerifyVisibilityForItem(view, true); }));
                                }
                            },() -> LambdaUtils.execSafe(mPersonInfoView,(view -> changeVerifyVisibilityForItem(view, true))));
                        }

                        // Truck row, in priority order: server vehicleStateTips (prefixed by a
                        // count and a bar when vehicleNum is non-zero), then a total/checking
                        // summary while any vehicle is being checked, then a green count with the
                        // success icon, else grey text. Example: vehicleNum 2 with tips T renders
                        // the count for 2, a bar, then T.
                        LambdaUtils.execSafe(mUserVerifyStatusEntity,userVerifyStatusEntity -> {
                            if (isViewDestroyed()){
                                return;
                            }
                            TextView meItemHint = mMyTruck.findViewById(R.id.me_item_hint);
                            ImageView meItemIcon = mMyTruck.findViewById(R.id.me_item_icon);
                            if (!TextUtils.isEmpty(userVerifyStatusEntity.vehicleStateTips)) {
                                meItemHint.setTextColor(getResources().getColor(R.color.C_FE8600));
                                String strTips = "";
                                if(userVerifyStatusEntity.vehicleNum != 0) {
                                    strTips += String.format("共%d辆|", userVerifyStatusEntity.vehicleNum);
                                }
                                strTips += userVerifyStatusEntity.vehicleStateTips;

                                meItemHint.setText(strTips);
                                meItemIcon.setVisibility(View.GONE);
                            } else if (userVerifyStatusEntity.vehicleCheckIngNum != 0) {
                                meItemHint.setTextColor(getResources().getColor(R.color.C_FE8600));
                                String strTips = getString(R.string.total_car_info,userVerifyStatusEntity.vehicleNum,userVerifyStatusEntity.vehicleCheckIngNum);
                                meItemHint.setText(strTips);
                                meItemIcon.setVisibility(View.GONE);
                            } else {
                                if(userVerifyStatusEntity.vehicleNum != 0) {
                                    meItemHint.setTextColor(0xff1cc186);
                                    meItemHint.setText(String.format("共%d辆", userVerifyStatusEntity.vehicleNum));
                                    meItemIcon.setImageResource(R.mipmap.ic_me_choice_success);
                                    meItemIcon.setVisibility(View.VISIBLE);
                                } else {
                                    meItemHint.setTextColor(getResources().getColor(R.color.C_C3C4CA));
                                    // contractStatusCode 2 is also the value
                                    // verifyAuthOrShowDialog treats as verified, so with no
                                    // vehicles the text tells that case apart from the rest.
                                    if(mUserVerifyStatusEntity.contractStatusCode == 2) {
                                        meItemHint.setText("未填写");
                                    } else {
                                        meItemHint.setText("待认证");
                                    }
                                }
                            }

                            meItemHint.setVisibility(View.VISIBLE);

                        }, () -> LambdaUtils.execSafe(mMyTruck,view -> changeVerifyVisibilityForItem(view, true)));

                        // Card row follows dontHaveBankCard: missing status or bankStatusCode 0
                        // shows hint text chosen by the contract code, anything else shows the
                        // success icon. The contract row then maps contractStatusCode 2, 1 and 10
                        // to the success, examining and failed icons; other codes show the hint.
                        LambdaUtils.execSafe(mUserVerifyStatusEntity,userVerifyStatusEntity -> {
                            if (isViewDestroyed()){
                                return;
                            }
                            TextView meItemHint = mCard.findViewById(R.id.me_item_hint);
                            if (dontHaveBankCard()) {
                                LambdaUtils.execSafe(mCard,view -> changeVerifyVisibilityForItem(view, true));
                                if (mUserVerifyStatusEntity.contractStatusCode == 2) {
                                    meItemHint.setText("未填写");
                                } else {
                                    meItemHint.setText("待认证");
                                }
                            } else {
                                LambdaUtils.execSafe(mCard,view -> {
                                    ImageView meItemIcon = view.findViewById(R.id.me_item_icon);
                                    meItemIcon.setImageResource(R.mipmap.ic_me_choice_success);
                                    changeVerifyVisibilityForItem(view, false);
                                });
                            }

                            if (mUserVerifyStatusEntity.contractStatusCode == 2) {
                                ImageView meItemIcon = mTransportContract.findViewById(R.id.me_item_icon);
                                meItemIcon.setImageResource(R.mipmap.ic_me_choice_success);
                                LambdaUtils.execSafe(mTransportContract,view -> changeVerifyVisibilityForItem(view,false));
                            } else if (mUserVerifyStatusEntity.contractStatusCode == 1) {
                                ImageView meItemIcon = mTransportContract.findViewById(R.id.me_item_icon);
                                meItemIcon.setImageResource(R.mipmap.examining);
                                LambdaUtils.execSafe(mTransportContract,view -> changeVerifyVisibilityForItem(view,false));
                            } else if (mUserVerifyStatusEntity.contractStatusCode == 10) {
                                ImageView meItemIcon = mTransportContract.findViewById(R.id.me_item_icon);
                                meItemIcon.setImageResource(R.mipmap.examine_failed);
                                LambdaUtils.execSafe(mTransportContract,view -> changeVerifyVisibilityForItem(view,false));
                            } else {
                                LambdaUtils.execSafe(mTransportContract,view -> changeVerifyVisibilityForItem(view,true));
                            }

                        });

                    }
                } else if ("CAPTAIN".equals(mLoginInfo.role)) {
                    // 车队长
                    LambdaUtils.execSafe(mLeaderFleetInfo,view -> changeVerifyVisibilityForItem(view, false));
                    // Captains only switch the two fleet rows to their icons; the driver rows are
                    // hidden by showRole, so their state is not touched.
                    LambdaUtils.execSafe(mLeaderMyFleet,view -> changeVerifyVisibilityForItem(view, false));
                    showVerify(false);
                }
            } else {
                showVerify(true);
            }
        }
    }

    /**
     * Reloads all data on each resume. needRefreshRole is set when the switch-role row sends the
     * user to a verification screen; after the reload that follows, the role update event is
     * posted once and the flag cleared. The version-update row is also refreshed from the upgrade
     * helper's cached check result.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadData(isFirstTimeLoadData, () -> {
            if (needRefreshRole) {
                EventBus.getDefault().post(new UserRoleUpdateEvent(CmtApplication.getRole()));
                needRefreshRole = false;
            }
        });

        loadGpsDeviceData();

        showUpgradeTip();

        if (me_item_right == null) {
            me_item_right = item_version_app.findViewById(R.id.me_item_right);
        }

        // Reads the last check result kept by the upgrade helper's config; a null result or
        // needUpdate false shows the up-to-date text in grey, otherwise the update prompt in red.
        AppUpgradeInfo config = (AppUpgradeInfo) G7AppUpgradeHelper.INSTANCE.getConfigHelper().getConfig();
        CheckVersionRst rst = config.component1();
        if (rst != null && rst.getNeedUpdate()) {
            me_item_right.setText("有新版本，点击更新");
            me_item_right.setTextColor(getResources().getColor(R.color.red));
        } else {
            me_item_right.setText("已是最新版");
            me_item_right.setTextColor(getResources().getColor(R.color.gray_color_half));
        }
    }

    /**
     * Stops the upgrade banner animation while the tab is not in the foreground; onResume restarts
     * it through showUpgradeTip when the status calls for it.
     */
    @Override
    public void onPause() {
        super.onPause();
        startUpgradeAnim(false);
    }

    /**
     * Queries the user's GPS device. A non-null, non-empty gpsNo reveals the device row and binds
     * its click to the device web page with gpsNo and from=ucenter appended as query parameters.
     * Otherwise the row keeps its state, and request errors are ignored.
     */
    private void loadGpsDeviceData() {
        // 请求GPS设备信息
        String userId = UserInfoManager.getUserId();
        RetrofitUtils.call(RequestUtils.getCommonApi().getGPSDeviceInfo(userId), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode jsonNodes) throws Exception {
                if (isViewDestroyed()) {
                    return;
                }

                if(jsonNodes != null && !jsonNodes.get("gpsNo").isNull()){
                    String gpsNo = jsonNodes.get("gpsNo").asText();

                    if(!TextUtils.isEmpty(gpsNo)){
                        mMyDevice.setVisibility(View.VISIBLE);
                        mMyDevice.setOnClickListener(v -> {
                            String url = JsApp.URL_DRIVER_DEVICE + "?gpsNo="+ gpsNo+ "&from=ucenter" ;
                            WebAppActivity.start(getContext(), url, "G7接单宝");
                        });
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 不处理异常。
            }
        });
    }

    /**
     * CAPTAIN shows the leader row and forces the verified header through showVerify(false); any
     * other role, including null, shows the driver row. Ends by re-evaluating the red envelope
     * entry.
     */
    private void showRole(String role) {
        if (isViewDestroyed())
            return;

        if ("CAPTAIN".equals(role)) {
            mDriverRow.setVisibility(View.GONE);
            mLeaderRow.setVisibility(View.VISIBLE);

            showVerify(false);

        } else {
            mDriverRow.setVisibility(View.VISIBLE);
            mLeaderRow.setVisibility(View.GONE);
        }


        maybeShowRedEnvelope();
    }



    /**
     * Fetches login info, then continues with getLeaderInfo for identified non-drivers or
     * getDriverInfo for everyone else. Success runs changeVerifyVisibility, hides the dialog, ends
     * the refresh and then runs callback. callback runs only on success, so switch and push flows
     * built on it do nothing when any step of the chain fails.
     */
    private void loadData(boolean showLoading, Runnable callback) {
        // Cleared first, so later resumes load without the dialog even when this call fails.
        isFirstTimeLoadData = false;

        if (showLoading)
            showLoading();

        // The login info call and the chosen follow-up run as one Observable; its single emission
        // reaches the success handler, and any error anywhere in the chain reaches the error
        // handler.
        RetrofitUtils.execute(RequestUtils.getWechatVegaRetrofit().create(LoginApi.class).getLoginInfo(UserInfoManager.getUserId())
                .flatMap(loginInfoResponseEntity -> {

                    // Saves card and name to prefs, hands the entity to LoginInfoManager, and
                    // defers all view work and MeInfoEntity building to runSafeMainThread.
                    LambdaUtils.execSafe(loginInfoResponseEntity.getData(),loginInfoEntity -> {
                        mLoginInfo = loginInfoEntity;
                        if(loginInfoEntity != null) {
                            PrefUtils.saveDriverInfo(loginInfoEntity.driverCard, mLoginInfo.driverName);
                        }
                        LoginInfoManager.getInstance().onLoginInfoChanged(loginInfoEntity);

                        OsUtils.runSafeMainThread(() -> {
                            MeInfoEntity meInfo = new MeInfoEntity();
                            CmtApplication.setLoginInfo(mLoginInfo);
                            // Name source: WeChat-bound users show the driver name when identified
                            // (nickname if it is null), else the nickname; unbound users show the
                            // driver name when identified, else the login phone or the stored
                            // user's phone. loadUserName may still replace it with a known driver
                            // name. The same choice is cached for the next cold start.
                            if (loginInfoEntity.weChatBind) {
                                if (loginInfoEntity.isIdentified()) {
                                    loadUserName(loginInfoEntity.driverName == null ? loginInfoEntity.nickName : loginInfoEntity.driverName);
                                    meInfo.name = loginInfoEntity.driverName;
                                } else {
                                    loadUserName(loginInfoEntity.nickName);
                                    meInfo.name = loginInfoEntity.nickName;
                                }
                                if (!TextUtils.isEmpty(loginInfoEntity.weChatHeadImage)){
                                    loadAvatar(null, loginInfoEntity.weChatHeadImage);
                                    meInfo.headIconUrl = loginInfoEntity.weChatHeadImage;

                                    // Avatar bytes are fetched in the background and cached, so
                                    // the next onCreateView can paint the bitmap without waiting
                                    // for the network.
                                    ThreadPoolMgr.runOnBackground(() -> {
                                        byte[] bytes = ImageUtils.loadBitmapByte(loginInfoEntity.weChatHeadImage, true);
                                        RomCacheUtils.setHeadIconCache(bytes);
                                    });
                                }
                            } else {
                                if (loginInfoEntity.isIdentified()) {
                                    loadUserName(loginInfoEntity.driverName);
                                    meInfo.name = loginInfoEntity.driverName;
                                } else {
                                    if (TextUtils.isEmpty(loginInfoEntity.phone)) {
                                        LambdaUtils.execSafe(UserInfoManager.getUser(),userInfoModel -> {
                                            if (!TextUtils.isEmpty(userInfoModel.getPhone())) {
                                                loadUserName(userInfoModel.getPhone());
                                                meInfo.name = userInfoModel.getPhone();
                                            }
                                        });
                                    } else {
                                        loadUserName(loginInfoEntity.phone);
                                        meInfo.name = loginInfoEntity.phone;
                                    }
                                }
                            }

                            // Persists the name and avatar URL that onCreateView reads back
                            // through RomCacheUtils.getMeInfo.
                            ThreadPoolMgr.runOnBackground(() -> RomCacheUtils.setMeInfo(meInfo));
                        });
                    });

                    // Identified non-drivers get their wallet query queued now and continue with
                    // captain data. All others take the driver chain, which posts its own wallet
                    // message only after a successful verify status, so unidentified users get no
                    // wallet refresh from here.
                    if (mLoginInfo != null && !mLoginInfo.isDriver() && mLoginInfo.isIdentified()) {
                        Message msg = Message.obtain();
                        msg.obj = mLoginInfo;
                        mMeHandler.sendMessage(msg);

                        return getLeaderInfo();
                    } else {
                        return getDriverInfo();
                    }
                }), (v) -> {
            changeVerifyVisibility();
            if (showLoading)
                dismissLoading();
            refreshLayout.finishRefresh();

            if(mLoginInfo != null){
                // Re-adds the invite arrow, since setupShowNewInvite may have run while mLoginInfo
                // was still null and cleared it.
                if(mLoginInfo.isDriver() && needShowNewInvite){ // 司机模式下。
                    loadItemCenter(mCollectionItem, getResources().getDrawable(R.mipmap.icon_new_invite_msg_arrow_left));
                }
            }

            if (callback != null) {
                callback.run();
            }
        }, e -> {
            if(refreshLayout != null){
                refreshLayout.finishRefresh();
            }
            if (showLoading) {
                dismissLoading();
            }

            // Only APIException errors refresh the verification UI; network and other failures
            // leave the rows as they were.
            if (e instanceof APIException) {
                int errCode = ((APIException) e).getCode();
                changeVerifyVisibility();
                // Toasts are suppressed for Integer.MIN_VALUE and for the two codes getDriverInfo
                // raises itself (-2147483647 for driver info without data, -2147483646 for missing
                // or incomplete verify status), and shown only while tab 3 is current. The
                // callback is not run on any error.
                if (Integer.MIN_VALUE != errCode && -2147483647 != errCode && -2147483646 != errCode) {
                    LambdaUtils.execSafe(getActivity(), activity -> {
                        if (((MainActivity) activity).isCurrentTab(3)) {
                            ToastUtil.showQueryErr(((APIException) e).getMsg());
                        }
                    });
                }
            }

        });
    }

    /**
     * Captain wallet query. mQueryInfoEntity is stored before the view check, so the data survives
     * even when the view is gone. Amounts of zero or below display as 0. The button reads withdraw
     * once the wallet upgrade succeeded (or the role reads as driver), otherwise open.
     * showUpgradeTip and callback run only on success.
     */
    private void getWalletInfoByTeam( Runnable callback) {
        RetrofitUtils.call(RequestUtils.getWechatVegaRetrofit().create(WalletApi.class).queryWallet(UserInfoManager.getUserId(), "CAPTAIN",1),
                queryInfoEntity -> {
                    mQueryInfoEntity = queryInfoEntity;
                    if (isViewDestroyed()) {
                        return;
                    }
                    if (mQueryInfoEntity != null) {
                        if(mQueryInfoEntity.getAmount() > 0){
                            moneyView.setMoney(mQueryInfoEntity.getAmount());
                        }else{
                            moneyView.setMoney(0);
                        }

                        // An empty description falls back to the default balance label; any other
                        // text replaces it.
                        if (mQueryInfoEntity.getWalletDesc().isEmpty()) {
                            tvWalletDesc.setText("余额");
                        } else {
                            tvWalletDesc.setText(mQueryInfoEntity.getWalletDesc());
                        }
                        if (mQueryInfoEntity.walletUpgradeIsSuccess() || checkRoleDriver()) {
                            tvWithdrawal.setText("提现");
                        } else {
                            tvWithdrawal.setText("开通");
                        }
                    }
                    showUpgradeTip();
                    if (callback != null){
                        callback.run();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewDestroyed()) {
                            return;
                        }
                        moneyView.setMoney(0l);
                        tvWithdrawal.setText("提现");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * CAPTAIN is routed to getWalletInfoByTeam. For other roles the button always reads withdraw.
     * Callback runs only on success, after mQueryInfoEntity is stored; getSwitchRoleTask relies on
     * this before reading wallet status. On failure the balance shows 0 and the withdraw label is
     * set.
     */
    private void getWalletInfo(String role, Runnable callback) {
        if ("CAPTAIN".equals(role)) {
            getWalletInfoByTeam(callback);
            return;
        }
        RetrofitUtils.call(RequestUtils.getWechatVegaRetrofit().create(WalletApi.class).queryWallet(UserInfoManager.getUserId(), role,1),
                queryInfoEntity -> {
                    mQueryInfoEntity = queryInfoEntity;
                    if (isViewDestroyed()) {
                        return;
                    }
                    if (mQueryInfoEntity != null) {
                        // With enableGdWallet on, an upgraded wallet shows the digital amount and
                        // any other state the platform amount; with it off, both branches show the
                        // platform amount.
                        tvWithdrawal.setText("提现");

                        //区分司机和其他角色余额显示
                        if (CmtApplication.enableGdWallet()) {
                            if (mQueryInfoEntity.walletUpgradeIsSuccess()){
                                moneyView.setMoney(mQueryInfoEntity.getDigitalWalletAmount());
                            }else{
                                moneyView.setMoney(mQueryInfoEntity.getPlatformWalletAmount());
                            }

                        } else {
                            if(mQueryInfoEntity.walletUpgradeIsSuccess()){
                                moneyView.setMoney(mQueryInfoEntity.getPlatformWalletAmount());
                            }else{
                                moneyView.setMoney(mQueryInfoEntity.getPlatformWalletAmount());
                            }
                        }

                        if (mQueryInfoEntity.getWalletDesc().isEmpty()) {
                            tvWalletDesc.setText("余额");
                        } else {
                            tvWalletDesc.setText(mQueryInfoEntity.getWalletDesc());
                        }
                    }
                    showUpgradeTip();
                    if (callback != null){
                        callback.run();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewDestroyed()) {
                            return;
                        }
                        moneyView.setMoney(0l);
                        tvWithdrawal.setText("提现");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Driver chain: verify status, then driver info by card, then the contract list, then the
     * fleet list, each storing its result in a field before the next request. The chain ends with
     * an Observable that emits a single 1, only to trigger loadData's success handler.
     */
    private Observable<Integer> getDriverInfo() {
        return cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getUserVerifyStatus()
                .flatMap(responseEntity -> {

                    UserVerifyStatusEntity userVerifyStatusEntity = responseEntity.getData();

                    // A failed response or null data stores nothing and fails the chain with
                    // -2147483646.
                    if (responseEntity.isSusscess() && null != userVerifyStatusEntity) {
                        mUserVerifyStatusEntity = userVerifyStatusEntity;
                        // Only for drivers while the activity is not finishing. The face-auth
                        // arrow and MainActivity's flag are raised when the driver has signed the
                        // contract but has no valid face record.
                        if (!requireActivity().isFinishing() && LoginInfoManager.getInstance().isDriver()) {
                            boolean needShow = false;

                            //如果没有签署成功，则提示一下弹窗；如果签署成功了，则检测他是否有人脸id
                            if (!userVerifyStatusEntity.obtainFaceValid() && userVerifyStatusEntity.driverIfSignedContract())
                                needShow = true;

                            setupPersonalShowNeedFaceAuth(needShow);

                            if (mMainActivity != null)
                                mMainActivity.setupCheckDriverNeedFaceAuth(needShow);
                        }

                        // Queues the wallet query for the login role now that verify status is
                        // known; showUpgradeTip needs both values for drivers.
                        Message msg = Message.obtain();
                        msg.obj = mLoginInfo;
                        mMeHandler.sendMessage(msg);

                        ShenceCertifyUtil.INSTANCE.setDriverCard(mUserVerifyStatusEntity.driverCard);
                        ShenceCertifyUtil.INSTANCE.setPhone(mUserVerifyStatusEntity.driverPhone);

                        // QuickClaimProcess gets the fresh status on every successful load and
                        // decides there whether to show its prompt.
                        QuickClaimProcess.INSTANCE.autoShowQuickClaim(mUserVerifyStatusEntity);

                        // driverStatusCode 0 or a null card ends the chain with the -2147483646
                        // error even though the status is already stored, so the error handler
                        // still renders the rows from it.
                        if (mUserVerifyStatusEntity.driverStatusCode != 0 && userVerifyStatusEntity.driverCard != null) {
                            return VerificationApiAdapter.findDriverInfo(userVerifyStatusEntity.driverCard);
                        }
                    }
                    return Observable.error(new APIException(-2147483646, "Empty basic userInfo found!"));
                })
                .flatMap(responseEntity -> {
                    // An unsuccessful driver-info response fails with the server's code; success
                    // without data fails with -2147483647.
                    if (responseEntity.isSusscess()) {
                        DriverInfoEntity data = responseEntity.getData();
                        if (data != null) {
                            mDriverInfo = data;
                            return cmt.bratavik.com.lite.module.verification.net.RequestUtils.getContractApi().queryConstract();
                        } else {
                            return Observable.error(new APIException(-2147483647, "No Data Info!"));
                        }
                    } else {
                        return Observable.error(new APIException(responseEntity.getErrorCode(), responseEntity.getErrorMsg()));
                    }
                })
                .flatMap(contractResponse -> {
                    // A null list fails with the response's error; an empty list keeps any earlier
                    // mContractInfo and still continues. The first contract's card and name
                    // overwrite the prefs that loadData saved from login info.
                    if (contractResponse.dataList != null) {
                        if (!contractResponse.dataList.isEmpty()) {
                            mContractInfo = contractResponse.dataList.get(0);
                            PrefUtils.saveDriverInfo(mContractInfo.driverCard,mContractInfo.driverName);
                        }

                        return cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getFleetList();
                    }
                    return Observable.error(new APIException(contractResponse.getErrorCode(), contractResponse.getErrorMsg()));
                })
                .flatMap(fleetListResponse -> {
                    if (fleetListResponse.isSusscess()) {
                        // Updated only on success; a failed fleet response keeps the previous
                        // value and the chain still succeeds.
                        mDriverHasFleet = fleetListResponse.getData().size() != 0;
                    }
                    return new Observable<Integer>() {
                        @Override
                        protected void subscribeActual(Observer<? super Integer> observer) {
                            observer.onNext(1);   // 传什么无所谓
                        }
                    };
                });
    }

    /**
     * Fleet info, then leader info; each field changes only on a successful response, and neither
     * failure stops the chain. Ends with one ignored emission so loadData's success handler runs.
     */
    private Observable<Integer> getLeaderInfo() {
        return cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getFleetInfo(null)
                .flatMap(response -> {

                    if (response.isSusscess()) {
                        mFleetInfo = response.getData();
                    }

                    return cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().getLeaderInfo(UserInfoManager.getUserId());
                })
                .flatMap(response -> {
                    if (response.isSusscess()) {
                        mLeaderInfo = response.getData();
                    }

                    return new Observable<Integer>() {
                        @Override
                        protected void subscribeActual(Observer<? super Integer> observer) {
                            observer.onNext(1);   // 传什么无所谓
                        }
                    };
                });
    }

    /**
     * Fills a menu row: name, left icon, optional right icon (0 keeps the layout's own image) and
     * divider visibility. Every row passed in must contain the me_item_name, item_icon and
     * me_item_divider children.
     */
    private void loadItemInfo(View item, int leftIconId, int rightIconId, int nameId, boolean hasLine) {
        if (isViewDestroyed())
            return;

        TextView name = item.findViewById(R.id.me_item_name);
        name.setText(nameId);
        ImageView leftItem = item.findViewById(R.id.item_icon);
        leftItem.setImageResource(leftIconId);
        if (0 != rightIconId) {
            ImageView rightItem = item.findViewById(R.id.me_item_icon);
            rightItem.setImageResource(rightIconId);
        }
        View divider = item.findViewById(R.id.me_item_divider);
        divider.setVisibility(hasLine ? View.VISIBLE : View.GONE);
    }

    /**
     * The four-argument form shows the divider.
     */
    private void loadItemInfo(View item, int leftIconId, int rightIconId, int nameId) {
        if (isViewDestroyed())
            return;

        loadItemInfo(item, leftIconId, rightIconId, nameId, true);
    }

    /**
     * Replaces whatever sits in the row's centre slot. A drawable adds one ImageView and shows the
     * slot; null empties it and makes it INVISIBLE, so the row keeps its width.
     */
    private void loadItemCenter(View item, Drawable drawable) {
        if (isViewDestroyed())
            return;

        LinearLayout containerView = item.findViewById(R.id.ll_center_placeholder);
        containerView.removeAllViews();

        if (drawable != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(drawable);
            containerView.addView(imageView);
            containerView.setVisibility(View.VISIBLE);
        } else {
            containerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the driver info under extra.data, the key CarListActivity and the bundle for
     * CardInfoActivity also use here; a null driver gives an empty bundle.
     */
    private <T extends Parcelable> Bundle getDriverCardExtra(@Nullable T driverInfo) {
        final Bundle bundle = new Bundle();
        if (driverInfo != null) {
            bundle.putParcelable("extra.data", driverInfo);
        }
        return bundle;
    }

    // 跳转
    public void goToAddTeamFromPush() {
        // Push entry for a fleet invite. After ensuring the driver role it marks the invite arrow,
        // then after the contract check either starts verification (no contract) or clears the
        // arrow and opens the join-fleet screen and the invitation record page. The second
        // runnable only runs when no driver identity exists, just before switchDriver opens the
        // verification guide.
        switchDriver(() -> {
            setupShowNewInvite(true);
            // 司机
            QuickClaimProcess.INSTANCE.checkContractAndContinue(() -> {
                if (mContractInfo == null) {
                    LambdaUtils.execSafe(getActivity(), activity -> VerifyUtils.start((AbstractBaseActivity) getActivity()));
                } else {
                    setupShowNewInvite(false);
                    JumpUtil.Companion.goJoinFleet(requireContext());
                    WebAppActivity.start(requireActivity(), JsApp.URL_GO_DRIVER_invitationRecord, "");
                }
            });
        }, () -> {
            setupShowNewInvite(true);
        });
    }

    /**
     * Switches to captain, then opens my-car and the captain invitation record only when
     * getLeaderBankInfo hands back a collect code, which requires a non-empty bank list.
     */
    public void goToMyTeamFromPush() {
        switchTeamLeader(() -> {
            // 队长查看
            getLeaderBankInfo(collectCode -> {
                if (collectCode != null) {
                    JumpUtil.Companion.goLeaderMyCar(requireContext());
                    WebAppActivity.start(requireActivity(), JsApp.URL_GO_CAPTIN_invitationRecord, "");
                }
            });
        });
    }

    /**
     * Replays a tap on the my-fleet row, which goes through onViewClick's my-fleet case including
     * its fast-click guard.
     */
    public void switchTeamLeaderFromPush(){
        switchTeamLeader(() -> { mLeaderMyFleet.callOnClick(); });
    }

    /**
     * Reloads first so the role check uses current login info. A driver with a leader identity
     * switches to CAPTAIN and runs callback after the switch reloads; a captain with one runs
     * callback at once; anyone without one is sent to leader verification and callback never runs.
     */
    public void switchTeamLeader(Runnable callback) {
        loadData(true, () -> {
            if ("DRIVER".equals(mLoginInfo.role)) {
                if (mLoginInfo.hasLeader()) {
                    switchRole("CAPTAIN", callback);
                } else {
                    LeaderVerifyActivity.startAct(getActivity());
                }
            } else {
                if (mLoginInfo.hasLeader()) {
                    callback.run();
                } else {
                    LeaderVerifyActivity.startAct(getActivity());
                }
            }
        });
    }

    /**
     * Mirror of switchTeamLeader for the driver role: a driver runs callback at once, a captain
     * with a driver identity switches first, and otherwise the optional push callback runs before
     * the verification guide opens.
     */
    public void switchDriver(Runnable callback, Runnable PushActionCallback) {
        loadData(true, () -> {
            if ("DRIVER".equals(mLoginInfo.role)) {
                callback.run();
            } else {
                if (mLoginInfo.hasDriver()) {
                    switchRole("DRIVER", callback);
                } else {
                    if (PushActionCallback != null) {
                        PushActionCallback.run();
                    }
                    LambdaUtils.execSafe(getActivity(), activity -> PlatformUtils.startActivity(activity, VerifyGuideActivity.class));
                }
            }
        });
    }

    /**
     * The scanned text is parsed as a URI: companyId is passed to leader verification and the sync
     * URL, and the whole raw query string travels on as campaignIntent. Example: a code ending in
     * ?companyId=5&x=1 gives cpyId 5 and campaignIntent companyId=5&x=1.
     */
    public void switchTeamLeaderFromScan(String qrCode) {
        Uri uri = Uri.parse(qrCode);
        String cpyId = uri.getQueryParameter("companyId");
        String campaignIntent = uri.getQuery();

        loadData(true, () -> {
            if ("DRIVER".equals(mLoginInfo.role)) {
                if (mLoginInfo.hasLeader()) {
                    switchRole("CAPTAIN", getSwitchRoleTask(campaignIntent, qrCode,cpyId));
                } else {
                    LeaderVerifyActivity.startActByScan(getActivity(),cpyId);
                }
            } else {
                if (mLoginInfo.hasLeader()) {
                    getSwitchRoleTask(campaignIntent, qrCode,cpyId).run();
                } else {
                    LeaderVerifyActivity.startActByScan(getActivity(),cpyId);
                }
            }
        });
    }

    /**
     * Refreshes the wallet for the current role, then routes by wallet status. With enableGdWallet
     * on and a card binding pending, it only shows a notice. Status 0 opens face certification, -1
     * and 2 open the scanned URL with agreement flags, 1 opens the sync page once a card is bound
     * or else the add-bank page, and any other value opens the add-bank page.
     */
    private Runnable getSwitchRoleTask(String campaignIntent, String qrCode,String cpyId) {
        return new Runnable() {
            @Override
            public void run() {
                getWalletInfo(mLoginInfo.role,()->{
                    // Example: a code a/b with no query becomes a/b?&walletStatus=1, while a/b?x=1
                    // becomes a/b?x=1&walletStatus=1; statuses -1 and 2 then append
                    // showAgreement=1 and isAdd=1.
                    String url = !qrCode.contains("?") ? qrCode + "?" : qrCode;
                    String campaignLogic;
                    int walletStatus = mQueryInfoEntity.getWalletStatus();
                    campaignLogic = url + "&walletStatus=" + walletStatus;
                    if(mQueryInfoEntity.cardBinding() && CmtApplication.enableGdWallet()){
                        CustomAlertDialog dialog = new CustomAlertDialog(getContext());
                        dialog.setTitle("银行卡审核中");
                        dialog.setMessage("检测到您有正在审核中的银行卡，预计2分钟，审核通过之后将更新银行卡。");
                        dialog.setSingleVisible(View.VISIBLE);
                        dialog.setSingleText("我知道了");
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnSingleListener((di, i) -> di.dismiss());
                        dialog.show();
                        return;
                    }
                    switch (walletStatus){
                        case 0:
                            //跳转到人脸识别
                            JumpUtil.Companion.goFaceResultBySynTeamLeader(getContext(),"CAPTAIN",cpyId);

                            break;
                        case -1:
                        case 2:
                            WebAppActivity.start(getActivity(), campaignLogic + "&showAgreement=1&isAdd=1", null);
                            break;
                        case 1:
                            if(mQueryInfoEntity.cardBindSuccess()){
                                WebAppActivity.start(getActivity(), JsApp.getSynLeaderUrl(cpyId), null);
                            }else{//绑定银行卡中
                                WebAppActivity.start(getActivity(), JsApp.captainWalletAddBank(mQueryInfoEntity.getWalletStatus(),campaignIntent), null);
                            }
                            break;
                        default://默认绑定银行卡
                            WebAppActivity.start(getActivity(), JsApp.captainWalletAddBank(mQueryInfoEntity.getWalletStatus(),campaignIntent), null);
                            break;

                    }
                });
            }
        };


    }

    /**
     * One handler for the wallet strip, role switch, header and several rows; cases that read
     * mLoginInfo return early while it is null.
     */
    @OnClick({R.id.meTvUpgrade, R.id.meTvUpgradeTip, R.id.tv_withdrawal, R.id.item_card, R.id.tv_bank_card, R.id.tv_account_detail, R.id.tv_customer_service,
            R.id.switch_role_row, R.id.item_collection_agent, R.id.head_qr, R.id.head_name, R.id.item_fee_management, R.id.item_mine_statement,
            R.id.item_material_record, R.id.item_leader_my_fleet
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.head_name:
            case R.id.head_qr:
                // 展示
                if (mLoginInfo == null) {
                    return;
                }
                // For drivers getLeaderBankInfo answers null immediately without a request.
                // Captains see the leader QR dialog only with a collect code and loaded fleet and
                // leader info; drivers see the driver QR fragment once driver info and a contract
                // are loaded.
                getLeaderBankInfo(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if ("CAPTAIN".equals(mLoginInfo.role)) {
                            if (s != null) {
                                if (mFleetInfo == null || mLeaderInfo == null) {
                                    return;
                                }
                                ComponentUtils.show(LeaderQrFragmentDialog.newInstance(new LeaderQrArgs(mFleetInfo, mLeaderInfo, s)), getFragmentManager(), "LeaderQrFragment");
                            }
                        } else {
                            if (mDriverInfo == null || mContractInfo == null) {
                                return;
                            }
                            MeQrFragmentArgs args = new MeQrFragmentArgs(mDriverInfo, mContractInfo);
                            LambdaUtils.execSafe(getActivity(),activity -> {
                                MeQrFragment meQrFragment = new MeQrFragment();
                                // Args go into the fragment's own arguments bundle before it is
                                // shown.
                                Bundle bundle = ComponentUtils.getSafeArguments(meQrFragment);
                                bundle.putParcelable("extra.data", args);
                                ComponentUtils.show(meQrFragment,getFragmentManager(), "MeQrFragment");
                            });

                        }
                    }
                });
                break;
            case R.id.item_card:
                clickBankAction();
                break;
            case R.id.item_collection_agent:
                //  快速成员邀请
                QuickClaimProcess.INSTANCE.checkContractAndContinue(new QuickClaimProcess.OnOldProcess() {
                    @Override
                    public void onContinue() {
                        if (mContractInfo == null) {
                            LambdaUtils.execSafe(getActivity(), activity -> VerifyUtils.start((AbstractBaseActivity) getActivity()));
                        } else {
                            setupShowNewInvite(false);
                            JumpUtil.Companion.goJoinFleet(requireContext());
                        }
                    }
                });
                break;
            case R.id.item_fee_management:
                JumpUtil.Companion.goFeeManagement(requireContext());
                break;
            // Fast-click guard, then the captain's my-car page opens only when a collect code came
            // back; drivers get null and nothing opens.
            case R.id.item_leader_my_fleet:
                // 我的车
                if (FastUtil.isFastClick()) {
                    return;
                }

                getLeaderBankInfo(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (s != null) {
                            JumpUtil.Companion.goLeaderMyCar(requireContext());
                        }
                    }
                });
                break;
            case R.id.item_material_record:
                JumpUtil.Companion.goMaterialRecord(requireContext());
                break;
            case R.id.item_mine_statement:
                JumpUtil.Companion.goMineStatement(requireContext());
                break;
            // Captains go through leaderUpgradeWallet. For drivers only a wallet that is not yet
            // open shows the upgrade dialog (type 2); choice 1 opens the upgrade page and every
            // other choice just closes.
            case R.id.meTvUpgrade:
                if (!checkRoleDriver()) {
                    leaderUpgradeWallet();
                    break;
                }
                if (mQueryInfoEntity != null) {
                    if (mQueryInfoEntity.walletIsNotOpen()) {
                        tipUpgradeWallet(2).subscribe(t -> {
                            if (t == 1) {
                                jumpUpgrade();
                            }//去开通
                        });
                        return;
                    }
                }
                break;
            case R.id.meTvUpgradeTip:
                if (FastUtil.isFastClick()) return;

                // Opens the failure page only for a failed upgrade; drivers with a verify status
                // pass their bankStatusCode and true, everyone else 0 and false.
                if (mQueryInfoEntity != null && mLoginInfo != null && mQueryInfoEntity.walletUpgradeIsFailure()) {
                    if (checkRoleDriver()&&mUserVerifyStatusEntity != null) {
                        JumpUtil.Companion.goWalletFailure(requireContext(), mQueryInfoEntity.getWalletStatus(), mLoginInfo.role, mQueryInfoEntity.getMsg(), mUserVerifyStatusEntity.bankStatusCode,true);
                    }else {
                        JumpUtil.Companion.goWalletFailure(requireContext(), mQueryInfoEntity.getWalletStatus(), mLoginInfo.role, mQueryInfoEntity.getMsg(),0,false);
                    }
                }
                break;
            case R.id.switch_role_row:
                if ("DRIVER".equals(mLoginInfo.role)) {
                    if (mLoginInfo.hasLeader()) {
                        switchRole("CAPTAIN", null);
                    } else {
                        // needRefreshRole makes the next onResume post a UserRoleUpdateEvent after
                        // reloading, for when the user returns from verification with a new role.
                        needRefreshRole = true;
                        LeaderVerifyActivity.startAct(getActivity());
                    }

                } else {
                    if (mLoginInfo.hasDriver()) {
                        switchRole("DRIVER", null);
                    } else {
                        needRefreshRole = true;
                        LambdaUtils.execSafe(getActivity(),activity -> PlatformUtils.startActivity(activity, VerifyGuideActivity.class));
                    }
                }
                break;
            case R.id.tv_account_detail:
                //账户明细
                if (FastUtil.isFastClick()) return;
                // Opens account details only after the verification gate and with both wallet and
                // login info loaded.
                if (verifyAuthOrShowDialog()) {
                    if (mQueryInfoEntity != null && mLoginInfo != null) {
                        JumpUtil.Companion.goAccountInfo(requireContext(), mQueryInfoEntity.getWalletStatus(), mLoginInfo.role);

                    }

                }
                break;
            case R.id.tv_bank_card:
                if (mLoginInfo == null) {
                    return;
                }
                // Both bank and withdraw actions go through MeFragmentHelper.checkCertExpired with
                // the login's card and name; the action itself is passed in as its callback.
                MeFragmentHelper.INSTANCE.checkCertExpired(mContext, mLoginInfo.driverCard, mLoginInfo.driverName, () -> clickBankAction());
                break;
            case R.id.tv_customer_service:
                // 客服热线
                if (verifyAuthOrShowDialog()) {
                    showLoading();
                    // Fetches the service number, then offers it in a dialog. ACTION_DIAL with a
                    // tel: URI only opens the dialer with the number filled in, so no call
                    // permission is needed. The loading dialog is dismissed on both outcomes.
                    RetrofitUtils.call(RequestUtils.getCommonApi().queryCustomerServiceTel(), new Consumer<JsonNode>() {
                        @Override
                        public void accept(JsonNode node) throws Exception {
                            dismissLoading();
                            String phone = node.get("phone").asText();
                            CustomAlertDialog dialog = new CustomAlertDialog(requireContext());
                            dialog.setTitle("联系客服");
                            dialog.setMessage(String.format("关于提现相关问题，拨打%s接通后按数字2\n咨询时间：工作日9:00-20:00",phone));
                            dialog.setLeftText("取消");
                            dialog.setRightText("拨打电话");
                            dialog.setOnLeftListener((di, i) -> di.dismiss());
                            dialog.setOnRightListener((di, i) -> {
                                di.dismiss();
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            });
                            dialog.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoading();
                        }
                    });
                }
                break;
            case R.id.tv_withdrawal:
                if (mLoginInfo == null) {
                    return;
                }
                MeFragmentHelper.INSTANCE.checkCertExpired(mContext, mLoginInfo.driverCard, mLoginInfo.driverName, () -> clickGetMoneyAction());
                break;
            default:
                break;
        }
    }

    /**
     * Captains use leaderUpgradeWallet. Verified drivers with enableGdWallet on and wallet info
     * get a wait notice while the wallet is opening, guangDaWalletWithDraw once it is upgraded,
     * and otherwise the upgrade dialog until it has been answered once. Without the flag or wallet
     * info the flow falls through to withDraw.
     */
    private void clickGetMoneyAction() {
        if (!checkRoleDriver()) {
            leaderUpgradeWallet();
            return;
        }
        if (verifyAuthOrShowDialog()) {
            if (CmtApplication.enableGdWallet()) {
                if (null != mQueryInfoEntity) {
                    if (mQueryInfoEntity.walletOpening()) {
                        CustomAlertDialog dialog = new CustomAlertDialog(requireContext());
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("账户升级中,请等待2分钟！");
                        dialog.setSingleVisible(View.VISIBLE);
                        dialog.setSingleText("我知道了");
                        dialog.setCancelable(true);
                        dialog.setOnSingleListener((di, i) -> di.dismiss());
                        dialog.show();
                        return;
                    }
                    if (mQueryInfoEntity.walletUpgradeIsSuccess()) {
                        guangDaWalletWithDraw();
                    } else {
                        // Reads the flag saveDialogStatus stores for type 1 when any upgrade
                        // dialog button is pressed, so after one answer later taps go straight to
                        // withDraw.
                        if (getDialogStatus(1)) {
                            withDraw();
                        } else {
                            // Result 1 opens the upgrade page, 3 (declined in the agreement
                            // dialog) does nothing, and any other result, in practice 2, continues
                            // with withDraw.
                            tipUpgradeWallet(1).subscribe(t -> {
                                if (t == 1) {
                                    jumpUpgrade();
                                } else if (t != 3) {
                                    withDraw();
                                }
                            });
                        }
                    }
                    return;
                }
            }
            withDraw();
        }
    }


    /**
     * Captains go through getLeaderBankInfo and open the bind-card page only when a collect code
     * exists; the empty-list case shows its own dialogs there. Verified drivers without a card
     * first ask the server for a recent card: none or an error opens CardInfoActivity, a match
     * offers the quick add. Drivers with a card open CardInfoActivity with their info.
     */
    private void clickBankAction() {
        if (!checkRoleDriver()) {
            getLeaderBankInfo(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (s != null) {
                        JumpUtil.Companion.goLeaderBindCard(requireContext());
                    }
                }

            });
            return;
        }
        if (verifyAuthOrShowDialog()) {
            if (dontHaveBankCard()) {
                if (mDriverInfo == null) {
                    return;
                }
                showLoading();
                RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().checkUserBankStatus(mDriverInfo.driverCard, mDriverInfo.driverName), new Consumer<LatestBankCardEntity>() {
                    @Override
                    public void accept(LatestBankCardEntity latestBankCardEntity) throws Exception {
                        // Both checks are needed because the bank status response can arrive after
                        // the fragment has detached or its view is gone.
                        if (getActivity() == null) {
                            return;
                        }
                        if (isViewDestroyed()) {
                            return;
                        }
                        dismissLoading();
                        if (latestBankCardEntity == null) {
                            goBankPage(false);
                        } else {
                            showAddBankShortcut(latestBankCardEntity, false, new Runnable() {
                                @Override
                                public void run() {
                                    goBankPage(false);
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getActivity() == null) {
                            return;
                        }
                        if (isViewDestroyed()) {
                            return;
                        }
                        dismissLoading();
                        goBankPage(false);
                    }
                });

            } else {
                PlatformUtils.startActivity(requireActivity(), CardInfoActivity.class, getDriverCardExtra(mDriverInfo));
            }
        }
    }

    /**
     * Opens the red envelope promotion page; the entry is only visible when maybeShowRedEnvelope
     * left it shown.
     */
    @OnClick(R.id.iv_envelope_entry)
    void onEnvelopEntryClick() {
        //跳转红包推广页面
        WebAppActivity.start(requireActivity(), JsApp.URL_RED_ENVELOP_ENTRY, "");
    }

    /**
     * The user token is formatted into the sign URL template.
     */
    @OnClick(R.id.item_driver_sign)
    void onDriverSignClick() {
        //签章
        WebAppActivity.start(requireActivity(), String.format(JsApp.URL_DRIVER_SIGN,UserInfoManager.getToken()), "");
    }

    /**
     * While MainActivity reports that face auth is needed, the first tap hides the arrow for good
     * through ifShowFaceAuthOnce. Then, if QuickClaimProcess lets the old flow continue, drivers
     * without driver info start verification and the others open the driver detail page with their
     * driverStatusCode.
     */
    @OnClick(R.id.item_persion_info)
    void onPersonInfoClick() {
        //点击完之后直接消失
        if(mMainActivity != null && mMainActivity.checkDriverNeedFaceAuth){
            // Hide Face Auth Arrow once
            ifShowFaceAuthOnce = true;
            setupPersonalShowNeedFaceAuth(false);
        }
        //个人信息
        QuickClaimProcess.INSTANCE.checkDriverAndContinue(new QuickClaimProcess.OnOldProcess() {
            @Override
            public void onContinue() {
                if (mDriverInfo == null){
                    onVerifyClick();
                } else {
                    GotoH5PageHelper.INSTANCE.goDriverDetail((AbstractBaseActivity) requireActivity(), mUserVerifyStatusEntity.driverStatusCode);
                }
            }
        });
    }

    /**
     * Dialogs are built on call but shown only on subscribe. The emitted value is the user's
     * choice: 1 upgrade now (agreement checked, or confirmed in the second dialog), 2 the main
     * dialog's right button, 3 declined in the agreement dialog. Every choice stores the shown
     * flag for this type and records a trace event.
     */
    public Observable<Integer> tipUpgradeWallet(int type) {
        ShenceUtils.upgradeTrace(0, true, mLoginInfo);
        WalletUpgradeDialog dialog = new WalletUpgradeDialog();
        WalletAgreementConfirmDialog dialog2 = new WalletAgreementConfirmDialog();
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> ob) throws Exception {
                dialog2.setLeftListener(view -> {
                    dialog2.dismissAllowingStateLoss();
                    ob.onNext(3);
                    saveDialogStatus(type, true);
                    ShenceUtils.upgradeTrace(0, false, mLoginInfo);
                });
                dialog2.setRightListener(view -> {
                    dialog2.dismissAllowingStateLoss();
                    ob.onNext(1);//1立即开通或升级
                    saveDialogStatus(type, true);
                    ShenceUtils.upgradeTrace(1, false, mLoginInfo);
                });
                dialog.showNow(getChildFragmentManager(), "dialog");
                dialog.setUpgradeTip(type, checkRoleDriver());
                dialog.setLeftListener(view -> {
                    // Without the agreement checkbox the first dialog is swapped for the agreement
                    // confirmation instead of emitting.
                    if (!dialog.getMIsCheckedAgreement()) {
                        dialog.dismissAllowingStateLoss();
                        dialog2.show(getChildFragmentManager(), "dialog2");
                    } else {
                        dialog.dismissAllowingStateLoss();
                        ob.onNext(1);//1立即开通或升级
                        saveDialogStatus(type, true);
                        ShenceUtils.upgradeTrace(1, false, mLoginInfo);
                    }
                });
                dialog.setRightListener(view -> {
                    ob.onNext(2);
                    saveDialogStatus(type, true);
                    ShenceUtils.upgradeTrace(0, false, mLoginInfo);
                    dialog.dismissAllowingStateLoss();
                });

            }
        });

    }

    /**
     * Drivers without a card: the server is asked for a recent card; none or an error shows the
     * add-card dialog, a match offers the quick add and on success continues to the
     * upgraded-wallet withdrawal or the web withdrawal with flag 1. Nothing happens while driver
     * info is missing. Drivers with a card open the web withdrawal with flag 0.
     */
    private void withDraw() {
        if (dontHaveBankCard()) {
            if (mDriverInfo != null) {
                showLoading();
                RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().checkUserBankStatus(mDriverInfo.driverCard, mDriverInfo.driverName), new Consumer<LatestBankCardEntity>() {
                    @Override
                    public void accept(LatestBankCardEntity latestBankCardEntity) throws Exception {
                        if (getActivity() == null) {
                            return;
                        }
                        if (isViewDestroyed()) {
                            return;
                        }
                        dismissLoading();
                        if (latestBankCardEntity == null) {
                            showWithdrawalAddBankDialog();
                        } else {
                            showAddBankShortcut(latestBankCardEntity, true, new Runnable() {
                                @Override
                                public void run() {
                                    if (mQueryInfoEntity != null && mQueryInfoEntity.walletUpgradeIsSuccess()) {
                                        JumpUtil.Companion.goLeaderWithDraw(requireContext(), "DRIVER");
                                    } else {
                                        WebAppActivity.start(requireContext(), String.format(JsApp.URL_WITHDRAWAL, 1), "提现");
                                    }
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getActivity() == null) {
                            return;
                        }
                        if (isViewDestroyed()) {
                            return;
                        }
                        dismissLoading();
                        showWithdrawalAddBankDialog();
                    }
                });
            }

        } else {
            // A failure to start the withdrawal page is only logged, so the click has no visible
            // effect.
            try {
                WebAppActivity.start(requireContext(), String.format(JsApp.URL_WITHDRAWAL, 0), "提现");
            } catch (Throwable err_tmp) {
                err_tmp.printStackTrace();
            }
        }
    }

    /**
     * The confirm button opens CardInfoActivity with change_2_user_card true.
     */
    private void showWithdrawalAddBankDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(requireContext(), true);
        dialog.setTitle("请添加本人银行卡");
        dialog.setMessage("您还未添加本人银行卡，请添加成功之后再提现。");
        dialog.setLeftText("取消");
        dialog.setRightText("马上添加");
        dialog.setOnLeftListener((di, i) -> di.dismiss());
        dialog.setOnRightListener((di, i) -> {
            di.dismiss();
            goBankPage(true);
        });
        dialog.show();
    }

    /**
     * Opens CardInfoActivity only when driver info is loaded; the change flag travels in the same
     * bundle as the driver extra.
     */
    private void goBankPage(boolean change2UserCard) {
        Bundle bundle = getDriverCardExtra(mDriverInfo);
        bundle.putBoolean("change_2_user_card", change2UserCard);
        if (mDriverInfo != null)
            PlatformUtils.startActivity(requireActivity(), CardInfoActivity.class, bundle);
    }

    /**
     * Offers the server-suggested card. Manual add opens CardInfoActivity; confirm submits the
     * card through CardInfoHelper with the driver's card number, and on success notifies
     * BankObservable and runs callback. Failures only show the error toast. Callers check
     * mDriverInfo first, since the confirm path dereferences it.
     */
    private void showAddBankShortcut(LatestBankCardEntity latestBankCardEntity, boolean change2UserCard, Runnable callback) {
        ChangeBankCardDialog dialog = new ChangeBankCardDialog(requireContext(), true);
        dialog.setInfo(latestBankCardEntity.getBankName(), latestBankCardEntity.getPayeeName(), latestBankCardEntity.getBankCardNumber());
        dialog.setTitle("支持快捷添加银行卡，确认是否添加");
        dialog.setRightText("确认无误");
        dialog.setLeftText("手动添加");
        dialog.setOnLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                goBankPage(change2UserCard);
            }
        });
        dialog.setOnRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                showLoading();

                CardInfoHelper.INSTANCE.createOrUpdateCard(requireActivity(),
                        null, String.valueOf(true), mDriverInfo.driverCard,
                        "1", latestBankCardEntity.getBankCardNumber(),
                        latestBankCardEntity.getBankName(),
                        latestBankCardEntity.getPayeeMobile(),
                        latestBankCardEntity.getPayeeName(),
                        latestBankCardEntity.getPayeeCard(), () -> {
                            dismissLoading();
                            ToastUtil.show("添加成功");
                            UmengUtils.endEvent("event_fillin_bankinfo_success");
                            // The broadcast also reaches this fragment's onBankUpdated, which
                            // marks the card present so the next tap skips the add-card path.
                            BankObservable.getInstance().notifyBankUpdated(latestBankCardEntity.getPayeeName(), latestBankCardEntity.getPayeeCard(), latestBankCardEntity.getBankCardNumber(),
                                    latestBankCardEntity.getBankName(), latestBankCardEntity.getPayeeMobile());
                            if (callback != null) {
                                callback.run();
                            }
                        }, (errorMsg, errorCode) -> {
                            dismissLoading();
                            LambdaUtils.execSafe(getContext(), new com.bratavik.android.function.Consumer<Context>() {
                                @Override
                                public void accept(Context context) {
                                    ToastUtil.showSubmitErr(errorMsg);
                                }
                            });
                            return null;
                        });
            }
        });
        dialog.show();
    }


    /**
     * Gate for wallet actions: captains always pass, drivers pass only with contractStatusCode 2.
     * Otherwise it shows the not-verified dialog, whose confirm runs onVerifyClick after the
     * contract check, and returns false.
     */
    private boolean verifyAuthOrShowDialog() {
        if (!checkRoleDriver()) {
            return true;
        }
        if (mUserVerifyStatusEntity != null && mUserVerifyStatusEntity.contractStatusCode == 2) {
            return true;
        } else {
            ImageAlertDialog dialog = new ImageAlertDialog(requireContext(), true);
            dialog.setTitle("账户未认证");
            dialog.setMessage("您还未进行角色认证，请先完成认证");
            dialog.setLeftText("取消");
            dialog.setRightText("马上认证");
            dialog.setOnLeftListener((di, i) -> di.dismiss());
            dialog.setOnRightListener((di, i) -> {
                di.dismiss();
                QuickClaimProcess.INSTANCE.checkContractAndContinue(new QuickClaimProcess.OnOldProcess() {
                    @Override
                    public void onContinue() {
                        onVerifyClick();
                    }
                });
            });
            dialog.show();
        }
        return false;
    }

    /**
     * After QuickClaimProcess allows it: without verify status the user is sent to verification;
     * with zero vehicles the car list opens only for contract code 2, else verification; with
     * vehicles the list opens. gotoDriverCar returns silently while driver info is missing.
     */
    @OnClick(R.id.item_my_truck)
    void onMyTruckClick() {
        // 我的车辆
        QuickClaimProcess.INSTANCE.checkCarAndContinue(new QuickClaimProcess.OnOldProcess() {
            @Override
            public void onContinue() {
                if (mUserVerifyStatusEntity == null) {
                    onVerifyClick();
                } else {
                    if(mUserVerifyStatusEntity.vehicleNum == 0){
                        if(mUserVerifyStatusEntity.contractStatusCode == 2){
                            gotoDriverCar();
                        }else{
                            onVerifyClick();
                        }
                    }else{
                        gotoDriverCar();
                    }
                }
            }
        });


    }

    private void gotoDriverCar(){
        if (mDriverInfo == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), CarListActivity.class);
        // The cast selects the Parcelable putExtra overload for the driver info, matching how
        // getDriverCardExtra passes the same object.
        intent.putExtra("extra.data", (Parcelable) mDriverInfo);

        PlatformUtils.startActivity(getActivity(), intent);
    }


    /**
     * Contract code 10 opens the re-upload screen with the license number; every other state,
     * including a missing status, opens the contract web page.
     */
    @OnClick(R.id.item_transport_contract)
    void onTransportContractClick() {
        //承运合同
        if (mUserVerifyStatusEntity != null && mUserVerifyStatusEntity.contractStatusCode == 10)
            ReUploadActivity.Companion.startAct(getContext(), 1, mUserVerifyStatusEntity.licenseNumber,false);
        else
            WebAppActivity.start(getContext(), JsApp.URL_CONTRACT, "承运合同");
    }

    /**
     * Opens a fixed article page; the call is skipped when the fragment has no context.
     */
    @OnClick(R.id.item_common_question)
    void onCommonQuestionClick() {
        LambdaUtils.execSafe(getContext(),new com.bratavik.android.function.Consumer<Context>() {
            @Override
            public void accept(Context context) {
                WebAppActivity.start(context, "http://mp.weixin.qq.com/s?__biz=Mzg2MTA3ODU2MA==&mid=100000279&idx=1&sn=f4db9f5f29998420cd8a95dc9d3a4cbe&chksm=4e1dd758796a5e4efde16526fcf91126a46318f3e0d0a34af89dd69f1ffb0bf9375b71275f62#rd", null);
            }
        });
    }

    /**
     * The user token is formatted into the fuel service URL template.
     */
    @OnClick(R.id.item_fuel_consumption)
    void onitem_fuel_consumptionClick() {
        //加油 服务
        WebAppActivity.start(getContext(), String.format(JsApp.URL_fuel_CONSUMPTION,UserInfoManager.getToken()), "");

    }

    /**
     * The user token is formatted into the borrow-money URL template.
     */
    @OnClick(R.id.item_borrow_money_management)
    void onBorrowMoneyManagementClick() {
        //借款管理
        WebAppActivity.start(getContext(), String.format(JsApp.URL_BORROW_MONEY,UserInfoManager.getToken()), "");

    }

    @OnClick(R.id.item_vehicle_record)
    void onVehicleRecordClick() {
        JumpUtil.Companion.goVehicleRecord(requireContext());
    }
    @OnClick(R.id.item_repair_management)
    void onRepairManagementClick() {
        JumpUtil.Companion.goRepairManagement(requireContext());
    }

    /**
     * Without contract code 2 the verification flow starts from the beginning. With it,
     * getVerifyStatus 2 shows the check result, 3 opens BasicInfoActivity with the status entity,
     * and any other value restarts the flow.
     */
    @OnClick(R.id.head_to_verify)
    void onVerifyClick() {
        if (mUserVerifyStatusEntity == null) {
            LambdaUtils.execSafe(getActivity(),activity -> VerifyUtils.start((AbstractBaseActivity) getActivity()));
        } else {
            if (mUserVerifyStatusEntity.contractStatusCode != 2) {
                LambdaUtils.execSafe(getActivity(),activity -> VerifyUtils.start((AbstractBaseActivity) getActivity()));
            } else {
                if (mUserVerifyStatusEntity.getVerifyStatus() == 2) {
                    VerifyUtils.getCheckVerifyResult((AbstractBaseActivity) getActivity(), true);
                } else if (mUserVerifyStatusEntity.getVerifyStatus() == 3) {
                    BasicInfoActivity.Companion.startAct(getActivity(), null, null, mUserVerifyStatusEntity, true,true);
                } else {
                    LambdaUtils.execSafe(getActivity(),activity -> VerifyUtils.start((AbstractBaseActivity) getActivity()));
                }
            }
        }
    }

    @OnClick(R.id.item_settings)
    void onSettingClicked() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    @OnClick(R.id.item_version_app)
    void onAppUpdateClick() {
        UpgradeHelper.INSTANCE.startCheckVersionIfNeedShow(getActivity());
    }

    /**
     * With the messaging app installed, after the privacy check passes, a web-page message is sent
     * to a chat session through the WeChat SDK; otherwise a plain-text share with the same link is
     * used.
     */
    @OnClick(R.id.item_share_app)
    void onShareAppClick() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (wxApi.isWXAppInstalled()) {
            G7CommonPersonalPrivacyCheckHelper.INSTANCE.checkByWxShare(requireActivity(), () -> {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = "https://share.example/app/driver-app/driverbaby.html";
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = "找好活、结算快，就用司小宝！ ";
                        msg.description = "货车司机的贴心小宝贝，接活发车结运费，老司机都在用！";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession; //分享到对话窗口
                        wxApi.sendReq(req);
                    },
                    () -> {});
        } else {
            ShareUtils.sharePureText(getActivity(), "分享App", "找好活、结算快，就用司小宝！货车司机的贴心小宝贝，接活发车结运费，老司机都在用！https://share.example/app/driver-app/driverbaby.html" );
        }
    }

    /**
     * Makes the request transaction id unique per call. Example: type webpage at a clock reading
     * of 1234 ms gives webpage1234; a null type gives just 1234.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * On server success it reloads with the dialog, then posts UserRoleUpdateEvent and runs
     * callback; HideUnFinishEvent is posted at once, before that reload finishes. The dialog shown
     * here is closed by the reload or by the error handler, which toasts API messages and shows
     * the network hint for any other failure.
     */
    private void switchRole(String role, Runnable callback) {
        showLoading();
        RetrofitUtils.call(cmt.bratavik.com.lite.module.verification.net.RequestUtils.getVerificationApi().switchRole(role), new Consumer<JsonNode>() {
            @Override
            public void accept(JsonNode jsonNode) throws Exception {
                loadData(true, () -> {
                    EventBus.getDefault().post(new UserRoleUpdateEvent(role));
                    if (callback != null) {
                        callback.run();
                    }
                });

                // 隐藏所有未完成订单
                EventBus.getDefault().post(new HideUnFinishEvent());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                if (throwable instanceof APIException) {
                    ToastUtil.showQueryErr(((APIException) throwable).getMsg());
                } else {
                    showNetworkHint();
                }
            }
        });
    }

    /**
     * Both helpers require the host to be an AbstractBaseActivity and do nothing once detached.
     */
    private void showLoading() {
        if (getActivity() != null) {
            ((AbstractBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    private void dismissLoading() {
        if (getActivity() != null) {
            ((AbstractBaseActivity) getActivity()).dismissLoading();
        }
    }

    @OnClick(R.id.item_fleet_info)
    void onFleetInfoClick() {
        // 车队信息
        LeaderFleetInfoActivity.startAct(getActivity());
    }

    @OnClick(R.id.item_device)
    void onDeviceClick() {
    }

    /**
     * After the contract check, drivers without a contract start verification; others hide the
     * freight guide and open the freight list.
     */
    @OnClick(R.id.item_freight)
    void onFreightClick() {
        QuickClaimProcess.INSTANCE.checkContractAndContinue(new QuickClaimProcess.OnOldProcess() {
            @Override
            public void onContinue() {
                // 运费
                //  如果没有合同，点击进行认证。
                if (mContractInfo == null) {
                    LambdaUtils.execSafe(getActivity(),activity -> VerifyUtils.start((AbstractBaseActivity) getActivity()));
                } else {
                    // 隐藏新手引导框
                    mGuideFreight.setVisibility(View.GONE);

                    WebAppActivity.start(requireActivity(), JsApp.URL_FREIGHT_LIST, "");
                }
            }
        });
    }

    /**
     * Set by the switch-role row before verification screens and consumed in onResume.
     */
    boolean needRefreshRole = false;
    /**
     * Written only by setupShowNewInvite; read by ifShowNewInvite and loadData's success handler.
     */
    boolean needShowNewInvite = false;

    /**
     * The argument is only a fallback: a driver name from mDriverInfo, then from mLoginInfo, wins.
     * If all are null the login phone and then the driver phone are tried. Example: nickname
     * passed in with mLoginInfo.driverName set shows the driver name. The result is logged before
     * the view check.
     */
    private void loadUserName(String name) {
        String displayName = name;
        if (mDriverInfo != null && mDriverInfo.driverName != null) {
            displayName = mDriverInfo.driverName;
        } else if (mLoginInfo != null && mLoginInfo.driverName != null) {
            displayName = mLoginInfo.driverName;
        }
        if (displayName == null && mLoginInfo != null) {
            displayName = mLoginInfo.phone;
        }
        if (displayName == null && mDriverInfo != null) {
            displayName = mDriverInfo.driverPhone;
        }
        Log.d(TAG, "loadUserName: " + displayName);
        if (isViewDestroyed())
            return;
        mHeadName.setText(displayName);
        mNameSmall.setText(displayName);
    }


    /**
     * A null bitmap, from an empty cache or a fresh WeChat URL, loads from the URL; otherwise the
     * cached bitmap is used.
     */
    private void loadAvatar(Bitmap bitmap, String avatarUrl) {
        if (bitmap == null) {
            loadAvatarUrl(avatarUrl);
        } else {
            loadAvatarCache(bitmap);
        }
    }


    private void loadAvatarUrl(String avatarUrl) {
        // Both the large and small avatars load the same URL with mine_logo as the fallback image,
        // on the main thread.
        LambdaUtils.execSafe(mHeadIcon,view -> OsUtils.runSafeMainThread(() -> ImageUtils.loaderRoundImage(view,avatarUrl, R.mipmap.mine_logo)));
        LambdaUtils.execSafe(mAvatarSmall,view -> OsUtils.runSafeMainThread(() -> ImageUtils.loaderRoundImage(view, avatarUrl,R.mipmap.mine_logo)));
    }


    /**
     * Null or recycled bitmaps are ignored, so the views keep their current image.
     */
    private void loadAvatarCache(Bitmap bitmap) {
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }

        Bitmap headIcon = com.bratavik.android.utils.ImageUtils.getCircleBitmap(bitmap, true);


        // The second lambda given to execSafe sets mine_logo instead of the cropped bitmap; both
        // branches switch to the main thread before touching the view.
        LambdaUtils.execSafe(headIcon,bitmap1 -> OsUtils.runSafeMainThread(() -> LambdaUtils.execSafe(mHeadIcon,view -> view.setImageBitmap(bitmap1))),() -> OsUtils.runSafeMainThread(() -> LambdaUtils.execSafe(mHeadIcon,view -> view.setImageResource(R.mipmap.mine_logo))));
        LambdaUtils.execSafe(headIcon,bitmap1 -> OsUtils.runSafeMainThread(() -> LambdaUtils.execSafe(mAvatarSmall,view -> view.setImageBitmap(bitmap1))),() -> OsUtils.runSafeMainThread(() -> LambdaUtils.execSafe(mAvatarSmall,view -> view.setImageResource(R.mipmap.mine_logo))));

    }

    /**
     * Copies the new payee details into the cached driver info and sets bankStatusCode to 3, so
     * dontHaveBankCard turns false without a reload. Ignored while driver info has not loaded.
     */
    @Override
    public void onBankUpdated(BankUpdateInfo bankUpdateInfo) {
        if (mDriverInfo != null) {
            mDriverInfo.payeeName = bankUpdateInfo.getName();
            mDriverInfo.payeeIdCard = bankUpdateInfo.getIddCard();
            mDriverInfo.payeeBankCardNumber = bankUpdateInfo.getBankCardNo();
            mDriverInfo.payeeBankName = bankUpdateInfo.getBankName();
            mDriverInfo.payeeMobile = bankUpdateInfo.getPhone();
            if (mUserVerifyStatusEntity != null)
                mUserVerifyStatusEntity.bankStatusCode = 3;
        }
    }

    /**
     * A missing verify status counts as having no card, so bank and withdraw flows take the
     * add-card path before the first load.
     */
    private boolean dontHaveBankCard() {
        return mUserVerifyStatusEntity == null || mUserVerifyStatusEntity.bankStatusCode == 0;
    }


    /**
     * Reads null before ButterKnife binds the view and after the unbinder clears the bindings,
     * which is when view work must be skipped.
     */
    private boolean isViewDestroyed() {
        return mHeadIcon == null;
    }


    /**
     * 是否是司机
     */
    public boolean checkRoleDriver() {
        // Defaults to driver when login info or role is missing, so before the first load every
        // role check takes the driver path.
        if (mLoginInfo == null || TextUtils.isEmpty(mLoginInfo.role)) {
            return true;
        }
        return "DRIVER".equals(mLoginInfo.role);
    }

    /**
     * 显示提示框
     */
    private void showUpgradeTip() {
        // Drivers need verify status with verifyWalletStatus true plus wallet info; other roles
        // need wallet info and a non-empty role. Anything else renders status -2, which hides the
        // banner.
        if (checkRoleDriver()) {
            if (mUserVerifyStatusEntity != null && mQueryInfoEntity != null && mUserVerifyStatusEntity.verifyWalletStatus()) {
                int status = mQueryInfoEntity.getWalletUIStatus();
                updateUpgradeStatus(status);
                return;
            }
        } else if (mQueryInfoEntity != null && (mLoginInfo != null && !TextUtils.isEmpty(mLoginInfo.role))) {
            int status = mQueryInfoEntity.getWalletUIStatus();
            updateUpgradeStatus(status);
            return;
        }
        updateUpgradeStatus(-2);
    }

    /**
     * Always resets the wallet strip to its plain colours first. Then, for captains or with
     * enableGdWallet on, status -2 hides the banner, -1 prompts upgrade with animation, 0 shows
     * the pending message, 1 applies the success styling with an optional notice, 2 shows the
     * failure link. Other values leave the banner as it was.
     */
    public void updateUpgradeStatus(int status) {
        showSuccessUI(false);
        if (!checkRoleDriver() || CmtApplication.enableGdWallet()) {
            tv_get_gungda_money.setVisibility(View.GONE);

            tvUpgrade.setText("立即升级");
            switch (status) {
                case -2:// 默认
                    llTipUpgrade.setVisibility(View.GONE);
                    startUpgradeAnim(false);
                    break;
                case -1:
                    llTipUpgrade.setVisibility(View.VISIBLE);
                    startUpgradeAnim(true);
                    if (checkRoleDriver()) {
                        tvUpgrade.setText("立即升级");
                        tvUpgradeTip.setText("升级账户,提现无限额");
                    } else {
                        tvUpgrade.setText("立即开通");
                        tvUpgradeTip.setText("开通账户,提现无限额,可收司机运费");
                    }
                    tvUpgrade.setVisibility(View.VISIBLE);
                    ivUpgrade.setImageResource(R.mipmap.ic_me_driver_rockets);
                    break;
                // Every status other than -2 comes from showUpgradeTip only after mQueryInfoEntity
                // was checked, so these cases read it directly.
                case 0://审核中
                    tvUpgradeTip.setText(mQueryInfoEntity.getMsg());
                    tvUpgrade.setVisibility(View.INVISIBLE);
                    ivUpgrade.setImageResource(R.mipmap.ic_me_driver_wait);
                    llTipUpgrade.setVisibility(View.VISIBLE);
                    startUpgradeAnim(false);
                    break;
                case 1:
                    //查看是否有钱
                    long plateFormBalance = mQueryInfoEntity.getPlatformWalletAmount();
                    // Example: a driver with platform balance 500 and no carry-over sees the
                    // balance-to-withdraw notice; a captain with the same balance sees no notice,
                    // since only drivers get it.
                    if (mQueryInfoEntity.inCarryOverStating()) {
                        //升级成功，但是平台账户正在转账升级
                        tvUpgradeTip.setText(mQueryInfoEntity.getMsg());
                        tvUpgrade.setVisibility(View.GONE);
                        llTipUpgrade.setVisibility(View.VISIBLE);
                    } else if (checkRoleDriver() && plateFormBalance > 0) {
                        //有余额，提示联系客服提现
                        tvUpgradeTip.setText("余额" + mQueryInfoEntity.obtainPlatformWalletAmount() + "待提现，请联系客服提现");
                        tvUpgrade.setVisibility(View.GONE);
                        llTipUpgrade.setVisibility(View.VISIBLE);
                    } else {
                        //没钱，不提示，不显示
                        llTipUpgrade.setVisibility(View.GONE);
                    }
                    startUpgradeAnim(false);
                    showSuccessUI(true);
                    break;
                case 2:// 升级失败
                    tvUpgrade.setVisibility(View.VISIBLE);
                    ivUpgrade.setImageResource(R.mipmap.ic_me_driver_failture);
                    // The tip is rebuilt from empty each time, so repeated refreshes do not stack
                    // copies of the failure text and link.
                    tvUpgradeTip.setText("");
                    if (checkRoleDriver()) {
                        tvUpgrade.setText("继续升级");
                        tvUpgradeTip.append("账户升级失败,点我");
                    } else {
                        tvUpgrade.setText("继续开通");
                        tvUpgradeTip.append("账户开通失败,点我");
                    }
                    spanStr3.setSpan(new UnderlineSpan(), 0, spanStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvUpgradeTip.append(spanStr3);
                    llTipUpgrade.setVisibility(View.VISIBLE);
                    startUpgradeAnim(true);
                    break;
            }
        } else {
            // 司机，未开启光大钱包
            if (status == 1) {
                // Drivers with enableGdWallet off see a notice only for status 1, during
                // carry-over or while the wallet holds money; every other case hides the banner.
                if (mQueryInfoEntity.inCarryOverStating()) {
                    tvUpgradeTip.setText(mQueryInfoEntity.getMsg());
                    tvUpgrade.setVisibility(View.GONE);
                    llTipUpgrade.setVisibility(View.VISIBLE);
                    return;
                }
                if (mQueryInfoEntity.gdWalletHaveMoney()) {
                    llTipUpgrade.setVisibility(View.VISIBLE);
                    tvUpgrade.setVisibility(View.GONE);
                    tv_get_gungda_money.setVisibility(View.VISIBLE);
                    tv_get_gungda_money.setOnClickListener(v -> guangDaWalletWithDraw());
                    tvUpgradeTip.setVisibility(View.VISIBLE);
                    tvUpgradeTip.setText("待提现" + mQueryInfoEntity.obtainDigitalWalletAmount());
                    return;
                }
            }
            llTipUpgrade.setVisibility(View.GONE);
        }

    }

    /**
     * Toggles the whole wallet strip between the success look and the plain look;
     * updateUpgradeStatus calls false first and true only for status 1.
     */
    public void showSuccessUI(boolean isSuccess) {
        if (isSuccess) {
            llWalletContainer.setBackgroundResource(R.mipmap.ic_me_wallet_success_bg);
            tvWithdrawal.setTextColor(getContext().getColor(R.color.C_1D2129));
            tvWithdrawal.setBackgroundResource(R.drawable.shape_e9d2b0_radius_4);
            tvWalletDesc.setTextColor(getContext().getColor(R.color.C_E9D2B0));
            moneyView.setTextColor(getContext().getColor(R.color.C_E9D2B0));
            meTvUnit.setTextColor(getContext().getColor(R.color.C_E9D2B0));
            tvBankCard.setTextColor(getContext().getColor(R.color.C_E9D2B0));
            tvAccountDetail.setTextColor(getContext().getColor(R.color.C_E9D2B0));
            tvCustomerService.setTextColor(getContext().getColor(R.color.C_E9D2B0));
            UiUtil.setTextViewDrawable(getContext(), tvBankCard, R.mipmap.ic_me_success_bank, 1);
            UiUtil.setTextViewDrawable(getContext(), tvAccountDetail, R.mipmap.ic_me_success_account, 1);
            UiUtil.setTextViewDrawable(getContext(), tvCustomerService, R.mipmap.ic_me_success_feedback, 1);
        } else {
            llWalletContainer.setBackgroundResource(R.mipmap.ic_me_wallet_upgrade_before);
            tvWithdrawal.setTextColor(getContext().getColor(R.color.C_532FE6));
            tvWithdrawal.setBackgroundResource(R.drawable.bg_white_round4);
            tvWalletDesc.setTextColor(getContext().getColor(R.color.white));
            moneyView.setTextColor(getContext().getColor(R.color.white));
            meTvUnit.setTextColor(getContext().getColor(R.color.white));
            tvBankCard.setTextColor(getContext().getColor(R.color.white));
            tvAccountDetail.setTextColor(getContext().getColor(R.color.white));
            tvCustomerService.setTextColor(getContext().getColor(R.color.white));
            UiUtil.setTextViewDrawable(getContext(), tvBankCard, R.mipmap.ic_me_normal_bank, 1);
            UiUtil.setTextViewDrawable(getContext(), tvAccountDetail, R.mipmap.ic_me_normal_account, 1);
            UiUtil.setTextViewDrawable(getContext(), tvCustomerService, R.mipmap.ic_me_normal_feedback, 1);
        }
    }

    /**
     * 跳转钱包升级页面
     */
    public void jumpUpgrade() {
        // Drivers pass their bankStatusCode with type 1, others 0 with type 2. Nothing opens
        // without login info, or for a driver without a verify status.
        if (mLoginInfo != null) {
            if (checkRoleDriver()) {
                if (mUserVerifyStatusEntity != null)
                    JumpUtil.Companion.goUpgradeWalletNow(requireContext(), mUserVerifyStatusEntity.bankStatusCode, 1);
            } else {
                JumpUtil.Companion.goUpgradeWalletNow(requireContext(), 0, 2);
            }
        }
    }

    /**
     * 设置是否弹框
     *
     * @param type
     * @param status
     */

    private void saveDialogStatus(int type, boolean status) {
        // Only type 1 is persisted; the type 2 dialog from the upgrade banner stores nothing and
        // can appear on each tap.
        if (type == 1) {
            SPUtils.getInstance().put("isShowWalletTip", status);
        }
    }

    /**
     * Type 1 reads the flag saved above; any other type reads isUpgradeNowTip, which this class
     * never writes.
     */
    private boolean getDialogStatus(int type) {
        if (type == 1) {
            return SPUtils.getInstance().getBoolean("isShowWalletTip", false);
        }
        return SPUtils.getInstance().getBoolean("isUpgradeNowTip", false);
    }

    /**
     * 升级
     *
     */
    private void leaderUpgradeWallet() {
                // Without wallet info nothing happens. An opening wallet shows a wait notice, an
                // upgraded one goes to withdrawal, and otherwise the type 1 upgrade dialog is
                // shown every time, since this path does not read the saved dialog flag; choice 1
                // opens the upgrade page.
                if (mQueryInfoEntity == null) {
                    return;
                }
                //1.升级过程中
                if (mQueryInfoEntity.walletOpening()) {
                    CustomAlertDialog dialog = new CustomAlertDialog(requireContext());
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("账户开通中,请等待2分钟！");
                    dialog.setSingleVisible(View.VISIBLE);
                    dialog.setSingleText("我知道了");
                    dialog.setCancelable(true);
                    dialog.setOnSingleListener((di, i) -> di.dismiss());
                    dialog.show();
                } else if (mQueryInfoEntity.walletUpgradeIsSuccess()) {//开通成功
                    guangDaWalletWithDraw();
                } else {
                    tipUpgradeWallet(1).subscribe(integer -> {
                        if (integer == 1) {
                            jumpUpgrade();
                        }//去开通
                    });
                }

    }

    /**
     * Bound card plus face success opens the withdrawal page for the current role. A bound card
     * without face success starts face certification with the card and name saved in prefs by
     * loadData or getDriverInfo. No bound card prompts to add one: drivers get CardInfoActivity,
     * captains the add-bank page with type 2.
     */
    private void guangDaWalletWithDraw() {
                if (mQueryInfoEntity == null) {
                    return;
                }
                if (mQueryInfoEntity.getBindCardSuccess()) {
                    if (mQueryInfoEntity.isFaceIdSuccess()) {
                        //跳转光大提现页面

                        if (checkRoleDriver()) {
                            JumpUtil.Companion.goLeaderWithDraw(requireContext(), "DRIVER");
                        } else {
                            JumpUtil.Companion.goLeaderWithDraw(requireContext(), "CAPTAIN");
                        }
                    } else {
                        //去人脸识别
                        String driverCard = PrefUtils.getDriverCard();
                        String driverName = PrefUtils.getDriverName();

                        FaceCertificationActivity.Companion.startActivityByMeFrag(requireContext(), driverCard, driverName);

                    }
                } else {
                    //去绑定银行卡
                    if (mLoginInfo != null) {
                        CustomAlertDialog dialog = new CustomAlertDialog(requireContext(), true);
                        dialog.setTitle("请添加本人银行卡");
                        dialog.setMessage("您还未添加本人银行卡，请添加成功之后再提现。");
                        dialog.setLeftText("取消");
                        dialog.setRightText("马上添加");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnLeftListener((di, i) -> di.dismiss());
                        dialog.setOnRightListener((di, i) -> {
                            di.dismiss();
                            if (checkRoleDriver()) {
                                goBankPage(true);
                            } else {
                                JumpUtil.Companion.goLeaderAddBank(requireContext(), mLoginInfo.role, 2);
                            }
                        });
                        dialog.show();
                    }
                }

    }

    /**
     * Drivers get an immediate null without a request. For captains a non-empty bank list passes
     * its collect code on, a null entity calls nothing back, and errors call back with null. An
     * empty list shows a pending notice without calling back while a binding or opening is
     * pending.
     */
    private void getLeaderBankInfo(Consumer<String> callback) {
        if (checkRoleDriver()) {
            try {
                callback.accept(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLoading();
            RetrofitUtils.call(RequestUtils.getWechatVegaRetrofit().create(WalletApi.class).getLeaderBankInfo(), new Consumer<LeaderBankInfoEntity>() {
                @Override
                public void accept(LeaderBankInfoEntity leaderBankInfoEntity) throws Exception {
                    dismissLoading();
                    if (leaderBankInfoEntity != null) {
                        if (leaderBankInfoEntity.getBanks().isEmpty()) {
                            if (mQueryInfoEntity != null && (mQueryInfoEntity.cardBinding() || mQueryInfoEntity.walletOpening())) {
                                CustomAlertDialog dialog = new CustomAlertDialog(getContext());
                                dialog.setTitle("银行卡审核中");
                                dialog.setMessage("检测到您有正在审核中的银行卡，预计2分钟，审核通过之后将更新银行卡。");
                                dialog.setSingleVisible(View.VISIBLE);
                                dialog.setSingleText("我知道了");
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setOnSingleListener((di, i) -> di.dismiss());
                                dialog.show();
                                return;
                            }
                            // Empty list with nothing pending: the callback hears null first, then
                            // the add-card dialog offers the captain add-bank page with type -1.
                            callback.accept(null);
                            CustomAlertDialog dialog1 = new CustomAlertDialog(requireContext(), true);
                            dialog1.setTitle("请添加本人银行卡");
                            dialog1.setMessage("您还未添加本人银行卡，请添加成功之后再提现。");
                            dialog1.setLeftText("取消");
                            dialog1.setRightText("马上添加");
                            dialog1.setOnLeftListener((di, i) -> di.dismiss());
                            dialog1.setOnRightListener((di, i) -> {
                                di.dismiss();
                                if (mLoginInfo != null) {
                                    JumpUtil.Companion.goLeaderAddBank(requireContext(), mLoginInfo.role, -1);
                                }
                            });
                            dialog1.show();
                        } else {
                            callback.accept(leaderBankInfoEntity.getCollectCode());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissLoading();
                    callback.accept(null);
                }
            });
        }
    }

}
