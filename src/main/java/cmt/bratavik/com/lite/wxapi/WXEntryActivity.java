/*
 * Turns the result of a WeChat authorization into an app login. onCreate and onNewIntent hand the
 * incoming intent to the SDK, which calls back onResp. An OK SendAuth response passes its code to
 * loginWithWX. That method shows a non-cancelable loading dialog and posts the code, app id and a
 * device id through Retrofit. It then routes on the server's next_action: "business_load" hands
 * the data to the shared login helper, and the two SMS actions open the login screen. Any other
 * SDK response finishes the activity. The ORM helper is acquired in onCreate and released in
 * onDestroy.
 */
package cmt.bratavik.com.lite.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cmt.bratavik.com.lite.database.OrmDBHelper;
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog;
import cmt.bratavik.com.lite.utils.ToastUtil;

import com.g7e6.clogin.G7CLoginLauncher;
import com.g7e6.clogin.model.G7e6CLoginType;
import com.g7e6.clogin.net.LoginByPwdResModel;
import com.g7e6.clogin.net.LoginByWxReqParams;
import com.g7e6.clogin.net.NextAction;
import com.g7e6.clogin.net.NextActionParams;
import com.g7e6.clogin.net.RetrofitManager;
import com.g7e6.clogin.net.api.ApiResult;
import com.g7e6.clogin.net.api.ApiServiceByDriver;
import com.g7e6.clogin.ui.G7CLoginAct;
import com.g7e6.clogin.utils.MockDeviceUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_FROM_WX = "from_wx";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "token";

    /**
     * The same id is used to create and register the API and is sent in the login request, so the
     * two always match.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI api;
    private OrmDBHelper mHelper;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OpenHelperManager counts references, so this acquire must be paired with the
        // releaseHelper call in onDestroy.
        mHelper = OpenHelperManager.getHelper(this, OrmDBHelper.class);
//获取IWXAPI实例
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
//将应用的appId注册到微信
        api.registerApp(APP_ID);
        // handleIntent dispatches to onReq or onResp; an exception here is only printed, and the
        // activity stays open.
        try {
            api.handleIntent(getIntent(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The null check and reset keep releaseHelper to at most one call per acquire.
        if (mHelper != null) {
            OpenHelperManager.releaseHelper();
            mHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one before it
        // is dispatched again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied authorization, or any non-auth response, closes the activity
        // without contacting the server.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            String code = ((SendAuth.Resp) resp).code;
        loginWithWX(code);
        } else {
            finish();
        }
    }


    private void loginWithWX(String code) {

        LoginByWxReqParams reqParams = new LoginByWxReqParams(
                code,
                APP_ID,
                MockDeviceUtils.INSTANCE.obtainDeviceID());

        // The dialog is shown before the call is enqueued, and both callbacks dismiss it before
        // doing anything else.
        showLoadingDialog();
        Retrofit retrofit = RetrofitManager.INSTANCE.getRetrofit(G7CLoginLauncher.mBaseDomain);
        ApiServiceByDriver service = retrofit.create(ApiServiceByDriver.class);
        Call<ApiResult<LoginByPwdResModel>> mLoginRespCall = service.login_by_wechat(reqParams);
        mLoginRespCall.enqueue(new Callback<ApiResult<LoginByPwdResModel>>() {

            @Override
            public void onResponse(Call<ApiResult<LoginByPwdResModel>> call, Response<ApiResult<LoginByPwdResModel>> response) {
                dismissLoading();
                // Non-2xx or empty replies show the server's msg when a body exists, otherwise the
                // network message; the activity remains open.
                if (!response.isSuccessful() || response.body() == null) {

                    ToastUtil.show(response.body() != null ? response.body().getMsg() : "登录失败，请检查网络连接");
                    return;
                }
                ApiResult<LoginByPwdResModel> result = response.body();
                if (result.ifOk()) {
                    NextAction next_action = result.getData().getNext_action();
                    NextActionParams nextActionParams = next_action != null ? next_action.getParams() : null;
                    // When next_action is null or names another action, nothing happens after the
                    // dialog is dismissed.
                    if (next_action != null && Objects.equals(next_action.getAction(), "business_load")) {
                        //登录成功
                        LoginByPwdResModel body = response.body().getData();
                        // The login type is set to WX before the data reaches the helper; the
                        // callback shows the helper's message and returns null as its Unit result.
                        body.setM_LoginType(G7e6CLoginType.WX);

                        G7CLoginLauncher.mIG7CLoginActHelper.handLogin(WXEntryActivity.this, body, (msg) -> {
                            ToastUtil.show(msg);
                            return null;
                        });
                    } else if (next_action != null && Objects.equals(next_action.getAction(), "sms_login")) {
                        G7CLoginAct.LaunchHelper.INSTANCE.startLogin(WXEntryActivity.this, false, code, null);
                        return;
                    } else if (next_action != null && Objects.equals(next_action.getAction(), "sms_login_bind")) {
                        // The bind variant passes true and the auth_uuid from the action params
                        // together with the WeChat code.
                        G7CLoginAct.LaunchHelper.INSTANCE.startLogin(WXEntryActivity.this, true, code, nextActionParams.getAuth_uuid());
                        return;
                    }

                } else {
                    // A result that is not ok falls back to the non-bind SMS login, reusing the
                    // same code.
                    ToastUtil.show("登录失败，请检查网络连接");
                    G7CLoginAct.LaunchHelper.INSTANCE.startLogin(WXEntryActivity.this, false, code, null);

                }
            }

            @Override
            public void onFailure(Call<ApiResult<LoginByPwdResModel>> call, Throwable t) {
                dismissLoading();
                ToastUtil.show("登录失败，请检查网络连接");
            }
        });

    }

    public LoadingDialog showLoadingDialog() {
        // Nothing is shown on a finishing activity, and null is returned; otherwise one dialog
        // instance is created once and reused.
        if (!this.isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }

            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();

            return mLoadingDialog;
        }

        return null;
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
