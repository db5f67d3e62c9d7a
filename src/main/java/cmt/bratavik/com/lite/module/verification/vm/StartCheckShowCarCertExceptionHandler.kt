/*
 * Coroutine exception handler for a BaseOcrVm that prints any uncaught exception and shows a fixed
 * toast through toastMessage. It uses postValue, so this works from any thread.
 */
package cmt.bratavik.com.lite.module.verification.vm

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * startCheckShowCarCert 协程的异常处理者
 */
class StartCheckShowCarCertExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val vm: BaseOcrVm
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        vm.toastMessage.postValue("获取车辆配置信息失败，请更新车牌或者车牌颜色重试")
    }

}
