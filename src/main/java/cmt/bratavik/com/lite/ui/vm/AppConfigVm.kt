/*
 * Queries the system configuration over the authenticated Retrofit client and caches the result as
 * JSON in SharedPreferences, keyed by the AppNoConfigRst class name. On success it hands
 * digitalWalletUsable to the caller and then posts a GrayWhiteEvent. On failure it only sets the
 * application-wide wallet flag to false.
 */
package cmt.bratavik.com.lite.ui.vm

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.AppNoConfigRst
import cmt.bratavik.com.lite.module.main.event.GrayWhiteEvent
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.utils.caches.SpCacheHelper
import com.google.gson.Gson
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import retrofit2.http.POST

/**
 * appNo 相关配置查询，结果缓存到 SharedPreferences
 */
object AppConfigVm {

    /**
     * The runnable is called only on the success path; neither the error callback nor the catch
     * below invokes it.
     */
    fun doAppConfig(runnable: (digitalWalletUsable: Boolean) -> Unit) {
        try {
            RetrofitUtils.call(
                RequestUtils.getAuthRetrofit().create(IAppConfig::class.java).getAppConfig(),
                { response ->

                    if (response == null) {
                        // A null response removes the cached entry, so later readers do not pick
                        // up an older configuration.
                        SpCacheHelper.sharedPreferences!!.edit()
                            .remove(AppNoConfigRst::class.java.name).apply()
                    } else {
                        val cache = Gson().toJson(response)
                        SpCacheHelper.sharedPreferences!!.edit()
                            .putString(
                                AppNoConfigRst::class.java.name,
                                cache
                            ).apply()
                    }
                    // A null response is reported as false, matching the failure path's default.
                    runnable.invoke(response?.digitalWalletUsable ?: false)

                    //  检测 白名单是否有更新

                    EventBus.getDefault().post(GrayWhiteEvent())
                }, {
                    //  配置查询失败的话，就认为是 灰 名单
                    CmtApplication.sApplication.mDigitalWalletUsable = false
                    //  此处不提示错误信息
                })
        } catch (e: Exception) {
            // Exceptions thrown while creating or subscribing to the call are only printed, and no
            // callback follows.
            e.printStackTrace()
        }
    }


    interface IAppConfig {
        /**
         * The path is relative to the base URL of the authenticated Retrofit instance.
         */
        @POST("router?method=waybill-app.QueryService.getSystemConfig")
        fun getAppConfig(): Observable<BaseResponseEntity<AppNoConfigRst>>

    }

}
