/*
 * Opens the trailer plate selection dialog, prefilled with the given value, which may be null. The
 * chosen plate is passed to ShowTrailerDialogCarNoCallback, which stores it on the activity and
 * then runs proceed.
 */
package cmt.bratavik.com.lite.module.thirdparty

import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm
import cmt.bratavik.com.lite.ui.dialog.carno.SelectTrailerListCarDialog

/**
 * 显示挂车选择弹窗
 */
internal class ShowTrailerDialogAction(
    private val activity: ThirdPartySilentLoginActivity,
    private val vm: CreateCarVm,
    private val proceed: () -> Unit
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        val dialog = SelectTrailerListCarDialog(
            activity,
            vm,
            value,
            "选择挂车牌号",
            "依据监管相关要求，若运输车辆为“牵引车”，须填报本次配套承运的挂车信息。",
            ShowTrailerDialogCarNoCallback(activity, proceed)
        )
        dialog.show()
    }
}
