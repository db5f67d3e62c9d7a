/*
 * Lists the fleets the driver belongs to and lets the driver join one by scanning a QR code.
 * onResume reloads the list through initData, so it refreshes on every return to the screen.
 * FleetAdapter calls initData again through its change listener after a quit or disband succeeds.
 * The join button asks for camera permission and opens the scanner. onActivityResult then decrypts
 * the scanned text and opens FleetInfoActivity in join mode only when the role in it is CAPTAIN.
 */
package cmt.chinaway.com.lite.module.verification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.module.verification.network.ApiFactory;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;
import cmt.chinaway.com.lite.trace.upload.TraceUploader;
import cmt.bratavik.com.lite.network.ApiException;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.util.AesUtils;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.Base64Util;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratavik.android.utils.JsonUtils;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 司机车队Activity
 *
 */
public class DriverFleetActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to pick out the scanner's result.
     */
    private static final int QR_SCAN_REQUEST = 0x0111;

    private FleetAdapter mAdapter;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The trace started here is ended on both the success and the error path, so every start gets
     * a matching end.
     */
    private void initData() {
        showLoadingDialog();
        TraceUploader.getInstance().startTrace("我的车队");
        RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().getFleets(), (list) -> {
            dismissLoading();
            // setNewData replaces the whole list; an empty list shows the empty view set in
            // initView.
            mAdapter.setNewData(list);
            TraceUploader.getInstance().endTrace("我的车队");
        }, (e) -> {
            dismissLoading();
            // Server errors show their own message; any other failure is shown as a network hint.
            if (e instanceof ApiException) {
                ToastUtils2.show(((ApiException) e).getErrorMessage());
            } else {
                showNetworkHint();
            }
            TraceUploader.getInstance().endTrace("我的车队");
        });
    }

    private void initView() {
        // Needs mRv to be bound already, so it must run after setContentView in onCreate.
        mAdapter = new FleetAdapter(this);
        mAdapter.bindToRecyclerView(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view_view);
        // After a row's status update succeeds, the adapter triggers a reload through this.
        mAdapter.setOnChangeListener(this::initData);
    }

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, DriverFleetActivity.class));
    }

    @SuppressLint("CheckResult")
    private void startScan() {
        // If permission is granted, the scanner opens for a result. Otherwise the permission is
        // requested again through ActivityCompat with request code 0.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe((isGranted) -> {
            if (isGranted) {
                startActivityForResult(new Intent(DriverFleetActivity.this, CaptureActivity.class), QR_SCAN_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }
        });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.driver_fleet_title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the scanner closes without a result; resultCode is not checked.
        if (QR_SCAN_REQUEST == requestCode && data != null) {
            final String qrcode = data.getStringExtra("qr_scan_result");
            try {
                // the QR code carries encrypted JSON with the scanned user's role and uid
                final String json = new String(AesUtils.decrypt(null, Base64Util.decode(qrcode), "driverQrcode"));
                final String role = JsonUtils.getString(json, "role");
                final String userId = JsonUtils.getString(json, "uid");
                // isFromScan true makes FleetInfoActivity show the join button; any role other
                // than CAPTAIN gets the invalid-code toast.
                if ("CAPTAIN".equals(role)) {
                    FleetInfoActivity.startAct(DriverFleetActivity.this, userId, true);
                } else {
                    ToastUtils2.showById(R.string.str_invalid_qrcode);
                }
            } catch (NoSuchAlgorithmException
                    | NoSuchPaddingException | InvalidKeyException
                    | InvalidAlgorithmParameterException
                    | IllegalBlockSizeException
                    | BadPaddingException
                    | UnsupportedEncodingException e) {
                e.printStackTrace();
                ToastUtils2.showById(R.string.str_invalid_qrcode);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_fleet);
        // No data is loaded here, because onResume follows onCreate and does the first load.
        initView();
    }

    /**
     * Attached to driver_fleet_join_btn by the generated binding.
     */
    @OnClick
    void onJoinClick() {
        startScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Adapter for item_driver_my_fleet rows. It holds the activity for loading dialogs, hints and
     * strings, and reports successful status changes through mListener.
     */
    static class FleetAdapter extends BaseQuickAdapter<FleetItemEntity, BaseViewHolder> {

        private BaseActivity mActivity;
        private OnChangeListener mListener;

        public FleetAdapter(BaseActivity activity) {
            super(R.layout.item_driver_my_fleet);
            mActivity = activity;
        }

        /**
         * Sends the new status for one fleet. The list is reloaded only on success, and only when
         * a listener has been set.
         */
        private void updateFleetStatus(String fleetId, int status) {
            mActivity.showLoadingDialog();
            RxRequestHelper.subscribeEntity(ApiFactory.verificationApi().updateStatus(fleetId, status), (node) -> {
                mActivity.dismissLoading();
                if (mListener != null) {
                    mListener.onChanged();
                }
            }, (e) -> {
                mActivity.dismissLoading();
                if (e instanceof ApiException) {
                    ToastUtils2.show(((ApiException) e).getErrorMessage());
                } else {
                    mActivity.showNetworkHint();
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, FleetItemEntity item) {

            helper.setText(R.id.fleet_name_tv, item.fleetName);
            helper.setText(R.id.fleet_no_tv, mActivity.getString(R.string.captain_fleet_no_str, item.fleetNo));
            helper.setText(R.id.fleet_leader_tv, mActivity.getString(R.string.fleet_leader_name_str, item.leaderName));

            TextView disbandFleetTv = helper.getView(R.id.captain_disband_fleet_tv);
            TextView quitFleetTv = helper.getView(R.id.btn_quit_fleet);
            TextView detailBtn = helper.getView(R.id.fleet_detail_btn);

            Group fleetInfoGroup = helper.getView(R.id.driver_fleet_info_group);
            Group pendingNotifyGroup = helper.getView(R.id.driver_fleet_pending_notify_group);
            ImageView callBtn = helper.getView(R.id.fleet_leader_call_btn);

            // Status 10 hides the fleet info group and shows the pending notice; every other
            // status shows the info.
            if (10 == item.status) {
                fleetInfoGroup.setVisibility(View.INVISIBLE);
                pendingNotifyGroup.setVisibility(View.VISIBLE);
            } else {
                fleetInfoGroup.setVisibility(View.VISIBLE);
                pendingNotifyGroup.setVisibility(View.INVISIBLE);
            }

            // Listeners are reset on every bind because rows are recycled, so each click uses the
            // item of the current binding. Disband sends 30 and quit sends 20.
            disbandFleetTv.setOnClickListener((v) -> {
                updateFleetStatus(item.fleetId, 30);
            });

            quitFleetTv.setOnClickListener((v) -> {
                updateFleetStatus(item.fleetId, 20);
            });

            detailBtn.setOnClickListener((v) -> {
                // Opens the leader's fleet page with isFromScan false, which shows quit instead of
                // join.
                FleetInfoActivity.startAct(mContext, item.leaderId, false);
            });

            callBtn.setOnClickListener((v) -> {
                AppUtils.callPhone(mActivity, item.leaderPhone);
            });
        }

        public void setOnChangeListener(OnChangeListener l) {
            mListener = l;
        }

        public interface OnChangeListener {
            void onChanged();
        }
    }

}
