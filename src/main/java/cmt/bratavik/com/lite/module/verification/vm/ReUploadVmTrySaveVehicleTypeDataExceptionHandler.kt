/*
 * Coroutine exception handler that keeps the flow going after a failed save: it launches on the
 * main dispatcher in the view model's scope, runs next, then clears isLoading.
 */
package cmt.bratavik.com.lite.module.verification.vm

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.viewModelScope

class ReUploadVmTrySaveVehicleTypeDataExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val vm: ReUploadVm,
        private val next: () -> Unit
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // handleException may be called on any thread, so next runs on Main, where it may set
        // LiveData.value as submitAll does.
        vm.viewModelScope.launch(Dispatchers.Main) {
            next()
            // This runs after next, the reverse of the success callback's order.
            vm.isLoading.postValue(false)
        }
    }
}
