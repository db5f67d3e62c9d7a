/*
 * Shows the saved login accounts for one environment in a list backed by the activity-scoped
 * AccountViewModel. The "env" argument picks the environment: 1 test, 2 demo, 3 gray, 4 prod. Each
 * row has a content area and a delete icon, and a tap acts only if it comes within 500 ms of the
 * previous tap on the same row. Double-tapping content clears the current user's session, switches
 * to this environment and logs in with the stored phone and password. Double-tapping delete
 * removes the account from this environment only.
 */
package cmt.bratavik.com.lite.ui.configs.acount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.database.LocalLoginConfig
import cmt.bratavik.com.lite.database.OrmDBHelper
import cmt.bratavik.com.lite.databinding.FragmentAccountConfigBinding
import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.bratavik.com.lite.utils.shenceevents.ShenceToolKitUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bratavik.android.cache.CacheEngine
import com.j256.ormlite.android.apptools.OpenHelperManager

class AccountConfigFragment : Fragment() {

    /**
     * Scoped to the activity, so every AccountConfigFragment in it shares one view model and one
     * set of account lists.
     */
    val viewModel by activityViewModels<AccountViewModel>()
    var binding: FragmentAccountConfigBinding? = null
    val adapter = object : BaseQuickAdapter<LocalLoginConfig, BaseViewHolder>(R.layout.item_local_login_info) {
        override fun convert(helper: BaseViewHolder?, item: LocalLoginConfig?) {
            // Registers both child views for clicks. Shows the phone alone, or "phone(remark)"
            // when a remark is set.
            helper?.addOnClickListener(R.id.content)?.addOnClickListener(R.id.iv_delete)?.setText(R.id.content,
                    if (item?.remark.isNullOrEmpty()) item?.phone else "${item?.phone}(${item?.remark})")
        }
    }

    companion object {

        /**
         * The env integer chooses which list initVM observes and which environment a delete or
         * login acts on.
         */
        fun newInstance(env: Int) =
                AccountConfigFragment().apply {
                    arguments = Bundle().apply {
                        putInt("env", env)
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccountConfigBinding.inflate(inflater, container, false)

        initVM()
        initView()
        initListeners()
        return binding?.root
    }

    private fun initVM() {
        // A missing "env" key reads as 0 and falls to else, so no list is observed and the list
        // stays empty. Observing with viewLifecycleOwner stops updates once the view is destroyed.
        when (arguments?.getInt("env")) {
            1 -> {
                viewModel.testAccountList
            }
            2 -> {
                viewModel.demoAccountList
            }
            3 -> {
                viewModel.grayAccountList
            }
            4 -> {
                viewModel.prodAccountList
            }
            else -> null
        }?.observe(viewLifecycleOwner, Observer {
            adapter.setNewData(it)
        })

    }

    private fun initView() {
        binding?.rvList?.layoutManager = LinearLayoutManager(context)
        binding?.rvList?.adapter = adapter
    }

    private fun initListeners() {
        adapter.setOnItemChildClickListener { _, view, position ->
            try {
                val currentTime = System.currentTimeMillis()
                // Each row keeps its own lastClickTime. For example, taps at 1000 ms and 1300 ms
                // differ by 300, which is under 500, so the second tap acts. The stamp is updated
                // on every tap, whether or not it acted.
                if (currentTime - adapter.data[position].lastClickTime < 500) {
                    doubleClickAction(view, position)
                }
                adapter.data[position].lastClickTime = currentTime
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun doubleClickAction(view: View, position: Int) {
        when (view.id) {
            R.id.content -> {
                val account = adapter.data[position]
                val phone = account.phone
                val pwd = account.pwd
                clearDataAndLogin(phone, pwd)

            }
            R.id.iv_delete -> {
                val env = arguments?.getInt("env")
                env?.let {
                    // Only this environment's flag is cleared, and the view model deletes the
                    // stored row once no environment flag remains set.
                    viewModel.deleteAccount(adapter.data[position], it)
                }
            }
        }
    }

    /**
     * 切换环境到登录账号所在环境 并自动登录
     */
    private fun clearDataAndLogin(phone: String, pwd: String) {

        ShenceToolKitUtil.switchEnv()
        CmtApplication.getInstance().unbindUserId()
        // getHelper is paired with releaseHelper on the next line, so the ORMLite helper's use
        // count returns to its earlier value.
        UserInfoManager.clearUser(OpenHelperManager.getHelper(context, OrmDBHelper::class.java))
        OpenHelperManager.releaseHelper()
        PrefUtils.saveDriverInfo(null, null)
        CacheEngine.setUserNamespace(null)
        // Falls back to 4 (prod) when the fragment has no arguments. All clearing in this method
        // runs before normalLogin, so the login starts with no previous user, namespace, referer
        // or cookies.
        EnvUtil.switchEnv(EnvUtil.parseEnvInt(arguments?.getInt("env") ?: 4))
        PrefUtils.saveVegaReferer(null)
        RequestUtils.resetRetrofit()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()


        // 开始登录
        viewModel.normalLogin(phone, pwd)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here and the view can be
        // freed.
        binding = null
    }
}
