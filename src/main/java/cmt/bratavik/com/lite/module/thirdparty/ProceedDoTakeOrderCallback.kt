/*
 * Handles the take-order result: on success the activity refreshes and departs; on failure only a
 * toast is shown, and nothing is retried automatically.
 */
package cmt.bratavik.com.lite.module.thirdparty

import cmt.bratavik.com.lite.utils.ToastUtil

internal class ProceedDoTakeOrderCallback(
    private val activity: ThirdPartySilentLoginActivity
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.refreshAndDepart()
        } else {
            ToastUtil.show("接单失败，请重试")
        }
    }
}
