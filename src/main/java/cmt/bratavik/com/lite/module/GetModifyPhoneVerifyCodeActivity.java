/*
 * Shows the layout for entering a verification code for a new phone number, titled with the
 * modify-phone string. Both title buttons and the confirm handler are empty, so beyond showing its
 * views the screen takes no action.
 */
package cmt.bratavik.com.lite.module;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

public class GetModifyPhoneVerifyCodeActivity extends BaseActivity {

    @BindView(R.id.new_phone)
    TextView mNewPhoneTv;

    @BindView(R.id.verify_code)
    EditText mVerifyCodeEt;

    @BindView(R.id.count_down)
    TextView mCountDownTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_modify_phone_verify_code);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.modify_phone);
    }

    /**
     * Left empty, so tapping the left title button does not close this screen, unlike the other
     * screens here.
     */
    @Override
    protected void titleLeftBtnOnClick() {

    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    /**
     * Bound to the confirm button; the handler does nothing.
     */
    @OnClick(R.id.confirm)
    void onConfirmClicked() {

    }
}
