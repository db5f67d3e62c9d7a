/*
 * Turns a blocking parameter lookup into an asynchronous one. The lookup runs on a background
 * pool, and a non-null result is handed to the callback on the Android main thread. A null result
 * or an IOException ends the task silently.
 */
package cmt.bratavik.com.lite.module.update;

import android.os.Handler;
import android.os.Looper;

import cmt.bratavik.com.lite.module.waybill.entity.AppParam;

import java.io.IOException;

public class AppParamLoader {
    /**
     * Called only on the main thread, and only when a parameter was found.
     */
    public interface AppParamCallback {
        void onAppParamLoaded(AppParam appParam);
    }

    /**
     * 在后台线程加载参数，加载成功后在主线程回调
     */
    public static void loadAppParam(String entityCode, String appParamKey,AppParamCallback callback){
        com.bratavik.android.thread.ThreadPoolMgr.runOnBackground(() -> {
            try {
                // Blocking lookup, so it must stay on the background thread; it may throw
                // IOException.
                final AppParam appParam = cmt.chinaway.com.lite.module.config.util.AppParamLoader.loadAppParam(entityCode,appParamKey);
                // A missing parameter is dropped, and the caller gets no signal.
                if(appParam==null){
                    return;
                }
                // Binding to the main Looper lets the callback touch UI objects.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAppParamLoaded(appParam);
                    }
                });

            } catch (IOException e) {
                // Failures are only printed, and the callback is not called.
                e.printStackTrace();
            }
        });
    }

}
