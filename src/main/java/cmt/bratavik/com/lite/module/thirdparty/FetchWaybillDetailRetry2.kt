/*
 * Behaves the same as FetchWaybillDetailRetry1: invoking it calls the activity's
 * fetchWaybillDetail again with no arguments.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class FetchWaybillDetailRetry2(
    private val activity: ThirdPartySilentLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.fetchWaybillDetail()
    }
}
