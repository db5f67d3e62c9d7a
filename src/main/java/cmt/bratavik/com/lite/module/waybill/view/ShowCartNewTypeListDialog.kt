/*
 * Lets the user pick a vehicle type for a plate number from a bottom sheet before work goes on.
 * The companion function loads the check data behind a loading dialog. If no choice is needed it
 * calls next(true) at once. Otherwise it calls next(false) and shows this dialog. The grid adapter
 * and mNewCarType both hold the chosen type. Confirm saves it through CertMapHelper, then calls
 * the model's next(true) and closes. Both coroutine launches install an exception handler that
 * still calls the continuation on the main thread, so a failed request does not stall the caller.
 */
package cmt.bratavik.com.lite.module.waybill.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.verification.CertMapHelper
import cmt.bratavik.com.lite.module.waybill.entity.SelectCarNewTypeModel
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment
import cmt.chinaway.com.lite.ui.dialog.LoadingDialog
import cmt.bratavik.com.lite.utils.setOnClick

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.util.DensityUtil

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ShowCartNewTypeListDialog(mAct: Activity
                                , private val scope: CoroutineScope
                                , private val model: SelectCarNewTypeModel
) : BottomSheetDialog(mAct) {


    val rv_list by lazy { findViewById<RecyclerView>(R.id.rv_list)!! }
    val tv_confirm by lazy { findViewById<TextView>(R.id.tv_confirm)!! }
    val tv_car_no by lazy { findViewById<TextView>(R.id.tv_car_no)!! }
    private val mLoadView by lazy { LoadingDialog(context) }


    /**
     * Starts as the model's preselected type, which may be null. Confirm refuses to save while it
     * is still null.
     */
    var mNewCarType: String? = model.sCarType


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.select_car_new_type_dialog_layout, null)
        // Sizes the sheet to the full screen width; the height follows the content.
        contentView.layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        setContentView(contentView)
        val behavior = getBehavior()
        // Back press and outside taps are disabled, so the sheet closes only through a successful
        // confirm.
        setCancelable(false)
        setCanceledOnTouchOutside(false)


        behavior.skipCollapsed = true
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {// 这里是bottomSheet 状态的改变回调
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Snaps back to expanded as soon as a drag begins, so the user cannot swipe
                    // the sheet away.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED//防止拖动
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                //这个是回调滑动过程中的偏移量
            }
        })

        tv_car_no.text = model.carNo
        rv_list.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.addItemDecoration(WaybillListFragment.SpacesItemDecoration(DensityUtil.dp2px(0f),DensityUtil.dp2px(0f)))
            val adapter = CarNewTypeRvAdapter()
            // Replaces the linear manager set above with a four-column grid; only this one is
            // used.
            rv.layoutManager = GridLayoutManager(rv.context, 4)
            rv.adapter = adapter
            // A tap updates both the highlighted cell and the value that confirm will save.
            adapter.setOnItemClickListener { baseAdapter, _, i ->
                val currItem = baseAdapter.getItem(i) as String
                adapter.setChecked(currItem)
                mNewCarType = currItem
            }
            adapter.setNewData(model.typeList)
            // Highlights the same preselected type that mNewCarType starts with, so the view and
            // the saved value agree.
            adapter.setChecked(model.sCarType)
        }

        tv_confirm.setOnClick {

            if (mNewCarType == null) {
                ToastUtils.showShort("请选择车型")
                return@setOnClick
            }
            trySaveVehicleTypeData {
                model.next.invoke(true)
                dismiss()
            }
        }

    }

    /**
     * Shows the loader and saves the chosen type in the caller's scope on the IO dispatcher. If
     * the save throws, the handler still dismisses the loader and runs next on Main, so the dialog
     * closes either way.
     */
    private fun trySaveVehicleTypeData(next:()->Unit){
        mLoadView.show()
        val handler = SupervisorJob()+Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            scope.launch(Dispatchers.Main) {
                next.invoke()
                mLoadView.dismiss()
            }

        }

        scope.launch(handler) {
            // Confirm only reaches this call after checking that mNewCarType is non-null.
            CertMapHelper.trySaveVehicleModel(model.carNo,mNewCarType!!){
                mLoadView.dismiss()
                next.invoke()
            }
        }
    }

    class CarNewTypeRvAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.car_new_type_item) {
        private var mChecked: String? = null
        /**
         * Text colour and checked state both come from comparing the item with mChecked, so
         * exactly the matching strings are highlighted.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.content_tv, item)
            if (item == mChecked) {
                helper.setTextColor(R.id.content_tv, mContext.getColor(R.color.white))
            } else {
                helper.setTextColor(R.id.content_tv, mContext.getColor(R.color.black))
            }
            helper.setChecked(R.id.content_tv, item == mChecked)
        }

        fun setChecked(name: String?) {
            mChecked = name
            // Rebinds every row, which clears the old highlight as well as drawing the new one.
            notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult")
    companion object {

        /**
         * Fetches whether this plate needs a vehicle type chosen and reports through next: true
         * means go on now, false means the dialog took over.
         */
        fun startCheckFillCarNewType(mAct: Activity, scope:CoroutineScope, carNo: String?, batchBasicId: String?, batchPlanId: String?, companyId: String?
                                     , next: ((Boolean) -> Unit)) {
            val loader = LoadingDialog(mAct).also { it.show() }


            // On any failure the flow goes on as if no selection were needed.
            val handler = SupervisorJob()+Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                scope.launch(Dispatchers.Main){
                    loader.dismiss()
                    next.invoke(true)
                }
            }

            scope.launch (handler){
                CertMapHelper.tryGetCheckVehicleTypeData(carNo,batchBasicId,batchPlanId,companyId) {
                    loader.dismiss()
                    // Proceeds on a null result or needSelect == false. A null needSelect falls
                    // through to the dialog branch.
                    if (it == null || it != null && it.needSelect == false) {
                        next.invoke(true)
                    } else {
                        // Reports false first. The dialog later calls the same next with true
                        // after saving.
                        next.invoke(false)
                        val mShowCartNewTypeListDialog = ShowCartNewTypeListDialog(mAct, scope, SelectCarNewTypeModel(it.licenseNumber!!, ArrayList(it.vehicleModelList!!), next,
                                it.vehicleModel
                        ))

                        mShowCartNewTypeListDialog.show()

                    }
                }
            }

        }
    }


}
