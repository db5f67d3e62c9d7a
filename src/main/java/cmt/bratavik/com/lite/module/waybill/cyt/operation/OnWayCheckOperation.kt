/*
 * Runs an en-route spot check through SpotPlatformValidRepo in a coroutine, and opens the
 * spot-check H5 page only when the check emits true.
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
 * 在途抽检 操作
 *
 */
class OnWayCheckOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        launch {
            // Each emitted true opens one page and false opens nothing; the same fixed 2 is also
            // passed to cytSpotCheck below.
            SpotPlatformValidRepo.spotCheck(activity, waybill, 2).collect { apply ->
                if (apply) {
                    val waybillId = CytH5Url.cytSpotCheck(waybill, 2)
                    WebAppActivity.start(activity, waybillId, "")
                }
            }
        }
    }

}
