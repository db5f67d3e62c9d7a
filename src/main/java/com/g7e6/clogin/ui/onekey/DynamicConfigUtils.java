/*
 * Opens the carrier's one-key login authorisation page with a custom layout and routes its result
 * and its button clicks into the app's login flow. openDynamicAuthActivity builds a page config
 * (view ids for the page, the privacy dialog and the webview) and a view config (privacy text
 * spans and click handling), then hands both to CtAuth with a result callback. On success the
 * returned codes are exchanged through GlobalApiHelper for a token, then for an app token, and the
 * page closes once the login business completes. The login button proceeds only after the privacy
 * checkbox is checked or the policy dialog is accepted.
 */
package com.g7e6.clogin.ui.onekey;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.CheckBox;

import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.inter.UiHandler;

import com.alibaba.fastjson.JSONObject;
import com.g7e6.clogin.G7CLoginLauncher;
import com.g7e6.clogin.model.G7CLoginSuccessModel;
import com.g7e6.clogin.model.G7e6CLoginType;
import com.g7e6.clogin.model.G7e6ClickType;
import com.g7e6.clogin.model.G7e6SXBClickType;
import com.g7e6.clogin.ui.G7CLoginAct;
import com.g7e6.clogin.view.G7CLoginDialogHelper;
import com.g7e6.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态授权页配置
 */
public class DynamicConfigUtils {

    /**
     * Tag passed to the shared logger for each result and pre-login line.
     */
    private static final String TAG = "DynamicConfigUtils";

    /**
     * 动态授权页，针对不同项目，动态设置 layoutId/viewId/click
     */
    public static void openDynamicAuthActivity(Activity context) {
        AuthPageConfig authPageConfig = getAuthPageConfig();

        AuthViewConfig authViewConfig = getAuthViewDynamicConfig(context);
        // The callback receives a JSON string whose integer "result" field picks the branch below.
        CtAuth.getInstance().openAuthActivity(context, authPageConfig, authViewConfig, result -> {
            //授权页回调
            G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().log(TAG, " openAuthActivityresult ----------> " + result);
            JSONObject object = JSONObject.parseObject(result);
            int resultCode = object.getInteger("result");
            switch (resultCode) {
                case 0:
                    //成功，data内为授权结果内容
                    JSONObject jsonObject = object.getJSONObject("data");
                    String accessCode = jsonObject.getString("accessCode");
                    String authCode = jsonObject.getString("authCode");

                    //预登录
                    CtSetting setting = new CtSetting(3000, 3000, 6000);
                    // The pre-login runs alongside the one-click exchange below and is not
                    // awaited. Its only effect is the static isOneKeyLoginEnable flag: 0 sets it,
                    // and any other result clears it.
                    CtAuth.getInstance().requestPreLogin(setting, preLoginResult -> {
                        JSONObject preLoginJson = JSONObject.parseObject(preLoginResult);
                        int resultPreLogin = preLoginJson.getInteger("result");
                        G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().log(TAG, " 预登录 ----------> " + preLoginResult);
                        if (resultPreLogin == 0) {
                            //预登录成功，可显示一键登录按钮
                            G7CLoginLauncher.isOneKeyLoginEnable = true;
                        } else {
                            //预登录失败，隐藏一键登录按钮
                            G7CLoginLauncher.isOneKeyLoginEnable = false;
                        }
                    });


                    // Loading is shown before the exchange and hidden first in both callbacks, so
                    // a new path through here must hide it too.
                    G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().showLoading(null);
                    // The first lambda wraps the returned token with obtainOneKeyModel and trades
                    // it for an app token. The second lambda handles a failed exchange.
                    GlobalApiHelper.INSTANCE.login_by_one_click(accessCode, authCode, loginSuccessModel -> {
                        G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().hideLoading(null);
                        G7CLoginLauncher.INSTANCE.requestAppToken(
                                context,
                                G7CLoginSuccessModel.VER.obtainOneKeyModel(loginSuccessModel.getToken()),
                                resModel -> {
                                    // The auth page is closed only in the completion callback of
                                    // loginSuccessByAppToken, so it stays on screen until that
                                    // business finishes.
                                    G7CLoginLauncher.INSTANCE.getMIG7CLoginBusiness().loginSuccessByAppToken(resModel, G7e6CLoginType.OneKey, null, () -> {
                                        CtAuth.getInstance().finishAuthActivity();
                                        return null;
                                    });
                                    return null;
                                },
                                e -> {
                                    // A failed app-token request only shows a message and leaves
                                    // the auth page open.
                                    G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().showInfo("一键登录失败，请重试");
                                    return null;
                                });
                        // These callbacks must return a value, so each ends with return null.
                        return null;
                    }, systemCookieRes -> {
                        G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().hideLoading(null);
                        G7CLoginLauncher.INSTANCE.getMIG7CommonLoginUI().showInfo("一键登录失败，请重试");
                        // On a failed exchange the current page closes first and then
                        // openDynamicAuthActivity runs again, which restarts the whole flow with
                        // freshly built configs.
                        CtAuth.getInstance().finishAuthActivity();
                        openDynamicAuthActivity(context);
                        return null;
                    });
                    break;
                // Result 80200 closes both the auth page and the host activity without opening
                // another login screen.
                case 80200:
                    CtAuth.getInstance().finishAuthActivity();
                    context.finish();
                    break;
                // Result 80201 opens the app's own one-key login screen and closes the auth page,
                // but the host activity stays alive.
                case 80201:
                    G7CLoginAct.LaunchHelper.INSTANCE.startLoginByOneKey(context, 1, false);
                    CtAuth.getInstance().finishAuthActivity();
                    break;

                // Any other code opens the same screen and finishes the host activity; it does not
                // call finishAuthActivity.
                default:
                    //授权失败，回到一键登录页
                    G7CLoginAct.LaunchHelper.INSTANCE.startLoginByOneKey(context, 1, false);
                    context.finish();
            }
        });
    }

