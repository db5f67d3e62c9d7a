/*
 * Shows the user's cars in a list and handles the list's callbacks: tapping opens details, swiping
 * offers delete, and there are actions to set a preferred car and to re-upload files. Loading
 * happens only when the host calls doFirstReqData. Each action that changes data reloads the list
 * on success. The list reload closes the loading dialog the action opened, so a successful action
 * path does not close it itself. getUserVerifyInfo makes one or two requests to choose between the
 * car's detail page and the re-upload screen.
 */
package cmt.bratavik.com.lite.module.verification.car

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.FragCarListBinding
import cmt.bratavik.com.lite.module.main.fragment.GotoH5PageHelper
import cmt.chinaway.com.lite.module.main.listener.SwipeItemTouchListener
import cmt.bratavik.com.lite.module.verification.CreateCarActivity
import cmt.bratavik.com.lite.module.verification.ReUploadActivity
import cmt.bratavik.com.lite.module.verification.adapter.CarListAdapter
import cmt.bratavik.com.lite.module.verification.adapter.CarListAdapter.OnChangePreferredCarListener
import cmt.bratavik.com.lite.module.verification.adapter.CarListAdapter.OnReUploadClick
import cmt.bratavik.com.lite.module.verification.entity.AuditStatusEntity
import cmt.bratavik.com.lite.module.verification.entity.CarListEntity
import cmt.bratavik.com.lite.module.verification.net.RequestUtils
import cmt.bratavik.com.lite.module.verification.net.api.VerificationApiNew
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.activity.BaseActivity
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.ui.fragment.BaseFragment
import cmt.bratavik.com.lite.utils.DialogUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.setOnClick
import com.aitsuki.swipe.SwipeItemLayout

