/*
 * Bottom sheet that lists the stops of a route as a timeline, each row with an address and a
 * navigate action. onCreate sizes the sheet to full screen width and half the screen height,
 * blocks cancelling by back press or outside touch, and leaves the close view as the only way out.
 * The adapter marks the first stop with a start icon, the last with a stop icon and the rest with
 * dots, hiding the outer connector lines. Tapping navigate on a row opens NavMapActivity for that
 * stop.
 */
package cmt.bratavik.com.lite.module.waybill.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity
import cmt.bratavik.com.lite.module.waybill.entity.RouteCustom
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class RouteDialog(context: Context, val routeCustom: List<RouteCustom>) : BottomSheetDialog(context) {
    val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_list)!! }
    val closeView: View by lazy { findViewById<View>(R.id.iv_close)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.route_nav_dialog_layout, null)
        // The height uses integer division, so on a 2001 px tall screen the sheet is 1000 px high
        // and the list scrolls inside it.
        val layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()/2)
        view.layoutParams = layoutParams
        setContentView(view)

        val behavior = this.behavior

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Skipping the collapsed state keeps the sheet from resting at its peek height between
        // expanded and hidden.
        behavior.skipCollapsed = true
        behavior.setBottomSheetCallback(RouteSheetCallback(behavior))
        closeView.setOnClickListener(this::onCloseClick)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        var itemSpacing = DensityUtil.dp2px(0f)
        recyclerView.addItemDecoration(WaybillListFragment.SpacesItemDecoration(itemSpacing,itemSpacing))

        recyclerView.adapter = object : CommonAdapter<RouteCustom>(recyclerView.context, R.layout.bottom_dialog_route_child, routeCustom) {
            override fun convert(holder: ViewHolder, item: RouteCustom, position: Int) {
                val ivDot = holder.getView<ImageView>(R.id.iv_dot)
                // Both lines are reset to visible first, because a recycled holder may still carry
                // INVISIBLE from a first or last row.
                val lineTopView = holder.getView<View>(R.id.view_line_top).apply { visibility = View.VISIBLE }
                val lineBottomView = holder.getView<View>(R.id.view_line_bottom).apply { visibility = View.VISIBLE }

                // Position 0 is checked before size - 1, so in a one-stop list the single row gets
                // the start icon and keeps its bottom line visible.
                when (position) {
                    0 -> {
                        lineTopView.visibility = View.INVISIBLE
                        ivDot.setImageResource(R.drawable.ic_launch)
                    }

                    routeCustom.size - 1 -> {
                        ivDot.setImageResource(R.drawable.ic_launch_stop)
                        lineBottomView.visibility = View.INVISIBLE
                    }
                    else -> {
                        ivDot.setImageResource(R.drawable.ic_launch_dot)
                    }
                }

                val address = item.node_address
                holder.setText(R.id.tv_descriptor, address.show_val)
                holder.getView<View>(R.id.tv_nav).setOnClickListener {
                    // The poi must hold at least two comma-separated parts, and they are passed in
                    // swapped order: for "120.1,30.2" the model receives "30.2" and then "120.1".
                    val poiArray = address.poi.split(",")
                    recyclerView.context.startActivity(
                        Intent(recyclerView.context, NavMapActivity::class.java)
                            .putExtra("KEY_MODE", WayBillNavModel(address.show_val, poiArray[1], poiArray[0]))
                    )
                }
            }
        }
    }

    /**
     * Same drag guard as the map chooser; with cancelling disabled, the sheet can only be closed
     * through the close view.
     */
    private class RouteSheetCallback(private val behavior: BottomSheetBehavior<FrameLayout>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Keeps the sheet expanded instead of letting it be dragged away.
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private fun onCloseClick(view: View) = dismiss()

}
