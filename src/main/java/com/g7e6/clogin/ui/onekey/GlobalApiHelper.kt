/*
 * Sends a code login or a one-click login request to the driver API on an IO coroutine and reports
 * the result to caller callbacks on the main thread. Each call builds a service from the
 * launcher's base domain, sends its request body, and passes the response data to success only
 * when both the HTTP status and the body's ifOk check pass. Every other outcome goes to fail. The
 * calls return at once, and the work is not tied to any screen's lifecycle.
 */
package com.g7e6.clogin.ui.onekey

import com.g7e6.clogin.G7CLoginLauncher
import com.g7e6.clogin.net.LoginByCodeReqParams
import com.g7e6.clogin.net.LoginByOneKeyReqParams
import com.g7e6.clogin.net.LoginByPwdResModel
import com.g7e6.clogin.net.RetrofitManager
import com.g7e6.clogin.net.api.ApiServiceByDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GlobalApiHelper {

    fun login_by_code(
        authToken: String,
        success: (LoginByPwdResModel) -> Unit,
        fail: (Exception) -> Unit,
    ) {
        // The fresh SupervisorJob gives this coroutine no parent, so nothing the caller owns
        // cancels it.
        GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
            try {
                val apiServiceByDriver =
                    RetrofitManager.getRetrofit(G7CLoginLauncher.mBaseDomain)
                        .create(ApiServiceByDriver::class.java)
                val params = LoginByCodeReqParams(authToken)
                val resp = apiServiceByDriver.login_by_code(
                    params
                )
                withContext(Dispatchers.Main) {
                    // A successful HTTP status with a null body, or with ifOk false, goes to fail
                    // with the server's msg, or with the fixed text when msg is null.
                    if (resp.isSuccessful && resp.body()?.ifOk() == true) {
                        success(resp.body()!!.data!!)
                    } else {
                        fail(Exception(resp.body()?.msg ?: "login_by_code failed"))
                    }

                }
            } catch (e: Exception) {
                // A throwing success callback also lands here, so fail can run after success has
                // already run.
                withContext(Dispatchers.Main) {
                    fail(e)
                }
                e.printStackTrace()
            }
        }
    }

    fun login_by_one_click(
        access_code: String,
        auth_code: String,
        success: (LoginByPwdResModel) -> Unit,
        fail: (Exception) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
            try {
                val apiServiceByDriver =
                    RetrofitManager.getRetrofit(G7CLoginLauncher.mBaseDomain)
                        .create(ApiServiceByDriver::class.java)
                // The access code and the auth code travel together in a single request body.
                val params = LoginByOneKeyReqParams(access_code,auth_code)

                val resp = apiServiceByDriver.login_by_one_click(
                    params
                )
                withContext(Dispatchers.Main) {
                    if (resp.isSuccessful && resp.body()?.ifOk() == true) {
                        // A null data throws here and is reported through fail below
                        success(resp.body()!!.data!!)
                    } else {
                        fail(Exception(resp.body()?.msg ?: "login_by_one_click failed"))
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    fail(e)
                }
                e.printStackTrace()
            }
        }
    }
}
