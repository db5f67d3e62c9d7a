/*
 * Backs a screen that fetches and signs a payee collection protocol through a Retrofit API. The
 * payee and bank LiveData fields must be filled before either request runs, because each is read
 * with !!. A null value throws inside the coroutine and lands in throwable. Both requests run in a
 * background coroutine, set isLoading around the call, and turn an unsuccessful response into an
 * APIException so every failure reaches the same catch.
 */
package cmt.bratavik.com.lite.module.collectionAgent.vm

import androidx.lifecycle.MutableLiveData

import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.module.collectionAgent.model.CollectionAgentApi
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.observers.h5refresh.H5PathRefreshObservable
import cmt.bratavik.com.lite.ui.vm.BaseViewModel
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectingProtocolVm : BaseViewModel(){

    /**
     * Holds the protocol text returned by getProtocol and stays empty until a fetch succeeds.
     */
    val protocolContent = MutableLiveData<String>()

    /**
     * Payee and bank inputs read by the requests; signProtocolFromH5 reads only payeeCard.
     */
    val payeeCard = MutableLiveData<String>()
    val payeeName = MutableLiveData<String>()
    val payeePhone = MutableLiveData<String>()
    val bankName = MutableLiveData<String>()
    val bankCardNumber = MutableLiveData<String>()


    fun getProtocol(){
        // This is set with value rather than postValue, so the call must come from the main
        // thread; later updates inside the coroutine use postValue.
        isLoading.value = true
        GlobalScope.launch {
            try {
                val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)

                // Driver card and name come from stored preferences with an empty-string default,
                // and the phone comes from the current user.
                val result = api.getProtocol(
                    PrefUtils.getStringPreferences(CmtApplication.getInstance(),"driver_card",""),
                    PrefUtils.getStringPreferences(CmtApplication.getInstance(),"driver_name",""),
                    payeeCard.value!!,
                    UserInfoManager.getUser().phone,
                    payeeName.value!!,
                    payeePhone.value!!
                    )

                // Throwing here sends server-reported failures into the same catch as network
                // errors.
                if(!result.isSusscess){
                    throw APIException(result.errorMsg)
                }

                protocolContent.postValue(result.data.content)

                isLoading.postValue(false)
            }catch (throwable:Throwable){
                isLoading.postValue(false)
                this@CollectingProtocolVm.throwable.postValue(throwable)
            }
        }
    }

    /**
     * isFromH5 picks the endpoint: false sends the full payee and bank details, and true sends
     * only the driver card and payee card.
     */
    fun signProtocol(isFromH5:Boolean){
        isLoading.value = true
        GlobalScope.launch {
            try {
                if(!isFromH5){
                    val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)

                    val result = api.signProtocol(
                        PrefUtils.getStringPreferences(CmtApplication.getInstance(),"driver_card",""),
                        PrefUtils.getStringPreferences(CmtApplication.getInstance(),"driver_name",""),
                        UserInfoManager.getUser().phone,
                        payeeCard.value!!,
                        payeeName.value!!,
                        payeePhone.value!!,
                        bankName.value!!,
                        bankCardNumber.value!!)

                    if(!result.isSusscess){
                        throw APIException(result.errorMsg)
                    }

                    withContext(Dispatchers.Main) { ToastUtil.show("签署成功") }

                    // Only the native branch asks H5 pages to refresh the payee list and any
                    // cached paths.
                    H5PathRefreshObservable.getInstance().notifyRefreshPath("payeeList")
                    H5PathRefreshObservable.getInstance().notifyCachedRefreshPath()

                    // Both branches post -1 to jumpTo after a successful sign.
                    jumpTo.postValue(-1)
                }else{
                    val api = RequestUtils.getWechatVegaRetrofit().create(CollectionAgentApi::class.java)

                    val result = api.signProtocolFromH5(
                        PrefUtils.getStringPreferences(CmtApplication.getInstance(),"driver_card",""),
                        payeeCard.value!!)


                    if(!result.isSusscess){
                        throw APIException(result.errorMsg)
                    }
                    withContext(Dispatchers.Main) { ToastUtil.show("签署成功") }
                    jumpTo.postValue(-1)
                }


                isLoading.postValue(false)

            }catch (throwable:Throwable){

                // The error is posted before isLoading is cleared, which is the reverse of the
                // order in getProtocol.
                this@CollectingProtocolVm.throwable.postValue(throwable)
                isLoading.postValue(false)
            }
        }
    }
}
