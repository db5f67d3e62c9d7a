package com.g7e6.clogin.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 在 IO 线程执行请求，回调也在 IO 线程，界面数据请用 postValue 更新
 */
fun <T> ViewModel.launchG7e6IO(
    doRequest: suspend () -> T,
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit = { it.printStackTrace() },
) {
    viewModelScope.launch(Dispatchers.IO) {
        val result = try {
            doRequest()
        } catch (e: Exception) {
            onError(e)
            return@launch
        }
        onSuccess(result)
    }
}
