/*
 * Drives the sign-in screen. The user picks a mode on a two-tab bar (tab 0 is verification code,
 * tab 1 is password), the matching input rows are shown, and the login button checks the input
 * before sending the request. Each success path, including one delivered through onNewIntent with
 * the extra from_wx, ends in onLoginSuccess. That method stores the user in the ORM database,
 * records the account in the preference history and opens the main screen. A Timer and mHandler
 * share the resend countdown, and isLogining blocks a second request while one is running.
 */
package cmt.chinaway.com.lite.module.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.entity.LoginLocalInfo;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.module.RegisterOrForgetActivity;
import cmt.bratavik.com.lite.module.login.LoginConflictActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.chinaway.com.lite.network.RequestUtils;
import com.bratavik.android.cache.CacheEngine;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.network.api.AuthApi;
import cmt.chinaway.com.lite.net.api.VerifyCodeLoginApi;
import cmt.bratavik.com.lite.utils.ActivityManager;
import cmt.bratavik.com.lite.util.WebUrls;
import cmt.bratavik.com.lite.util.CountdownTask;
import cmt.chinaway.com.lite.util.PrefUtils;
import cmt.bratavik.com.lite.utils.RSAUtils;
import cmt.chinaway.com.lite.util.LoginUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import com.bratavik.android.utils.NetworkUtils;
import cmt.bratavik.com.lite.utils.Utility;
import cmt.bratavik.com.lite.utils.ToastUtil;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.SelectEnvDialog;
import cmt.bratavik.com.lite.ui.view.ClearableAutoCompleteEditText;

