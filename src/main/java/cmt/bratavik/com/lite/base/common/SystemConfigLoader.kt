/*
 * Fetches the system config through the finance Retrofit API and mirrors it into ConfigCache
 * preferences as Gson JSON, keyed by the AppNoConfigRst class name. loadSystemConfig initialises
 * the cache first and then subscribes. On success, saveConfigAndNotify stores or removes the
 * entry, runs the caller's runnable and then posts an OwnerMarker event, in that order. On a
 * request error nothing is done, so the runnable is not run and no event is posted.
 */
package cmt.bratavik.com.lite.base.common

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.entity.BaseResponseEntity
import cmt.bratavik.com.lite.entity.responses.AppNoConfigRst
import cmt.bratavik.com.lite.module.main.owner.OwnerMarker
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RxRequestHelper
import cmt.chinaway.com.lite.s.cache.ConfigCache
import com.google.gson.Gson
import retrofit2.http.POST

/*
 * Loads the system config, caches it in preferences and posts an event when done.
 */
class SystemConfigLoader {

    interface ConfigApi {
        @POST("router?method=waybill-app.QueryService.getSystemConfig")
        fun fetchSystemConfig(): io.reactivex.Observable<BaseResponseEntity<AppNoConfigRst>>
    }

    fun loadSystemConfig(sApplication: CmtApplication, runnable: Runnable) {
        try {
            // The cache must be initialised before the request, because the success callback reads
            // ConfigCache.getPrefs() and asserts it non-null.
            ConfigCache.init(sApplication)
            RxRequestHelper.subscribeEntity(
                RequestUtils.getFinanceRetrofit().create(ConfigApi::class.java).fetchSystemConfig(),
                { rst -> saveConfigAndNotify(runnable, rst) },
                { e -> ignoreConfigError(e) },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveConfigAndNotify(runnable: Runnable, rst: AppNoConfigRst?) {
        // A missing config removes the cached copy.
        if (rst == null) {
            ConfigCache.getPrefs()!!.edit().remove(AppNoConfigRst::class.java.name).apply()
        } else {
            val json = Gson().toJson(rst)
            ConfigCache.getPrefs()!!.edit().putString(AppNoConfigRst::class.java.name, json).apply()
        }
        // The runnable is called before the EventBus post, so whatever it does synchronously has
        // finished when OwnerMarker subscribers are notified.
        runnable.run()
        org.greenrobot.eventbus.EventBus.getDefault().post(OwnerMarker())
    }

    private fun ignoreConfigError(e: Throwable) {
        // Errors while loading the config are ignored.
    }
}
