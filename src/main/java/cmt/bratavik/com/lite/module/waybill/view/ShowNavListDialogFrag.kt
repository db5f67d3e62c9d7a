/*
 * Shows a bottom sheet that lists the stops of a route in order, each with a start, middle or end
 * marker and optional attachment links, and starts navigation from it. When the route carries an
 * mpId, a single route-navigation row at the top is shown and the per-stop navigation icons are
 * hidden; otherwise each stop's icon opens NavMapActivity once the map protocol dialog calls back.
 * onCreateDialog fills the views through initView before giving the root to the dialog and forces
 * the sheet open, then onStart sets a rounded background. Attachment downloads all share
 * cacheDlFileMap, and the fragment provides an H5ViewModel scoped to itself.
 */
package cmt.bratavik.com.lite.module.waybill.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.databinding.SelectNavDialogLayoutBinding
import cmt.bratavik.com.lite.jsapp.fragment.IViewModelHolder
import cmt.bratavik.com.lite.jsapp.plugin.BasicPluginHelper
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.entity.CytData
import cmt.bratavik.com.lite.module.waybill.entity.RouteCustom
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.ui.vm.H5ViewModel
import cmt.bratavik.com.lite.utils.setOnClick
import cmt.bratavik.com.lite.utils.setVisible
import cmt.bratavik.com.lite.utils.SdkProtocolHandHelper

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Every input arrives through the constructor: routeCustom is the list the adapter renders in
 * order, enableShowAttachment turns the attachment rows on, and titleResId sets the header text.
 */
