/*
 * Runs a two-step phone change: checkPhone sends the old and new numbers and, on success, keeps
 * the returned driver name and card, which changePhone then sends with a verification code. Each
 * request runs in a flow on viewModelScope. The flow sets isLoading before the call and clears it
 * on completion. Thrown errors go to throwable, and so do non-success responses as an APIException
 * carrying errorMsg.
 */
package cmt.bratavik.com.lite.module.changePhone.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cmt.bratavik.com.lite.module.changePhone.api.ChangePhoneApi
import cmt.bratavik.com.lite.network.APIException
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ChangePhoneVm : BaseViewModel() {

    /**
     * Both must hold values before either request runs, since they are read with !!.
     */
    val oldPhone = MutableLiveData<String>()
    val newPhone = MutableLiveData<String>()
    /**
     * Set on success and for the two sub codes handled below; other failures go to throwable
     * instead.
     */
    val checkPhoneRespCode = MutableLiveData<Int>()

    /**
     * Set only by a successful checkPhone; if changePhone runs first, the !! in its request
     * throws, and catch routes that to throwable.
     */
    var name: String? = null
    var idCard: String? = null

    fun checkPhone() {
        viewModelScope.launch {
            flow {
                val resp =
                    ChangePhoneApi.instance.checkPhone(oldPhone.value!!, newPhone.value!!)
                emit(resp)
            }
                .onStart { isLoading.value = true }
                .onCompletion { isLoading.value = false }
                .catch { throwable.value = it }
                .collect {
                    if (it.isSusscess()) {
                        name = it.getData().driverName
                        idCard = it.getData().driverCard
                        checkPhoneRespCode.value = it.subCode
                    } else if (it.subCode == 3000007 || it.subCode == 3000008) {
                        // these sub codes are reported to the view instead of raised as errors
                        checkPhoneRespCode.value = it.subCode
                    } else {
                        throwable.postValue(APIException(it.errorMsg))
                    }
                }
        }
    }

    fun changePhone(verifyCode: String) {
        viewModelScope.launch {
            flow {
                val resp = ChangePhoneApi.instance.changePhone(
                    idCard!!,
                    name!!,
                    oldPhone.value!!,
                    newPhone.value!!,
                    "4", verifyCode
                )
                emit(resp)
            }
                .onStart { isLoading.value = true }
                .onCompletion { isLoading.value = false }
                .catch { throwable.value = it }
                .collect {
                    if (it.isSusscess()) {
                        jumpTo.value = -2
                    } else {
                        throwable.postValue(APIException(it.errorMsg))
                    }
                }
        }
    }
}
