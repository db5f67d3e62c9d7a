/*
 * Lets the user pick a verification path. The guide button opens VerifyGuideActivity and the
 * leader button opens LeaderVerifyActivity. Each choice finishes this screen, so pressing back
 * does not return to it. The click handler is attached through the generated binding class.
 */
package cmt.chinaway.com.lite.module.verification;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.util.LoginUtils;

/**
 * 选择认证身份Activity
 *
 */
public class ChooseVerifyRoleActivity extends BaseActivity {

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.choose_verify_role_title);
    }

    /**
     * Both ids route here; the switch ignores any other view.
     */
    @OnClick({R.id.choose_verify_role_guide_btn, R.id.choose_verify_role_leader_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_verify_role_guide_btn:
                LoginUtils.startActivityClass(ChooseVerifyRoleActivity.this, VerifyGuideActivity.class);
                // Finishing right after the start removes this chooser from the back stack.
                ChooseVerifyRoleActivity.this.finish();
                break;
            case R.id.choose_verify_role_leader_btn:
                LeaderVerifyActivity.startAct(ChooseVerifyRoleActivity.this);
                ChooseVerifyRoleActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_verify_role);
    }
}
