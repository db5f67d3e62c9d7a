/*
 * Builds a URL from the waybill with CytH5Url.cytWaybillAbNormal and opens it in WebAppActivity
 * when the operation runs.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity

import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

class AbnormalOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        val url = CytH5Url.cytWaybillAbNormal(waybill)
        WebAppActivity.start(activity, url, null)
    }
}