class ShowNavListDialogFrag(
    val mAct: AbstractBaseActivity? = null, private val cytData: CytData = CytData(),
    val routeCustom: MutableList<RouteCustom> = mutableListOf(),
    val enableShowAttachment: Boolean = false,
    private val titleResId: Int = R.string.hint_detail_addr
) : BottomSheetDialogFragment(), IViewModelHolder {

    /**
     * Inflated on first access inside initView, so mBinding.root in onCreateDialog is the same
     * hierarchy initView has just filled.
     */
    private val mBinding by lazy { SelectNavDialogLayoutBinding.inflate(layoutInflater) }

    /**
     * The same map instance goes to every download call, so whatever it stores lasts as long as
     * this sheet.
     */
    val cacheDlFileMap = mutableMapOf<String, String>() //下载附件的缓存

    /**
     * A null routeNavigate also gives false; both the top row and the per-stop icons test this, so
     * the two navigation paths are never shown together.
     */
    fun ifShowExpNav(): Boolean {
        return cytData.routeNavigate?.mpId != null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A sheet the system recreates (rotation, process restore) has lost its activity and
        // waybill, so it closes itself.
        if (mAct == null) dismiss()
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = mBinding.root
        // Back presses and outside taps do not close the sheet; only ivClose, the route row or
        // code calling dismiss do.
        isCancelable = false
        initView()
        dialog.setContentView(view)
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Together with skipCollapsed the sheet opens at full height, and dragging it down
            // skips the peek state.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
            // onStart later replaces this background on the same frame with the rounded drawable.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        }
        return dialog
    }

    private fun initView() {
        with(mBinding) {
            tvTitle.setText(titleResId)
            if (ifShowExpNav()) {
                llExpRouteNav.visibility = View.VISIBLE
                llExpRouteNav.setOnClick {
                    // The sheet closes before navigation starts, so it is not left behind the
                    // navigation screen.
                    dismiss()
                    CytWaybillNaviHelper.startExpNavi(
                        mAct!!,
                        cytData.routeNavigate!!.endPoint,
                        cytData.routeNavigate!!.mpId!!,
                        cytData.routeNavigate!!.group_id!!,
                        cytData.bBasicId,
                        cytData.routeNavigate!!.std_route_id,
                        cytData.routeNavigate!!.line_id
                    )
                }
            } else {
                llExpRouteNav.visibility = View.GONE
            }
            ivClose.setOnClickListener { dismiss() }
            rvList.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(WaybillListFragment.SpacesItemDecoration(DensityUtil.dp2px(0f), DensityUtil.dp2px(0f)))
                adapter = object :
                        CommonAdapter<RouteCustom>(context, R.layout.select_nav_item, routeCustom) {
                    override fun convert(
                        holder: ViewHolder,
                        model: RouteCustom,
                        position: Int
                    ) {
                        // With three stops, positions 0, 1 and 2 map to start, middle and end;
                        // with a single stop, position 0 is both, and the first branch below wins.
                        val ifEnd = position == routeCustom.size - 1
                        val dot = holder.getView<ImageView>(R.id.iv_dot)
                        // Both connectors are reset on each bind because recycled holders may
                        // still carry INVISIBLE from an earlier first or last row.
                        holder.getView<View>(R.id.view_up_dot).visibility = View.VISIBLE
                        holder.getView<View>(R.id.view_down_dot).visibility = View.VISIBLE
                        val llFileList = holder.getView<LinearLayout>(R.id.ll_file_list)
                        llFileList.run {
                            // Recycled rows keep the attachment views of the item they last
                            // showed, so they are cleared before adding this item's files.
                            removeAllViews()
                            if (enableShowAttachment) {
                                model.contractor_attachment.forEach { attachment ->
                                    val fileItem =
                                        View.inflate(context, R.layout.select_file_item, null)
                                    val viewFileDot = fileItem.findViewById<View>(R.id.view_file_dot)
                                    // On the last stop the attachment's connector dot is hidden,
                                    // so the line does not run past the end marker.
                                    viewFileDot.setVisible(!ifEnd)
                                    fileItem.findViewById<TextView>(R.id.tv_check_file).run {
                                        text = "【${attachment.showName}】"
                                        setOnClick {
                                            BasicPluginHelper.startDownLoadFileByCytParams(
                                                mAct!!,
                                                attachment,
                                                this@ShowNavListDialogFrag,
                                                cacheDlFileMap
                                            )
                                        }
                                    }
                                    addView(fileItem)
                                }
                            }
                        }
                        // Checked before ifEnd, so a one-stop list gets the start icon and keeps
                        // its down connector visible.
                        if (position == 0) {//第一个城市
                            holder.getView<View>(R.id.view_up_dot).visibility = View.INVISIBLE
                            dot.setImageResource(R.mipmap.icon_dot_start)
                        } else if (ifEnd) {//最后一个城市
                            dot.setImageResource(R.mipmap.icon_dot_end)
                            holder.getView<View>(R.id.view_down_dot).visibility = View.INVISIBLE
                        } else {//中间城市
                            dot.setImageResource(R.mipmap.icon_dot_mid)
                        }
                        val nodeAddress = model.node_address
                        holder.setText(R.id.tv_to_city, nodeAddress.show_val)
                        holder.getView<View>(R.id.iv_to_city_nav).run {
                            // In route-navigation mode the top row is the only way to navigate, so
                            // each stop's icon is removed from layout.
                            if (ifShowExpNav()) {
                                visibility = View.GONE
                            } else {
                                visibility = View.VISIBLE
                                setOnClickListener {
                                    // The RecyclerView is passed only for its context, which
                                    // launches the map activity.
                                    doStartNavMap(this@apply, nodeAddress)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after onCreateDialog, so the dialog and its design_bottom_sheet frame already exist
     * here.
     */
    override fun onStart() {
        super.onStart()
        (dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).setBackgroundResource(
            R.drawable.bg_white_top_10_corner
        )
    }

    private fun doStartNavMap(rvList: RecyclerView, nodeAddress: RouteCustom.NodeAddress) {
        // The activity is started inside the callback, so nothing opens unless the protocol helper
        // invokes it.
        SdkProtocolHandHelper.setupGaoDeMapProtocolDialog(mAct!!) {
            // poi is a comma-separated pair whose first part is used as lat and second as lng; for
            // "30.5,114.3", lat is "30.5" and lng is "114.3".
            val point = nodeAddress.poi.split(",")
            val lng = point[1]
            val lat = point[0]
            rvList.context.startActivity(
                Intent(rvList.context, NavMapActivity::class.java)
                    .putExtra("KEY_MODE", WayBillNavModel(nodeAddress.show_val, lng, lat))
            )
        }
    }

    override fun obtainVm(): H5ViewModel {
        // Scoped to this fragment, so the same H5ViewModel is returned on each call while it
        // lives, and a new fragment instance gets a fresh one.
        return ViewModelProvider(this).get(H5ViewModel::class.java)
    }
}
