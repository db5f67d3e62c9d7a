/*
 * Shows a bottom sheet where a driver accepts a waybill, either alone or together with starting
 * delivery. Both buttons call startAction. It asks OperationHelper to check the driver and
 * vehicle, may collect a trailer plate through SelectTrailerListCarDialog, then runs the
 * TBContractHelper check. The status from that check decides whether the order is sent at once,
 * sent after FaceCertificationActivity, or the sheet closes. The chosen trailer plate is kept in a
 * field until driverReceiveWaybill sends it, and the listener hears which button succeeded or why
 * sending failed.
 */
package cmt.bratavik.com.lite.module.main.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.FragDriverTakeOrderDialogBinding
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm
import cmt.bratavik.com.lite.module.waybill.cyt.operation.OperationHelper
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.network.APIException
import cmt.chinaway.com.lite.network.RequestUtils
import cmt.chinaway.com.lite.network.RetrofitUtils
import cmt.bratavik.com.lite.ui.TBContractHelper
import cmt.bratavik.com.lite.ui.TBContractHolder
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.dialog.carno.SelectTrailerListCarDialog
import cmt.bratavik.com.lite.utils.setOnClick
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

/**
 * Every argument lives only in a constructor field with a default, so an instance built with no
 * arguments has an empty waybill id, a null waybill, a null activity and a null listener.
 */
