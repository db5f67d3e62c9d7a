/*
 * A message screen for the login, register and reset-password flows, chosen by the "activity_type"
 * extra. initTitle picks the title and hint text from that extra before super.onCreate, and
 * initData fills the bound views once the layout is set. Leaving, by back or the left title
 * button, passes "register" to ActivityManager.finishActivities, then opens the login screen and
 * closes this one.
 */
package cmt.chinaway.com.lite.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ActivityManager;

public class ErrorMsgActivity extends BaseActivity {
    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    @Override
    protected void titleLeftBtnOnClick() {
        onBackPressed();
    }

    /**
     * Back goes to the login screen, not back down the stack.
     */
    @Override
    public void onBackPressed() {
        ActivityManager.getInstance().finishActivities("register");
        startActivity(new Intent(this, LoginNewActivity.class));
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    /**
     * Not private, because the binding class in this package assigns these fields directly.
     */
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.msg)
    TextView mMsg;

    private String mPhone;
    private String mActivityType;
    private String mTitle;
    private CharSequence mHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mTitle is already set if the base class asks
        // getCurrentTitleName during its own setup.
        initTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_msg_activity);

        initData();
    }

    private void initTitle() {
        mPhone = getIntent().getStringExtra("phone");
        mActivityType = getIntent().getStringExtra("activity_type");
        // The "activity_type" extra must be present, since a switch on a null String throws
        // NullPointerException; any value not listed leaves mTitle and mHint null.
        switch (mActivityType) {
            case "mobile":
                mTitle = getString(R.string.input_phone_number);
                mHint = getString(R.string.login_error_no_register_hint, mPhone);
                break;
            case "register":
                mTitle = getResources().getString(R.string.register_prompt);
                mHint = getString(R.string.register_succeed_show, mPhone);
                break;
            case "password":
                mTitle = getResources().getString(R.string.activity_reset_password_title);
                mHint = getString(R.string.reset_password_hint);
                break;
            default:
                break;
        }
    }

    private void initData() {
        mPhoneTv.setText(mPhone);
        // INVISIBLE rather than GONE keeps the phone row's space in the layout for the password
        // and register messages.
        if (mActivityType.equals("password") || mActivityType.equals("register")) {
            mPhoneTv.setVisibility(View.INVISIBLE);
        }
        mMsg.setText(mHint);
    }
}
