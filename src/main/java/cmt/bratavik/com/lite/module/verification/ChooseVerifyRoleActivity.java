/*
 * Lets the user pick a verification role. One tap opens the driver guide or the leader
 * verification screen, then this screen closes so back does not return to it.
 */
package cmt.bratavik.com.lite.module.verification;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;

public class ChooseVerifyRoleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_verify_role);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.plz_select_verify_role);
    }

    /**
     * Wired up by the generated ChooseVerifyRoleActivity_ViewBinding. Package-private access is
     * enough because that class is in the same package.
     */
    @OnClick({R.id.verify_as_driver_iv, R.id.verify_as_leader_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_as_driver_iv:
                PlatformUtils.startActivity(this, VerifyGuideActivity.class);
                finish();
                break;
            case R.id.verify_as_leader_iv:
                LeaderVerifyActivity.startAct(this);
                finish();
                break;
        }
    }
}