import com.google.android.material.tabs.TabLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;
import java.util.Timer;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getName();
    /**
     * Intent extra key that startWithConflict sets to true; onCreate reads it to run the
     * forced-logout flow.
     */
    public static String EXT_LOGIN_CONFLICT = "LOGIN_CONFLICT";

    /**
     * 用户账号
     */
    @BindView(R.id.user_account)
    ClearableAutoCompleteEditText mUserAccountET;

    /**
     * 用户密码
     */
    @BindView(R.id.user_pwd)
    EditText mPwdEt;

    /**
     * 短信验证码
     */
    @BindView(R.id.verify_code)
    EditText mVerifyCodeEt;

    /**
     * 是否在登录中
     */
    private boolean isLogining = false;

    /**
     * 切换环境按钮
     */
    @BindView(R.id.btn_switch_server)
    Button mSwitchEnvBtn;

    /**
     * 记住密码
     */
    @BindView(R.id.remember_pwd)
    CheckBox mRememberPwdCb;

    /**
     * 获取短信验证码按钮
     */
    @BindView(R.id.get_verify_code)
    TextView mGetVerifyCodeTv;

    /**
     * 登录方式 tab
     */
    @BindView(R.id.tl_tab)
    TabLayout mTabLayout;

    /**
     * 密码登录 相关视图
     */
    @BindView(R.id.ll_pwd_login)
    View mPwdLoginRow;
    /**
     * 验证码登录 相关视图
     */
    @BindView(R.id.ll_verify_login)
    View mVerifyLoginRow;
    /**
     * 记住密码 相关视图
     */
    @BindView(R.id.ll_remember_pwd)
    View mRememberPwdRow;

    /**
     * 当前的登录方式 : 验证码登录 or 密码登录
     */
    private int mLoginType = LOGIN_TYPE_VERIFY_CODE;

    /**
     * Obtained from OpenHelperManager in onCreate and released in onDestroy; every database read
     * and write here goes through it.
     */
    private OrmDBHelper mHelper;

    /**
     * Countdown timer for the resend button; it is replaced on each code request and cancelled by
     * stopTimer or by the handler's message 1.
     */
    private Timer mTimer;


    /**
     * 微信登录 相关实例
     */
    private IWXAPI mWXAPI;


    /**验证码登录*/
    private static int LOGIN_TYPE_VERIFY_CODE = 0;
    /**密码登录*/
    private static int LOGIN_TYPE_PWD = 1;


    /**
     * The action bar is hidden because this screen draws its own controls.
     */
    @Override
    protected void intiActionBar(AppCompatActivity activity) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    protected String getCurrentTitleName() {
        return null;
    }

    @Override
    protected void titleLeftBtnOnClick() {

    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // regToWx runs before setContentView, so mWXAPI is ready before any button can be clicked.
        super.onCreate(savedInstanceState);

        // 微信登录 相关 API 实例化
        regToWx();

        setContentView(R.layout.activity_verify_code_login);

        // Editing the account text clears the password, so a password typed for one account is not
        // sent with another.
        mUserAccountET.setOnInputTextChangedListener(s -> mPwdEt.setText(""));
        initInputHistory();
        mHelper = OpenHelperManager.getHelper(this, OrmDBHelper.class);
        // Registering under the "register" key lets startMainPage close this screen together with
        // the others in that group.
        ActivityManager.getInstance().addActivity("register", this);
        boolean loginConflict = getIntent().getBooleanExtra(EXT_LOGIN_CONFLICT, false);
        // A forced logout unbinds the user id, removes the user from the database, and clears the
        // login info and the cache namespace. It then opens the conflict screen after 300 ms.
        if (loginConflict) {
            CmtApplication.getInstance().unbindUserId();
            UserInfoManager.clearUser(mHelper);
            CmtApplication.setLoginInfo(null);
            CacheEngine.setUserNamespace(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LoginActivity.this, LoginConflictActivity.class));
                }
            }, 300);
        }
        // 检测网络
        if (!NetworkUtils.isNetworkConnected(this) && !CmtApplication.sIsNoNetBarShowed) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoNetHint();
                    CmtApplication.sIsNoNetBarShowed = true;
                }
            }, 500);
        }

        /**
         * 设置登录方式 切换的 监听器
         */
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the mode, so the tab order must match
                // LOGIN_TYPE_VERIFY_CODE (0) and LOGIN_TYPE_PWD (1).
                mLoginType = tab.getPosition();
                changeLoginView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 根据当前登录方式切换视图
     */
    private void changeLoginView() {
        // The unused input row is GONE so it takes no space. The remember-password row is only
        // INVISIBLE in code mode, so the layout below it does not shift when tabs change.
        if (mLoginType == LOGIN_TYPE_VERIFY_CODE) {
            mPwdLoginRow.setVisibility(View.GONE);
            mVerifyLoginRow.setVisibility(View.VISIBLE);
            mRememberPwdRow.setVisibility(View.INVISIBLE);
        } else {
            mPwdLoginRow.setVisibility(View.VISIBLE);
            mVerifyLoginRow.setVisibility(View.GONE);
            mRememberPwdRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取本地之前保存的数据 ,用于历史记录
     *
     * 并设置历史记录中每个 item 的点击事件
     */
    private void initInputHistory() {
        List<LoginLocalInfo> localInfoEntities = PrefUtils.getLocalLoginInfoList();
        // With no saved history, the account field gets no drop-down and no item handler.
        if (localInfoEntities == null || localInfoEntities.size() == 0) {
            return;
        }
        mUserAccountET.setAutoData(localInfoEntities);
        mUserAccountET.setOnItemClick(info -> {
            mUserAccountET.setText(info.phone);
            // The saved password is filled in only for entries saved with remember checked; other
            // entries fill just the phone.
            if (info.isRemember) {
                mPwdEt.setText(info.pwd);
                mRememberPwdCb.setChecked(true);
            }
        });
    }

    /**
     *  register or forget password clicked
     */
    @OnClick(R.id.register)
    void register() {
        startRegisterOrForgetActivity("register");
    }

    @OnClick(R.id.forget_pwd)
    void forgetPwd() {
        startRegisterOrForgetActivity("password");
    }

    /**
     * 注册 or 忘记密码
     * @param activityType    注册 or 忘记密码
     */
    private void startRegisterOrForgetActivity(String activityType) {
        Intent intent = new Intent(this, RegisterOrForgetActivity.class);
        intent.putExtra("activity_type", activityType);
        String phone = mUserAccountET.getText();
        // The typed phone is passed on only when it is non-empty, so the next screen can prefill
        // it.
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        startActivity(intent);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.get_verify_code)
    void onClickVerifyCode() {
        // 获取手机号
        String phone = mUserAccountET.getText();
        // 校验手机号
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.phone_can_not_empty);
        } else {
            if (!Utility.isValidPhoneNumber(phone)) {
                ToastUtil.show(getString(R.string.phone_invalid));
            } else {
                getVerifyCode(phone);
            }
        }
    }

    /**
     * 请求发送验证码
     * @param phone 获取验证码的 手机号
     */
    public void getVerifyCode(String phone) {
        // Any running countdown is cancelled first, so two tasks never update the button at the
        // same time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The countdown starts right away with a 60 000 ms span and a 1000 ms period, before the
        // server has answered; a failed send stops it again.
        mTimer.schedule(new CountdownTask(mHandler, 60 * 1000), 0, 1000);

        RxRequestHelper.subscribeDirect(RequestUtils.getFinanceRetrofit().create(AuthApi.class).sendVerifyCode(phone), verifyCodeEntity -> {
            if (verifyCodeEntity.isSusscess()) {
                ToastUtil.show("验证码发送成功");
            } else {
                ToastUtil.show(verifyCodeEntity.getErrorMsg());
                // The send failed, so the button is reset and the user can request a new code.
                stopTimer();
            }
        }, throwable -> {
            showNetworkHint(throwable);
            stopTimer();
        });
    }

    /**
     * 登录按钮点击
     */
    @OnClick(R.id.btn_login)
    void loginClicked() {
        // Clicks that arrive while the activity is closing are ignored.
        if (isDestroyed() || isFinishing())
            return;

        try {
            if (mLoginType == LOGIN_TYPE_VERIFY_CODE) {
                // 验证码登录
                verifyCodeLogin();
            } else {
                // 密码登录
                login();
            }
        } catch (Exception e) {
            // Any exception from either login path is logged here and not shown to the user.
            LogUtils.e(TAG, "got UnsupportedEncodingException when encrypt data", e);
        }
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.wechat_login)
    void loginWithWechat() {
        // Without the app installed, no auth request is sent.
        if (!mWXAPI.isWXAppInstalled()) {
            ToastUtil.show("手机未安装微信，无法使用微信进行登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "driver_min";
        mWXAPI.sendReq(req);
    }

    /**
     * 验证码登录
     */
    private void verifyCodeLogin() {
        // If a request is already in flight, the click is ignored.
        if (isLogining)
            return;
        // 获取 手机号 & 验证码
        String phone = mUserAccountET.getText();
        String verifyCode = mVerifyCodeEt.getText().toString();
        // 相应的校验
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.phone_can_not_empty));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(getString(R.string.verify_code_can_not_empty));
            return;
        }
        // Empty fields are checked before the phone format, so an empty phone gets the empty
        // message, not the invalid one.
        if (!Utility.isValidPhoneNumber(phone)) {
            ToastUtil.show(getString(R.string.phone_invalid));
            return;
        }

        isLogining = true;
        showLoadingDialog();
        RxRequestHelper.subscribeEntity(RequestUtils.getFinanceRetrofit().create(VerifyCodeLoginApi.class).login(phone, verifyCode), loginEntity -> {
            // The loading dialog stays up here; startMainPage dismisses it. The false marks this
            // as a non-WeChat login.
            onLoginSuccess(loginEntity.getToken(), loginEntity.getId(), loginEntity.getPhone(), false);
            isLogining = false;
        }, throwable -> {
            // On failure the flag is cleared and the dialog closed, so the user can try again.
            isLogining = false;
            dismissLoading();
            showNetworkHint(throwable);
        });
    }

    /**
     * 手机号 密码登录
     */
    @SuppressLint("CheckResult")
    private void login() throws Exception {
        if (isLogining)
            return;
        String userAccount = mUserAccountET.getText();
        String pwd = mPwdEt.getText().toString();
        // The first three checks cover the empty cases: both empty, only the account empty, only
        // the password empty. Each gets its own message before the format check.
        if (TextUtils.isEmpty(userAccount) && TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.login_input_empty_hint));
            return;
        }
        if (TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.phone_can_not_empty));
            return;
        }
        if (!TextUtils.isEmpty(userAccount) && TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.login_pwd_empty_hint));
            return;
        }
        if (!Utility.isValidPhoneNumber(userAccount)) {
            ToastUtil.show(getString(R.string.phone_invalid));
            return;
        }
        isLogining = true;
        showLoadingDialog();

        // The account and password are each encrypted with the RSA public key, and the device
        // brand is sent with them. The request runs on the io scheduler and the result is handled
        // on the main thread.
        RequestUtils.login().login(RSAUtils.encryptByPublicKey(userAccount), RSAUtils.encryptByPublicKey(pwd), Build.BRAND)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponseEntity -> {
                    // Code 0 is success. Any other code shows the server's message and leaves the
                    // user on this screen.
                    if (loginResponseEntity.getCode() == 0) {
                        onLoginSuccess(loginResponseEntity.getData().getToken(),
                                loginResponseEntity.getData().getUserEntity().getUid(),
                                loginResponseEntity.getData().getUserEntity().getMobile(),
                                false);
                    } else {
                        ToastUtil.show(loginResponseEntity.getMessage());
                        dismissLoading();
                    }
                    isLogining = false;
                }, throwable -> {
                    isLogining = false;
                    dismissLoading();
                    showNetworkHint();
                });
    }


    /**
     * 登录回调
     * @param token         登录凭证
     * @param userId        用户 id
     * @param phone         手机号
     * @param loginWithWX   是否为微信登录
     * @throws SQLException
     */
    private void onLoginSuccess(String token, String userId, String phone, boolean loginWithWX)  throws SQLException {
        // An existing database row for this phone is reused so its other fields are kept;
        // otherwise a new row is created. In both cases it is marked current before saving.
        UserInfo user = OrmDBUtil.getUser(mHelper, phone);
        if (user == null) {
            user = new UserInfo();
        }
        user.setToken(token);
        user.setPhone(phone);
        user.setUserId(userId);
        user.setIsCurrent(1);
        LoginUtils.saveLoginInfo(this, mHelper, user, loginWithWX);
        // The history is recorded only when both the account and password fields have text. So a
        // code login adds a history entry only if the password field happens to be filled.
        saveLoginInfo();
        startMainActivity();
    }

    /**
     * 注册到 微信平台
     */
    private void regToWx() {
        String appid = "YOUR_WX_APP_ID";
        // The final true asks the SDK to check the app signature.
        mWXAPI = WXAPIFactory.createWXAPI(this, appid, true);
        mWXAPI.registerApp(appid);
    }

    private void saveLoginInfo() {
        String phone = mUserAccountET.getText();
        String pwd = mPwdEt.getText().toString();
        // The password is stored even when remember is unchecked. The isRemember flag alone
        // decides whether initInputHistory fills it back in.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            return;
        }
        LoginLocalInfo entity = new LoginLocalInfo(phone, pwd, mRememberPwdCb.isChecked());
        PrefUtils.saveLoginLocalInfo(entity);
    }

    private void startMainActivity() {
        startMainPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != -1) {
            return;
        }
        data.getStringExtra("code").length();
    }

    @OnClick(R.id.btn_switch_server)
    void OnSwitchBtnClicked(View view) {
        final SelectEnvDialog selectEnvDialog = new SelectEnvDialog(this);
        selectEnvDialog.setEnvListener(envType -> {
            switch (envType) {
                case TEST: {
                    EnvUtil.switchEnv("app_test");
                    break;
                }
                case DEMO: {
                    EnvUtil.switchEnv("app_demo");
                    break;
                }
                case GRAY: {
                    EnvUtil.switchEnv("app_gray");
                    break;
                }
                case PRODUCT: {
                    EnvUtil.switchEnv("app_standard");
                    break;
                }
                default:
                    break;
            }
            // Whatever environment is picked, the user cache namespace is cleared, the Retrofit
            // instances are reset and web cookies are wiped, so no state from the old environment
            // is reused.
            CacheEngine.setUserNamespace(null);

            RequestUtils.resetRetrofit();

            // From Lollipop on, cookies are removed with removeAllCookies and flushed to storage.
            // Older versions use the deprecated synchronous removeAllCookie.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();

            } else {
                CookieManager.getInstance().removeAllCookie();

            }
            selectEnvDialog.dismiss();
        });
        selectEnvDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopTimer posts message 1 after destruction; the handler's isDestroyed check drops it,
        // so no view is touched.
        stopTimer();
        if (mHelper != null) {
            // Each OpenHelperManager.getHelper call has to be matched by one releaseHelper, so the
            // helper is released exactly once and the field is cleared.
            OpenHelperManager.releaseHelper();
            mHelper = null;
        }
    }

    private void stopTimer() {
        // Nothing happens if no countdown was ever started; otherwise the timer is cancelled and
        // message 1 resets the button.
        if (mTimer != null) {
            mTimer.cancel();
            mHandler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after the activity is destroyed are dropped.
            if (isDestroyed())
                return;
            switch (msg.what) {
                // Message 0 shows the seconds left from arg1. Message 1 cancels the timer, enables
                // the button and restores its label.
                case 0:
                    mGetVerifyCodeTv.setText(getString(R.string.get_verify_code_count_down, msg.arg1));
                    break;
                case 1:
                    mTimer.cancel();
                    mGetVerifyCodeTv.setEnabled(true);
                    mGetVerifyCodeTv.setText(R.string.get_verify_code);
                    break;
            }
        }
    };

    public static void startWithConflict(Context context) {
        Intent intent = new Intent();
        // The intent targets the application context and uses FLAG_ACTIVITY_NEW_TASK, so a caller
        // that is not an Activity can still start this screen.
        intent.setClass(CmtApplication.getInstance(), LoginActivity.class);
        intent.putExtra(LoginActivity.EXT_LOGIN_CONFLICT, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 微信登录回调
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents marked from_wx are handled. Token, user id and phone are read from extras,
        // and a database error while saving is ignored.
        if (intent.getBooleanExtra("from_wx", false)) {
            String token = intent.getStringExtra("token");
            String userId = intent.getStringExtra("user_id");
            String phone = intent.getStringExtra("phone");
            try {
                onLoginSuccess(token, userId, phone, true);
            } catch (SQLException e) {
                // do nothing
            }
        }
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.btn_call_customer_service)
    void callService() {
        String serviceUrl= WebUrls.getWechatUrl(null, null, null, null);
        NormalWebActivity.start(this, serviceUrl, getString(R.string.customer_service), false);
    }

    /**
     * 查看隐私协议
     */
    @OnClick(R.id.naviToPrivacy)
    void naviToPrivacy() {
        NormalWebActivity.start(this, WebUrls.getPrivacyUrl(), "隐私协议", true);
    }

    private void startMainPage() {
        dismissLoading();
        // The user id is bound before the main screen opens. Finishing the "register" group also
        // closes this activity, which was added to it in onCreate.
        CmtApplication.getInstance().bindUserId();
        startActivity(new Intent(this, MainActivity.class));
        ActivityManager.getInstance().finishActivities("register");
    }

}
