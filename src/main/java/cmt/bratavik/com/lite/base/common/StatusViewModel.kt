/*
 * Holds a screen's status as LiveData: the loading and refreshing flags start false, while the
 * title, tip, error code, error and error message start with no value. Each public property
 * returns its private MutableLiveData, so code that posts through a property and observers of it
 * share one holder per view model.
 */
package cmt.bratavik.com.lite.base.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cmt.bratavik.com.lite.CmtApplication

open class StatusViewModel : ViewModel() {

    private var mLoadingVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val mRefreshingVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    private val mTitle: MutableLiveData<String> = MutableLiveData<String>()
    private val mTip: MutableLiveData<String> = MutableLiveData<String>()
    private var mErrorCode: MutableLiveData<Int> = MutableLiveData<Int>()
    private val mError: MutableLiveData<Throwable> = MutableLiveData<Throwable>()
    private val mErrorMessage: MutableLiveData<String> = MutableLiveData<String>()

    val isLoading: MutableLiveData<Boolean>
        get() = mLoadingVisible

    val isRefreshing: MutableLiveData<Boolean>
        get() = mRefreshingVisible

    val title: MutableLiveData<String>
        get() = mTitle

    val tip: MutableLiveData<String>
        get() = mTip

    val code: MutableLiveData<Int>
        get() = mErrorCode

    val error: MutableLiveData<Throwable>
        get() = mError

    val message: MutableLiveData<String>
        get() = mErrorMessage

    init {
        // The !! throws a NullPointerException during construction if the application instance is
        // not yet available; the returned instance is not kept.
        CmtApplication.getInstance()!!
    }
}
