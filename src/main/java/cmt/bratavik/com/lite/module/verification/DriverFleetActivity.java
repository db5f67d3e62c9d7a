/*
 * Lists the fleets the driver belongs to or is invited to, and lets the driver join one by
 * scanning a fleet leader's QR code. The list is fetched in initData on every onResume, and again
 * after each invite reply through the adapter's refresh listener. The join button asks for camera
 * permission and opens the scanner. onActivityResult then turns the hex-encoded, encrypted result
 * into query parameters, and their role and uid decide whether the fleet info screen opens.
 * FleetAdapter binds each entry and sends the accept or reject replies.
 */
package cmt.bratavik.com.lite.module.verification;

import android.Manifest;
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

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.bratavik.com.lite.module.waybill.entity.FleetItemEntity;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.CipherUtils;
import cmt.bratavik.com.lite.utils.HexUtil;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bratavik.android.utils.StringUtils;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DriverFleetActivity extends BaseActivity {

    private FleetAdapter mAdapter;
    /**
     * Request code that ties the scanner's result back to onActivityResult.
     */
    private static final int QR_SCAN_REQUEST = 273;

    @BindView(R.id.fleet_rv)
    RecyclerView mRv;

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, DriverFleetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_fleet);
        initView();
    }

    /**
     * Shows a loading dialog during the fetch. A server error shows its message and any other
     * failure shows the network hint; in both cases the old list stays.
     */
    private void initData() {
        showLoadingDialog();
        RetrofitUtils.call(RequestUtils.getVerificationApi().getFleetList(), fleetItemEntities -> {
            dismissLoading();
            // setNewData replaces the whole list, and an empty list shows the layout set in
            // initView.
            mAdapter.setNewData(fleetItemEntities);
        }, throwable -> {
            dismissLoading();
            if (throwable instanceof APIException) {
                ToastUtil.show(((APIException) throwable).getMsg());
            } else {
                showNetworkHint();
            }
        });
    }

    private void initView() {
        // The adapter is attached and given its empty view before onResume triggers the first
        // load.
        mAdapter = new FleetAdapter(this);
        mAdapter.bindToRecyclerView(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.driver_fleet_list_empty_view);
        // Invite replies in the adapter call back here to reload the list.
        mAdapter.setOnRefreshListener(this::initData);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.my_fleet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current each time the screen returns to the
        // foreground.
        initData();
    }

    @OnClick(R.id.join_fleet_btn)
    void onJoinClick() {
        startScan();
    }

    private void startScan() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions shows the system prompt if needed. Only a granted camera permission opens
        // the scanner.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                startActivityForResult(new Intent(DriverFleetActivity.this, CaptureActivity.class), QR_SCAN_REQUEST);
            } else {
                // On refusal the permission is requested again directly, and no scan starts from
                // this path.
                ActivityCompat.requestPermissions(DriverFleetActivity.this, new String[]{Manifest.permission.CAMERA}, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request is handled, and only when it returned data; the result code
        // is not checked.
        if (QR_SCAN_REQUEST == requestCode && data != null) {
            String result = data.getStringExtra("qr_scan_result");
            try {
                // The scanned text is hex-decoded, decrypted and read as a query string. For a
                // decrypted text like role=CAPTAIN&uid=42, role is CAPTAIN and uid is 42.
                String decryptStr = new String(CipherUtils.decrypt(null, HexUtil.decodeHex(result), "driverQrcode"));
                String role = StringUtils.getQueryParameter(decryptStr, "role");
                String uid = StringUtils.getQueryParameter(decryptStr, "uid");
                // Only the CAPTAIN role opens the fleet info page, with true as its third
                // argument, whereas the adapter's detail link passes false. Any other role shows
                // the scan-again toast.
                if ("CAPTAIN".equals(role)) {
                    FleetInfoActivity.startAct(DriverFleetActivity.this, uid, true);
                } else {
                    ToastUtil.show(R.string.please_scan_qr_correctly);
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
                e.printStackTrace();
                ToastUtil.show(R.string.please_scan_qr_correctly);
            }

        }
    }

    /**
     * Binds one row per fleet and sends the driver's reply to an invitation. It keeps the activity
     * for string formats, the loading dialog and the phone call.
     */
    static class FleetAdapter extends BaseQuickAdapter<FleetItemEntity, BaseViewHolder> {

        private BaseActivity mAct;
        private RefreshListener mRefreshListener;

        public interface RefreshListener {
            void onRefresh();
        }

        public FleetAdapter(BaseActivity act) {
            super(R.layout.driver_fleet_item);
            mAct = act;
        }

        @Override
        protected void convert(BaseViewHolder helper, FleetItemEntity item) {
            helper.setText(R.id.fleet_name_tv, item.fleetName);
            helper.setText(R.id.fleet_no_tv, mAct.getString(R.string.fleet_no_format, item.fleetNo));
            helper.setText(R.id.leader_name_tv, mAct.getString(R.string.leader_name_format, item.leaderName));
            TextView rejectBtn = helper.getView(R.id.reject_btn);
            TextView agreeBtn = helper.getView(R.id.agree_btn);
            TextView checkDetailTv = helper.getView(R.id.check_detail_tv);
            Group joinedGroup = helper.getView(R.id.joined_group);
            Group unJoinedGroup = helper.getView(R.id.un_joined_group);
            ImageView phoneIv = helper.getView(R.id.phone_iv);

            // Status 10 shows the un-joined group with the reply buttons, and every other status
            // shows the joined group. INVISIBLE keeps the space of both groups reserved.
            if (10 == item.status) {
                joinedGroup.setVisibility(View.INVISIBLE);
                unJoinedGroup.setVisibility(View.VISIBLE);
            } else {
                joinedGroup.setVisibility(View.VISIBLE);
                unJoinedGroup.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on each bind because rows are reused. The reject button
            // sends 30 and the agree button sends 20 for this row's fleetId.
            rejectBtn.setOnClickListener(v -> handleInvite(item.fleetId, 30));
            agreeBtn.setOnClickListener(v -> handleInvite(item.fleetId, 20));
            checkDetailTv.setOnClickListener(v -> FleetInfoActivity.startAct(mContext, item.leaderId, false));
            phoneIv.setOnClickListener(v -> Utility.callWithPermissionCheck(mAct, item.leaderPhone));
        }

        public void setOnRefreshListener(RefreshListener listener) {
            mRefreshListener = listener;
        }

        /**
         * After a successful reply the refresh listener reloads the list, so the row shows its new
         * status. Failures are reported the same way as in initData.
         */
        private void handleInvite(String fleetId, int status) {
            mAct.showLoadingDialog();
            RetrofitUtils.call(RequestUtils.getVerificationApi().responseToFleetInvite(fleetId, status), response -> {
                mAct.dismissLoading();
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }, throwable -> {
                mAct.dismissLoading();
                if (throwable instanceof APIException) {
                    ToastUtil.show(((APIException) throwable).getMsg());
                } else {
                    mAct.showNetworkHint();
                }
            });
        }
    }
}
