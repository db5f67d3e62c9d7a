/*
 * Behaves the same as StepThirdAppAuthInfoRetry1: invoking it calls the activity's
 * stepThirdAppAuthInfo again.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class StepThirdAppAuthInfoRetry2(
    private val activity: ThirdPartySilentLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.stepThirdAppAuthInfo()
    }
}
