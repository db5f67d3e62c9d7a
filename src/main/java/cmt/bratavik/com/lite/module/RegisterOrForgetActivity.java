/*
 * Provides a phone-number entry screen used both for registration and for password recovery; the
 * activity_type extra chooses the mode and sets the title. For registration, a valid number goes
 * to the finance API, and the screen then opens code entry or an error page, or prompts for WeChat
 * login. Recovery requests a code through GetVerifyCodeFactory and branches on the result code.
 * Each forward reuses the incoming intent with the phone added. A WeChat API handle and a refresh
 * receiver are set up in onCreate and held until onDestroy.
 */
package cmt.bratavik.com.lite.module;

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

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.GetVerifyCodeFactory;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RxRequestHelper;
import cmt.chinaway.com.lite.api.service.ContractApi;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.bratavik.com.lite.ui.dialog.CustomAlertDialog;
import cmt.bratavik.com.lite.ui.view.ClearableEditText;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.bratavik.com.lite.utils.ActivityManager;
import cmt.chinaway.com.lite.module.ErrorMsgActivity;
import cmt.chinaway.com.lite.module.GetVerifyCodeActivity;
import cmt.bratavik.com.lite.util.ToastUtils2;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RegisterOrForgetActivity extends BaseActivity {
    /**
     * Key read in onCreate to prefill the field and written by startDestinationActivity for the
     * next screen.
     */
    public static final String EXTRA_STR_PHONE = "phone";

    /**
     * 标题
     */
    private String mTitle;

    /**
     * 页面类型
     */
    private String mActivityType;
    @BindView(R.id.et_username)
    ClearableEditText mPhoneET;
    @BindView(R.id.tv_welcome_title)
    TextView tv_welcome_title;
    @BindView(R.id.btn_register)
    Button mNextBtn;

    /**
     * Created in regToWx during onCreate; loginWithWechat and the refresh receiver both use it.
     */
    private IWXAPI mWXAPI;
    private BroadcastReceiver mWxRefreshReceiver;
    @Override
    protected String getCurrentTitleName() {
        return mTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so mTitle, which getCurrentTitleName returns, is already set
        // when the base class's onCreate runs.
        initData();
        super.onCreate(savedInstanceState);
        regToWx();
        // mPhoneET and mNextBtn are used right after this line, so the layout has to be set first.
        setContentView(R.layout.activity_register_or_forget);

        ActivityManager.getInstance().addActivity("register", this);

        mPhoneET.setOnInputTextChangedListener(new ClearableEditText.OnInputTextChangedListener() {
            @Override
            public void onInputTextChanged(CharSequence s) {
                // The next button is enabled exactly when the field is non-empty. The phone-format
                // check waits until the click.
                if (!TextUtils.isEmpty(mPhoneET.getText())) {
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
            }
        });

        String phone = getIntent().getStringExtra(EXTRA_STR_PHONE);
        // A missing or empty phone extra leaves the field unchanged.
        if (!TextUtils.isEmpty(phone)) {
            mPhoneET.setText(phone);
        }
        if("app_standard" == "app_manshi"){
            tv_welcome_title.setText(R.string.register_or_forget_manshi_title);
        }else{
            tv_welcome_title.setText(R.string.register_or_forget_tip);
        }

    }

    private void initData() {
        // Only register and password set a title; any other value leaves mTitle null.
        mActivityType = getIntent().getStringExtra("activity_type");
        switch (mActivityType) {
            case "register":
                mTitle = getResources().getString(R.string.phone_register_tip);
                break;
            case "password":
                mTitle = getResources().getString(R.string.control_list_text_password_forget);
                break;
        }
    }

    /**
     * 注册微信
     */
    private void regToWx() {
        // The third argument asks the SDK to check the WeChat app's signature.
        mWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        // Registers the app again whenever the ACTION_REFRESH_WXAPP broadcast arrives, until
        // onDestroy unregisters the receiver.
        registerReceiver(mWxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mWXAPI.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in regToWx; without it the registered receiver would keep
        // referencing this activity after it is destroyed.
        unregisterReceiver(mWxRefreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @OnClick(R.id.btn_register)
    void onClickNext() {
        String phone = mPhoneET.getText();
        // Checked by AppUtils.isPhoneNumber before any request, so an invalid number only shows a
        // toast.
        if (!AppUtils.isPhoneNumber(phone)) {
            ToastUtils2.show(getString(R.string.invalid_phone_hint));
            return;
        }
        // The match ignores case. Every other type, including password, takes the verify-code
        // path.
        if ("register".equalsIgnoreCase(mActivityType)) {
            getVerifyCodeForRigister(phone);
        } else {
            getVerifyCode(phone);
        }
    }


    /**
     * 注册时获取验证码
     *
     * @param phone 电话
     */
    private void getVerifyCodeForRigister(String phone) {
        ContractApi contractApi = RequestUtils.getFinanceRetrofit().create(ContractApi.class);
        showLoadingDialog();
        // The registerByPhone result is three-way: null goes to code entry, true goes to
        // ErrorMsgActivity, and false opens the WeChat login dialog. Both callbacks dismiss the
        // loading dialog first.
        RxRequestHelper.subscribeEntity(contractApi.registerByPhone(phone), (registered ->{
            dismissLoading();
            if (registered == null) {
                startDestinationActivity(GetVerifyCodeActivity.class, phone);
            } else {
                if (registered) {
                    startDestinationActivity(ErrorMsgActivity.class, phone);
                } else {
                    showWechatLoginDialog();
                }
            }
        }),(e -> {
            dismissLoading();
            // An APIException carries a server message to show. Any other failure is reported as a
            // network problem.
            if(e instanceof APIException){
                ToastUtils2.show(((APIException)e).getErrorMsg());
            }else{
                ToastUtils2.show("获取验证码失败，请检查网络连接");
            }
        }));
    }


    /**
     * 显示登录对话框
     */
    private void showWechatLoginDialog() {
        // Cancelable, so back or a tap outside closes it just as the negative button does.
        new AlertDialog.Builder(this)
                .setTitle("请使用微信登录")
                .setMessage("你的账号已在司小宝小程序注册过，请直接使用微信登录")
                .setPositiveButton("微信登录", (dialogInterface, i) -> loginWithWechat())
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setCancelable(true).show();
    }

    /**
     * 微信登录
     */
    void loginWithWechat() {
        // Without WeChat installed, only a toast appears and no request is sent.
        if (!mWXAPI.isWXAppInstalled()) {
            ToastUtils2.show("手机未安装微信，无法使用微信进行登录");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests profile authorization. WeChat echoes the state string back in
        // its response, so the response can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "driver_min";

        // sendReq only hands the request to WeChat; nothing here waits for the result.
        mWXAPI.sendReq(req);
    }

    private void getVerifyCode(final String phone) {
        showLoadingDialog();
        GetVerifyCodeFactory.getVerifyCode(phone, mActivityType, e -> {
            // Result codes route the flow: 0 continues to code entry, 12037 opens
            // ErrorMsgActivity, 12033 offers registration, and anything else toasts the returned
            // message.
            if (e.getCode() == 0) {
                startDestinationActivity(GetVerifyCodeActivity.class, phone);
            } else if (e.getCode() == 12037) {
                startDestinationActivity(ErrorMsgActivity.class, phone);
            } else if(e.getCode() == 12033){
                //未注册
                showGoRegisterDialog();
            }else {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Every result branch dismisses the loading dialog; the failure callback shows a
            // network hint instead.
            dismissLoading();
        }, exception -> {
            showNetworkHint();
            dismissLoading();
        });
    }

    private void showGoRegisterDialog(){
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitleText("该手机号尚未注册");
        dialog.setMessageText("可点击【去注册】，使用验证码登录即可完成注册");
        dialog.setLeftText(R.string.cancel);
        dialog.setRightText(R.string.dialog_go_register);
        // Go register returns RESULT_OK to the caller, with the typed phone under phone, and
        // finishes, instead of opening registration itself.
        dialog.setRightListener((dialog1, which) -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("phone", mPhoneET.getText());
            setResult(RESULT_OK,intent);
            finish();
        });
        dialog.show();
    }

    private void startDestinationActivity(Class destinationActivity, String phone) {
        // Reuses the incoming intent, so extras such as activity_type reach the next screen.
        // setClass retargets the intent, and the phone overwrites any earlier value under the same
        // key.
        Intent intent = getIntent();
        intent.setClass(this, destinationActivity);
        intent.putExtra(EXTRA_STR_PHONE, phone);
        startActivity(intent);
    }
}
