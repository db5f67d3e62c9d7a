/*
 * Shows a driver passed in by the caller and lets the user call or invite that driver. startAct
 * sends the DriverInfoEntity as a Parcelable extra. onCreate reads it back into mDriverInfo and
 * fills the name and ID-number fields, and both click handlers then read that same object.
 * Inviting closes the screen on success; on failure the screen stays open and shows a network
 * hint.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;
import cmt.bratavik.com.lite.module.verification.net.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.Utility;

/**
 * 邀请司机详情页
 */

public class InviteDriverActivity extends BaseActivity {

    @BindView(R.id.driver_name_tv)      TextView mNameTv;
    @BindView(R.id.id_no_tv)            TextView mIdNoTv;

    private DriverInfoEntity    mDriverInfo;

    /**
     * The key is private, so code outside this class supplies the driver through startAct.
     */
    private static final String EXTRA_PARCEL_DRIVER_INFO = "driver_info";
    public static void startAct(Context context, DriverInfoEntity driverInfoEntity) {
        Intent intent = new Intent(context, InviteDriverActivity.class);
        // The cast requires DriverInfoEntity to implement Parcelable, and onCreate reads the value
        // back with getParcelableExtra.
        intent.putExtra(EXTRA_PARCEL_DRIVER_INFO, (Parcelable) driverInfoEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_driver);
        
        mDriverInfo = getIntent().getParcelableExtra(EXTRA_PARCEL_DRIVER_INFO);
        mNameTv.setText(mDriverInfo.driverName);
        // The ID-number field shows driverCard, which is also the value the invite request sends.
        mIdNoTv.setText(mDriverInfo.driverCard);
    }
    
    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.driver_detail);
    }

    @OnClick(R.id.invite_btn)
    void onInviteClick() {
        invite();
    }
    
    @OnClick(R.id.call_tv)
    void onCallClick() {
        Utility.callWithPermissionCheck(InviteDriverActivity.this, mDriverInfo.driverPhone);
    }

    private void invite() {
        showLoadingDialog();
        // The server identifies the driver by driverCard, the same value shown in the ID-number
        // field.
        RetrofitUtils.call(RequestUtils.getVerificationApi().inviteDriver(mDriverInfo.driverCard),
                result -> {
                    dismissLoading();
                    ToastUtil.show(R.string.invite_success);
                    finish();
                }, throwable -> {
                    dismissLoading();
                    showNetworkHint(throwable);
                });
    }
}
