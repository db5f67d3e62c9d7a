/*
 * Sends the deregistration request in viewModelScope. It reports progress through isLoading,
 * failures through throwable and the result through isDeregisterSuccess.
 */
package cmt.bratavik.com.lite.module.deregister.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.module.deregister.api.DeregisterApi
import cmt.bratavik.com.lite.network.APIException
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DeregisterVm : BaseViewModel() {

    /**
     * Set only on success or on subCode 800001; any other outcome leaves it unchanged.
     */
    val isDeregisterSuccess = MutableLiveData<Boolean>()

    fun deRegister(){
        viewModelScope.launch {
            flow {
                emit(DeregisterApi.instance.deregister())
            }.onStart {
                isLoading.value = true
            }.catch {
                throwable.postValue(it)
            }.onCompletion {
                isLoading.value = false
            }.collect {
                if(it.isSusscess){
                    isDeregisterSuccess.value = true
                } else if(it.subCode == 800001){
                    // the server refused the deregistration
                    isDeregisterSuccess.value = false
                } else {
                    // Any other code is reported as an error carrying the server's errorMsg.
                    throwable.postValue(APIException(it.errorMsg))
                }
            }
        }
    }
}
