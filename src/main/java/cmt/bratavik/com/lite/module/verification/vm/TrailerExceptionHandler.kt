/*
 * Coroutine exception handler that turns any uncaught exception into one fixed message, passed to
 * fail on the main thread.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TrailerExceptionHandler(private val vm: BaseOcrVm, private val fail: (String) -> Unit) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The new SupervisorJob replaces the scope's job, so clearing the view model won't cancel
        // this callback. The exception itself is never passed on.
        vm.viewModelScope.launch(
            Dispatchers.Main + SupervisorJob()
        ) {
            fail("请求内部异常，联系管理员")
        }
    }
}
