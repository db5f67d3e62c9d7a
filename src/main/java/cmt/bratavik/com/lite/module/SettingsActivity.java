/*
 * Settings screen whose rows each open another screen or run one action when tapped. The companion
 * binding class fills the row fields and routes the clicks to these handlers. onCreate hides the
 * debug, cache-clearing and user-clearing rows, so their handlers run only if something shows
 * those rows again. Logout first flushes the MQTT log service and only then, inside its completion
 * callback, dismisses the loading dialog and logs out.
 */
package cmt.bratavik.com.lite.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.deregister.activity.DeregisterActivity;
import cmt.bratavik.com.lite.module.main.fragment.PrivacyRevokeDialog;
import cmt.bratavik.com.lite.module.verification.utils.VerificationUtils;
import cmt.bratavik.com.lite.mqtt.log.MqttLogService;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.bratavik.com.lite.utils.UrlUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.clear_cache_row)
    View mClearCacheRow;

    @BindView(R.id.h5_debug_row)
    View mH5DebugRow;

    @BindView(R.id.clear_user_row)
    View mClearUserRow;

    @BindView(R.id.ll_personal_center)
    View ll_personal_center;

    @BindView(R.id.manual)
    View mManual;

    @BindView(R.id.manual_red_dot)
    ImageView mManualRedDot;

    /**
     * Sent to ChangePwdActivity as the need_set_new_pwd extra. This class never assigns it, so it
     * stays false unless it is set from outside.
     */
    boolean needSetNewPwd;

    UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mUserInfo = UserInfoManager.getUser();
        // Hiding these rows keeps their click listeners registered, but the user cannot reach
        // them.
        mH5DebugRow.setVisibility(View.GONE);
        mClearCacheRow.setVisibility(View.GONE);
        mClearUserRow.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.settings);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @OnClick(R.id.change_pwd_row)
    void onChangePwdClicked() {
        Intent intent = new Intent(this, ChangePwdActivity.class);
        intent.putExtra("need_set_new_pwd", needSetNewPwd);
        startActivity(intent);
    }

    @OnClick(R.id.about_us_row)
    void onAboutUsClicked() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @OnClick(R.id.clear_cache_row)
    void onClearCacheClicked() {
        showLoadingDialog();
        // The dialog is dismissed after a fixed 2000 ms, posted through the red-dot view. This
        // does not depend on when clearLocalCache finishes, which is called right after the post.
        mManualRedDot.postDelayed(this::dismissLoading, 2000);
        VerificationUtils.clearLocalCache();
    }

    @OnClick(R.id.ll_sys_permission_manager)
    void ll_sys_permission_manager(){
        // Started through PlatformUtils, while the about and update screens use startActivity
        // directly.
        PlatformUtils.startActivity(this,new Intent(this,PermissionListActivity.class));
    }

    @OnClick(R.id.ll_personal_center)
    void ll_personal_center(){
        G7CLoginEngineBySxb.Companion.getMInstance().startUcCenter(SettingsActivity.this);
    }


    @OnClick(R.id.ll_revoke_privacy)
    void ll_revoke_privacy(){
        //隐私设置撤回
        PrivacyRevokeDialog dialog = new PrivacyRevokeDialog(mContext, ()->{
            PlatformUtils.startActivity(this,new Intent(this,DeregisterActivity.class));
        }, ()->{
            NormalWebActivity.start(this, UrlUtils.getLegacyUrl(), getString(R.string.legal_terms),true);
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick(R.id.clear_user_row)
    void clearUSerInfo() {
        // Gets the ORMLite helper only for this call and releases it straight after, keeping the
        // helper manager's reference count balanced.
        UserInfoManager.clearUser(OpenHelperManager.getHelper(SettingsActivity.this, OrmDBHelper.class));
        OpenHelperManager.releaseHelper();
    }


    @OnClick(R.id.logout)
    void onLogoutClicked() {
        showLoadingDialog();
        // Logout runs inside the flush callback, so it happens only after the flush reports
        // completion. The lambda returns null to satisfy the callback's value-returning type.
        MqttLogService.INSTANCE.flush(() -> {
            dismissLoading();
            PlatformUtils.logout();
            return null;
        });
    }

    @OnClick(R.id.legal_terms)
    void onLegalTermsClicked() {
        // Opens the same page as the second action of the privacy-revoke dialog.
        NormalWebActivity.start(this, UrlUtils.getLegacyUrl(), getString(R.string.legal_terms),true);
    }

    @OnClick(R.id.manual)
    void onManualClicked() {
        NormalWebActivity.start(getContext(), "https://app.example/app/ntocc-driver-app/userguide.html", "司小宝APP操作手册", true);
    }

    @OnClick(R.id.h5_debug_row)
    void onH5DebugClick() {
        // Reachable only if the debug row is made visible, since onCreate hides it.
        WebAppActivity.start(getContext(), "http://test.app.example/web-external/jsBridgeTest.html?gcEnable=1", "H5调试");
    }

    @OnClick(R.id.un_register)
    void onDeregisterClicked() {
        PlatformUtils.startActivity(this, new Intent(this, DeregisterActivity.class));
    }

    @OnClick(R.id.check_update_row)
    void onCheckUpgrade() {
        startActivity(new Intent(this, cmt.bratavik.com.lite.module.upgrade.CheckUpdateActivity.class));
    }
}