class CarListManagerFrag : BaseFragment(), OnChangePreferredCarListener,
    SwipeItemTouchListener<CarListEntity>, OnReUploadClick, IDataLoadAction {
    /**
     * Inflated lazily, so initView in onCreate can use the views before onCreateView returns the
     * same root.
     */
    private val mBinding by lazy { FragCarListBinding.inflate(layoutInflater) }
    /**
     * The fragment passes itself for each of the adapter's listener callbacks.
     */
    val mAdapter by lazy { CarListAdapter(this, this, this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    /**
     * Only the views are set up here. Data is not requested until doFirstReqData is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun doFirstReqData() {
        loadData()
    }

    private fun initView() {
        mBinding.carListRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            mAdapter.bindToRecyclerView(this)
        }
        // The empty view appears when setNewData receives an empty list. Load-more is off because
        // the list comes from a single request.
        mAdapter.setEmptyView(R.layout.car_list_empty_view)
        mAdapter.setEnableLoadMore(false)
        mBinding.addCarBtn.setOnClick {
            Intent(activity, CreateCarActivity::class.java).apply {
                startActivity(this)
            }
        }
    }

    override fun onItemClick(swipeLayout: SwipeItemLayout, item: CarListEntity?) {
        item ?: return
        // A car with checkStatus 1 goes through the verification check first. Any other status
        // opens the detail page directly.
        if (item.checkStatus == 1) getUserVerifyInfo(item, true) else GotoH5PageHelper.goCarDetail(
            activity as BaseActivity,
            item.carNo,
            item.checkStatus
        )

    }

    override fun onRightMenuClick(
        swipeLayout: SwipeItemLayout,
        item: CarListEntity?,
        mesuPos: Int
    ) {
        item ?: return
        // The first delete attempt is sent with confirm 0. A confirmed retry comes later from
        // showConfirmDeleteDialog.
        deleteCar(item.carNo, 0)
    }

    /**
     * On success the list reloads, and that reload dismisses the loading dialog. On any failure
     * the dialog is closed here, after either the confirm dialog or the toast has been shown.
     */
    private fun deleteCar(carNo: String, confirm: Int) {
        showLoadingDialog()
        RetrofitUtils.execute(RequestUtils.getVerificationApi().deleteCar(carNo, confirm), {
            if (it.isSusscess) {
                doFirstReqData()
            } else {
                // the server asks for confirmation before deleting this car
                if (260100033 == it.subCode) {
                    showConfirmDeleteDialog(carNo, it.errorMsg)
                } else {
                    ToastUtil.show(it.errorMsg)
                }
                dismissLoading()
            }
        }, {
            dismissLoading()
            showNetworkHint()
        })
    }

    private fun loadData() {
        // This does not open a loading dialog itself, but it closes one opened by a caller. A null
        // body becomes an empty list, so the empty view shows instead of stale rows.
        RetrofitUtils.call(RequestUtils.getVerificationApi().getCarList(100), {
            dismissLoading()
            mAdapter.setNewData(it ?: ArrayList())
        }, {
            showNetworkHint(it)
            dismissLoading()
        })
    }

    /**
     * The right button repeats the delete with confirm 1, and the server message is shown as the
     * body.
     */
    private fun showConfirmDeleteDialog(carNo: String, msg: String) {
        DialogUtils.showCustomDialog(
            activity,
            getString(R.string.confirm_delete_preferred_car),
            msg
        ).setOnRightListener { _, _ ->
            deleteCar(carNo, 1)
        }
    }

    /**
     * On success the dialog opened here is closed by the list reload. On failure it is closed
     * right away.
     */
    override fun onChange(selectedCar: CarListEntity?) {
        selectedCar ?: return
        showLoadingDialog()
        RetrofitUtils.call(
            RequestUtils.getVerificationApi().setPreferredCar(selectedCar.carNo),
            {
                doFirstReqData()
            }, {
                showNetworkHint()
                dismissLoading()
            })
    }

    override fun onReUpload(selectedCar: CarListEntity?) {
        selectedCar ?: return
        getUserVerifyInfo(selectedCar, false)
    }

    /**
     * Returns null when the fragment is detached or the host is not an AbstractBaseActivity, so
     * callers can ignore the result.
     */
    fun showLoadingDialog(): LoadingDialog? {
        return if (isDetached) null else (activity as? AbstractBaseActivity)?.showLoadingDialog()
    }

    fun dismissLoading() {
        if (isDetached) return
        (activity as? AbstractBaseActivity)?.dismissLoading()
    }

    /**
     * Chooses a destination for the car. The detail page is used when isGotoDetail is true or any
     * step fails; otherwise the re-upload screen opens. The detail page is also forced when the
     * status is null, or when the car matches the license and the file query returns no driver
     * file info. For example, with carNo equal to licenseNumber, driver file info present and
     * isGotoDetail false, ReUploadActivity.startAct(activity, 3, carNo, false) runs.
     */
    private fun getUserVerifyInfo(item: CarListEntity, isGotoDetail: Boolean) {
        showLoadingDialog()
        RetrofitUtils.call(
            RequestUtils.getVerificationApi().getUserVerifyStatus(), {
                dismissLoading()
                if (it == null) {
                    GotoH5PageHelper.goCarDetail(activity as BaseActivity, item.carNo, item.checkStatus)
                    return@call
                }
                // The file query is made only for the car matching the user's license number.
                // Inside it, `it` refers to the second response.
                if (item.carNo == it.licenseNumber) {
                    showLoadingDialog()
                    val api = cmt.chinaway.com.lite.network.RequestUtils.getWechatVegaRetrofit().create(
                        VerificationApiNew::class.java
                    )
                    RetrofitUtils.execute(api.queryDriverCarFileInfos(), {
                        dismissLoading()
                        // Missing data or missing driver file info always leads to the detail
                        // page, whatever isGotoDetail says.
                        if (it.data == null || (it.data as? AuditStatusEntity)?.driverFileInfoResp == null) {
                            GotoH5PageHelper.goCarDetail(activity as BaseActivity, item.carNo, item.checkStatus)
                            return@execute
                        } else {
                            if (isGotoDetail) GotoH5PageHelper.goCarDetail(activity as BaseActivity, item.carNo, item.checkStatus)
                            else ReUploadActivity.startAct(activity, 3, item.carNo, false)
                        }
                    }, {
                        // A failed file query falls back to the same choice as a successful one.
                        dismissLoading()
                        if (isGotoDetail) GotoH5PageHelper.goCarDetail(activity as BaseActivity, item.carNo, item.checkStatus)
                        else ReUploadActivity.startAct(activity, 3, item.carNo, false)
                    })
                } else {
                    if (isGotoDetail) GotoH5PageHelper.goCarDetail(activity as BaseActivity, item.carNo, item.checkStatus)
                    else ReUploadActivity.startAct(activity, 3, item.carNo, false)
                }
            }, {
                // If the status request fails, the detail page always opens.
                dismissLoading()
                GotoH5PageHelper.goCarDetail(activity as BaseActivity, item.carNo, item.checkStatus)
            })
    }
}
