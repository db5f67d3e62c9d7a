/*
 * Starts the contract check step of the take-order chain. It builds a TBContractHolder from the
 * activity's route and waybill ids and the car and driver check result. It hands TBContractHelper
 * a ProceedFaceIdCallback, which receives the check status and continues with face verification
 * and taking the order.
 */
package cmt.bratavik.com.lite.module.thirdparty

import cmt.bratavik.com.lite.module.verification.entity.CheckCarAndDriverRst
import cmt.bratavik.com.lite.ui.TBContractHelper
import cmt.bratavik.com.lite.ui.TBContractHolder
import cmt.bratavik.com.lite.utils.LogUtil

internal class ProceedCheckStatusAction(
    private val activity: ThirdPartySilentLoginActivity,
    private val checkResult: CheckCarAndDriverRst,
    private val needFaceID: Boolean
) : () -> Unit {
    override fun invoke() {
        LogUtil.d("trailer", "链#3 [3] 续跑：天保合同校验 startCheckStatus")
        TBContractHelper.startCheckStatus(
            activity,
            TBContractHolder(
                routeId = activity.routeId.orEmpty(),
                waybillId = activity.waybillId,
                checkCarInfo = checkResult,
                customer = "2"
            ),
            ProceedFaceIdCallback(activity, needFaceID)
        )
    }
}