    /**
     * The builder ties each view id in the dynamic layout to a role on the auth page, in the order
     * its comments label them, so adding or reordering ids changes which view gets which role.
     */
    private static AuthPageConfig getAuthPageConfig() {
        int authLayout = R.layout.ct_account_auth_activity_dynamic;
        AuthPageConfig.Builder builder = new AuthPageConfig.Builder();
        builder.setAuthActivityLayoutId(authLayout);
        builder.setAuthActivityViewIds(
                /**
                 * *******************授权页配置*****************
                 */
                //返回键key
                R.id.ct_account_nav_goback,
                //手机号明文key
                R.id.ct_account_desensphone,
                //logo key
                R.id.ct_account_brand_view,
                //一键登录按钮 key
                R.id.ct_account_login_btn,
                //一键登录Loading view key
                R.id.ct_account_login_loading,
                //一键登录文字 key
                R.id.ct_account_login_text,
                //切换到其他方式登录 key
                R.id.ct_account_other_login_way,
                //隐私协议checkBox key
                R.id.ct_auth_privacy_checkbox,
                //隐私协议文字 key
                R.id.ct_auth_privacy_text_dynamic
        );

        /*
         * *************隐私协议弹窗******************
         */
        builder.setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog_dynamic);
        // Three ids are given here: the dialog content, the decline button and the accept button.
        builder.setPrivacyDialogViewIds(
                //dialog框内容
                R.id.ct_account_dialog_privacy_dynamic,
                //不同意
                R.id.ct_account_dialog_cancel,
                //同意
                R.id.ct_account_dialog_confirm
        );


