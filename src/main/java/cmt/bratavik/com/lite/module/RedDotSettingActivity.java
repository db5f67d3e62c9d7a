/*
 * Settings screen with two toggles that turn the message and collect-payment red-dot hints on or
 * off. Each choice is saved in preferences under a key that starts with the current user's id, so
 * different users on the same device keep separate settings. initView shows the saved values, and
 * the checked-change handlers write new ones.
 */
package cmt.bratavik.com.lite.module;

import android.os.Bundle;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

public class RedDotSettingActivity extends BaseActivity {

    @BindView(R.id.msg_toggle)
    ToggleButton mMsgToggle;

    @BindView(R.id.collect_payment_toggle)
    ToggleButton mCollectPaymentToggle;
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_dot_setting);
        // Must return a user, because every preference key below starts with
        // mUserInfo.getUserId().
        mUserInfo = UserInfoManager.getUser();
        initView();
    }

    private void initView() {
        // The message toggle is read through PrefUtils.isSettedShowMsgRedDot, although
        // onMsgChecked writes its own user-prefixed key.
        mMsgToggle.setChecked(PrefUtils.isSettedShowMsgRedDot(this));
        // Defaults to off when no value has been saved for this user.
        mCollectPaymentToggle.setChecked(PrefUtils.getBooleanPreferences(this, PrefUtils.SNAME,
                mUserInfo.getUserId() + "collect_payment_red_dot_hint", false));
    }

    @OnCheckedChanged(R.id.msg_toggle)
    void onMsgChecked(boolean isChecked) {
        // The key is the user id followed by the suffix, e.g. id 42 gives "42msg_red_dot_hint".
        PrefUtils.setBooleanPreferences(this, PrefUtils.SNAME, mUserInfo.getUserId() + "msg_red_dot_hint", isChecked);
    }

    @OnCheckedChanged(R.id.collect_payment_toggle)
    void onPaymentChecked(boolean isChecked) {
        PrefUtils.setBooleanPreferences(this, PrefUtils.SNAME, mUserInfo.getUserId() + "collect_payment_red_dot_hint", isChecked);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.red_dot_hint);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }
}
