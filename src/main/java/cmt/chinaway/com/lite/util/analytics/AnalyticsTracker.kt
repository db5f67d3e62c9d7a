package cmt.chinaway.com.lite.util.analytics

import cmt.bratavik.com.lite.util.EventTracker2

/**
 * Tracking of the sign-up and account-binding screens: each call records one fixed event through
 * EventTracker2.
 */
object AnalyticsTracker {

    /**
     * The WeChat account-binding screen was shown.
     */
    fun trackPageView() {
        EventTracker2.onEvent("event_bind_account_page")
    }

    fun trackPwdSignUpPage() {
        EventTracker2.onEvent("event_pwd_sign_up_page")
    }

    fun trackSetPwdPage() {
        EventTracker2.onEvent("event_set_pwd_page")
    }

    fun trackSetPwdSuccess() {
        EventTracker2.onEvent("event_set_pwd_success")
    }
}
