/*
 * Runs a spot check through SpotPlatformValidRepo with code 3 in a coroutine and, for each true
 * value the flow emits, opens the matching spot-check H5 page in WebAppActivity.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.repo.SpotPlatformValidRepo
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FinishCheckOperation : BaseCytOperation() {
    override fun operation(activity: Activity?, waybill: Waybill?) {
        launch {
            SpotPlatformValidRepo.spotCheck(activity, waybill, 3).collect {
                // A false emission opens nothing, and the same code 3 goes to both the check and
                // the URL builder.
                if (it) {
                    val cytSpotCheck = CytH5Url.cytSpotCheck(waybill, 3)
                    WebAppActivity.start(activity, cytSpotCheck, "")
                }
            }
        }
    }
}
