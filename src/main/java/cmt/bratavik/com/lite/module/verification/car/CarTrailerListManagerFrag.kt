/*
 * Shows the driver's trailer list in a paged RecyclerView and lets the user delete a trailer from
 * a swipe menu. A PageLoadEngine holds the page number and the data list. The adapter's load-more
 * listener asks it for the next page, and doFirstReqData asks it for page one; both fetch through
 * CarManagerVm.obtainTrailerList. Results come back on the UI thread and end in doHandSuccess or
 * doHandFail, which update the adapter's load-more state. Deleting asks for confirmation, shows a
 * loading dialog, calls deleteTrailer and reloads from the first page on success.
 */
package cmt.bratavik.com.lite.module.verification.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.FragTrailerCarListBinding
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener
import cmt.bratavik.com.lite.module.verification.adapter.TrailerCarListAdapter
import cmt.bratavik.com.lite.module.verification.vm.CarManagerVm
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.ui.dialog.carno.PageLoadEngine
import cmt.bratavik.com.lite.ui.fragment.BaseFragment
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.ToastUtil

import com.aitsuki.swipe.SwipeItemLayout

class CarTrailerListManagerFrag : BaseFragment(), IDataLoadAction, SwipeItemTouchListener<DriverTrailerEntity> {

    private val mBinding by lazy { FragTrailerCarListBinding.inflate(layoutInflater) }
    val mVm by lazy { ViewModelProvider(this).get(CarManagerVm::class.java) }
    val mAdapter by lazy { TrailerCarListAdapter(this) }

    // The loader lambda runs with the engine as receiver, so it can read the current page number
    private val mPageLoadEngine by lazy {
        // Fetch callbacks are posted to the UI thread and handed to the engine together with this
        // fragment's handler of the same name. If the fragment is detached, activity is null and
        // the result is dropped.
        PageLoadEngine<DriverTrailerEntity>(
            mVm = mVm,
            obtainCarNoList = {
                this@CarTrailerListManagerFrag.mVm.obtainTrailerList(
                    mPageNum,
                    { response -> activity?.runOnUiThread { doHandSuccess(response, this@CarTrailerListManagerFrag::doHandSuccess) } },
                    { msg -> activity?.runOnUiThread { doHandFail(msg, this@CarTrailerListManagerFrag::doHandFail) } })
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        mBinding.root

    /**
     * The binding is lazy, so initView can wire up the list in onCreate, before onCreateView
     * returns that same root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun doFirstReqData() = mPageLoadEngine.doFirstReqData()

    private fun initView() {
        mBinding.carListRv.layoutManager = LinearLayoutManager(requireContext())
        mAdapter.bindToRecyclerView(mBinding.carListRv)
        mAdapter.setEmptyView(R.layout.car_list_empty_view)
        mAdapter.setOnLoadMoreListener { mPageLoadEngine.doNextReqData() }
        // The adapter gets the engine's own data list, which is why doHandSuccess only calls
        // notifyDataSetChanged and never passes in new rows.
        mAdapter.setNewData(mPageLoadEngine.mData)
    }

    override fun onRightMenuClick(swipeLayout: SwipeItemLayout?, carListEntity: DriverTrailerEntity?, mesuPos: Int) {
        // A swipe on a row with no entity is ignored.
        carListEntity ?: return
        showConfirmDeleteDialog(carListEntity.licenseNumber)
    }

    private fun deleteCar(carNo: String, confirm: Int) {
        showLoadingDialog()
        // On success the list reloads from page one, so the deleted trailer disappears and paging
        // starts over.
        mVm.deleteTrailer(carNo,
            { dismissLoading(); mPageLoadEngine.doFirstReqData(); ToastUtil.show("删除挂车成功") },
            { msg: String -> dismissLoading(); ToastUtil.show("删除挂车失败：$msg") }
        )
    }

    override fun onItemClick(swipeLayout: SwipeItemLayout?, carListEntity: DriverTrailerEntity?) = Unit

    /**
     * 加载挂车列表失败执行的行为
     * @param rst
     */
    internal fun doHandFail(rst: String) {
        // Ends the load-more state so that the footer can be used to retry.
        mAdapter.loadMoreComplete()
        ToastUtil.show("挂车数据加载失败，重试")
    }

    /**
     * 加载挂车列表成功执行的行为
     * @param ifNoMorePage
     */
    internal fun doHandSuccess(ifNoMorePage: Boolean) {
        mAdapter.notifyDataSetChanged()
        // When the engine reports no further page, load-more is switched off.
        mAdapter.setEnableLoadMore(!ifNoMorePage)
        mAdapter.loadMoreComplete()
    }

    private fun showConfirmDeleteDialog(carNo: String) {
        // Deletion only starts from the dialog's right button.
        DialogUtils.showCustomDialog(requireActivity(), "提示", "是否确认删除${carNo}").setOnRightListener { _, _ ->
            deleteCar(carNo, 1)
        }
    }

    /**
     * Returns null and shows nothing if the host activity is not an AbstractBaseActivity.
     */
    fun showLoadingDialog(): LoadingDialog? = (requireActivity() as? AbstractBaseActivity)?.showLoadingDialog()

    fun dismissLoading() {
        (requireActivity() as? AbstractBaseActivity)?.dismissLoading()
    }
}
