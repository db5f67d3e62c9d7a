/*
 * First step of registration or password reset, chosen by the "activity_type" extra: it collects a
 * phone number and decides where to go next. The Next button is enabled only while the field is
 * non-empty. On tap the number is validated; "register" then checks whether the number belongs to
 * a third-party account, and any other type requests a verification code directly. Replies lead to
 * GetVerifyCodeActivity, ErrorMsgActivity, a WeChat login dialog or a go-register dialog. The app
 * registers with WeChat in onCreate, and the refresh receiver is unregistered in onDestroy.
 */
package cmt.chinaway.com.lite.module;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.net.ApiException;
import cmt.chinaway.com.lite.net.ApiClient;
import cmt.chinaway.com.lite.net.RequestHelper;
import cmt.chinaway.com.lite.net.VerifyCodeRepository;
import cmt.chinaway.com.lite.net.api.ApiService;
import cmt.chinaway.com.lite.util.ActivityManagerHelper;
import cmt.chinaway.com.lite.util.PhoneValidator;
import cmt.chinaway.com.lite.util.ToastUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 注册或者忘记密码
 */
public class RegisterOrForgetActivity extends BaseActivity {
    public static final String EXTRA_STR_PHONE = "phone";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private String mActivityType;

    @BindView(R.id.et_input_username)
    ClearableEditText mPhoneET;

    @BindView(R.id.btn_next)
    Button mNextBtn;

    @BindView(R.id.tv_welcome_title)
    TextView tv_welcome_title;