        //****************隐私协议webview页面******************/
        builder.setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity);
        //隐私协议webview页面控件key
        int[] webViewViewId = new int[]{
                //webview导航栏返回按钮 key
                R.id.ct_account_webview_goback,
                //webview导航栏 progressBar
                R.id.ct_account_progressbar_gradient,
                //隐私协议的webview key
                R.id.ct_account_webview,
        };
        // The webview page uses its own layout and these three ids: back button, progress bar and
        // webview.
        builder.setWebviewActivityViewIds(webViewViewId);

        return builder.build();
    }


    /**
     * 针对不同项目，动态设置 layoutId/viewId/click
     */

    private static AuthViewConfig getAuthViewDynamicConfig(Activity activity) {
        // Builds the per-page config: the privacy text spans, the webview title views, and the
        // click routing for extra views.
        AuthViewConfig.Builder builderDynamic = new AuthViewConfig.Builder();
        //动态设置
        builderDynamic.setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic, getPrivacyAgreementConfig(activity));
        //****************隐私协议webview页面******************/
        builderDynamic.setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title);  //隐私协议webview的title

        //****************viewClick设置******************/
        List<Integer> viewClickIdDynamic = new ArrayList<>();
        // Only views whose ids are added to this list reach the listener below.
        viewClickIdDynamic.add(R.id.wxLoginIv);
        viewClickIdDynamic.add(R.id.changePhoneNo);
        viewClickIdDynamic.add(R.id.contactService);
        viewClickIdDynamic.add(R.id.tv_sign_up);
        viewClickIdDynamic.add(R.id.ct_account_login_btn);
        // Each branch forwards a click type and the launcher's user type to loginClickBusiness.
        // Only the WeChat branch reads the checkbox state; the others pass true.
        builderDynamic.setViewClickListener(viewClickIdDynamic, (view, uiHandler) -> {
            int viewId = view.getId();
            if (viewId == R.id.wxLoginIv) {
                // Unlike the login-button branch, there is no null check on the checkbox here.
                CheckBox ifAgreePrivacy = (CheckBox) uiHandler.findViewById(R.id.ct_auth_privacy_checkbox);
                G7CLoginLauncher.INSTANCE.getMIG7CLoginBusiness().loginClickBusiness(new G7e6SXBClickType(G7e6ClickType.WXLogin, ifAgreePrivacy.isChecked()), G7CLoginLauncher.INSTANCE.getUserType());
            } else if (viewId == R.id.changePhoneNo) {
                G7CLoginLauncher.INSTANCE.getMIG7CLoginBusiness().loginClickBusiness(new G7e6SXBClickType(G7e6ClickType.ChangePhone, true), G7CLoginLauncher.INSTANCE.getUserType());
            } else if (viewId == R.id.tv_sign_up) {
                G7CLoginLauncher.INSTANCE.getMIG7CLoginBusiness().loginClickBusiness(new G7e6SXBClickType(G7e6ClickType.Phone, true), G7CLoginLauncher.INSTANCE.getUserType());
            } else if (viewId == R.id.contactService) {
                G7CLoginLauncher.INSTANCE.getMIG7CLoginBusiness().loginClickBusiness(new G7e6SXBClickType(G7e6ClickType.OnLineServe, true), G7CLoginLauncher.INSTANCE.getUserType());
            } else if (viewId == R.id.ct_account_login_btn) {
                CheckBox ifAgreePrivacy = (CheckBox) uiHandler.findViewById(R.id.ct_auth_privacy_checkbox);
                if (ifAgreePrivacy != null) {
                    if (ifAgreePrivacy.isChecked()) {
                        // The one-key login goes ahead only through continueExecution, called here
                        // or from the dialog's accept action. If the checkbox is missing, nothing
                        // happens.
                        uiHandler.continueExecution();
                    } else {
                        // The dialog's activity comes from the checkbox's context, and the cast
                        // expects that context to be an Activity.
                        showPolicyDialog((Activity) ifAgreePrivacy.getContext(), uiHandler);
                    }
                }
            }
        });

        return builderDynamic.build();
    }


    /**
     * Span offsets are fixed indexes into the literal below, so editing the text means recounting
     * them.
     */
    public static void showPolicyDialog(Activity context, UiHandler uiHandler) {
        SpannableStringBuilder contentBuilder = new SpannableStringBuilder("为保障您的个人信息安全，阅读并同意《隐私协议》《中国电信认证服务条款》《E签宝数字证书协议》");
        int customColor = 0xFF220F99;

        CtClickableSpan privacySpan;
        //《隐私协议》
        privacySpan=new CtClickableSpan(context, getPrivacyUrl(), "隐私协议", customColor);
        // Eleven characters, a comma and the five-character "阅读并同意" put the first "《" at index 17.
        // "《隐私协议》" is six characters, so its span is 17 to 23, and the next title, 12 characters
        // long, spans 23 to 35.
        contentBuilder.setSpan(privacySpan, 17, 23, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //《中国电信认证服务条款》
        privacySpan=new CtClickableSpan(context, CtAuth.getCtPrivacyUrl(), "服务与隐私协议", customColor);
        contentBuilder.setSpan(privacySpan, 23, 35, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //《E签宝数字证书协议》
        privacySpan=new CtClickableSpan(context, getEPrivacyUrl(), "E签宝数字证书协议", customColor);
        // The last title is 11 characters, spanning 35 to 46. Ending at 45 leaves the closing
        // bracket unlinked, as getPrivacyAgreementConfig does.
        contentBuilder.setSpan(privacySpan, 35, 45, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        G7CLoginDialogHelper.INSTANCE.showDoubleTipsDialog(context,
                "服务协议", contentBuilder,
                context.getString(R.string.not_agree),
                () -> {
        }, context.getString(R.string.agree), () -> {
            // Accepting records consent on the launcher and resumes the paused login. The decline
            // action is empty, so declining leaves the login stopped.
            G7CLoginLauncher.INSTANCE.setIfAgreePrivacy(true);
            uiHandler.continueExecution();
        });
    }

    /**
     * Builds the text under the checkbox, with span bounds derived from the lengths of its parts
     * rather than from fixed indexes.
     */
    static SpannableStringBuilder getPrivacyAgreementConfig(Context context) {
        String privacyOne = "阅读并同意";
        String privacyTwo = "《隐私协议》";
        String privacyThree = "《中国电信认证服务条款》";
        String privacyFour = "《E签宝数字证书协议》";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(privacyOne);
        builder.append(privacyTwo);
        builder.append(privacyThree);
        builder.append(privacyFour);
        CtClickableSpan privacySpan;
        int color = 0xFF220F99;
        // The lengths are 5, 6, 12 and 11, so the spans are 5 to 11, then 11 to 23, then 23 to 33.
        int start = privacyOne.length();
        int end = start + privacyTwo.length();
        String privacyUrlOne = getPrivacyUrl();
        privacySpan = new CtClickableSpan(context, privacyUrlOne, "隐私协议", color);
        builder.setSpan(privacySpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第二段服务协议
        start = end;
        end = start + privacyThree.length();
        String privacyUrlTwo = CtAuth.getCtPrivacyUrl();
        privacySpan = new CtClickableSpan(context, privacyUrlTwo, "服务与隐私协议", color);
        builder.setSpan(privacySpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加e签宝协议，不含末尾的》
        start = end;
        // Subtracting 1 leaves the closing bracket of the last title outside its span.
        end = start + privacyFour.length() - 1;
        privacySpan = new CtClickableSpan(context, getEPrivacyUrl(), "E签宝数字证书协议", color);
        builder.setSpan(privacySpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Both span builders share this method, so the checkbox text and the dialog open the same
     * page.
     */
    public static String getEPrivacyUrl() {
        return "https://www.esign.cn/c/2025-03-17/518414.shtml";
    }

    /**
     * Both span builders share this method, as they do getEPrivacyUrl.
     */
    public static String getPrivacyUrl() {
        return "https://static.cdn.example/fe-cdn/micro-privacy/app-privacyagreement/index.html";
    }
}
