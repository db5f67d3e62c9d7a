/*
 * Opens the modify-waybill H5 page in WebAppActivity, giving a fixed label instead of null as the
 * third start argument.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill

/**
 * 修改运单 操作
 *
 */
class ModifyWaybillOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        // Unlike the arrive and depart URLs, this one is built from the waybill alone.
        val cytModifyWaybill = CytH5Url.cytModifyWaybill(waybill)
        WebAppActivity.start(
            activity, cytModifyWaybill,
            "修改运单"
        )
    }

}
