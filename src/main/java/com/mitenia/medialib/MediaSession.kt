/*
 * Tracks one media request: its callbacks, its bound service, a weak link to its activity and
 * disposables for permission work. finish moves the session to a terminal state exactly once.
 */
package com.mitenia.medialib

import com.mitenia.medialib.bean.MediaHandCallBacks
import com.mitenia.medialib.presenter.IHandleMediaService
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class MediaSession(
    val callbacks: MediaHandCallBacks,
    initialService: IHandleMediaService,
) {


    val id = callbacks.requestId

    private val terminal = AtomicBoolean(false)
    val permissions = CompositeDisposable()
    var launchRequested = false
    var activity: WeakReference<UploadingActivity>? = null

    var service: IHandleMediaService = initialService
        set(value) {
            // The new service is bound before it is assigned, just as in init.
            value.bindSession(this)
            field = value
        }

    init {
        initialService.bindSession(this)
    }

    val isFinished: Boolean
        get() = terminal.get()

    fun record(stage: String) {
        // Exceptions from the diagnostic hook are swallowed.
        runCatching { callbacks.diagnostic?.invoke(stage) }
    }

    fun finish(cancel: Boolean) {
        // The compare-and-set makes later or concurrent calls return here, so disposal and the
        // cancel callback run at most once.
        if (!terminal.compareAndSet(false, true)) return
        permissions.dispose()
        record(if (cancel) "MEDIA_CANCELED" else "MEDIA_FINISHED")
        if (!cancel) return
        runCatching { callbacks.mCancelAction?.invoke() }.onFailure {
            record("CANCEL_CALLBACK_EXCEPTION")
        }
    }
}
