/*
 * Base for waybill operations: bindOperation sets a click listener that, for highlighted types,
 * uploads location first and then calls the subclass's operation. Each instance is its own
 * coroutine scope, and it is cancelled when onStateChanged receives ON_DESTROY. The loading
 * helpers act only on AbstractBaseActivity hosts.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.Utility

import com.blankj.utilcode.util.ToastUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating to MainScope gives each instance its own scope on the main dispatcher, so a
 * subclass's launch calls end when this object is cancelled.
 */
abstract class BaseCytOperation : ICytOperation, CoroutineScope by MainScope() {

    override fun bindOperation(
        activity: AbstractBaseActivity?,
        cytOpEnum: CytOperationType,
        view: View?,
        waybill: Waybill?
    ) {
        view?.setOnClickListener {
            if (cytOpEnum.highlighted) {
                Utility.uploadLocImmediately(activity)
            }
            // The waybill reference captured at binding time is used on every click, and calling
            // bindOperation again replaces the listener.
            operation(activity, waybill)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Once it is cancelled, the scope cannot start new coroutines, so the instance should
            // not be reused after destroy.
            cancel()
        }
    }

    fun showLoading(activity: Activity?) {
        if (activity is AbstractBaseActivity) {
            activity.showLoadingDialog()
        }
    }

    fun dismissLoading(activity: Activity?) {
        if (activity is AbstractBaseActivity) {
            activity.dismissLoading()
        }
    }

    abstract fun operation(activity: Activity?, waybill: Waybill?)

    /**
     * Add the returned handler to a launch context; on failure it launches on Main in this scope
     * to toast and dismiss the loading dialog.
     */
    fun commonCoroutineExceptionHandler(activity: Activity?): CoroutineExceptionHandler {
        return object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                launch(Dispatchers.Main) {
                    ToastUtils.showShort("网络请求错误！")
                    dismissLoading(activity)
                }
            }
        }
    }
}
