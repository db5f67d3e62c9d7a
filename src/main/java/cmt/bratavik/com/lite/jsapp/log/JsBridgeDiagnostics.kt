/*
 * Tracks at most one native media operation started from a JS request, and makes sure that
 * operation ends only once. begin claims the single active slot on the main thread and watches the
 * activity that started it. terminal, close or the destruction of that activity each try to set
 * the request's mediaTerminal flag, and only the first of them succeeds. Each step also appends a
 * timestamped stage to the request's diagnostic trail.
 */
package cmt.bratavik.com.lite.jsapp.log

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import cmt.bratavik.com.lite.jsapp.PluginHost
import cmt.bratavik.com.lite.jsapp.entity.JsRequest
import com.mitenia.medialib.MediaStartHelper
import java.lang.ref.WeakReference

/**
 * Diagnostics for one JsApp native-media session.
 */
object JsBridgeDiagnostics {

    @JvmStatic
    fun begin(activity: Activity, host: PluginHost, request: JsRequest): Boolean {
        // Must be called on the main thread; otherwise the check throws IllegalStateException,
        // which keeps this check-then-set of active from racing with other callers.
        check(Looper.myLooper() == Looper.getMainLooper())
        if (request.traceId.isNullOrEmpty()) request.traceId = JsBridgeTraceUtil.generateTraceId()
        // Refused when a session is already tracked here or the media library reports one of its
        // own; the host gets error -10000 and no session is claimed.
        if (active != null || MediaStartHelper.currentSession() != null) {
            stage(request, "MEDIA_BUSY")
            host.callErrorBack(request, -10000, "媒体操作进行中，请勿重复操作")
            return false
        }
        // Marking the request as media-managed makes terminal and isActive honor the one-shot flag
        // for it; unmanaged requests pass both checks freely.
        request.mediaManaged = true
        val pending = Pending(request, host, activity.application)
        active = pending
        // Held weakly so the callback does not keep a finished activity alive; the destruction of
        // any other activity is ignored.
        val owner = WeakReference(activity)
        pending.lifecycle = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(current: Activity, state: Bundle?) {}
            override fun onActivityStarted(current: Activity) {}
            override fun onActivityResumed(current: Activity) {}
            override fun onActivityPaused(current: Activity) {}
            override fun onActivityStopped(current: Activity) {}
            override fun onActivitySaveInstanceState(current: Activity, state: Bundle) {}
            override fun onActivityDestroyed(current: Activity) {
                // Abandon the session once its owning activity is destroyed
                if (current === owner.get()) abandon(pending)
            }
        }
        pending.app.registerActivityLifecycleCallbacks(pending.lifecycle)
        stage(request, "PRECHECK_STARTED")
        return true
    }

    @JvmStatic
    fun isActive(request: JsRequest): Boolean =
        !request.mediaManaged || !request.mediaTerminal.get()

    @JvmStatic
    fun close(host: PluginHost) {
        // Abandons the session only when it was started by this same host; if the host has been
        // collected or differs, nothing happens.
        active?.takeIf { it.host.get() === host }?.let(::abandon)
    }

    private fun abandon(pending: Pending) {
        // If terminal has already set the flag, abandon returns at once, so a page that closes
        // after a result neither cancels nor logs a second time.
        if (!pending.request.mediaTerminal.compareAndSet(false, true)) return
        stage(pending.request, "PAGE_DESTROYED")
        clear(pending)
        MediaStartHelper.cancelRequest(pending.request.traceId)
    }

    private fun clear(pending: Pending) {
        pending.lifecycle?.let(pending.app::unregisterActivityLifecycleCallbacks)
        if (active === pending) active = null
    }

    /**
     * The single terminal gate: returns false for duplicate or late attempts
     * on a media-managed request.
     */
    @JvmStatic
    fun terminal(request: JsRequest, errorCode: Int): Boolean {
        // For example, the first success sets the flag and returns true; a later error for the
        // same request finds the flag already set, logs DUPLICATE_OR_LATE_TERMINAL and returns
        // false, so the caller can drop it.
        if (request.mediaManaged && !request.mediaTerminal.compareAndSet(false, true)) {
            stage(request, "DUPLICATE_OR_LATE_TERMINAL")
            return false
        }
        stage(request, if (errorCode != 0) "NATIVE_ERROR" else "NATIVE_SUCCESS")
        active?.takeIf { it.request === request }?.let {
            // clear changes the lifecycle registration and the active slot, so when called off the
            // main thread it is posted to the main looper.
            if (Looper.myLooper() == Looper.getMainLooper()) clear(it) else handler.post { clear(it) }
        }
        return true
    }

    @JvmStatic
    fun stage(request: JsRequest, stage: String) {
        request.diagnosticStage = stage
        synchronized(request.diagnosticSteps) {
            // Keeps only the newest 16 entries: at 16, the oldest is dropped before the new
            // elapsedRealtime:stage entry is appended.
            if (request.diagnosticSteps.size >= 16) request.diagnosticSteps.removeFirst()
            request.diagnosticSteps.addLast("${SystemClock.elapsedRealtime()}:$stage")
        }
    }

    private class Pending(
        val request: JsRequest, host: PluginHost, val app: Application
    ) {
        val host = WeakReference(host)
        var lifecycle: Application.ActivityLifecycleCallbacks? = null
    }

    @Volatile private var active: Pending? = null
    private val handler = Handler(Looper.getMainLooper())
}
