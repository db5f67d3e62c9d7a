/*
 * Lets the user either set a first login password or change an existing one, depending on the
 * boolean intent extra "need_set_new_pwd". Each of the three password fields has a checkbox that
 * shows or masks its text. One shared text watcher enables the confirm button only once every
 * field that mode needs is non-empty. On confirm, the input is checked locally, each value sent is
 * RSA-encrypted with a public key, and the request goes out through RequestUtils. A reply with
 * code 0 closes the screen; any other code shows the server message. Both request subscriptions
 * are kept in fields so onDestroy can dispose them.
 */
package cmt.bratavik.com.lite.module;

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

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.entity.ResultEntity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.DialogUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.RSAUtils;
import cmt.bratavik.com.lite.utils.SimpleTextWatcher;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.utils.Utility;

import com.fasterxml.jackson.databind.JsonNode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.current_pwd)
    EditText mCurrentPwdEt;
    @BindView(R.id.new_pwd)
    EditText mNewPwdEt;
    @BindView(R.id.check_new_pwd)
    EditText mCheckNewPwdEt;
    @BindView(R.id.crtPwdShow)
    CheckBox mCrtPwdShow;
    @BindView(R.id.newPwdShow)
    CheckBox mNewPwdShow;
    @BindView(R.id.confirmPwdShow)
    CheckBox mConfirmPwdShow;
    @BindView(R.id.confirm)
    Button mConfirm;

    /**
     * 是否需要设置密码
     */
    private boolean needSetNewPwd = false;

    /**
     * Subscription for the set-password request, disposed in onDestroy so its callbacks do not run
     * against a destroyed activity.
     */
    private Disposable mSetPwdDisposable;
    private Disposable mChangePwdDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the mode is already known to any override, such as
        // getCurrentTitleName, reached during base-class setup.
        needSetNewPwd = getIntent().getBooleanExtra("need_set_new_pwd", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Either handle is still null if its request was never sent, hence the checks.
        if (mSetPwdDisposable != null) {
            mSetPwdDisposable.dispose();
        }
        if (mChangePwdDisposable != null) {
            mChangePwdDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * One watcher shared by all three fields, so any edit re-evaluates the confirm button.
     */
    private final TextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            setBtnState();
        }
    };

    private void initView() {
        mCheckNewPwdEt.addTextChangedListener(mWatcher);
        mNewPwdEt.addTextChangedListener(mWatcher);
        // The current-password field is watched in both modes; in set mode setBtnState simply
        // ignores it.
        mCurrentPwdEt.addTextChangedListener(mWatcher);
        // In set mode there is no existing password, so its whole row is removed from layout
        // rather than just hidden.
        findViewById(R.id.ll_old_pwd)
                .setVisibility(needSetNewPwd ? View.GONE : View.VISIBLE);

        if (needSetNewPwd) {
            mNewPwdEt.setHint("请输入登录密码");
            mCheckNewPwdEt.setHint("请再次输入登录密码");
        } else {
            mCurrentPwdEt.setHint("请输入当前登录密码");
            mNewPwdEt.setHint("请输入新的登录密码");
            mCheckNewPwdEt.setHint("请再次输入新的登录密码");
        }
    }

    @OnCheckedChanged(R.id.crtPwdShow)
    void changePwdShow(CompoundButton view, boolean isCheck) {
        // Checked shows the text in plain form; unchecked masks it again. The two handlers below
        // do the same for the new and repeated fields.
        if (isCheck) {
            mCurrentPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mCurrentPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnCheckedChanged(R.id.newPwdShow)
    void changeNewPwdShow(CompoundButton view, boolean isCheck) {
        if (isCheck) {
            mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @OnCheckedChanged(R.id.confirmPwdShow)
    void changeConfirmPwdShow(CompoundButton view, boolean isCheck) {
        if (isCheck) {
            mCheckNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mCheckNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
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

    @OnClick(R.id.confirm)
    void onConfirmClicked() {
        // Any exception from validation, encryption or request setup is logged and swallowed, so
        // the tap then has no visible effect.
        try {
            if (needSetNewPwd) {
                setNewPwd();
            } else {
                changePwd();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "got UnsupportedEncodingException when RSA data", e);
        }
    }

    /**
     * 设置密码
     */
    private void setNewPwd() throws Exception {
        // With no stored user nothing happens at all, not even a toast.
        UserInfo user = UserInfoManager.getUser();
        if (user != null) {
            String token = user.getToken();
            String newPwd = mNewPwdEt.getText().toString();
            String checkPwd = mCheckNewPwdEt.getText().toString();
            // Checks run in order: password validity (dialog), then match with the repeat (toast),
            // and only then the request.
            if (Utility.isValidPwd(newPwd)) {
                if (newPwd.equals(checkPwd)) {
                    showLoadingDialog();
                    // Token, phone, new and repeated password are each encrypted on their own; set
                    // mode sends the phone where change mode sends the current password. Work runs
                    // on the io scheduler and results are delivered on the main thread.
                    mSetPwdDisposable = RequestUtils.setPwd().setNewPwd(RSAUtils.encryptByPublicKey(token), RSAUtils.encryptByPublicKey(user.getPhone()), RSAUtils.encryptByPublicKey(newPwd), RSAUtils.encryptByPublicKey(checkPwd))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<BaseResponseEntity<JsonNode>>() {
                                @Override
                                public void accept(BaseResponseEntity<JsonNode> entity) throws Exception {
                                    dismissLoading();
                                    // Code 0 means success; any other code shows the server's
                                    // message and keeps the screen open for another try.
                                    if (entity.getCode() == 0) {
                                        ToastUtil.show("设置密码成功");
                                        finish();
                                    } else {
                                        ToastUtil.show(entity.getMessage());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On a network or parse failure the hint is shown and the
                                    // loading dialog closed, leaving the fields as typed.
                                    showNetworkHint();
                                    dismissLoading();
                                }
                            });
                } else {
                    ToastUtil.show(getString(R.string.pwd_not_equal));
                }
            } else {
                DialogUtils.showSingleBtnDialog(this, R.string.invalid_pwd_dialog_title, R.string.invalid_new_pwd_hint, R.string.iknow).show();
            }
        }
    }

    /**
     * 修改密码
     */
    private void changePwd() throws Exception {
        // Checks in order: empty current password, invalid new password, new not matching repeat,
        // new equal to current; only input passing all four is sent. Example: current "abc123",
        // new and repeat "abc123" passes the first three checks if valid, then stops with the
        // same-as-old toast.
        UserInfo user = UserInfoManager.getUser();
        if (user != null) {
            String token = user.getToken();
            String currentPwd = mCurrentPwdEt.getText().toString();
            String newPwd = mNewPwdEt.getText().toString();
            String checkPwd = mCheckNewPwdEt.getText().toString();
            if (TextUtils.isEmpty(currentPwd)) {
                ToastUtil.show(getString(R.string.old_pwd_empty));
            } else if (Utility.isValidPwd(newPwd)) {
                if (newPwd.equals(checkPwd)) {
                    if (currentPwd.equals(newPwd)) {
                        ToastUtil.show(getString(R.string.new_pwd_can_not_equal_old_pwd));
                    } else {
                        showLoadingDialog();
                        // Same encryption and threading as setNewPwd, but the reply type here is
                        // ResultEntity.
                        mChangePwdDisposable = RequestUtils.changePwd().changePwd(RSAUtils.encryptByPublicKey(token), RSAUtils.encryptByPublicKey(currentPwd), RSAUtils.encryptByPublicKey(newPwd), RSAUtils.encryptByPublicKey(checkPwd))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<ResultEntity>() {
                                    @Override
                                    public void accept(ResultEntity entity) throws Exception {
                                        dismissLoading();
                                        if (entity.getCode() == 0) {
                                            ToastUtil.show(R.string.modify_pwd_suc);
                                            finish();
                                        } else {
                                            ToastUtil.show(entity.getMessage());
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
                } else {
                    ToastUtil.show(getString(R.string.pwd_not_equal));
                }
            } else {
                DialogUtils.showSingleBtnDialog(this, R.string.invalid_new_pwd_dialog_title, R.string.invalid_new_pwd_hint, R.string.iknow).show();
            }
        }
    }

    /**
     * Only emptiness is checked here; content rules are enforced on click. Example: in change
     * mode, filled new and repeat fields with an empty current field leave the button disabled.
     */
    private void setBtnState() {
        boolean canEnable;
        if (needSetNewPwd) {
            canEnable = !TextUtils.isEmpty(mNewPwdEt.getText()) && !TextUtils.isEmpty(mCheckNewPwdEt.getText());
        } else {
            canEnable = !TextUtils.isEmpty(mNewPwdEt.getText()) && !TextUtils.isEmpty(mCheckNewPwdEt.getText()) && !TextUtils.isEmpty(mCurrentPwdEt.getText());
        }
        mConfirm.setEnabled(canEnable);
    }
}
