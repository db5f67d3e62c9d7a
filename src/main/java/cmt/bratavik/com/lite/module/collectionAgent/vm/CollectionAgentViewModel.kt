/*
 * Backs a screen that manages collection agents (payees). Each public method sets isLoading on the
 * calling thread, runs a CollectionAgentApi request in GlobalScope off the main thread, then
 * switches to Dispatchers.Main to clear isLoading and either publish the result into LiveData or
 * toast the server's error message. Any exception from the request is caught and shown as a
 * network error. deleteContract refreshes through loadListData. loadListData applies the orgCode
 * filter only when collectionBlackMode is set, so both fields should be assigned before it runs.
 */
package cmt.bratavik.com.lite.module.collectionAgent.vm

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentApi
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.trace.upload.TraceUploader
import cmt.bratavik.com.lite.base.common.StatusViewModel
import cmt.bratavik.com.lite.util.LogUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import cmt.bratavik.com.lite.util.UserSession
import cmt.chinaway.com.lite.util.AppUtils
import cmt.chinaway.com.lite.util.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

class CollectionAgentViewModel : StatusViewModel() {

    /** 是否以确认代收签署模式进入 */
    var collectionBlackMode = false

    /** 要签署代收协议的专线编号 */
    var orgCode: String? = null

    /** 动作成功 */
    val actionStatus = MutableLiveData<Boolean>()

    /** 代收人列表 */
    val listData = MutableLiveData<ArrayList<CollectionAgentEntity>>()

    /** 协议文本 */
    val contractContent = MutableLiveData<String>()

    /** 选择的收款人信息 */
    val selectedAgent = MutableLiveData<CollectionAgentEntity>()

    /**
     * Starts true and becomes false only when getRemainder in loadListData reports a count of
     * zero.
     */
    val hasAgentData = MutableLiveData<Boolean>(true)

    fun deleteContract(data: CollectionAgentEntity) {
        // The LiveData value setter must run on the main thread, so these methods must be called
        // from it.
        isLoading.value = true
        GlobalScope.launch {
            try {
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                val entity = api.delPayee(UserSession.getUserId(), data.id)
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (entity.isSusscess()) {
                        // After a successful delete, the whole list is fetched again instead of
                        // removing the item locally; loadListData sets isLoading back to true for
                        // that fetch.
                        loadListData()
                    } else {
                        ToastUtils2.showFormatted(entity.errorMsg)
                    }
                }
            } catch (ex: Throwable) {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    AppUtils.showNetworkError(ex)
                }
            }
        }
    }

    fun loadListData() {
        isLoading.value = true
        GlobalScope.launch {
            try {
                TraceUploader.getInstance().startTrace("代收管理")
                val params = mutableMapOf<String, String>()
                // Both conditions must hold for the filter. For example, if collectionBlackMode is
                // true but orgCode is null, the map stays empty and the unfiltered list is
                // requested.
                if (collectionBlackMode && orgCode != null) {
                    params["orgcode"] = orgCode!!
                    params["needCheckCollectionBlackMode"] = "1"
                }
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                val data = api.getPayeeList(params)
                // The remainder request runs only after the list request returns. If either one
                // throws, control goes to the catch before any LiveData is updated.
                val remainderDataCount = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java).getRemainder()
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (data.isSusscess()) {
                        listData.value = data.data
                    } else {
                        ToastUtils2.showFormatted(data.errorMsg)
                    }

                    if (!remainderDataCount.isSusscess()) {
                        // This throw propagates out of withContext to the catch below, which logs
                        // it and shows a network error. By then listData may already hold the new
                        // list, and hasAgentData keeps its previous value.
                        throw APIException(remainderDataCount.errorMsg)
                    }
                    // A count of 0 gives false, and a count of 3 gives true.
                    hasAgentData.value = remainderDataCount.data != 0
                }

            } catch (ex: Throwable) {
                LogUtils.errorWithThrowable("CollectionAgent", "", ex)
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    AppUtils.showNetworkError(ex)
                }
            }
            // This sits after the try/catch, so the trace is ended whether the requests succeed or
            // fail.
            TraceUploader.getInstance().endTrace("代收管理")
        }
    }

    fun loadContract(data: CollectionAgentEntity) {
        isLoading.value = true
        GlobalScope.launch {
            try {
                // The driver card and name come from default preferences and fall back to an empty
                // string when unset; they are sent as they are.
                val driverCard = PrefUtils.getDefaultPrefOrDefault(
                    CmtApplication.instance,
                    "driver_card",
                    ""
                )
                val driverName = PrefUtils.getDefaultPrefOrDefault(
                    CmtApplication.instance,
                    "driver_name",
                    ""
                )
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                // The payee's card, name and phone come from the selected entity, while the user
                // phone comes from the session.
                val entity = api.previewContract(
                    driverCard, driverName,
                    data.payeeCard, UserSession.getUser().phone,
                    data.name, data.phoneNo
                )
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (entity.isSusscess()) {
                        // Only the preview text is published; no other state changes here.
                        contractContent.value = entity.data.content
                    } else {
                        ToastUtils2.showFormatted(entity.errorMsg)
                    }
                }
            } catch (ex: Throwable) {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    AppUtils.showNetworkError(ex)
                }
            }
        }
    }

    fun setDefaultAgent(data: CollectionAgentEntity) {
        isLoading.value = true
        GlobalScope.launch {
            try {
                val api: CollectionAgentApi = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                val entity = api.setDefaultAgent(id = data.id)
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (entity.isSusscess()) {
                        // Success is reported only by writing -1 to the inherited code LiveData.
                        // The list is not reloaded and selectedAgent is left unchanged.
                        code.value = -1
                    } else {
                        ToastUtils2.showFormatted(entity.errorMsg)
                    }
                }
            } catch (ex: Throwable) {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    AppUtils.showNetworkError(ex)
                }
            }
        }
    }

}
