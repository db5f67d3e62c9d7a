/*
 * Runs the arrive operation in three steps: for WH waybills it first checks location settings,
 * then reports a track point with the value 6, then opens the arrive H5 page built from the
 * waybill.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity

import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.NewLocationHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.module.waybill.entity.ifWHBill
import cmt.bratavik.com.lite.service.TrackPointReporter

class ArriveOperation : BaseCytOperation() {

    override fun operation(activity: Activity?, waybill: Waybill?) {
        //WH运单需先检查定位设置
        val needCheckLocationSetting = waybill != null && waybill.cytData?.ifWHBill() == true
        if (needCheckLocationSetting && activity != null) {
            // Any result other than OK ends the operation here, so neither the track point nor the
            // page happens.
            if (NewLocationHelper.startCheckLocationSetting(activity, true)
                != NewLocationHelper.LocationResult.OK
            ) {
                return
            }
        }
        //打卡
        TrackPointReporter.report(activity!!, 6)
        //进入H5页面
        val url = CytH5Url.cytArrive(waybill)
        // The page opens only after the report call has returned.
        WebAppActivity.start(activity, url, null)
    }
}
