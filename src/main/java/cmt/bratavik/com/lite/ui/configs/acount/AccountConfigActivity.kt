/*
 * Screen for storing login accounts per backend environment. Four AccountConfigFragment pages,
 * created with indexes 1 to 4, sit in a tabbed pager. A form lets the user enter phone, password
 * and remark, tick environments and save the result as a LocalLoginConfig through
 * AccountViewModel. The activity also watches the view model's login response: it stores the
 * session and opens the main screen. It watches a loading flag to show or hide a dialog. onCreate
 * sets the layout first, then observers, views and listeners.
 */
package cmt.bratavik.com.lite.ui.configs.acount

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb
import cmt.bratavik.com.lite.database.LocalLoginConfig
import cmt.bratavik.com.lite.databinding.ActivityAccountConfigBinding
import cmt.chinaway.com.lite.module.login.LoginDataHelper
import cmt.bratavik.com.lite.module.task.adapter.FragmentPagerAdapter
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.shenceevents.ShenceToolKitUtil

class AccountConfigActivity : AppCompatActivity() {
    /**
     * Created on first access, which is initVM during onCreate. ViewModelProvider returns the same
     * instance across configuration changes.
     */
    val viewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }
    val binding by lazy { ActivityAccountConfigBinding.inflate(layoutInflater) }
    /**
     * Position i here pairs with fragmentTitles[i], because the pager reads titles by page
     * position. For example, page index 1 is newInstance(2) with the second title, so both lists
     * must keep the same length and order.
     */
    val fragments: ArrayList<Fragment> = arrayListOf(
        AccountConfigFragment.newInstance(1),
        AccountConfigFragment.newInstance(2),
        AccountConfigFragment.newInstance(3),
        AccountConfigFragment.newInstance(4)
    )
    val fragmentTitles = arrayListOf("test环境", "demo环境", "gray环境", "prod环境")
    val loadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initVM()
        initView()
        setListeners()
        initData()
    }

    private fun initVM() {
        // On each login response, it saves the token, uid and mobile through LoginDataHelper
        // before navigating, so the main activity starts with the session already stored.
        viewModel.loginResponse.observe(this) {
            val resData = it.data
            LoginDataHelper.onLoginSuccess(resData.token, resData.userEntity.uid, it.data.userEntity.mobile)
            G7CLoginEngineBySxb.mInstance.navigateMainActivity()
        }
        viewModel.showLoading.observe(this) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }

    private fun initView() {
        supportActionBar?.hide()
        // The anonymous subclass serves pages and counts from the same fragments list given to the
        // constructor, and supplies tab titles from fragmentTitles.
        binding.vpPager.adapter =
            object : FragmentPagerAdapter(supportFragmentManager, fragments) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return fragmentTitles[position]
                }
            }
        // Builds one tab per page from getPageTitle and keeps tab selection and page selection in
        // step.
        binding.tabs.setupWithViewPager(binding.vpPager)
    }

    private fun setListeners() {
        binding.btnAddAccount.setOnClickListener { saveConfig() }
        binding.ivBack.setOnClickListener { finish() }
    }

    private fun initData() {

    }

    /**
     * Clears the form after a successful save, unticking all four environment boxes, so the next
     * account starts blank.
     */
    private fun reset() {
        binding.etPhone.setText("")
        binding.etPwd.setText("")
        binding.etRemark.setText("")
        binding.cbTest.isChecked = false
        binding.cbDemo.isChecked = false
        binding.cbProd.isChecked = false
        binding.cbGray.isChecked = false
    }

    /**
     * Validation failures are thrown as IllegalArgumentException carrying a user-facing message.
     * runCatching turns these, and any error from saving, into a toast of the exception message.
     * Nothing is saved unless every check passes.
     */
    private fun saveConfig() {
        runCatching {
            // Called before the checks, so it runs on every button press, including presses
            // rejected below.
            ShenceToolKitUtil.addAccount()
            val phone = binding.etPhone.text.toString()
            val pwd = binding.etPwd.text.toString()
            val remark = binding.etRemark.text.toString()
            val isTest = binding.cbTest.isChecked
            val isDemo = binding.cbDemo.isChecked
            val isProd = binding.cbProd.isChecked
            val isGray = binding.cbGray.isChecked
            // Checks run in order: phone, password, environments. Only the first failure is
            // reported. For example, an empty phone and an empty password show only the phone
            // message. A phone made only of spaces passes, because isEmpty does not trim.
            if (phone.isEmpty()) {
                throw IllegalArgumentException("请填写手机号")
            }
            if (pwd.isEmpty()) {
                throw IllegalArgumentException("请填写密码")
            }
            // At least one of test, demo, gray or prod must be ticked.
            if (!(isTest || isDemo || isProd || isGray)) {
                throw IllegalArgumentException("请选择要绑定的环境")
            }

            // Several environments may be ticked together. Each flag is copied into this single
            // record, together with the phone, password and remark.
            val localLoginConfig = LocalLoginConfig().apply {
                isTestEnv = isTest
                isDemoEnv = isDemo
                isProdEnv = isProd
                isGrayEnv = isGray
                this.phone = phone
                this.pwd = pwd
                this.remark = remark
            }
            // The success toast and reset run only if saveAccount returns without throwing. A
            // throw skips both and shows its message instead.
            viewModel.saveAccount(localLoginConfig)
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
            reset()
        }.onFailure {
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
        }
    }
}
