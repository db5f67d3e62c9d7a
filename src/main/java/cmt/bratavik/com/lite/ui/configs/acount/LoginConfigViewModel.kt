/*
 * Keeps the locally stored login configurations in LiveData lists and runs a login request against
 * the server. There is one list for all entries and one each for test, demo and prod. Every change
 * made through saveConfig or disableEnv writes to the DAO and then reloads all four lists, so
 * observers see the stored state. login encrypts phone and password, runs the request on an IO
 * thread, and reports back on the main thread through loading, loginResult or a toast.
 */
package cmt.bratavik.com.lite.ui.configs.acount

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.database.LocalLoginConfig
import cmt.bratavik.com.lite.database.dao.LocalLoginConfigDao
import cmt.bratavik.com.lite.module.login.entity.LoginResponseEntity
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.utils.RSAUtils
import cmt.bratavik.com.lite.util.ToastUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.sql.SQLException

/**
 * ViewModel for managing account configurations
 */
class LoginConfigViewModel : ViewModel() {
    private val loginConfigDao = LocalLoginConfigDao(CmtApplication.instance)

    val allConfigs = MutableLiveData<List<LocalLoginConfig>>()

    val testConfigs = MutableLiveData<List<LocalLoginConfig>>()

    val demoConfigs = MutableLiveData<List<LocalLoginConfig>>()

    val prodConfigs = MutableLiveData<List<LocalLoginConfig>>()

    val loginResult = MutableLiveData<LoginResponseEntity>()

    /**
     * Starts false, is set true when login begins, and is set back to false by both the success
     * and the error callback.
     */
    val loading = MutableLiveData(false)

    init {
        loadConfigs()
    }

    /**
     * Uses setValue, so it must run on the main thread; it reads the DAO on the calling thread.
     */
    private fun loadConfigs() {
        allConfigs.value = loginConfigDao.allList
        testConfigs.value = loginConfigDao.testList
        demoConfigs.value = loginConfigDao.demoList
        prodConfigs.value = loginConfigDao.prodList
    }

    fun saveConfig(config: LocalLoginConfig) {
        loginConfigDao.saveConfig(config)
        loadConfigs()
    }

    @Throws(SQLException::class)
    fun disableEnv(config: LocalLoginConfig, envType: Int) {
        // 1: test, 2: demo, 3: prod
        when (envType) {
            1 -> config.isTestEnv = false
            2 -> config.isDemoEnv = false
            3 -> config.isProdEnv = false
        }
        // The gray flag is never changed here but still counts, so a config is deleted only when
        // no flag is left. A config with only the test flag, disabled with envType 1, is deleted.
        // A config with test and gray is updated instead. Any other envType changes no flag but
        // still updates the config.
        if (!config.isTestEnv && !config.isDemoEnv && !config.isGrayEnv && !config.isProdEnv) {
            loginConfigDao.delete(config)
        } else {
            loginConfigDao.update(config)
        }
        loadConfigs()
    }

    @SuppressLint("CheckResult")
    @Throws(Exception::class)
    fun login(phone: String, pwd: String) {
        loading.value = true
        RequestUtils.login()
            .login(
                RSAUtils.encryptByPublicKey(phone),
                RSAUtils.encryptByPublicKey(pwd),
                Build.BRAND
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onLoginSuccess(it) },
                { onLoginError(it) }
            )
    }

    private fun onLoginSuccess(loginResponseEntity: LoginResponseEntity) {
        loading.value = false
        // Only code 0 counts as success; any other code shows the server message, and loginResult
        // keeps its old value.
        if (loginResponseEntity.code == 0) {
            loginResult.value = loginResponseEntity
        } else {
            ToastUtils2.showFormatted(loginResponseEntity.message)
        }
    }

    private fun onLoginError(e: Throwable?) {
        loading.value = false
        e?.printStackTrace()
        // A null message shows no toast.
        e?.message?.let {
            ToastUtils2.showFormatted(it)
        }
    }
}
