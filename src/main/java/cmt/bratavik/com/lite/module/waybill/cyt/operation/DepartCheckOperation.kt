/*
 * Runs the departure spot check for a waybill and opens the check page in WebAppActivity only when
 * the check emits true.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.repo.SpotPlatformValidRepo
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class DepartCheckOperation:BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        launch {
            // The same mode value 1 is passed to both spotCheck and cytSpotCheck. A false emission
            // does nothing, and each true emission opens a page.
            SpotPlatformValidRepo.spotCheck(activity, waybill, 1).collect {
                if (it){
                    //v = 1 表示校验离场
                    val url = CytH5Url.cytSpotCheck(waybill, 1)
                    WebAppActivity.start(activity, url, "")
                }
            }
        }
    }
}
