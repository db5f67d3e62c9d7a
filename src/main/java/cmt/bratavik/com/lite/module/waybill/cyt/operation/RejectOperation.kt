/*
 * Opens the task-refuse H5 page for a waybill in WebAppActivity directly, with no prior check and
 * null as the third start argument.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

/**
 * 拒绝接单 操作
 *
 */
class RejectOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {

        // A null waybill reaches CytH5Url without a check.
        val cytTaskRefuse = CytH5Url.cytTaskRefuse(waybill)
        WebAppActivity.start(activity, cytTaskRefuse, null)
    }
}
