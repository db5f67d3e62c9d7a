/*
 * Acts as a coroutine exception handler: when a coroutine carrying it fails, it logs the exception
 * message and passes a fixed error text to the fail callback on the main thread. It is registered
 * under the key given to its constructor.
 */
package cmt.bratavik.com.lite.module.verification.vm

import androidx.lifecycle.viewModelScope

import cmt.bratavik.com.lite.utils.LogUtil

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class QueryCarTrailerExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val vm: BaseOcrVm,
    private val fail: (String) -> Unit
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Passing a new SupervisorJob makes this coroutine its child instead of a child of the
        // scope's job.
        vm.viewModelScope.launch(Dispatchers.Main + SupervisorJob()) {
            LogUtil.e("trailer", "queryCarTrailerInfo 请求异常: ${exception.message}")
            fail("请求内部异常，联系管理员")
        }
    }
}
