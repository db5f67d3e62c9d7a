/*
 * Backs the collection-agent screen: it loads the agent list with the remaining add quota, fetches
 * protocol text for one agent, deletes an agent and sets a default one. Each action sets isLoading
 * on the calling thread, so callers must be on the main thread. It then makes its network calls in
 * a GlobalScope coroutine and switches to Dispatchers.Main to clear isLoading. There it publishes
 * to LiveData or toasts the server error message. Thrown errors go to Utility.showNetworkHint. A
 * successful delete chains into getListData, so the list refreshes without any call from the
 * screen.
 */
package cmt.bratavik.com.lite.module.collectionAgent.vm

import androidx.lifecycle.MutableLiveData
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentApi
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentEntity
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.LogUtils
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.bratavik.com.lite.utils.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionAgentVM : BaseViewModel() {
    //true 被选择，否则正常进入管理
    var isSelectMode: Boolean = false
    /**
     * Only read by getListData, and only when isSelectMode is true.
     */
    var orgCode: String? = null

    val mIsEmpty = MutableLiveData<Boolean>()
    val mCollectionAgentList: MutableLiveData<ArrayList<CollectionAgentEntity>> = MutableLiveData();
    val mContractStr = MutableLiveData<String>()
    val mWaitDelete: MutableLiveData<CollectionAgentEntity?> = MutableLiveData()
    /**
     * Starts true, so adding is allowed until the remainder call reports zero.
     */
    val isEnableAdd = MutableLiveData<Boolean>(true)

    fun getListData() {
        isLoading.value = true
        GlobalScope.launch {
            try {
                val params = mutableMapOf<String, String>()
                // Filter parameters go out only when orgCode is non-null and select mode is on.
                // Otherwise the list is requested with an empty map.
                orgCode?.let {
                    if (isSelectMode) {
                        params.put("orgcode", it)
                        params.put("needCheckCollectionBlackMode", "1")
                    }
                }
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                // The list and remainder calls run one after the other in the same coroutine. If
                // the list call throws, the remainder is never requested and the catch block
                // handles both.
                val result = api.getCollectionAgentList(params)
                val remainderApi = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                val remainder = remainderApi.getRemainder()

                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    // A failed list result only toasts, and processing continues to the remainder
                    // check below.
                    if (result.isSusscess()) {
                        mCollectionAgentList.value = result.getData()
                    } else {
                        ToastUtil.show(result.getErrorMsg())
                    }

                    // Throwing here is caught by the outer catch, which shows the network hint. By
                    // then the list, if successful, has already been published and isLoading
                    // cleared.
                    if (!remainder.isSusscess()) {
                        throw APIException(remainder.getErrorMsg())
                    }
                    val remain = remainder.getData()
                    // A null remainder enables adding, 0 disables it and any other value such as 3
                    // enables it.
                    isEnableAdd.value = (remain==null || remain!=0)
                }
            } catch (e: Throwable) {
                // The only action here that logs its exception; the other actions only show the
                // hint.
                LogUtils.e("CollectionAgent", "", e)
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    Utility.showNetworkHint(e)
                }
            }
        }
    }

    fun loadContract(data: CollectionAgentEntity) {
        isLoading.value = true
        GlobalScope.launch {
            try {
                val context = CmtApplication.getInstance()
                // Both values default to an empty string when the preference is absent, and are
                // sent as they are.
                val driverCardNo = PrefUtils.getStringPreferences(context, "driver_card", "")
                val driverName = PrefUtils.getStringPreferences(context, "driver_name", "")
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                val result = api.getProtocol(
                    driverCardNo,
                    driverName,
                    data.payeeCard,
                    UserInfoManager.getUser().phone,
                    data.name,
                    data.phoneNo
                )
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (result.isSusscess()) {
                        // Only the content field of the returned protocol is exposed to observers.
                        mContractStr.value = result.getData().content
                    } else {
                        ToastUtil.show(result.getErrorMsg())
                    }
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    Utility.showNetworkHint(e)
                }
            }
        }
    }

    fun deleteContract(data: CollectionAgentEntity) {
        isLoading.value = true
        GlobalScope.launch {
            try {
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                val result = api.deleteAgent(UserInfoManager.getUserId(), data.id)
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (result.isSusscess()) {
                        // Runs on Main, so the reload sets isLoading true again right after it was
                        // cleared, which keeps the loading state continuous.
                        getListData()
                    } else {
                        ToastUtil.show(result.getErrorMsg())
                    }
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    Utility.showNetworkHint(e)
                }
            }
        }
    }

    fun setDefaultAgent(data: CollectionAgentEntity) {
        isLoading.value = true
        GlobalScope.launch {
            try {
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)
                // first parameter keeps its default value
                val result = api.setDefaultAgent(cid = data.id)
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    if (result.isSusscess()) {
                        // Posts -1 to jumpTo only on success; the observer decides what it means.
                        jumpTo.setValue(-1)
                    } else {
                        ToastUtil.show(result.getErrorMsg())
                    }
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    isLoading.value = false
                    Utility.showNetworkHint(e)
                }
            }
        }
    }

}
