/*
 * Shows the driver's trailers in a paged bottom-sheet list and lets the user pick one license
 * number, which is passed to mSelectCb when confirmed. In onCreate, pull-to-refresh and load-more
 * are wired to mPageLoadEngine. Its request lambda asks mVm.obtainTrailerList for the engine's
 * current page and sends the result back on the UI thread to doHandSuccess or doHandFail. The
 * adapter draws the engine's mData list directly, so that list, mCarNo (the current choice, seeded
 * with the echoed value) and mInjectedEchoTrailer are shared state. setLv and initLv run before
 * the first request because the result handlers touch slList and the adapter.
 */
package cmt.bratavik.com.lite.ui.dialog.carno

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.DialogSelectTrailerCarListBinding
import cmt.bratavik.com.lite.entity.responses.DriverTrailerEntity
import cmt.bratavik.com.lite.module.verification.vm.CreateCarVm
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * 选择挂车弹窗
 */
class SelectTrailerListCarDialog(
    val mContext: AppCompatActivity,
    private val mVm: CreateCarVm,
    private var mCarNo: String?,
    private val mTitle: String? = null,
    private val mDesc: String? = null,
    private val mSelectCb: ((list: String) -> Unit)
) : BottomSheetDialog(mContext) {
    /**
     * The activity is set as lifecycleOwner so data-bound views in the layout follow the
     * activity's lifecycle.
     */
    private val mBinding by lazy {
        DialogSelectTrailerCarListBinding.inflate(layoutInflater).apply {
            lifecycleOwner = mContext
        }
    }

    /**
     * 已根据回显车牌号临时插入列表的实体，下次刷新时按此引用从 [PageLoadEngine.mData] 中剔除，避免重复。
     */
    private var mInjectedEchoTrailer: DriverTrailerEntity? = null

    init {
        setContentView(mBinding.root)
        // The dialog cannot be cancelled by back press or an outside touch, so only ivClose or a
        // successful confirm closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mTitle?.let { mBinding.titleTv.text = it }

        // tvDesc is only made visible when a description is passed in.
        if (mDesc != null) {
            mBinding.tvDesc.text = mDesc
            mBinding.tvDesc.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(mBinding) {
            tvCreate.setOnClick { handShowAddTrailerCarNoDialog() }
            tvCreateV2.setOnClick { handShowAddTrailerCarNoDialog() }
            tvConfirm.setOnClick {
                // mCarNo is a var, so it is copied to a local to allow the smart cast. Null or
                // empty shows a toast and keeps the dialog open.
                val carNo = mCarNo
                if (carNo.isNullOrEmpty()) {
                    ToastUtil.show("请选择挂车牌号")
                    return@setOnClick
                }
                mSelectCb.invoke(carNo)
                dismiss()
            }
            ivClose.setOnClick {
                dismiss()
            }
            setLv()
            initLv()
            mPageLoadEngine.doFirstReqData()
        }
    }

    private fun DialogSelectTrailerCarListBinding.setLv() {
        slList.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Load-more is turned off while page one reloads and turned back on in both
                // doHandSuccess and doHandFail.
                slList.setEnableLoadMore(false)
                mPageLoadEngine.doFirstReqData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPageLoadEngine.doNextReqData()
            }
        })
    }

    /**
     * 添加车牌号弹窗
     */
    private fun handShowAddTrailerCarNoDialog() {
        // On a successful add the list reloads from the first page so the new trailer shows. The
        // view-model callbacks are wrapped in runOnUiThread before they touch the UI.
        SelectTrailerCarDialog(mContext, null, false, { it ->
            mVm.addTrailer(it, {
                mContext.runOnUiThread {
                    ToastUtil.show("添加挂车牌号成功")
                    mPageLoadEngine.doFirstReqData()
                }
            }, { msg ->
                mContext.runOnUiThread { ToastUtil.show("添加挂车牌号失败，请重试，$msg") }
            })
        }).show()
    }

    val mPageLoadEngine by lazy {
        PageLoadEngine<DriverTrailerEntity>(
            1,
            mVm
        ) {
            // The lambda runs with the engine as receiver, so mPageNum and the single-argument
            // doHandSuccess/doHandFail belong to the engine. The dialog's handlers are passed as
            // method references.
            mVm.obtainTrailerList(this.mPageNum, {
                mContext.runOnUiThread { this.doHandSuccess(it, this@SelectTrailerListCarDialog::doHandSuccess) }
            }, { msg ->
                mContext.runOnUiThread { this.doHandFail(msg, this@SelectTrailerListCarDialog::doHandFail) }
            })
        }
    }

    private fun initLv() {
        with(mBinding.rvList) {
            // The adapter holds the engine's own mData list, so inserts and removals there appear
            // after notifyDataSetChanged.
            adapter = object : CommonAdapter<DriverTrailerEntity>(
                context,
                R.layout.item_select_trailer_car,
                mPageLoadEngine.mData
            ) {
                override fun convert(holder: ViewHolder, t: DriverTrailerEntity, position: Int) {
                    holder.setText(R.id.titleTv, t.licenseNumber)
                    val iv = holder.getView<ImageView>(R.id.iv_check)
                    if (mPageLoadEngine.obtainSelect(t)) {
                        holder.setTextColor(R.id.titleTv, Color.parseColor("#532FE6"))
                        iv.isSelected = true
                    } else {
                        holder.setTextColor(R.id.titleTv, resources.getColor(R.color.black))
                        iv.isSelected = false
                    }
                }
            }.apply {
                setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                    override fun onItemClick(
                        view: View,
                        holder: RecyclerView.ViewHolder,
                        position: Int,
                    ) {
                        // Single choice: every item is cleared first, then the clicked row is
                        // marked. Clicking B after A leaves only B highlighted, and mCarNo becomes
                        // B's number.
                        mPageLoadEngine.resetDataSelectStatus()
                        val item = mPageLoadEngine.mData[position]
                        mPageLoadEngine.setUpSelect(item, true)
                        mCarNo = item.licenseNumber
                        mBinding.rvList.adapter?.notifyDataSetChanged()
                    }

                    override fun onItemLongClick(
                        view: View,
                        holder: RecyclerView.ViewHolder,
                        position: Int,
                    ): Boolean {
                        // Returning true consumes the long press, so it does nothing else.
                        return true
                    }
                })
            }
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun doHandFail(rst: String) {
        //结束后刷新UI
        mBinding.slList.finishRefresh()
        mBinding.slList.finishLoadMore()
        mBinding.slList.setEnableLoadMore(true)
    }

    private fun doHandSuccess(isNoNextPage: Boolean) {
        val list = mPageLoadEngine.mData
        // The echo row is injected before the emptiness check. If the backend returns no trailers
        // and mCarNo is "A", the list holds one row and the content view is shown with A selected.
        ensureEchoTrailerInList(list)
        mBinding.slList.setEnableLoadMore(true)

        if (list.isEmpty()) {
            mBinding.llHaveContent.visibility = View.GONE
            mBinding.llNoContent.visibility = View.VISIBLE
            mBinding.slList.finishRefresh()
        } else {
            // When mCarNo is non-empty a matching row is always present here, either from the
            // backend or injected, so the echoed choice stays highlighted.
            mCarNo?.let { no ->
                list.find { it.licenseNumber == no }?.let { mPageLoadEngine.setUpSelect(it, true) }
            }

            mBinding.llHaveContent.visibility = View.VISIBLE
            mBinding.llNoContent.visibility = View.GONE
            mBinding.slList.finishRefresh()
            mBinding.rvList.adapter?.notifyDataSetChanged()
            // isNoNextPage comes from the engine and decides whether the footer shows the
            // no-more-data state.
            if (isNoNextPage) {
                mBinding.slList.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.slList.finishLoadMore()
            }
        }
    }

    /**
     * 当上游传入回显车牌号但后端尚未返回该条时，将该车牌号兜底插入列表首行。
     * 同时会清理上一次注入、避免重复。
     */
    private fun ensureEchoTrailerInList(list: ArrayList<DriverTrailerEntity>) {
        // 清理上一次注入，避免重复
        mInjectedEchoTrailer?.let { echo ->
            list.removeAll { it === echo }
            // The removal above compares by identity (===), so a backend row with the same number
            // is kept. Clearing the reference means each placeholder is removed only once.
            mInjectedEchoTrailer = null
        }
        val carNo = mCarNo ?: return
        if (carNo.isEmpty()) return
        // 列表中已存在同车牌时，不注入
        if (list.any { it.licenseNumber == carNo }) return

        // The placeholder carries only the license number, with its other fields null. Example:
        // mCarNo "A" and a backend page [B, C] give [A, B, C]. If a later page brings A, the
        // placeholder is dropped on that success.
        val entity = DriverTrailerEntity(carNo, null, null)
        list.add(0, entity)
        mInjectedEchoTrailer = entity
    }

    companion object {
        /**
         * Ready-made title and description for callers to pass as mTitle and mDesc.
         */
        const val TITLE_RECEIVE_ORDER = "选择挂车牌号"
        const val DESC_RECEIVE_ORDER =
            "依据监管相关要求，若运输车辆为“牵引车”，须填报本次配套承运的挂车信息。"
    }
}
