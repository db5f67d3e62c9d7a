/*
 * Lists the locally saved accounts for one environment, chosen by the "env" argument: 1, 2 or 3.
 * It observes the matching list from the activity-scoped view model and shows each account as
 * "phone/uid", adding the remark on a new line. Taps on an item's content or delete icon take
 * effect only on a quick second tap. The content tap asks the view model to switch to that
 * account. The delete tap removes the account and reloads every list.
 */
package cmt.bratavik.com.lite.ui.configs.multilogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.database.TestUserInfo
import cmt.bratavik.com.lite.databinding.FragmentAccountConfigBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MultiLoginFragment : Fragment() {

    private val viewModel: MultiLoginViewModel by activityViewModels()
    var binding: FragmentAccountConfigBinding? = null

    /**
     * Example: phone "p", uid "u" and remark "r" give "p/u\nr". A null or empty remark gives just
     * "p/u".
     */
    val adapter = object : BaseQuickAdapter<TestUserInfo, BaseViewHolder>(R.layout.item_local_login_info) {
        override fun convert(helper: BaseViewHolder?, item: TestUserInfo?) {
            helper?.run {
                // Registering both child views sends their clicks to the listener set in
                // setListeners.
                addOnClickListener(R.id.content)
                addOnClickListener(R.id.iv_delete)
                setText(R.id.content, item?.remark.isNullOrEmpty().let {
                    if (it) {
                        "${item?.phone}/${item?.uid}"
                    } else {
                        "${item?.phone}/${item?.uid}\n${item?.remark}"
                    }
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAccountConfigBinding.inflate(inflater, container, false)
        initVM()
        initView()
        setListeners()
        initData()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun initVM() {
        // A missing argument or any other value gives null, so no list is observed and the adapter
        // stays empty.
        when (arguments?.getInt("env")) {
            1 -> viewModel.testUserInfoList
            2 -> viewModel.demoUserInfoList
            3 -> viewModel.prodUserInfoList
            else -> null
        }?.observe(viewLifecycleOwner, Observer {
            // Replaces the adapter's whole data set with each new list.
            adapter.setNewData(it)
        })
    }

    private fun initView() {
        binding?.rvList?.layoutManager = LinearLayoutManager(context)
        binding?.rvList?.adapter = adapter
    }

    private fun setListeners() {
        // Acts only on a second click on the same item within 500 ms
        adapter.setOnItemChildClickListener { _, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is stored on the item itself, so the content and delete views of one
            // item share it. A tap at 1000 ms stores 1000, and a tap at 1300 ms is 300 ms later,
            // which is under 500, so it acts. Acting does not update the timestamp, so a third tap
            // at 1400 ms acts as well.
            if (currentTimeMillis - adapter.data[position]!!.lastClickTime < 500) {
                doubleClickAction(view, position)
            } else {
                adapter.data[position].lastClickTime = currentTimeMillis
            }
        }
    }

    private fun doubleClickAction(view: View, position: Int) {
        when (view.id) {
            R.id.content -> {
                // This only publishes the account on ldSavedUserInfo. Whatever observes that value
                // does the actual switch.
                viewModel.switchUser(adapter.data[position])
            }
            R.id.iv_delete -> {
                viewModel.dao.delete(adapter.data[position])
                viewModel.refreshUserInfoList()
            }
        }
    }

    private fun initData() {

    }

    companion object {

        /**
         * The fragment must be created here, because the env argument it sets decides which list
         * initVM observes.
         */
        fun newInstance(env: Int): MultiLoginFragment {
            val bundle = Bundle()
            bundle.putInt("env", env)
            val fragment = MultiLoginFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
