/*
 * Screen that either changes the user's login password or, when started with the boolean extra
 * need_set_new_pwd, sets one without asking for the current password. That flag picks the title,
 * the field hints, whether the fl_resource_container view is shown, which fields must be non-empty
 * to enable confirm, and which submit path runs. A text watcher on all three fields keeps the
 * confirm button's enabled state in step with the input, and three checkboxes toggle masking for
 * one field each. On confirm, the chosen path validates locally, RSA-encrypts each value with the
 * public key, sends the request on an IO thread and, on result code 0, finishes the activity.
 */
package cmt.chinaway.com.lite.module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.ResultEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.util.LogUtils;
import cmt.chinaway.com.lite.util.RsaEncryptor;
import cmt.chinaway.com.lite.util.SimpleTextWatcher;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.util.UserSession;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.functions.Consumer;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.edt_change_pwd)
    EditText mCurrentPwdEt;
    @BindView(R.id.edt_new_pwd)
    EditText mNewPwdEt;
    @BindView(R.id.edt_check_new_password)
    EditText mCheckNewPwdEt;
    @BindView(R.id.cb_change_pwd)
    CheckBox mCrtPwdShow;
    @BindView(R.id.cb_new_pwd)
    CheckBox mNewPwdShow;
    @BindView(R.id.cb_comfirm_pwd)
    CheckBox mConfirmPwdShow;
    @BindView(R.id.btn_change_pwd_confirm)
    Button mConfirm;

    /**
     * Shared by all three fields, so every edit reruns setBtnState against the latest text in each
     * field.
     */
    private final TextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            setBtnState();
        }
    };

    /**
     * False is change mode, where the current password is required; true is set mode. It is set
     * once from the intent in onCreate.
     */
    private boolean needSetNewPwd = false;
    @SuppressLint("CheckResult")
    private void changePwd() throws Exception {
        final UserInfo userInfo = UserSession.getCurrentUser();
        // With no logged-in user the method returns silently, with no message and no request.
        if (userInfo == null) {
            return ;
        }

        final String token = userInfo.getToken();
        String crtPwd = mCurrentPwdEt.getText().toString();
        String newPwd = mNewPwdEt.getText().toString();
        String checkNewPwd = mCheckNewPwdEt.getText().toString();

        if (TextUtils.isEmpty(crtPwd)) {
            ToastUtils2.show(getString(R.string.change_pwd_current_error));
            return;
        }
        if (!AppUtils.isValidPassword(newPwd)) {
            DialogUtils.createCustomDialog(this, R.string.pwd_format_error, R.string.pwd_invalid_rule, R.string.confirm_default).show();
            return;
        }
        if (!newPwd.equals(checkNewPwd)) {
            ToastUtils2.show(getString(R.string.password_not_match));
            return;
        }

        if (crtPwd.equals(newPwd)) {
            ToastUtils2.show(getString(R.string.change_pwd_same_info));
            return;
        }

        showLoadingDialog();
        // The token and the three password strings are each encrypted separately with the public
        // key before the call.
        RequestUtils.getUserService()
                .changePassword(RsaEncryptor.encryptWithPublicKey(token),
                        RsaEncryptor.encryptWithPublicKey(crtPwd),
                        RsaEncryptor.encryptWithPublicKey(newPwd),
                        RsaEncryptor.encryptWithPublicKey(checkNewPwd))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<ResultEntity>() {
                    @Override
                    public void accept(ResultEntity resultEntity) throws Exception {
                        dismissLoading();
                        // Code 0 is success: toast and close. Any other code shows the server's
                        // message and keeps the screen open for another try.
                        if (resultEntity.getCode() == 0) {
                            ToastUtils2.showById(R.string.change_pwd_success);
                            finish();
                        } else {
                            ToastUtils2.show(resultEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error the request emits ends here with a generic network hint, not
                        // the throwable's details; the loading dialog is dismissed on this path
                        // too.
                        showNetworkHint();
                        dismissLoading();
                    }
                });
    }

    @Override
    protected String getCurrentTitleName() {
        return needSetNewPwd ? "设置登录密码" : "修改登录密码";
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
        // Read before super.onCreate, so the mode is already known if the base class asks for the
        // title during its own setup.
        needSetNewPwd = getIntent().getBooleanExtra("need_set_new_pwd", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        mCheckNewPwdEt.addTextChangedListener(mWatcher);
        mNewPwdEt.addTextChangedListener(mWatcher);
        mCurrentPwdEt.addTextChangedListener(mWatcher);
        // The container is hidden in set mode, where no current password is asked for.
        findViewById(R.id.fl_resource_container).setVisibility(needSetNewPwd ? View.GONE : View.VISIBLE);
        if (needSetNewPwd) {
            mNewPwdEt.setHint("请输入登录密码");
            mCheckNewPwdEt.setHint("请再次输入登录密码");
        } else {
            mCurrentPwdEt.setHint("请输入当前登录密码");
            mNewPwdEt.setHint("请输入新的登录密码");
            mCheckNewPwdEt.setHint("请再次输入新的登录密码");
        }
    }

    private void setBtnState() {
        // Set mode ignores the current-password field. Example: in set mode, new "a" and confirm
        // "b" enable the button, because matching and format are only checked on click; in change
        // mode the same input stays disabled until the current field is also non-empty.
        boolean canBtnClick = needSetNewPwd ?
                (!TextUtils.isEmpty(mNewPwdEt.getText()) && !TextUtils.isEmpty(mCheckNewPwdEt.getText())) :
                (!TextUtils.isEmpty(mNewPwdEt.getText()) && !TextUtils.isEmpty(mCheckNewPwdEt.getText()) &&
                        !TextUtils.isEmpty(mCurrentPwdEt.getText()));
        mConfirm.setEnabled(canBtnClick);
    }

    @OnCheckedChanged
    void changePwdShow(CompoundButton compoundButton, boolean isShowPwd) {
        // HideReturnsTransformationMethod shows the text plainly and PasswordTransformationMethod
        // masks it. Each checkbox controls only its own field.
        if (isShowPwd) {
            mCurrentPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mCurrentPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnCheckedChanged
    void changeNewPwdShow(CompoundButton compoundButton, boolean isShowPwd) {
        if (isShowPwd) {
            mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnCheckedChanged
    void changeConfirmPwdShow(CompoundButton compoundButton, boolean isShowPwd) {
        if (isShowPwd) {
            mCheckNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mCheckNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnClick(R.id.btn_change_pwd_confirm)
    void onConfirmClicked() {
        try {
            if (needSetNewPwd) {
                setNewPwd();
            } else {
                changePwd();
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable(TAG,
                    "got UnsupportedEncodingException when RSA data", e);
        }
    }

    @SuppressLint("CheckResult")
    private void setNewPwd() throws Exception {
        final UserInfo info = UserSession.getCurrentUser();
        if (info == null) {
            return;
        }

        String token = info.getToken();
        String newPwd = mNewPwdEt.getText().toString();
        String checkNewPwd = mCheckNewPwdEt.getText().toString();
        if (!AppUtils.isValidPassword(newPwd)) {
            DialogUtils.createCustomDialog(this, R.string.pwd_format_error_login, R.string.pwd_invalid_rule, R.string.confirm_default).show();
            return;
        }
        if (!newPwd.equals(checkNewPwd)) {
            ToastUtils2.show(getString(R.string.password_not_match));
            return;
        }
        showLoadingDialog();
        RequestUtils.getReportService()
                .setPassword(
                        RsaEncryptor.encryptWithPublicKey(token),
                        RsaEncryptor.encryptWithPublicKey(info.getPhone()),
                        RsaEncryptor.encryptWithPublicKey(newPwd),
                        RsaEncryptor.encryptWithPublicKey(checkNewPwd)
                )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<BaseResponseEntity<JsonNode>>() {
                    @Override
                    public void accept(BaseResponseEntity<JsonNode> jsonNodeBaseResponseEntity) throws Exception {
                        dismissLoading();
                        if (jsonNodeBaseResponseEntity.getCode() == 0) {
                            ToastUtils2.show("设置密码成功");
                            finish();
                        } else {
                            ToastUtils2.show(jsonNodeBaseResponseEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showNetworkHint();
                        dismissLoading();
                    }
                });


    }
}
