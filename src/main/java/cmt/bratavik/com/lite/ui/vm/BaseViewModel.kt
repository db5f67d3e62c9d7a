/*
 * Shared base ViewModel that exposes MutableLiveData channels for loading state, navigation
 * targets, errors, messages, toasts and finishing the activity. It also holds the application
 * instance as its context. Subclasses post to these fields and the UI observes them.
 */
package cmt.bratavik.com.lite.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cmt.bratavik.com.lite.CmtApplication

open class BaseViewModel : ViewModel() {

    val context = CmtApplication.getInstance()!!

    var isLoading = MutableLiveData<Boolean>(false)//通知UI层加载状态
    var jumpTo = MutableLiveData<Int>()

    val throwable = MutableLiveData<Throwable>()
    val errorMsg = MutableLiveData<String>()
    val subMessage = MutableLiveData<String>()
    val finishActivity = MutableLiveData<Boolean>(false)
    val toastMessage = MutableLiveData<String>()


    companion object {
        // Negative values are reserved for jumpTo, so they do not overlap with non-negative codes.
        const val JUMP_TO_LOGIN = -0x02 //跳转到登录页面
        const val FINISH_SELF = -0x01 //只需要finish当前这个activity！
    }
}
