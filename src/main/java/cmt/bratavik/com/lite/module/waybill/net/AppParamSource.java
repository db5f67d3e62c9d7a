/*
 * Looks up an application parameter by module and parameter name on a background thread and hands
 * the result to a callback on the main thread. The callback runs only when the lookup returns a
 * non-null value without an IOException. In every other case it is never called.
 */
package cmt.bratavik.com.lite.module.waybill.net;

import android.os.Handler;
import android.os.Looper;

import cmt.bratavik.com.lite.module.waybill.business.AppParamBusiness;
import cmt.bratavik.com.lite.module.waybill.entity.AppParam;

import com.bratavik.android.thread.ThreadPoolMgr;

import java.io.IOException;

public class AppParamSource {

    private static AppParamSource mInstance;

    /**
     * Lazily creates the single instance; synchronized keeps two threads from each creating one.
     */
    public static synchronized AppParamSource get() {
        if (mInstance == null) {
            mInstance = new AppParamSource();
        }
        return mInstance;
    }

    public interface AppParamCallback {
        public void onResult(AppParam appParam);
    }

    /**
     * The callback is not called when the parameter is absent or the request fails, so a caller
     * waiting on it must not depend on getting an answer.
     */
    public static void getAppParam(final String moduleName, final String paramName, final AppParamCallback appParamCallback) {
        ThreadPoolMgr.runOnBackground(() -> {
            try {
                final AppParam appParam = AppParamBusiness.getAppParam(moduleName, paramName);
                if (appParam == null) {
                    return;
                }

                // Posting through a main-looper Handler lets onResult update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        appParamCallback.onResult(appParam);
                    }
                });

            }catch (IOException e) {
                e.printStackTrace();
            }

        });
    }
}
