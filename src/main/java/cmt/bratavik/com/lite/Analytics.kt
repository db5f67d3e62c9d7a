package cmt.bratavik.com.lite

import cmt.bratavik.com.lite.utils.ShenceUtils

/**
 * Records an analytics event by name. Like the rest of the app's event tracking, it goes through
 * ShenceUtils, which takes the event name alone: the parameters are not sent.
 */
object Analytics {

    fun track(eventName: String, params: Map<String, Any>) {
        ShenceUtils.track(eventName)
    }
}
