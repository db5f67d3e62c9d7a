/*
 * Personal center screen with the standard title bar; the left title button closes it, the right
 * one does nothing, and the modify-phone row opens ModifyPhoneActivity.
 */
package cmt.chinaway.com.lite.module;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

/*
 * 个人中心
 * */
public class PersonalCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.menu_my_information);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @OnClick(R.id.rl_modify_phone_num)
    void onModifyPhoneClicked() {
        startActivity(new Intent(this, ModifyPhoneActivity.class));
    }

}
