/*
 * Holds the saved login accounts in four LiveData lists, one per environment, read from
 * LocalLoginConfigDao and reloaded after each save or delete. One account row can belong to
 * several environments at once through its isTestEnv, isDemoEnv, isGrayEnv and isProdEnv flags.
 * normalLogin sends RSA-encrypted credentials and reports progress and results through
 * showLoading, loginResponse and toasts.
 */
package cmt.bratavik.com.lite.ui.configs.acount

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.database.LocalLoginConfig
import cmt.bratavik.com.lite.database.dao.LocalLoginConfigDao
import cmt.bratavik.com.lite.module.login.entity.LoginResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.utils.RSAUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AccountViewModel : ViewModel() {

    val dao = LocalLoginConfigDao(CmtApplication.getInstance())

    val testAccountList = MutableLiveData<List<LocalLoginConfig>>()
    val demoAccountList = MutableLiveData<List<LocalLoginConfig>>()
    val grayAccountList = MutableLiveData<List<LocalLoginConfig>>()
    val prodAccountList = MutableLiveData<List<LocalLoginConfig>>()

    val loginResponse = MutableLiveData<LoginResponseEntity>()
    val showLoading = MutableLiveData(false)

    init {
        refreshAccountList()
    }

    fun saveAccount(config: LocalLoginConfig) {
        dao.saveConfig(config)
        refreshAccountList()
    }

    /**
     * Clears only the flag for env (1 test, 2 demo, 3 gray, 4 prod); any other value clears none.
     * For example, an account in test and prod deleted from test still has isProdEnv set, so it is
     * updated rather than deleted.
     */
    fun deleteAccount(config: LocalLoginConfig, env: Int) {
        when (env) {
            1 -> {
                config.isTestEnv = false
            }
            2 -> {
                config.isDemoEnv = false
            }
            3 -> {
                config.isGrayEnv = false
            }
            4 -> {
                config.isProdEnv = false
            }
        }

        if (!config.isTestEnv && !config.isDemoEnv && !config.isGrayEnv && !config.isProdEnv) {
            dao.delete(config)
        } else {
            dao.update(config)
        }

        refreshAccountList()
    }

    /**
     * Reads the DAO synchronously and uses setValue, which LiveData requires to run on the main
     * thread.
     */
    private fun refreshAccountList() {
        testAccountList.value = dao.testList
        demoAccountList.value = dao.demoList
        grayAccountList.value = dao.grayList
        prodAccountList.value = dao.prodList
    }

    fun normalLogin(phone: String, pwd: String) {
        // The request runs on the io scheduler, and both callbacks run on the main thread, so they
        // can set LiveData values directly. Each path turns showLoading back off.
        showLoading.value = true
        RequestUtils.login().login(RSAUtils.encryptByPublicKey(phone), RSAUtils.encryptByPublicKey(pwd), Build.BRAND)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showLoading.value = false
                    // Only code 0 counts as success and publishes the response; any other code
                    // just shows the server's message.
                    if (it.code == 0) {
                        loginResponse.value = it
                    } else {
                        ToastUtil.show(it.message)
                    }


                }, {
                    showLoading.value = false
                    it?.printStackTrace()
                    // When the error has no message, nothing is shown to the user.
                    it?.message?.let { message -> ToastUtil.show(message) }
                })
    }
}
