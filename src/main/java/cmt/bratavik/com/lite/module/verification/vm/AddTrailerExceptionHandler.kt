/*
 * Turns any uncaught coroutine exception into one fixed failure message, passed to the fail
 * callback on the main thread inside the view model's scope. The exception itself is not passed
 * on.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AddTrailerExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val vm: BaseOcrVm,
    private val fail: (String) -> Unit
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The launch switches to Main because handleException may run on whatever thread the
        // failing coroutine used.
        vm.viewModelScope.launch(Dispatchers.Main) {
            fail.invoke("请求内部异常，联系管理员")
        }
    }
}
