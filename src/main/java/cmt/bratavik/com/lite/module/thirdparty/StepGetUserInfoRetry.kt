/*
 * Retries the user-info step by calling it again with the activity's savedUcToken.
 */
package cmt.bratavik.com.lite.module.thirdparty

internal class StepGetUserInfoRetry(
    private val activity: ThirdPartySilentLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.stepGetUserInfo(activity.savedUcToken)
    }
}
