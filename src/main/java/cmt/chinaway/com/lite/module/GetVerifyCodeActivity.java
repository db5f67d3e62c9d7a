/*
 * Drives the second step of registration, password reset and phone change. It shows the target
 * phone, runs a resend countdown and submits the code the user types. The countdown starts in
 * onCreate and again on every resend. A Timer feeds mHandler, which rewrites the resend button on
 * each tick and re-enables it at the end, and stopTimer reuses that same Handler path. On confirm,
 * checkVerifyCode sends the RSA-encrypted phone and the code. For "mobile", a success updates the
 * stored user and closes every activity registered under "register"; for the other types, the
 * ticket from the response is passed on to SetPwdActivity.
 */
package cmt.chinaway.com.lite.module;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.chinaway.com.lite.entity.CheckVerifyCodeResponseEntity;
import cmt.chinaway.com.lite.entity.ResultEntity;
import cmt.chinaway.com.lite.module.password.SetPwdActivity;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.GetVerifyCodeFactory;
import cmt.chinaway.com.lite.network.api.CheckVerifyCodeApi;
import cmt.bratavik.com.lite.utils.ActivityManager;
import cmt.bratavik.com.lite.util.CountdownTask;
import cmt.bratavik.com.lite.utils.RSAUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;

/**
 * 获取验证码界面，用于注册、修改密码、修改手机号
 */
public class GetVerifyCodeActivity extends BaseActivity {

    /**
     * Intent extra keys read in initTitle; both must be set by the launcher, as
     * ModifyPhoneActivity does.
     */
    public static final String EXTRA_STR_PHONE = "phone";
    public static final String EXTRA_INT_ACTIVITY_TYPE = "activity_type";

