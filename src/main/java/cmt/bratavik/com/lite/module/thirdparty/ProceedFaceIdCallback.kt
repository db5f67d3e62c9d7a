/*
 * Turns the contract check status into the next step toward doTakeOrder. A negative status stops
 * with a toast. Any other status stores the take-order step on the activity as faceIdAfterTask.
 * That step then runs at once, runs after a face certification screen is launched, or is only
 * registered with FaceCertificationActivity.
 */
package cmt.bratavik.com.lite.module.thirdparty

import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil

import java.lang.ref.WeakReference

internal class ProceedFaceIdCallback(
    private val activity: ThirdPartySilentLoginActivity,
    private val needFaceID: Boolean
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        LogUtil.d("trailer", "链#3 [4] 天保合同校验回调 status=$i")
        if (i < 0) {
            ToastUtil.show("前置校验失败，请重试")
            return
        }
        // The task is kept in an activity field because FaceCertificationActivity only receives a
        // WeakReference to it, and that reference could be cleared if nothing held the task
        // strongly.
        activity.faceIdAfterTask = Runnable {
            LogUtil.d("trailer", "链#3 [5] 合同/人脸完成，开始接单 doTakeOrder")
            activity.doTakeOrder(ProceedDoTakeOrderCallback(activity))
        }
        // Status 0 launches face certification only when needFaceID is set, and otherwise takes
        // the order at once. Any positive status, for example 1, only registers the task and
        // launches no screen.
        if (i == 0) {
            if (needFaceID) {
                FaceCertificationActivity.setNextActionAfterFaceWeakRef(WeakReference(activity.faceIdAfterTask))
                FaceCertificationActivity.startActivityByNext(activity)
            } else {
                activity.faceIdAfterTask?.run()
            }
        } else {
            FaceCertificationActivity.setNextActionAfterFaceWeakRef(WeakReference(activity.faceIdAfterTask))
        }
    }
}
