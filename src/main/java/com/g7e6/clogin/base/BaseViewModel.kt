package com.g7e6.clogin.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.g7e6.clogin.net.IDomain
import com.g7e6.clogin.net.RetrofitManager
import com.g7e6.clogin.net.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class BaseViewModel : ViewModel() {

    // 获取Api
    protected inline fun <reified T : Any> getApiService(domain: IDomain): T =
        RetrofitManager.getRetrofit(domain).create(T::class.java)

    // 结合viewModelScope处理请求的封装
    fun <T> launchRequest(
        doRequest: suspend () -> T, onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit = { it.printStackTrace() },
    ) {
        viewModelScope.launch {
            try {
                // Only doRequest runs on the IO dispatcher; onSuccess and onError run back in
                // viewModelScope on the main thread, so they may update UI state.
                val result = withContext(Dispatchers.IO) {
                    doRequest()
                }
                onSuccess(result)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    // 处理Response
    fun <T> Response<ApiResult<T>>.parseRes(): ApiResult<T> {
        val rst = this
        // Never returns null: a 2xx with no body and a non-2xx status both become an ApiResult
        // carrying the HTTP status code.
        return if (rst.isSuccessful) {
            rst.body()
                ?: ApiResult(
                    code = rst.code().toLong(),
                    msg = "${rst.errorBody()}"
                )  //http 错误
        } else ApiResult<T>(code = rst.code().toLong(), msg = "${rst.errorBody()}") //http 错误
    }
}
