/*
 * Lets the user choose a password and confirm it, either while registering or while resetting it;
 * the "activity_type" extra picks which. Both text fields feed one watcher that enables the
 * confirm button only when neither field is empty. A click checks the pair locally, then sends
 * mTicket and the password through RSAUtils.encryptByPublicKey to the matching request. On
 * success, registration stores the returned login data and continues through SyncSomeInfo, while a
 * reset only shows a toast. Both paths then finish the activities tagged "register", the tag this
 * activity registers under in onCreate.
 */
package cmt.chinaway.com.lite.module.password;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.chinaway.com.lite.entity.ResultEntity;
import cmt.bratavik.com.lite.module.SplashActivity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.utils.ActivityManager;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.bratavik.com.lite.utils.RSAUtils;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.SyncSomeInfo;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SetPwdActivity extends BaseActivity {
    /**
     * Intent extra key whose string value is read into mTicket and sent, encrypted, along with the
     * new password.
     */
    public static final String EXTRA_STR_TICKET = "ticket";

    @BindView(R.id.pwd_show)
    CheckBox mPwdShow;
    @BindView(R.id.new_pwd_show)
    CheckBox mNewPwdShow;
    @BindView(R.id.check_pwd_et)
    EditText mCheckPwdEt;
    @BindView(R.id.pwd_input)
    EditText mPwdInput;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.set_pwd_text_row)
    TextView mSetPwdTextRow;
    @BindView(R.id.check_pwd_text_row)
    TextView mCheckPwdTextRow;

    /**
     * Filled by initTitle before super.onCreate runs, and returned by getCurrentTitleName.
     */
    private String mTitle;
    /**
     * Either "register" or "password" for the branches below to act on; onConfirmClick ignores any
     * other value.
     */
    private String mActivityType;
    private String mTicket;
    /**
     * Shared by both password fields, so typing in either one re-evaluates the confirm button.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnState();
        }
    };

    /**
     * Validity is checked before equality, so an invalid password shows the rule dialog even if
     * the two fields differ. With a valid "abc123" and a confirmation of "abc124", only the
     * mismatch toast appears and false is returned.
     */
    private boolean checkPwd() {
        String psw = mPwdInput.getText().toString();
        String confirmPsw = mCheckPwdEt.getText().toString();

        if (!Utility.isValidPwd(psw)) {
            DialogUtils.createCustomDialog(this, R.string.tip_alert_password_tip, R.string.password_tip, R.string.know)
                    .show();
            return false;
        } else if (!psw.equals(confirmPsw)) {
            ToastUtil.show(getString(R.string.psw_not_same_tip));
            return false;
        }
        return true;
    }

    private void initData() {
        mTicket = getIntent().getStringExtra(EXTRA_STR_TICKET);
    }

    private void initTitle() {
        // There is no default branch, so for any type other than the two below mTitle stays null.
        mActivityType = getIntent().getStringExtra("activity_type");
        switch (mActivityType) {
            case "register":
                mTitle = getResources().getString(R.string.set_login_pwd);
                break;
            case "password":
                mTitle = getResources().getString(R.string.title_reset_password);
                break;
        }
    }

    private void initView() {
        mCheckPwdEt.addTextChangedListener(mWatcher);
        mPwdInput.addTextChangedListener(mWatcher);
        // Only the reset flow relabels the rows and hints; registration keeps the texts from the
        // layout.
        switch (mActivityType) {
            case "password":
                mSetPwdTextRow.setText(R.string.set_new_pwd);
                mCheckPwdTextRow.setText(R.string.reappear);
                mPwdInput.setHint(R.string.hint_new_psw);
                mCheckPwdEt.setHint(R.string.hint_reappear);
                break;
        }
    }

    /**
     * The subscription result is not kept, hence the lint suppression. An exception thrown while
     * encrypting propagates to onConfirmClick, which logs it.
     */
    @SuppressLint("CheckResult")
    private void resetPwd() throws Exception {
        String pwd = mPwdInput.getText().toString();

        // When checkPwd fails, nothing is sent and no loading dialog appears, since checkPwd
        // already showed its own message.
        if (checkPwd()) {
            showLoadingDialog();
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so the callbacks may touch views and start activities.
            RequestUtils.resetPwd()
                    .setPwd(RSAUtils.encryptByPublicKey(mTicket), RSAUtils.encryptByPublicKey(pwd))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResultEntity>() {
                        @Override
                        public void accept(ResultEntity entity) throws Exception {
                            // A code of 0 means success. Any other code shows the server's message
                            // and leaves the screen open for another try.
                            if (entity.getCode() == 0) {
                                ToastUtil.show(getString(R.string.reset_psw_success));
                                finish();
                                // Finishes the activities tagged "register" after this one, so the
                                // whole flow closes behind a successful reset.
                                ActivityManager.getInstance().finishActivities("register");
                                dismissLoading();
                            } else {
                                ToastUtil.show(entity.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Request failures close the loading dialog and show the base class's
                            // network hint.
                            dismissLoading();
                            showNetworkHint();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion closes the dialog too, which is the only place it is
                            // closed after a non-zero code.
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Enabled only when both fields hold at least one character; validity and equality are left to
     * checkPwd on click.
     */
    private void setBtnState() {
        if (TextUtils.isEmpty(mCheckPwdEt.getText()) || TextUtils.isEmpty(mPwdInput.getText())) {
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setEnabled(true);
        }
    }

    /**
     * Same check and encryption as resetPwd, but calls the set-password request and, on success,
     * logs the user in from the returned data.
     */
    @SuppressLint("CheckResult")
    private void setPwd() throws Exception {
        String pwd = mPwdInput.getText().toString();

        if (checkPwd()) {
            showLoadingDialog();
            RequestUtils.setPwd().setPwd(RSAUtils.encryptByPublicKey(mTicket), RSAUtils.encryptByPublicKey(pwd))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.getCode() == 0) {
                        // The token, user id and phone from the response build the login record
                        // that LoginUtils.saveLoginInfo persists through mOrmDBHelper.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setToken(entity.getData().getToken());
                        userInfo.setUserId(entity.getData().getUser().getUid());
                        userInfo.setPhone(entity.getData().getUser().getMobile());
                        LoginUtils.saveLoginInfo(this, mOrmDBHelper, userInfo, true);
                        try {
                            // Calls getOrgInfo and runs RegisterCallback in its callback. If this
                            // throws synchronously, the catch opens SplashActivity with
                            // "is_from_register" set to true instead.
                            new SyncSomeInfo(this, userInfo.getUserId(), userInfo.getOrgcode()).getOrgInfo(o -> new RegisterCallback(this).run());
                        } catch (Exception e) {
                            Intent intent = new Intent(this, SplashActivity.class);
                            intent.putExtra("is_from_register", true);
                            startActivity(intent);
                        }
                        dismissLoading();
                        // Closes the "register" group, which includes this activity.
                        ActivityManager.getInstance().finishActivities("register");
                    } else {
                        ToastUtil.show(entity.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        showNetworkHint();
                    }
                }, () -> {
                    dismissLoading();
                });
        }
    }

    /**
     * Checked shows the typed characters through HideReturnsTransformationMethod; unchecked masks
     * them again.
     */
    @OnCheckedChanged(R.id.pwd_show)
    void changePwdShow(CompoundButton button, boolean checked) {
        if (checked) {
            mPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Same toggle as changePwdShow, applied to the confirmation field.
     */
    @OnCheckedChanged(R.id.new_pwd_show)
    void changeNewPwdShow(CompoundButton button, boolean checked) {
        if (checked) {
            mCheckPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mCheckPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    /**
     * Dispatches on mActivityType: "register" creates the password and "password" resets it. Any
     * exception thrown while building either request is logged under TAG, and the screen stays as
     * it is.
     */
    @OnClick(R.id.confirm)
    void onConfirmClick() {
        switch (mActivityType) {
            case "register":
                try {
                    setPwd();
                } catch (Exception e) {
                    LogUtils.e(TAG, "got UnsupportedEncodingException when encrypt data", e);
                }
                break;
            case "password":
                try {
                    resetPwd();
                } catch (Exception e) {
                    LogUtils.e(TAG, "got UnsupportedEncodingException when encrypt data", e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mTitle is set before any base-class setup can read
        // getCurrentTitleName.
        initTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // Registers under "register" so that a successful set or reset, which finishes that group,
        // also closes this screen.
        ActivityManager.getInstance().addActivity("register", this);
        initData();
        initView();
    }

    @Override
    protected void titleLeftBtnOnClick() {
        // The left title button only closes the screen, without sending anything.
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }
}
