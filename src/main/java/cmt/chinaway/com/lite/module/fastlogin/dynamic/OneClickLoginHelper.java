/*
 * Opens the SDK's one-click login page with the app's own layouts and handles its outcome.
 * startOneClickAuth builds a page config holding the layouts and view ids for the auth, privacy
 * dialog and webview screens. It also builds a view config holding the privacy text with clickable
 * links and click handling for the WeChat, change-phone, other-login and verify buttons, then
 * hands both to openAuthActivity. The result callback parses the JSON result code. On 0 it
 * exchanges the access and auth codes for a login through AppUtils; other codes close the auth
 * page, the calling activity or both, and may open the regular login screen.
 */
package cmt.chinaway.com.lite.module.fastlogin.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.widget.CheckBox;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.chinaway.com.lite.R;
import cmt.chinaway.com.lite.entity.VerifyCodeLoginEntity;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.module.changePhone.activity.ChangePhoneActivity;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.bratavik.com.lite.utils.PlatformUtils;
import cmt.chinaway.com.lite.util.AppUtils;
import cmt.chinaway.com.lite.util.DialogUtils;
import cmt.chinaway.com.lite.util.LoginEventTracker;
import cmt.bratavik.com.lite.util.ToastUtils2;
import cmt.bratavik.com.lite.util.WebUrls;
import cmt.chinaway.com.lite.s.verify.ResultCodes;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OneClickLoginHelper {

    /**
     * The view id setters take their ids by position, so reordering any argument list binds the
     * wrong views on the auth, privacy dialog or webview screen.
     */
    private static AuthPageConfig createAuthPageConfig() {
        int authActivityLayoutId = "app_standard" == "app_manshi" ? R.layout.activity_login_verify : R.layout.activity_login_verify1;
        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(authActivityLayoutId)
                .setAuthActivityViewIds(
                        R.id.tv_nbr,
                        R.id.ct_account_desensphone,
                        R.id.ct_account_brand_view,
                        R.id.btn_verify,
                        R.id.iv_back,
                        R.id.ct_account_login_text,
                        R.id.tv_privacy,
                        R.id.ck_protocol,
                        R.id.tv_privacy1)
                .setPrivacyDialogLayoutId(R.layout.layout_login_privacy_dialog)
                .setPrivacyDialogViewIds(R.id.btn_agree, R.id.btn_refuse, R.id.dialog_content)
                .setWebviewActivityLayoutId(R.layout.layout_ct_privacy_webview)
                .setWebviewActivityViewIds(R.id.webview, R.id.progressbar, R.id.webview_back).build();
    }

    /**
     * Registers one click listener for four buttons. The handler argument gives access to the auth
     * page's views and lets the verify click resume the SDK's login through continueExecution.
     */
    private static AuthViewConfig createAuthViewConfig(Context activity) {
        AuthViewConfig.Builder builder = new AuthViewConfig.Builder();
        builder.setPrivacyTextView(R.id.tv_privacy1, createPrivacyText(activity));
        builder.setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title);
        List<Integer> views = new ArrayList<>();
        views.add(R.id.btn_wechat);
        views.add(R.id.btn_change);
        views.add(R.id.tv_other);
        views.add(R.id.btn_verify);
        builder.setViewClickListener(views, (v, handler) -> {
            Log.i("Test", "sdfsdfas");
            switch (v.getId()) {
                case R.id.btn_wechat:
                    // With the protocol box ticked, WeChat login starts at once. If it is
                    // unticked, the service agreement dialog is shown and its right button starts
                    // the login. If the box is not found, nothing starts.
                    CheckBox chechBox = (CheckBox) handler.findViewById(R.id.ck_protocol);
                    if (null != chechBox) {
                        if (chechBox.isChecked()) {
                            AppUtils.loginWithWeChat();
                        } else {
                            DialogUtils.showServiceAgreementDialog().setOnRightListener((dialog, which) ->
                                    AppUtils.loginWithWeChat());
                        }
                    }
                    // Records event 2 with false when the checkbox was found and true when it was
                    // not, whether or not it was ticked.
                    if (chechBox != null) {
                        LoginEventTracker.instance.recordState(2, false);
                    } else {
                        LoginEventTracker.instance.recordState(2, true);
                    }
                    // Resets the shared result code using code 2, matching the event number
                    // recorded just above.
                    ResultCodes.INSTANCE.resetCode(ResultCodes.INSTANCE.getCode2());
                    break;
                case R.id.btn_change:
                    // Opened from the current top activity rather than from the auth page's
                    // context.
                    PlatformUtils.startActivity(CmtApplication.getInstance().getTopActivity(), ChangePhoneActivity.class);
                    break;
                case R.id.tv_other:
                    String url = WebUrls.getWechatUrl(null, null, null, null);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", CmtApplication.getInstance().getString(R.string.login_title));
                    bundle.putBoolean("webview_goback", false);
                    // Started from the application context, with the login title and
                    // webview_goback set to false.
                    PlatformUtils.startActivity(CmtApplication.getInstance(), NormalWebActivity.class, bundle);
                    break;
                case R.id.btn_verify:
                    // A ticked box lets the SDK continue its login, while an unticked box passes
                    // the handler to the privacy dialog instead. A missing box leaves the click
                    // without further action.
                    CheckBox chechBox1 = (CheckBox) handler.findViewById(R.id.ck_protocol);
                    if (null != chechBox1) {
                        if (chechBox1.isChecked()) {
                            handler.continueExecution();
                        } else {
                            DialogUtils.showPrivacyDialog(handler);
                        }
                    }
                    if (chechBox1 != null) {
                        LoginEventTracker.instance.recordState(1, false);
                    } else {
                        LoginEventTracker.instance.recordState(1, true);
                    }
                    // Same bookkeeping as the WeChat branch, but with event 1 and code 1.
                    ResultCodes.INSTANCE.resetCode(ResultCodes.INSTANCE.getCode1());
                    break;
                default:
                    break;
            }
        });
        return builder.build();
    }

    /**
     * Span ranges are character offsets into the fixed text. For example, 5 to 11 covers the first
     * bracketed title including both brackets, and 11 to 23 covers the second, ending at the text
     * length of 23. Any change to the text means recomputing both ranges.
     */
    private static SpannableStringBuilder createPrivacyText(Context context) {
        SpannableStringBuilder privacyText = new SpannableStringBuilder("阅读并同意《隐私协议》《中国电信认证服务条款》");
        privacyText.setSpan(new ProtocolLinkSpan(context, WebUrls.getPrivacyUrl(), "隐私协议", 0xFF220F99), 5, 11,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置特殊样式
        // The second link opens the SDK's own privacy URL, and the title it passes differs from
        // its visible text.
        privacyText.setSpan(new ProtocolLinkSpan(context, CtAuth.getCtPrivacyUrl(), "服务与隐私协议", 0xFF220F99), 11, 23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return privacyText;
    }

    /**
     * Each call opens a fresh auth page. The error path of the code login calls this method again,
     * so a new page opens after every failed login.
     */
    public static void startOneClickAuth(Activity activity) {
        CtAuth.getInstance().openAuthActivity(activity, createAuthPageConfig(), createAuthViewConfig(activity), (resultJson) -> {
            Log.i("Test", "result ----------> " + resultJson);
            JSONObject object = JSON.parseObject(resultJson);
            int resultCode = object.getInteger("result");
            // Code 0 proceeds to login, and 80200 closes both the auth page and the calling
            // activity. 80201 opens the login screen with argument 2 and closes only the auth
            // page. Any other code opens that screen and closes the calling activity without
            // calling finishAuthActivity.
            switch (resultCode) {
                case 0:
                    // 一键登录授权成功
                    JSONObject data = object.getJSONObject("data");
                    String accessCode = data.getString("accessCode");
                    String authCode = data.getString("authCode"); //拿到数据去换取对应的手机号码
                    //预取号
                    CtSetting ctSetting = new CtSetting(3000, 3000, 6000);
                    CtAuth.getInstance().requestPreLogin(ctSetting, response -> {
                        JSONObject serializedObject = JSON.parseObject(response);
                        int result = serializedObject.getInteger("result");
                        CmtApplication.getInstance().locationEnabled = result == 0;
                    });
                    // Loading dialog shown on the top activity, dismissed in both the success and
                    // the error callback.
                    Dialog progressDialog = DialogUtils.createLoadingDialog(CmtApplication.getInstance().getTopActivity(), false);
                    AppUtils.verifyCodeLogin(accessCode, authCode, (VerifyCodeLoginEntity entity) -> {
                        // On success, the token, id and phone from the response go to
                        // onLoginSuccess before the dialog closes.
                        AppUtils.onLoginSuccess(entity.getToken(), entity.getId(), entity.getPhone());
                        progressDialog.dismiss();
                    }, (error) -> {
                        progressDialog.dismiss();
                        ToastUtils2.show("一键登录失败，请重试");
                        // Failure closes the current auth page and reopens it through this method
                        // with the same activity.
                        CtAuth.getInstance().finishAuthActivity();
                        startOneClickAuth(activity);
                    });

                    break;
                case 80200:
                    CtAuth.getInstance().finishAuthActivity();
                    activity.finish();
                    break;
                case 80201:
                    LoginNewActivity.Companion.start(CmtApplication.getInstance().getTopActivity(), 2);
                    CtAuth.getInstance().finishAuthActivity();
                    break;
                default:
                    LoginNewActivity.Companion.start(CmtApplication.getInstance().getTopActivity(), 2);
                    activity.finish();
                    break;
            }

        });

    }

}