class DriverTakeOrderBtmDialogFragment(
    private val mWaybillId: String = "",
    private val routeId: String = "",
    private val mWaybill: Waybill? = null,
    private val mAct: AbstractBaseActivity? = null, private val mIDriveTakeOrderListener: IDriveTakeOrderListener? = null
) : BottomSheetDialogFragment() {

    /**
     * The binding is lazy, so it is first inflated inside onCreateDialog, where layoutInflater is
     * already available.
     */
    private val mBinding by lazy {
        FragDriverTakeOrderDialogBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A sheet the system recreates (rotation, process restore) has lost its waybill, activity
        // and listener, so it closes itself.
        if (mIDriveTakeOrderListener == null) dismiss()
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setContentView(mBinding.root)

        mBinding.ivClose.setOnClick { dismiss() }
        mBinding.tvGo.setOnClick {
            startAction(action_takeOrderAndDelivery)
        }
        mBinding.tvTakeOrder.setOnClick {
            startAction(action_onlyTakeOrder)
        }

        // The sheet opens fully expanded with collapsing skipped, so dragging it down dismisses it
        // instead of leaving it at peek height. A transparent container lets onStart give it the
        // rounded background later.
        val bottomSheet =
            dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
    }

    /**
     * These codes go into TBContractHolder as fromApp, and doTakeOrderAndDriving compares them
     * again to pick the listener callback.
     */
    val action_onlyTakeOrder = "1"
    val action_takeOrderAndDelivery = "2"

    private fun startAction(fromApp: String) {
        LogUtil.d("trailer", "===== 网货接单(链#2) 开始 | waybillId=$mWaybillId, 车头车牌=${mWaybill!!.licenseNumber}, fromApp=$fromApp =====")
        LogUtil.d("trailer", "链#2 [1] 请求司机车辆状态校验 queryDriverCarStatus")
        OperationHelper.startCheckDriverAndCarByReceiveOrderByG7s(mAct!!, mWaybill) {
            LogUtil.d("trailer", "链#2 [1] queryDriverCarStatus 回调 needFaceId=${it?.needFaceId}, needSelectTrailer=${it?.needSelectTrailer}")
            // A null check result counts as needing neither face verification nor trailer
            // selection.
            val needFaceId = it?.needFaceId == true
            // This is the shared continuation. It runs directly when no trailer is needed, or from
            // the trailer dialog's confirm callback once the plate has been stored.
            val doTakeRunnable = {
                LogUtil.d("trailer", "链#2 [3] 续跑：天保合同校验 startCheckStatus")
                TBContractHelper.startCheckStatus(
                    mAct, TBContractHolder(
                        waybillId = mWaybillId,
                        routeId = routeId,
                        checkCarAndDriverRst = it,
                        fromApp = fromApp
                    )
                ) { status ->
                    LogUtil.d("trailer", "链#2 [4] 天保合同校验回调 status=$status")
                    doTakeOrderAndDriving(status, needFaceId, fromApp)
                }
            }
            if (it?.needSelectTrailer == true) { //网货车辆单独流程
                // The ViewModel is scoped to the host activity, so the trailer lookup and the
                // dialog use the same CreateCarVm instance.
                val createCarVm = ViewModelProvider(mAct).get(CreateCarVm::class.java)
                // 回显流程：先把当前车头车牌丢给接口去查关联挂车；
                // 有结果就用它做初始展示；失败就走无回显版
                val showTrailerDialog = { carNo: String? ->
                    SelectTrailerListCarDialog(
                        mAct as AppCompatActivity,
                        createCarVm,
                        carNo,
                        mTitle = "选择挂车牌号",
                        mDesc = "依据监管相关要求，若运输车辆为“牵引车”，须填报本次配套承运的挂车信息。"
                    ) { carNo ->
                        trailerLicenseNumber = carNo
                        // trailerLicenseNumber is set before the chain continues, so
                        // startTakeOrder later sends the selected plate.
                        doTakeRunnable.invoke()
                    }.show()
                }
                val headLicenseNumber = mWaybill.licenseNumber
                LogUtil.d("trailer", "链#2 网货 needSelectTrailer=true, 车头车牌=$headLicenseNumber")
                if (headLicenseNumber.isNullOrEmpty()) {
                    // 没有车头车牌无从查关联挂车，直接走无回显流程
                    LogUtil.d("trailer", "链#2 车头车牌为空，跳过查询关联挂车，无回显弹窗")
                    showTrailerDialog(null)
                } else {
                    // 先走查询关联挂车逻辑，有结果做回显，查询失败走无回显版本
                    LogUtil.d("trailer", "链#2 走查询关联挂车逻辑 queryCarTrailerInfo($headLicenseNumber)")
                    // Both callbacks show a dialog, so each is posted through runOnUiThread. A
                    // failed lookup still opens the dialog, just without a pre-filled plate.
                    createCarVm.queryCarTrailerInfo(
                        licenseNumber = headLicenseNumber,
                        success = { trailerCarNo ->
                            mAct.runOnUiThread { showTrailerDialog(trailerCarNo) }
                        },
                        fail = { mAct.runOnUiThread { showTrailerDialog(null) } }
                    )
                }
            } else {
                doTakeRunnable.invoke()
            }
        }
    }

    /**
     * FaceCertificationActivity only holds a WeakReference to the follow-up task. This field is
     * the strong reference that keeps the task alive until verification calls it.
     */
    private var faceIdAfterTask: Runnable? = null
    private var trailerLicenseNumber: String? = null

    /**
     * Status rules: a negative value closes the sheet. Zero sends the order now, or after face
     * verification when needed. A positive value only stores the task in FaceCertificationActivity
     * without launching it. Example: status 0 with needFaceID false runs faceIdAfterTask at once,
     * which calls startTakeOrder.
     */
    private fun doTakeOrderAndDriving(status: Int, needFaceID: Boolean, fromApp: String) {
        if (status < 0) {
            dismiss()
        } else {
            faceIdAfterTask = Runnable {
                LogUtil.d("trailer", "链#2 [5] 合同/人脸完成，开始接单 startTakeOrder")
                startTakeOrder {
                    if (it) {
                        dismiss()
                        // If fromApp is "2", onTakeOrderAndDeliveryCar is called; otherwise
                        // onTakeOrder is called. When sending fails, the sheet stays open.
                        if (fromApp == action_takeOrderAndDelivery) {
                            mIDriveTakeOrderListener!!.onTakeOrderAndDeliveryCar()
                        } else {
                            mIDriveTakeOrderListener!!.onTakeOrder()
                        }
                    }
                }
            }
            if (status == 0) {
                if (needFaceID) {
                    FaceCertificationActivity.nextActionAfterFaceWeakRef = WeakReference(faceIdAfterTask)
                    FaceCertificationActivity.startActivityByNext(this@DriverTakeOrderBtmDialogFragment.requireContext())
                } else {
                    faceIdAfterTask?.run()
                }
            } else {
                FaceCertificationActivity.nextActionAfterFaceWeakRef = WeakReference(faceIdAfterTask)
            }
        }
    }

    /**
     * Shows a loading dialog and sends the waybill id, the current user's id and the trailer
     * plate; the plate is null when no trailer was chosen. Both outcomes hide the loading dialog
     * before reporting through rst.
     */
    private fun startTakeOrder(rst: (Boolean) -> Unit) {
        LogUtil.d("trailer", "网货接单(链#2) driverReceiveWaybill 出参: waybillId=$mWaybillId, uid=${UserInfoManager.getUser().userId}, trailerLicenseNumber=$trailerLicenseNumber")
        mAct!!.showLoadingDialog()
        RetrofitUtils.call(
            RequestUtils.getWaybillApi().driverReceiveWaybill(mWaybillId, UserInfoManager.getUser().userId, trailerLicenseNumber),
            {
                mAct.dismissLoading()
                ToastUtil.show("接单成功")
                rst(true)
            },
            {
                mAct.dismissLoading()
                // The message comes from APIException.msg first, then the throwable's own message,
                // then the fixed fallback. The same text goes to the toast and to onFail.
                val msg = (it as? APIException)?.msg ?: it?.message
                ToastUtil.show(msg ?: "接单失败")
                mIDriveTakeOrderListener!!.onFail(msg ?: "接单失败")
                rst(false)
            }
        )
    }


    /**
     * onStart runs once the dialog is showing and replaces the transparent container background
     * with the rounded drawable.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            .setBackgroundResource(R.drawable.bg_white_top_10_corner)
    }

    interface IDriveTakeOrderListener {
        fun onTakeOrderAndDeliveryCar()
        fun onTakeOrder()
        /**
         * onFail has an empty default body, so implementers may ignore failures.
         */
        fun onFail(msg:String) {}
    }
}
