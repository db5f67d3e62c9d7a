/*
 * Last check before departing. The decision rests only on the waybill's verifyStatus, not on the
 * car and driver check result. For example, verifyStatus 1 shows a "under review" toast and stops,
 * while null, 0 or 2 all navigate to shipping.
 */
package cmt.bratavik.com.lite.module.thirdparty

import cmt.bratavik.com.lite.module.verification.entity.CheckCarAndDriverRst
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.utils.ToastUtil

internal class StartCheckAndDepartCallback(
    private val waybill: Waybill,
    private val activity: ThirdPartySilentLoginActivity
) : (CheckCarAndDriverRst?) -> Unit {
    override fun invoke(rst: CheckCarAndDriverRst?) {
        // 审核状态 1：运单审核中
        if (waybill.verifyStatus != null && waybill.verifyStatus == 1) {
            ToastUtil.show("当前运单正在审核中，请等待审核结果后再重试")
            return
        }
        activity.navigateToShipping(waybill)
    }
}
