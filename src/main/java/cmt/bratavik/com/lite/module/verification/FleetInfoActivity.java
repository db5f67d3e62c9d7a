/*
 * Shows one fleet's details and lets the driver call its leader, join the fleet or leave it.
 * startAct packs a leader id and a from-scan flag into the intent. onCreate reads them, starts the
 * fleet request and chooses the visible action: the join button when opened from a scan, the quit
 * link otherwise. The fetched fleet is kept in mFleetInfo, which the call, join and quit paths all
 * read and use as a guard, so none of them does anything until the request succeeds. Join and quit
 * each ask for confirmation first and close the screen on success.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

/**
 * 车队信息
 */

public class FleetInfoActivity extends BaseActivity {

    @BindView(R.id.fleet_name_tv)       TextView mFleetNameTv;
    @BindView(R.id.fleet_info_tv)       TextView mFleetInfoTv;
    @BindView(R.id.quit_fleet_tv)       TextView mQuitFleetTv;
    @BindView(R.id.join_fleet_btn)      Button mJoinBtn;

    /**
     * Read from the intent and passed to the fleet request unchanged, so a missing extra sends
     * null.
     */
    private String              mLeaderId;
    /**
     * Null until the fleet request succeeds and still null if it fails, which leaves calling,
     * joining and quitting inert.
     */
    private FleetInfoEntity     mFleetInfo;
    private boolean             mIsFromScan;

    public static final String EXTRA_STR_LEADER_ID      = "leader_id";
    public static final String EXTRA_BOOL_IS_FROM_SCAN  = "from_scan";

    /**
     * Sets both extras; a false isFromScan shows the quit link instead of the join button.
     */
    public static void startAct(Context context, String leaderId, boolean isFromScan) {
        Intent intent = new Intent(context, FleetInfoActivity.class);
        intent.putExtra(EXTRA_STR_LEADER_ID, leaderId);
        intent.putExtra(EXTRA_BOOL_IS_FROM_SCAN, isFromScan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_info);
        
        mLeaderId = getIntent().getStringExtra(EXTRA_STR_LEADER_ID);
        mIsFromScan = getIntent().getBooleanExtra(EXTRA_BOOL_IS_FROM_SCAN, false);
        
        mQuitFleetTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        
        // The request runs asynchronously, so the visibility switch below takes effect before any
        // fleet data arrives.
        initData();

        if (mIsFromScan) {
            mJoinBtn.setVisibility(View.VISIBLE);
            mQuitFleetTv.setVisibility(View.GONE);
        } else {
            mJoinBtn.setVisibility(View.GONE);
            mQuitFleetTv.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Each of the two callbacks dismisses this dialog, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog();
        RetrofitUtils.call(RequestUtils.getVerificationApi().getFleetInfo(mLeaderId),
                fleetInfo -> {
                    dismissLoading();
                    mFleetInfo = fleetInfo;
                    mFleetNameTv.setText(mFleetInfo.fleetName);
                    // For fleet code F01 the line reads "车队编码: F01 | 车队长: " followed by the
                    // fleetName value.
                    StringBuilder sb = new StringBuilder();
                    sb.append("车队编码: ").append(mFleetInfo.fleetCode)
                            .append(" | ")
                            .append("车队长: ").append(mFleetInfo.fleetName);
                    mFleetInfoTv.setText(sb.toString());
    
                }, throwable -> {
                    dismissLoading();
                    showNetworkHint(throwable);
                });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.fleet_info);
    }

    @OnClick(R.id.call_leader_tv)
    void onCallClick() {
        // The phone number comes from the fetched fleet, so taps before the request succeeds are
        // ignored.
        if (mFleetInfo == null) {
            return;
        }
        Utility.callWithPermissionCheck(FleetInfoActivity.this, mFleetInfo.leaderPhone);
    }

    /**
     * 加入车队
     */
    @OnClick(R.id.join_fleet_btn)
    void onJoinClick() {
        // Only the dialog's right-hand button has a listener here, and that is the only path to
        // joinFleet.
        DialogUtils.showCustomDialog(this, R.string.hint, R.string.join_fleet_hint)
                .setOnRightListener((dialog, which) -> {
                    joinFleet();
                });
    }
    
    private void joinFleet() {
        // The request needs the fleet id, so a confirmation given before the fleet data loads does
        // nothing.
        if (mFleetInfo == null) {
            return;
        }
        showLoadingDialog();
        RetrofitUtils.call(RequestUtils.getVerificationApi().joinFleet(mFleetInfo.fleetId),
                result -> {
                    dismissLoading();
                    ToastUtil.show(getString(R.string.join_fleet_success));
                    // Closes the screen without passing a result back to the caller.
                    finish();
                }, throwable -> {
                    dismissLoading();
                    showNetworkHint(throwable);
                });
    }

    /**
     * 退出车队
     */
    @OnClick(R.id.quit_fleet_tv)
    void onQuitClick() {
        DialogUtils.showCustomDialog(this, R.string.hint, R.string.quit_fleet_hint)
                .setOnRightListener((dialog, which) -> {
                    quitFleet();
                });
    }
    
    void quitFleet() {
        // Same guard as joinFleet, because the fleet id is required.
        if (mFleetInfo == null) {
            return;
        }
        showLoadingDialog();
        RetrofitUtils.call(RequestUtils.getVerificationApi().quitFleet(mFleetInfo.fleetId),
                result -> {
                    dismissLoading();
                    ToastUtil.show(getString(R.string.quit_success));
                    // Closes the screen after leaving, as the join path does.
                    finish();
                }, throwable -> {
                    dismissLoading();
                    showNetworkHint(throwable);
                });
    }
    
    
}
