/*
 * Opens the depart-time H5 page for a waybill inside WebAppActivity, passing null as the third
 * start argument.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

/**
 * 修改离开时间 操作
 *
 */
class ModifyDepartOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        // The fixed 1 is passed unchanged, and a null waybill reaches CytH5Url without a check.
        val cytDepart = CytH5Url.cytDepart(waybill, 1)
        WebAppActivity.start(activity, cytDepart, null)
    }
}
