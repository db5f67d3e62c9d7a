/*
 * Holds one process-wide third-party session: the launch Data, a locked flag, and weak references
 * to a host and an H5 activity so they can be finished later without being kept alive. start
 * replaces the data and unlocks; clear drops the data, the lock and the H5 reference but leaves
 * the host reference.
 */
package cmt.bratavik.com.lite.module.thirdparty

import android.app.Activity
import java.lang.ref.WeakReference

object ThirdPartySession {
    data class Data(
        val callbackScheme: String,
        val authToken: String,
        val action: String,
        val thirdId: String,
        val waybillId: String,
        val waybillNo: String,
        val routeId: String?,
        val invoiceFlag: String?
    )
    @Volatile private var data: Data? = null
    @Volatile private var locked: Boolean = false
    @Volatile private var hostActivity: WeakReference<Activity>? = null
    @Volatile private var h5Activity: WeakReference<Activity>? = null

    fun start(d: Data) {
        data = d
        locked = false
    }
    fun isActive(): Boolean = data != null
    fun isLocked(): Boolean = locked
    fun lock() { locked = true }
    fun current(): Data? = data
    fun clear() { data = null; locked = false; h5Activity = null }
    fun registerHost(activity: Activity) { hostActivity = WeakReference(activity) }
    /**
     * Clears only when the same instance is still registered, so an activity registered afterwards
     * is kept.
     */
    fun unregisterHost(activity: Activity) { if (hostActivity?.get() === activity) hostActivity = null }
    fun finishHost() {
        val activity = hostActivity?.get()
        activity?.finish()
        hostActivity = null
    }
    fun registerH5Activity(activity: Activity) { h5Activity = WeakReference(activity) }
    fun unregisterH5Activity(activity: Activity) { if (h5Activity?.get() === activity) h5Activity = null }
    fun finishH5Activity() {
        val activity = h5Activity?.get()
        activity?.finish()
        h5Activity = null
    }
}
