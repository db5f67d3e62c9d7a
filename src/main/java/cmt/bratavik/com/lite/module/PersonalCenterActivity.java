/*
 * Shows a personal-center screen whose phone entry opens ModifyPhoneActivity. The title bar's left
 * button closes the screen, and its right button does nothing.
 */
package cmt.bratavik.com.lite.module;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.module.ModifyPhoneActivity;

public class PersonalCenterActivity extends BaseActivity {
    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.contract_personal_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone-entry click reaches onModifyPhoneClicked through
        // PersonalCenterActivity_ViewBinding, which attaches it to the ui_contract_change_phone
        // view.
        setContentView(R.layout.activity_personal_center);
    }

    @OnClick
    void onModifyPhoneClicked() {
        // Starts the phone-change screen with no extras and leaves this screen on the back stack.
        startActivity(new Intent(this, ModifyPhoneActivity.class));
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }
}
