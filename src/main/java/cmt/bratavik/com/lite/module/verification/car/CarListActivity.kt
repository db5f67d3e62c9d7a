/*
 * Hosts two car-list pages in a ViewPager2 with a tab strip, one for vehicles and one for
 * trailers, labelled by the two entries of titles in page order. Tabs are the only way to change
 * pages. Selecting a tab, or returning to this screen after the first resume, asks the visible
 * page to reload through IDataLoadAction.
 */
package cmt.bratavik.com.lite.module.verification.car

import android.os.Bundle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.ActivityCarListBinding
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.bratavik.com.lite.ui.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CarListActivity : BaseActivity() {
    private val mBinding by lazy { ActivityCarListBinding.inflate(layoutInflater) }
    /**
     * Holds the page fragments in tab order, so fragmentList[i] matches titles[i] and the adapter
     * position.
     */
    private val fragmentList = mutableListOf<BaseFragment>()
    private val titles = arrayOf("车辆管理", "挂车管理")
    /**
     * Lets onResume skip the first resume, so opening the screen does not trigger a reload there.
     */
    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
    }

    override fun getCurrentTitleName() = getString(R.string.my_truck)

    private fun initView() {
        // Reuses a page the fragment manager has already restored, if there is one, and creates a
        // new one only otherwise, so a recreated activity does not hold two copies of a page.
        fragmentList.add(supportFragmentManager.fragments.filterIsInstance<CarListManagerFrag>().firstOrNull() ?: CarListManagerFrag())
        fragmentList.add(supportFragmentManager.fragments.filterIsInstance<CarTrailerListManagerFrag>().firstOrNull() ?: CarTrailerListManagerFrag())
        with(mBinding) {
            pager.adapter = object : FragmentStateAdapter(this@CarListActivity) {
                override fun getItemCount() = fragmentList.size
                override fun createFragment(position: Int) = fragmentList[position]
            }
            // Swiping is turned off, so a page changes only through a tab, which keeps the tab
            // listener below in charge of loading.
            pager.isUserInputEnabled = false
            pager.offscreenPageLimit = 1
            tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Asks the selected page to load its data. A null tab falls back to position 0,
                // and pages that don't implement IDataLoadAction are skipped.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (fragmentList[tab?.position ?: 0] as? IDataLoadAction)?.doFirstReqData()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                tab.text = titles[position]
            }.attach()
        }
    }

    /**
     * Later resumes, such as coming back from a screen opened by a page, reload only the page that
     * is showing.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) firstResume = false
        else (fragmentList[mBinding.pager.currentItem] as? IDataLoadAction)?.doFirstReqData()
    }
}
