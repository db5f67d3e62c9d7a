/*
 * Runs an add-collecting-agent form: a lookup by ID card number fills in and locks the agent
 * fields, and a submit step checks the payee and then fetches a protocol text. checkIdCard starts
 * the lookup in a coroutine and keeps its Job in searchJob, so each new call cancels the one
 * before. checkAndGetProtocol reads the form's LiveData, calls checkPayee and then getProtocol,
 * and posts the protocol text. Errors from either path go to the inherited throwable LiveData.
 */
package cmt.bratavik.com.lite.module.collectionAgent.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentApi
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AddCollectingAgentVm : BaseViewModel() {

    val idCardNo = MutableLiveData<String>()

    val name = MutableLiveData<String>()

    val bankCardNo = MutableLiveData<String>()

    val bankName = MutableLiveData<String>()

    val phone = MutableLiveData<String>()

    /**
     * Starts true and is set to false only when the lookup returns agent data.
     */
    val enableEdit = MutableLiveData<Boolean>(true)

    /**
     * Takes the agent's isPhoneEditable when an agent is found, and is true in every other case.
     */
    val phoneEnableEdit = MutableLiveData<Boolean>(true)

    var protocolContent = MutableLiveData<String>()

    /**
     * Holds the latest lookup so that checkIdCard can cancel it before starting another.
     */
    private var searchJob: Job? = null

    /**
     * Any lookup still running is cancelled first. An empty or null ID reopens both fields without
     * a network call.
     */
    fun checkIdCard() {
        searchJob?.cancel()
        if (TextUtils.isEmpty(idCardNo.value)) {
            enableEdit.value = true
            phoneEnableEdit.postValue(true)
        } else {
            searchAgentInfo()
        }
    }

    private fun searchAgentInfo() {
        idCardNo.value?.let {
            searchJob = GlobalScope.launch {
                try {
                    val apiService = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                    val rep = apiService.getCollectingAgent(it)
                    // Drops the reply if checkIdCard cancelled this job during the call, so an
                    // older result cannot overwrite newer form state.
                    if (!isActive) return@launch
                    if (rep.isSusscess) {
                        // A known agent fills the form and locks it for editing
                        rep.data?.let { agentInfo ->
                            name.postValue(agentInfo.payeeName)
                            bankCardNo.postValue(agentInfo.bankCardNumber)
                            bankName.postValue(agentInfo.bankName)
                            phone.postValue(agentInfo.payeeMobile)
                            phoneEnableEdit.postValue(agentInfo.isPhoneEditable)
                            enableEdit.postValue(false)
                        } ?: let {
                            enableEdit.postValue(true)
                            phoneEnableEdit.postValue(true)
                        }
                    } else {
                        // Thrown so that a failed reply takes the same catch path as a network
                        // error.
                        throw APIException(rep.errorMsg)
                    }
                } catch (e: Throwable) {
                    // A cancelled job posts nothing, even when cancellation surfaces as an
                    // exception here.
                    if (!isActive) return@launch
                    throwable.postValue(e)
                    enableEdit.postValue(true)
                    phoneEnableEdit.postValue(true)
                }
            }
        }

    }

    /**
     * isLoading is set before the coroutine starts, and it is cleared on success and on every
     * failure.
     */
    fun checkAndGetProtocol() {
        isLoading.value = true
        GlobalScope.launch {
            try {
                val apiService = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                // Driver card and name come from preferences and default to an empty string.
                val checkRep = apiService.checkPayee(
                        PrefUtils.getStringPreferences(CmtApplication.getInstance(), "driver_card", ""),
                        PrefUtils.getStringPreferences(CmtApplication.getInstance(), "driver_name", ""),
                        UserInfoManager.getUser().phone,
                        idCardNo.value!!,
                        name.value!!,
                        phone.value!!,
                        bankName.value!!,
                        bankCardNo.value!!
                )
                if (checkRep.isSusscess) {
                    // Runs only after checkPayee has succeeded, so the protocol is never fetched
                    // for a payee that failed the check.
                    val protocolRep = apiService.getProtocol(
                            PrefUtils.getStringPreferences(CmtApplication.getInstance(), "driver_card", ""),
                            PrefUtils.getStringPreferences(CmtApplication.getInstance(), "driver_name", ""),
                            idCardNo.value!!,
                            UserInfoManager.getUser().phone,
                            name.value!!,
                            phone.value!!
                    )
                    if (protocolRep.isSusscess) {
                        protocolContent.postValue(protocolRep.data.content)
                        isLoading.postValue(false)
                    } else {
                        throw APIException(protocolRep.errorMsg)
                    }
                } else {
                    throw APIException(checkRep.errorMsg)
                }
            } catch (e: Throwable) {
                // Catches both thrown API errors and request failures, so loading always ends and
                // the error is posted.
                isLoading.postValue(false)
                throwable.postValue(e)
            }
        }
    }
}
