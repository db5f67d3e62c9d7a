/*
 * Fetches a remote JSON config and uses its "fallbackModules" array to switch feature modules off.
 * The three flags start true and change only when the asynchronous OkHttp request in checkFallback
 * succeeds and parses; a failure leaves them as they were. The URL is built from EnvUtil's H5_URL,
 * so the config follows the current environment, and readers of the flags see the defaults until
 * the callback has run.
 */
package cmt.bratavik.com.lite.utils;

import android.util.Log;

import cmt.bratavik.com.lite.envmanager.EnvUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class FallbackUtil {
    private static final String TAG = "FallbackUtil";
    /**
     * Written from the OkHttp callback and read by the static getters.
     */
    private static boolean moduleGoodsHallEnable = true;
    private static boolean moduleScanEnable = true;
    private static boolean moduleLeaderVerifyEnable = true;


    public static boolean isModuleGoodsHallEnable() {
        return moduleGoodsHallEnable;
    }

    public static boolean isModuleScanEnable(){
        return false;
    }

    public static boolean isModuleLeaderVerifyEnable(){
        return moduleLeaderVerifyEnable;
    }

    public static void checkFallback() {
        String url = EnvUtil.getConfig().H5_URL + "app/ntocc-driver-app/flutterConfig.json";
        Log.d(TAG, "checkFallback: " + url);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .build();

        Request request = new Request.Builder().url(url)
                .get().build();

        // enqueue returns at once; the callback runs later on an OkHttp worker thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String jsonStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // If the body has no fallbackModules array, or anything else fails while
                        // parsing, control goes to the catch below and the flags stay unchanged.
                        JSONArray moduleArray = jsonObject.optJSONArray("fallbackModules");
                        Log.d(TAG, "onResponse: success : " + moduleArray.toString());
                        List<String> fallbackModules = new ArrayList<>();
                        for (int i = 0; i < moduleArray.length(); ++i) {
                            fallbackModules.add(moduleArray.getString(i));
                        }


                        // Each flag is the opposite of membership. For example, ["module_scan"]
                        // sets moduleScanEnable false and the other two true, and an empty array
                        // turns all three back on.
                        moduleScanEnable = !fallbackModules.contains("module_scan");
                        moduleGoodsHallEnable = !fallbackModules.contains("module_goods_hall");
                        moduleLeaderVerifyEnable = !fallbackModules.contains("leader_verify");
                        Log.d(TAG, "onResponse: moduleCarTeamEnable : " + moduleScanEnable);

                        Log.d(TAG, "onResponse: moduleGoodsHallEnable : " + moduleGoodsHallEnable);
                    } else {
                        Log.d(TAG, "onResponse: failed");
                        response.close();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.d(TAG, "onResponse: failed: " + e.getMessage());
                }
            }
        });
    }
}
