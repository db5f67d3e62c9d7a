/*
 * Wraps the activity's fetchWaybillDetail call in a no-argument function, so it can be passed
 * where a () -> Unit is expected.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class FetchWaybillDetailRetry1(
    private val activity: ThirdPartySilentLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.fetchWaybillDetail()
    }
}