    @BindView(R.id.get_verification_btn)
    TextView mGetVerifyCodeBtn;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.verify_code_et)
    ClearableEditText mVerifyCodeEt;
    @BindView(R.id.confirm)
    Button mConfirmBtn;
    @BindView(R.id.input_new_phone_tip)
    TextView mInputTitle;

    /**
     * Replaced on every countdown start; stopTimer and the finish message both cancel whichever
     * Timer it holds at that moment.
     */
    private Timer mTimer;
    private String mPhone;
    /**
     * Holds "register", "password" or "mobile". It picks the title, the request type sent to the
     * server and what happens after a successful check.
     */
    private String mActivityType;
    private String mTitle;
    private CharSequence mTitleHint;

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. Messages
     * that arrive after the activity is destroyed, such as the one stopTimer posts from onDestroy,
     * are dropped by the isDestroyed check so no view is touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // countdown tick, arg1 holds the remaining time
                case 0:
                    mGetVerifyCodeBtn.setText(getString(R.string.get_verification_countdown_time_param, msg.arg1));
                    break;

                // countdown finished
                case 1:
                    // The Timer is cancelled here as well, so a countdown that ends on its own
                    // also stops its task.
                    mTimer.cancel();
                    mGetVerifyCodeBtn.setEnabled(true);
                    mGetVerifyCodeBtn.setText(R.string.get_verification_code);
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.get_verification_btn)
    void onGetVerifyCodeClicked() {
        getVerifyCode();
    }

    /**
     * type is sent as the purpose of the check. Only for "mobile" is the user's currently stored
     * phone encrypted and sent as the fourth argument; otherwise null is sent. The call runs on
     * the io scheduler and both callbacks run on the main thread, each dismissing the loading
     * dialog first. Encryption exceptions propagate to onClickConfirm.
     */
    private void checkVerifyCode(String type, String code) throws Exception {
        showLoadingDialog();
        CheckVerifyCodeApi api = RequestUtils.checkVerifyCode();
        String phone = null;
        if ("mobile".equals(type)) {
            phone = RSAUtils.encryptByPublicKey(UserInfoManager.getUserPhone());
        }
        api.checkVerifyCode(type, RSAUtils.encryptByPublicKey(mPhone), code, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<CheckVerifyCodeResponseEntity>() {
                            @Override
                            public void accept(CheckVerifyCodeResponseEntity entity) throws Exception {
                                dismissLoading();
                                // Code 0 means the code was accepted; any other code shows the
                                // server message and keeps this screen open for another try.
                                if (entity.getCode() == 0) {
                                    if ("mobile".equals(mActivityType)) {
                                        UserInfo userInfo = UserInfoManager.getUser();
                                        userInfo.setPhone(mPhone);
                                        UserInfoManager.updateUser(userInfo);
                                        // Closes ModifyPhoneActivity and this screen, since both
                                        // add themselves under "register" in onCreate.
                                        ActivityManager.getInstance().finishActivities("register");
                                        ToastUtil.show(getString(R.string.modify_phone_success));
                                        finish();
                                    } else {
                                        String ticket = entity.getData().getTicket();
                                        startSetPwdActivity(ticket);
                                    }
                                } else {
                                    ToastUtil.show(entity.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissLoading();
                                showNetworkHint();
                            }
                        });
    }

    private void startSetPwdActivity(String ticket) {
        // Reuses the launching Intent, so the phone and activity_type extras travel on to
        // SetPwdActivity with only the ticket added.
        Intent intent = getIntent();
        intent.setClass(GetVerifyCodeActivity.this, SetPwdActivity.class);
        intent.putExtra("ticket", ticket);
        startActivity(intent);
    }

    /**
     * The countdown starts before the request, so the button stays disabled while waiting. A
     * non-zero result code only shows a toast and lets the countdown run on. A network error stops
     * the timer and re-enables the button at once.
     */
    private void getVerifyCode() {
        showLoadingDialog();
        mGetVerifyCodeBtn.setEnabled(false);
        mTimer = new Timer();
        // A delay of 0 and a period of 1000 ms make the task run immediately and then every
        // second, with a 60000 ms total handed to CountdownTask.
        mTimer.schedule(new CountdownTask(mHandler, 60000L), 0, 1000);
        GetVerifyCodeFactory.getVerifyCode(mPhone, mActivityType,
                new Consumer<ResultEntity>() {
                    @Override
                    public void accept(ResultEntity entity) throws Exception {
                        dismissLoading();
                        if (entity.getCode() != 0) {
                            Toast.makeText(GetVerifyCodeActivity.this, entity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        stopTimer();
                        mGetVerifyCodeBtn.setEnabled(true);
                        showNetworkHint();
                    }
                });
    }

    private void initData() {
        mPhoneTv.setText(mTitleHint);
    }

    /**
     * mTitle defaults to the registration title and is replaced only for "password" and "mobile".
     * The activity_type extra must be present, because switching on a null String throws
     * NullPointerException. The hint is parsed as HTML after the phone is formatted into it.
     */
    private void initTitle() {
        mPhone = getIntent().getStringExtra(EXTRA_STR_PHONE);
        mActivityType = getIntent().getStringExtra(EXTRA_INT_ACTIVITY_TYPE);
        mTitle = getResources().getString(R.string.title_reg);
        mTitleHint = Html.fromHtml(getString(R.string.verify_code_hint, mPhone));
        switch (mActivityType) {
            case "register":
                break;
            case "password":
                mTitle = getString(R.string.title_password);
                break;
            case "mobile":
                mTitle = getString(R.string.title_modify_mobile);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getCurrentTitleName() {
        return mTitle;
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
        initTitle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verify_code);
        initData();
        // ModifyPhoneActivity requests a code before launching this screen, so the countdown
        // starts at once and resend stays blocked for its length.
        mGetVerifyCodeBtn.setEnabled(false);
        mTimer = new Timer();
        mTimer.schedule(new CountdownTask(mHandler, 60000L), 0, 1000);
        ActivityManager.getInstance().addActivity("register", this);
        // Confirm is enabled only while the code field is non-empty.
        mVerifyCodeEt.setOnInputTextChangedListener((s) -> {
            if (!TextUtils.isEmpty(mVerifyCodeEt.getText())) {
                mConfirmBtn.setEnabled(true);
            } else {
                mConfirmBtn.setEnabled(false);
            }
        });
        // Only the phone-change flow replaces the input title with text naming the new number.
        if (mActivityType.equals("mobile")) {
            mInputTitle.setText(getString(R.string.modify_mobile_hint, mPhone));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the Timer's background thread does not keep posting to a finished
        // activity.
        stopTimer();
    }

    /**
     * Cancels the Timer and posts the finish message, which resets the button to its get-code text
     * while the activity is still alive.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mHandler.sendEmptyMessage(1);
        }
    }

    @OnClick(R.id.confirm)
    void onClickConfirm() {
        // checkVerifyCode throws when encryption fails. The exception is only logged, and no
        // request is sent.
        try {
            checkVerifyCode(mActivityType, mVerifyCodeEt.getText());
        } catch (Exception e) {
            LogUtils.e(TAG, "got UnsupportedEncodingException when encrypt data", e);
        }
    }
}
