/*
 * Lets a tester choose an app environment and an H5 environment from two radio groups and apply
 * them with one button. onCreate inflates the binding, hides the action bar, attaches the
 * listeners and then pre-checks radios from the names stored in EnvUtil. Because the listeners are
 * attached before initData, those programmatic checks run onCheckedChanged and copy the stored
 * names into appEnv and h5Env. The switch button calls ShenceToolKitUtil.switchTestEnv. It writes
 * both fields back to EnvUtil only when the current environment is "app_test".
 */
package cmt.bratavik.com.lite.ui.configs.env

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityEnvConfigBinding
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.utils.shenceevents.ShenceToolKitUtil

class EnvConfigActivity : AppCompatActivity(), RadioGroup.OnCheckedChangeListener {

    val viewModel: EnvConfigModel by lazy {
        ViewModelProvider(this).get(EnvConfigModel::class.java)
    }

    val binding: ActivityEnvConfigBinding by lazy {
        ActivityEnvConfigBinding.inflate(layoutInflater)
    }

    /**
     * Defaults that stand until a radio is checked. For example, a stored app name of "T3" checks
     * rbAppT3, and the listener then sets appEnv to "T3". If the H5 name matches no radio, h5Env
     * stays "T2".
     */
    var appEnv: String = "5.22.1"
    var h5Env: String = "T2"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initVM()
        initView()
        setListeners()
        // This must run after setListeners, or pre-checking the radios would not update appEnv and
        // h5Env.
        initData()
    }

    private fun initVM() {

    }

    private fun initView() {
        supportActionBar?.hide()
    }

    private fun initData() {
        binding.tvAppVersionInfo.text = "App版本号：5.22.1-566"
        binding.tvServerEnvInfo.text = "当前环境：${EnvUtil.currentEnv()}"
        binding.rbAppVersion.text = "5.22.1"

        // Any stored name other than T1 to T4 falls back to the version radio, and through the
        // listener appEnv becomes "5.22.1".
        when (EnvUtil.getAppVersionName()) {
            "T1" -> binding.rbAppT1.isChecked = true
            "T2" -> binding.rbAppT2.isChecked = true
            "T3" -> binding.rbAppT3.isChecked = true
            "T4" -> binding.rbAppT4.isChecked = true
            else -> binding.rbAppVersion.isChecked = true
        }
        // There is no else branch, so an unknown H5 name leaves the group unchecked and h5Env
        // keeps its default.
        when (EnvUtil.getH5VersionName()) {
            "T1" -> binding.rbH5T1.isChecked = true
            "T2" -> binding.rbH5T2.isChecked = true
            "T3" -> binding.rbH5T3.isChecked = true
            "T4" -> binding.rbH5T4.isChecked = true
        }
    }

    private fun setListeners() {
        binding.rgAppEnv.setOnCheckedChangeListener(this)
        binding.rgH5Env.setOnCheckedChangeListener(this)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnSwitchEnv.setOnClickListener {
            // This runs on every tap, before the environment check and whatever that check
            // decides.
            ShenceToolKitUtil.switchTestEnv()
            if (EnvUtil.currentEnv() == "app_test") {
                EnvUtil.setAppVersionName(appEnv)
                EnvUtil.setH5VersionName(h5Env)
                Toast.makeText(this, "环境切换成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "demo和prod环境不支持切换", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * One listener serves both groups. Because the ids are distinct across the groups, checkedId
     * alone shows which field to set, and group is not read.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rbAppT1 -> appEnv = "T1"
            R.id.rbAppT2 -> appEnv = "T2"
            R.id.rbAppT3 -> appEnv = "T3"
            R.id.rbAppT4 -> appEnv = "T4"
            R.id.rbAppVersion -> appEnv = "5.22.1"
            R.id.rbH5T1 -> h5Env = "T1"
            R.id.rbH5T2 -> h5Env = "T2"
            R.id.rbH5T3 -> h5Env = "T3"
            R.id.rbH5T4 -> h5Env = "T4"
        }
    }

}
