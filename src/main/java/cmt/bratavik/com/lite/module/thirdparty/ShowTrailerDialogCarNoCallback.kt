/*
 * Records the chosen trailer plate on the activity before resuming the flow. The assignment comes
 * first, so anything proceed reads already sees the new plate.
 */
package cmt.bratavik.com.lite.module.thirdparty

/**
 * 选择挂车后的回调：记录挂车牌号并继续后续流程
 */
internal class ShowTrailerDialogCarNoCallback(
    private val activity: ThirdPartySilentLoginActivity,
    private val proceed: () -> Unit
) : (String) -> Unit {
    override fun invoke(carNo: String) {
        activity.trailerLicenseNumber = carNo
        proceed()
    }
}
