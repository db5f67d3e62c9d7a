/*
 * Exposes two JS-callable actions that dial through PhoneUtils with the host activity. They differ
 * only in which request parameter holds the number, "phoneNum" or "telnum". Both report success
 * right after handing off the number, without waiting on the call.
 */
package cmt.bratavik.com.lite.jsapp.plugin;

import android.app.Activity;

import cmt.bratavik.com.lite.jsapp.IPlugin;
import cmt.bratavik.com.lite.jsapp.JsProperty;
import cmt.bratavik.com.lite.jsapp.PluginHost;
import cmt.bratavik.com.lite.jsapp.entity.JsRequest;

import com.bratavik.android.utils.PhoneUtils;

public class MediaPlugin implements IPlugin {

    private final Activity mActivity;

    public MediaPlugin(Activity activity) {
        this.mActivity = activity;
    }

    @JsProperty(value = "makePhoneCall")
    private void makePhoneCall(PluginHost pluginHost, JsRequest request) {
        String phoneNum = request.resolveString("phoneNum");
        PhoneUtils.call(mActivity, phoneNum);
        pluginHost.callSuccessBack(request, "");
    }

    @JsProperty(value = "phoneCall")
    private void phoneCall(PluginHost pluginHost, JsRequest request) {
        String telnum = request.resolveString("telnum");
        PhoneUtils.call(mActivity, telnum);
        pluginHost.callSuccessBack(request, "");
    }

}
