/*
 * Coroutine exception handler that drops every exception, registered under whatever key it is
 * given.
 */
package cmt.bratavik.com.lite.module.verification.vm

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ReUploadVmTryGetCheckVehicleTypeDataExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Nothing is logged and no state changes, so a failing coroutine ends quietly.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // no-op
    }
}
