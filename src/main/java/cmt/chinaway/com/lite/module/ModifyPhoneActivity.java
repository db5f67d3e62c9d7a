/*
 * Lets the user enter a new phone number, checks it and requests a verification code for it. On
 * success, it opens GetVerifyCodeActivity in "mobile" mode with that number. initData loads the
 * current phone from UserInfoManager, and onConfirmClicked compares against that value, so
 * initData must run in onCreate before any click. The activity registers under "register", so
 * GetVerifyCodeActivity can close it once the change succeeds.
 */
package cmt.chinaway.com.lite.module;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.entity.ResultEntity;
import cmt.chinaway.com.lite.network.GetVerifyCodeFactory;
import cmt.bratavik.com.lite.utils.ActivityManager;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

import io.reactivex.functions.Consumer;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.current_phone_tv)
    TextView mCurrentPhoneTv;
    @BindView(R.id.phone_et)
    ClearableEditText mPhoneEt;
    @BindView(R.id.confirm)
    Button mConfirm;
    private String mCurrentPhone;

    /**
     * Sends "mobile" as the request type, the same activity_type passed on, which
     * GetVerifyCodeActivity then uses for its own resend and check. A network error only dismisses
     * the dialog and shows the network hint, so the user stays on this screen.
     */
    private void getVerifyCode(String phone) {
        showLoadingDialog();
        GetVerifyCodeFactory.getVerifyCode(phone, "mobile", new Consumer<ResultEntity>() {
            @Override
            public void accept(ResultEntity resultEntity) throws Exception {
                dismissLoading();
                // Only code 0 moves on; otherwise the server message is shown and the number can
                // be edited.
                if (resultEntity.getCode() == 0) {
                    Intent intent = new Intent(ModifyPhoneActivity.this, GetVerifyCodeActivity.class);
                    intent.putExtra(GetVerifyCodeActivity.EXTRA_STR_PHONE, phone);
                    intent.putExtra(GetVerifyCodeActivity.EXTRA_INT_ACTIVITY_TYPE, "mobile");
                    startActivity(intent);
                } else {
                    Toast.makeText(ModifyPhoneActivity.this, resultEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                showNetworkHint();
            }
        });
    }

    @OnClick(R.id.confirm)
    void onConfirmClicked() {
        // Checks run in order: format first, then equality with the stored phone. An invalid
        // number therefore never reaches the server, and entering the current number shows
        // same_as_current_phone instead of sending a request.
        String phone = mPhoneEt.getText();
        if (!Utility.isValidPhoneNumber(phone)) {
            ToastUtil.show(R.string.error_mobile);
        } else if (mCurrentPhone.equals(phone)) {
            ToastUtil.show(R.string.same_as_current_phone);
        } else {
            getVerifyCode(phone);
        }
    }

    private void initData() {
        mCurrentPhone = UserInfoManager.getUser().getPhone();
        mCurrentPhoneTv.setText(getString(R.string.current_phone_param, mCurrentPhone));
        // Confirm is enabled only while the field holds text.
        mPhoneEt.setOnInputTextChangedListener((s) -> {
            if (s.length() == 0) {
                mConfirm.setEnabled(false);
            } else {
                mConfirm.setEnabled(true);
            }
        });
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.title_modify_mobile);
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        // Uses the same key GetVerifyCodeActivity passes to finishActivities after a successful
        // change, which closes this screen as well.
        ActivityManager.getInstance().addActivity("register", this);
        initData();
    }

}
