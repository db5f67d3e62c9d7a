/*
 * Shows one fleet, looked up by its leader id. From a scan it offers joining; otherwise it offers
 * quitting. onCreate reads the extras, starts the async load in initData and toggles the join and
 * quit controls. Join, quit and call all act on mFleetInfo, so each does nothing until that load
 * succeeds. Join and quit ask for confirmation first, call the server, and finish on success.
 */
package cmt.chinaway.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.FleetInfoEntity;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.ToastUtils2;

/**
 * 车队信息Activity
 *
 */
public class FleetInfoActivity extends BaseActivity {

    public static final String EXTRA_STR_LEADER_ID = "leader_id";
    public static final String EXTRA_BOOL_IS_FROM_SCAN = "from_scan";

    /**
     * Passed to getFleetInfo; it is null if the extra was not supplied.
     */
    private String mLeaderId;
    private boolean mIsFromScan;

    @BindView(R.id.fleet_name_tv)
    TextView mFleetNameTv;
    @BindView(R.id.fleet_detail_tv)
    TextView mFleetInfoTv;
    @BindView(R.id.quit_fleet_tv)
    TextView mQuitFleetTv;
    @BindView(R.id.driver_fleet_join_btn)
    Button mJoinBtn;

    /**
     * Null until initData's request succeeds; it guards joinFleet, quitFleet and onCallClick.
     */
    private FleetInfoEntity mFleetInfo;

    private void initData() {
        showLoadingDialog();
        // On failure mFleetInfo stays null, so the join, quit and call actions stay inert.
        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().getFleetInfo(mLeaderId), (info) -> {
            dismissLoading();
            mFleetInfo = info;
            mFleetNameTv.setText(mFleetInfo.fleetName);
            String sb = "车队编码: " +
                    mFleetInfo.fleetCode +
                    " | " +
                    "车队长: " +
                    mFleetInfo.fleetName;

            mFleetInfoTv.setText(sb);
        }, (e) -> {
            this.dismissLoading();
            this.showNetworkHint(e);
        });
    }

    private void joinFleet() {
        if (mFleetInfo == null) {
            return;
        }
        showLoadingDialog();
        // Joins by the fleetId from the loaded info, not by the leader id.
        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().joinFleet(mFleetInfo.fleetId), (node) -> {
            dismissLoading();
            ToastUtils2.show(getString(R.string.apply_join_fleet_hint));
            // Closes the screen after the success toast.
            finish();
        }, (e) -> {
            this.dismissLoading();
            this.showNetworkHint(e);
        });
    }

    public static void startAct(Context context, String leaderId, boolean isFromScan) {
        Intent intent = new Intent(context, FleetInfoActivity.class);
        intent.putExtra(EXTRA_STR_LEADER_ID, leaderId);
        intent.putExtra(EXTRA_BOOL_IS_FROM_SCAN, isFromScan);
        context.startActivity(intent);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.driver_fleet_info_title);
    }

    @OnClick
    void onCallClick() {
        if (mFleetInfo == null) {
            return;
        }
        AppUtils.callPhone(FleetInfoActivity.this, mFleetInfo.leaderPhone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleet_info);

        mLeaderId = getIntent().getStringExtra(EXTRA_STR_LEADER_ID);
        mIsFromScan = getIntent().getBooleanExtra(EXTRA_BOOL_IS_FROM_SCAN, false);
        // setFlags replaces all paint flags with underline alone.
        mQuitFleetTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The request runs asynchronously, so the visibility below is set before any reply
        // arrives.
        initData();
        if (mIsFromScan) {
            mJoinBtn.setVisibility(View.VISIBLE);
            mQuitFleetTv.setVisibility(View.GONE);
        } else {
            mJoinBtn.setVisibility(View.GONE);
            mQuitFleetTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    void onJoinClick() {
        // joinFleet runs only when the dialog's positive button is pressed.
        DialogUtils.showResAlert(this, R.string.prompt_title, R.string.join_fleet_hint)
                .setOnPositiveClickListener((dialog, which) -> joinFleet());
    }

    @OnClick
    void onQuitClick() {
        DialogUtils.showResAlert(FleetInfoActivity.this, R.string.prompt_title, R.string.exit_fleet_hint)
                .setOnPositiveClickListener((dialog, which) -> quitFleet());
    }

    /**
     * Package-private and reached from the quit dialog's positive button.
     */
    void quitFleet() {
        if (mFleetInfo == null) {
            return;
        }
        showLoadingDialog();
        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().quitFleet(mFleetInfo.fleetId), (node) -> {
            dismissLoading();
            ToastUtils2.show(getString(R.string.quit_fleet_success_hint));
            finish();
        }, (e) -> {
            this.dismissLoading();
            this.showNetworkHint(e);
        });
    }
}
