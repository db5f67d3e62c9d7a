/*
 * Runs a station queue check through SpotPlatformValidRepo in a coroutine, and opens the
 * near-platform H5 page only when the check emits true.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.repo.SpotPlatformValidRepo
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 靠站排队校验 操作
 *
 */
class NearPlatformOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        // launch needs a CoroutineScope receiver, which here can only come from BaseCytOperation;
        // operation returns before the check finishes.
        launch {
            SpotPlatformValidRepo.nearPlatformCheck(activity, waybill).collect { apply ->
                if (apply) {
                    // Despite its name, this holds the page URL; each emitted true opens one page,
                    // and false opens nothing.
                    val waybillId = CytH5Url.cytNearPlatform(waybill)
                    WebAppActivity.start(
                        activity, waybillId, ""
                    )
                }
            }

        }
    }
}