    private String mTitle;
    private IWXAPI mWXAPI;
    private BroadcastReceiver mWxRefreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mActivityType and mTitle are already set if
        // BaseActivity's onCreate asks for getCurrentTitleName.
        initData();
        super.onCreate(savedInstanceState);
        regToWx();
        setContentView(R.layout.activity_register_or_forget);
        // Stored under the "register" key for both registration and password reset.
        ActivityManagerHelper.getInstance().addActivity("register", this);
        mPhoneET.setOnInputTextChangedListener(new ClearableEditText.OnInputTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(mPhoneET.getText())) {
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
            }
        });

        // A phone number passed in by the caller is shown in the field.
        String phone = getIntent().getStringExtra(EXTRA_STR_PHONE);
        if(!TextUtils.isEmpty(phone)){
            mPhoneET.setText(phone);
        }

        if ("app_standard".equals("app_partner")){
            tv_welcome_title.setText(R.string.welcome_title_partner);
        }else{
            tv_welcome_title.setText(R.string.welcome_title_default);
        }

    }

    /**
     * Maps the activity type to the title; any type other than "register" or "password" leaves
     * mTitle null.
     */
    private void initData() {
        mActivityType = getIntent().getStringExtra("activity_type");
        switch (mActivityType) {
            case "register":
                mTitle = getResources().getString(R.string.register);
                break;
            case "password":
                mTitle = getResources().getString(R.string.reset_pass);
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

    @OnClick(R.id.btn_next)
    void onClickNext() {
        String phone = mPhoneET.getText();
        if (!PhoneValidator.isValidPhone(phone)) {
            ToastUtils.showText(getString(R.string.phone_number_wrong_format));
            return;
        }
        // Only "register" takes the third-party account check; every other type, including
        // "password", goes straight to requesting a code.
        if ("register".equalsIgnoreCase(mActivityType)) {
            getVerifyCodeForRigister(phone);
        } else {
            getVerifyCode(phone);
        }
    }

    /**
     * Code 0 opens GetVerifyCodeActivity, code 12037 opens ErrorMsgActivity, code 12033 shows the
     * go-register dialog, and any other code toasts the server message. The loading dialog is
     * closed in both the success and the error path.
     */
    private void getVerifyCode(String phone) {
        showLoadingDialog();
        VerifyCodeRepository.getVerifyCode(phone, mActivityType, verifyCodeResponseEntity -> {
            if (verifyCodeResponseEntity.getCode() == 0) {
                startDestinationActivity(GetVerifyCodeActivity.class, phone);
            } else if (verifyCodeResponseEntity.getCode() == 12037) {
                startDestinationActivity(ErrorMsgActivity.class, phone);
            } else if (verifyCodeResponseEntity.getCode() == 12033) {
                showGoRegisterDialog();
            } else {
                Toast.makeText(this, verifyCodeResponseEntity.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
            dismissLoading();
        }, throwable -> {
            showNetworkHint();
            dismissLoading();
        });
    }

    /**
     * The check returns a tri-state Boolean: null goes on to GetVerifyCodeActivity, true opens
     * ErrorMsgActivity, and false offers the WeChat login dialog. Errors show the ApiException
     * message when there is one, otherwise a generic network toast.
     */
    private void getVerifyCodeForRigister(String phone) {
        ApiService apiService = ApiClient.getRetrofit()
                .create(ApiService.class);
        showLoadingDialog();
        RequestHelper.execute(apiService.checkThirdPartyAccount(phone), result -> {
                    dismissLoading();
                    if (result == null) {
                        startDestinationActivity(GetVerifyCodeActivity.class, phone);
                    } else if (result) {
                        startDestinationActivity(ErrorMsgActivity.class, phone);
                    } else {
                        showWechatLoginDialog();
                    }
                },
                error -> {
                    dismissLoading();
                    // 拦截ApiException内含的错误信息
                    if (error instanceof ApiException) {
                        ToastUtils.showText(((ApiException) error).getErrorMessage());
                    } else {
                        ToastUtils.showText("获取验证码失败，请检查网络连接");
                    }
                });
    }

    /**
     * The positive button starts loginWithWechat; the negative button only dismisses.
     */
    private void showWechatLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle("请使用微信登录")
                .setMessage("你的账号已在示例助手小程序注册过，请直接使用微信登录")
                .setPositiveButton("微信登录", (dialog, which) -> loginWithWechat())
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    /**
     * 手机号尚未注册的提示框，确认后带着手机号返回上一页
     */
    private void showGoRegisterDialog() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitleText("该手机号尚未注册");
        alertDialog.setMessageText("可点击【去注册】，使用验证码登录即可完成注册");

        alertDialog.setNegativeButtonText(R.string.cancel);
        alertDialog.setPositiveButtonText(R.string.title_register);
        alertDialog.setPositiveButtonListener(
                (dialog, which) -> {
                    alertDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_STR_PHONE, mPhoneET.getText());
                    // Hands the entered number back with RESULT_OK to the activity that started
                    // this one for a result, then closes.
                    setResult(RESULT_OK, intent);
                    finish();
                });

        alertDialog.show();
    }

    /**
     * 启动走向后续流程的特定 Activity
     */
    private void startDestinationActivity(Class activityClass, String phone) {
        // Reuses this activity's own Intent, so "activity_type" and every other incoming extra go
        // along to the next screen; setClass retargets it, and this activity's Intent is changed
        // in place.
        Intent intent = getIntent();
        intent.setClass(this, activityClass);
        intent.putExtra(EXTRA_STR_PHONE, phone);
        startActivity(intent);
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        // Registers with WeChat now, and again each time WeChat sends its refresh broadcast, until
        // onDestroy unregisters the receiver.
        mWXAPI = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将该app注册到微信
        mWXAPI.registerApp(APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(mWxRefreshReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                mWXAPI.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in regToWx, made during onCreate.
        unregisterReceiver(mWxRefreshReceiver);
        super.onDestroy();
    }

    /**
     * Sends a WeChat authorization request with the userinfo scope and the state "driver_min", or
     * stops with a toast if WeChat is not installed. The authorization reply is delivered through
     * the WeChat SDK, not returned here.
     */
    void loginWithWechat() {
        if (!mWXAPI.isWXAppInstalled()) {
            ToastUtils.showText("手机未安装微信，无法使用微信进行登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "driver_min";
        mWXAPI.sendReq(req);
    }

}
