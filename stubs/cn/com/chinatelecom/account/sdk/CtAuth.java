// Stand-in for the China Telecom account SDK's cn.com.chinatelecom.account.sdk.CtAuth (one-key
// login through the China Telecom network; the SDK, the operator's sign-in service and its pages
// are not here). It keeps what it is given and answers through the app's listeners:
//   requestPreLogin answers with the pre-login result, by default a failure (there is no China
//       Telecom mobile network here), so the app falls back to its other ways of signing in;
//   openAuthActivity keeps the page configs and the listener, as while the operator's page is
//       open; finishAuthActivity closes it; openWebviewActivity keeps the last page asked for.
//
// Entries for tests (where the operator's service and page would answer):
//   CtAuth.getInstance().setPreLoginResult(json)  - what later pre-logins answer.
//   CtAuth.getInstance().deliverAuthResult(json)  - the open authorisation page answers its
//       listener, e.g. {"result":0,"data":{"accessCode":"..","authCode":".."}}; false when no page
//       is open.
//   isAuthPageOpen(), getAuthPageConfig(), getAuthViewConfig(), getLastWebviewUrl().
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtSetting;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private static final String PRIVACY_URL = "https://e.189.cn/sdk/agreement/detail.do";
    private static final String NO_NETWORK =
            "{\"result\":80000,\"msg\":\"no China Telecom mobile network (stand-in)\"}";

    private Context context;
    private String appId;
    private String appSecret;
    private String preLoginResult = NO_NETWORK;
    private AuthPageConfig authPageConfig;
    private AuthViewConfig authViewConfig;
    private ResultListener authListener;
    private String lastWebviewUrl;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /** The operator's terms of the sign-in service, linked from the privacy text. */
    public static String getCtPrivacyUrl() {
        return PRIVACY_URL;
    }

    public void init(Context context, String appId, String appSecret, boolean isDebug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        String result;
        synchronized (this) {
            result = preLoginResult;
        }
        listener.onResult(result);
    }

    public synchronized void openAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig,
            ResultListener listener) {
        authPageConfig = pageConfig;
        authViewConfig = viewConfig;
        authListener = listener;
    }

    public synchronized void finishAuthActivity() {
        authPageConfig = null;
        authViewConfig = null;
        authListener = null;
    }

    public synchronized void openWebviewActivity(Context context, String url, String title) {
        lastWebviewUrl = url;
    }

    public synchronized void setPreLoginResult(String resultJson) {
        preLoginResult = resultJson;
    }

    public boolean deliverAuthResult(String resultJson) {
        ResultListener listener;
        synchronized (this) {
            listener = authListener;
        }
        if (listener == null) {
            return false;
        }
        listener.onResult(resultJson);
        return true;
    }

    public synchronized boolean isAuthPageOpen() {
        return authListener != null;
    }

    public synchronized AuthPageConfig getAuthPageConfig() {
        return authPageConfig;
    }

    public synchronized AuthViewConfig getAuthViewConfig() {
        return authViewConfig;
    }

    public synchronized String getLastWebviewUrl() {
        return lastWebviewUrl;
    }
}
