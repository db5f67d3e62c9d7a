/*
 * Joins the auth and claim listener interfaces and adds one onSuccess callback.
 */
package cmt.bratavik.com.lite.module.splash.action

interface IAuthAndClaimListener : ICYTAuthListener, ICYTClaimListener {
    fun onSuccess()
}
