/*
 * Retries the third-party app auth step by calling stepThirdAppAuthInfo on the activity again.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class StepThirdAppAuthInfoRetry1(
    private val activity: ThirdPartySilentLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.stepThirdAppAuthInfo()
    }
}
