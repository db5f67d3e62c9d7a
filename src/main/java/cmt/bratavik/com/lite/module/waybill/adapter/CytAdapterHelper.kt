/*
 * Fills a CytViewHolder row from a CytData record: line name, car batch, the first and last route
 * stops with optional navigation buttons, a route-detail link when the route has more than two
 * stops, and a footer of non-empty names. Stop rows are resized after layout through View.post, so
 * the text width is known before lines are counted. A navigation tap splits the stop's poi on
 * commas, takes index 0 as longitude and index 1 as latitude, and opens NavMapActivity with a
 * WayBillNavModel. getDinBoldFont loads a font asset through the holder's context.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity
import cmt.bratavik.com.lite.module.waybill.entity.CytData
import cmt.bratavik.com.lite.module.waybill.entity.RouteCustom
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel
import cmt.bratavik.com.lite.module.waybill.view.RouteDialog
import cmt.bratavik.com.lite.util.LogUtils
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * A new Typeface is created from the asset on every call; nothing is cached here.
 */
fun getDinBoldFont(holder: CommonViewHolder): Typeface {
    return Typeface.createFromAsset(holder.mView.context.assets, "fonts/D-DIN-Bold.otf")
}

/**
 * Posting puts the measurement after the next layout pass, because measuredWidth may not be set
 * yet while the row is still being bound.
 */
fun adjustLineHeightWhenLaidOut(tv: TextView, ll: LinearLayout) {
    ll.post {
        applyLineHeight(ll, tv)
    }
}

// Single-line text gets a short row, anything longer a tall one
private fun applyLineHeight(
    layout: LinearLayout,
    view: TextView
) {
    var ll_params = layout.layoutParams
    // The line count uses the view's measured width. One line gives a 30dp row; any other count,
    // including 0, falls into the else branch and gives 50dp.
    val lineCount = TextLayoutUtils.getLimitedLineCount(
        view,
        view.measuredWidth
    )
    LogUtils.warn("setUpLineHeight", lineCount.toString() + "" + view.measuredWidth)
    when (lineCount) {
        1 -> {
            ll_params.height = DensityUtil.dp2px(30f)
            // Assigning layoutParams back makes the view request a new layout; changing the height
            // field alone would not.
            layout.layoutParams = ll_params
        }
        else -> {
            ll_params.height = DensityUtil.dp2px(50f)
            layout.layoutParams = ll_params
        }
    }
}

fun bindCytItem(holder: CytViewHolder, cytData: CytData) {
    val routeCustom: List<RouteCustom>? = cytData.routeCustom
    // Null or empty hides the line name; the text is still assigned in both branches.
    if (cytData.lineName.isNullOrEmpty()) {
        holder.tv_line_name.visibility = View.GONE
        holder.tv_line_name.text = cytData.lineName
    } else {
        holder.tv_line_name.visibility = View.VISIBLE
        holder.tv_line_name.text = cytData.lineName
    }
    holder.tv_car_batch.text = cytData.carBatch
    if (!routeCustom.isNullOrEmpty()) {
        holder.ll_route_root.visibility = View.VISIBLE
        holder.mFromCityText.visibility = View.VISIBLE
        holder.mToCityText.visibility = View.VISIBLE
        // The first entry is the start and the last is the end, so a one-stop route shows the same
        // address in both rows.
        val routeCustomStart = routeCustom[0]
        val routeCustomEnd = routeCustom[routeCustom.size - 1]
        holder.mFromCityText.text = routeCustomStart.node_address.show_val
        adjustLineHeightWhenLaidOut(
            holder.mFromCityText,
            holder.ll_start_line
        )
        holder.mToCityText.text = routeCustomEnd.node_address.show_val
        adjustLineHeightWhenLaidOut(
            holder.mToCityText,
            holder.ll_end_line
        )

        val context = holder.mFromCityText.context
        // The button shows only when the start stop has a poi. Example: poi "116.4,39.9" gives lon
        // "116.4" and lat "39.9".
        if (!routeCustom[0].node_address?.poi.isNullOrEmpty()) {
            holder.iv_from_city_nav.visibility = View.VISIBLE
            holder.iv_from_city_nav.setOnClickListener {
                val poi_f = routeCustom[0].node_address.poi.split(",")
                context.startActivity(
                    Intent(context, NavMapActivity::class.java)
                        .putExtra(
                            NavMapActivity.KEY_MODE,
                            WayBillNavModel(
                                name = routeCustom[0].node_address.show_val,
                                lat = poi_f[1],
                                lon = poi_f[0]
                            )
                        )
                )
            }
        } else {
            holder.iv_from_city_nav.visibility = View.GONE
        }
        val size = routeCustom.size
        // Same check as the start stop, using the last entry.
        if (!routeCustom[size - 1].node_address?.poi.isNullOrEmpty()) {
            holder.iv_to_city_nav.visibility = View.VISIBLE
            holder.iv_to_city_nav.setOnClickListener {

                val poi_f = routeCustom[size - 1].node_address.poi.split(",")
                context.startActivity(
                    Intent(context, NavMapActivity::class.java)
                        .putExtra(
                            NavMapActivity.KEY_MODE,
                            WayBillNavModel(
                                name = routeCustom[size - 1].node_address.show_val,
                                lat = poi_f[1],
                                lon = poi_f[0]
                            )
                        )
                )

            }
        } else {
            holder.iv_to_city_nav.visibility = View.GONE
        }
    } else {
        // With no stops, the whole route block and both navigation icons are hidden.
        holder.ll_route_root.visibility = View.GONE
        holder.mFromCityText.visibility = View.GONE
        holder.mToCityText.visibility = View.GONE
        holder.iv_from_city_nav.visibility = View.GONE
        holder.iv_to_city_nav.visibility = View.GONE
    }

    // The detail link appears only when there are stops between start and end, which the two rows
    // cannot show. RouteDialog gets the full list.
    if (routeCustom != null && routeCustom.size > 2) {
        holder.tv_go_to_detail_address.visibility = View.VISIBLE
        holder.tv_go_to_detail_address.setOnClickListener {
            val context = holder.tv_go_to_detail_address.context
            RouteDialog(context, routeCustom).show()
        }
    } else {
        holder.tv_go_to_detail_address.visibility = View.GONE
    }
    // The footer stays visible even when all four names are empty, in which case its text is an
    // empty string.
    holder.tv_btm_name.visibility = View.VISIBLE
    // Names are added in a fixed order (customer, project, group, company), and null or empty ones
    // are skipped. Example: customer "A", project null, group "", company "C" gives "A  |   C".
    val finalContent: ArrayList<String> = ArrayList()
    cytData.customerName
        .isNullOrEmpty()
        .not()
        .let {
            if (it) {
                finalContent.add(cytData.customerName!!)
            }
        }
    cytData.projectName
        .isNullOrEmpty()
        .not()
        .let {
            if (it) {
                finalContent.add(cytData.projectName!!)
            }
        }
    cytData.groupName
        .isNullOrEmpty()
        .not()
        .let {
            if (it) {
                finalContent.add(cytData.groupName!!)
            }
        }
    cytData.companyName
        .isNullOrEmpty()
        .not()
        .let {
            if (it) {
                finalContent.add(cytData.companyName!!)
            }
        }
    holder.tv_btm_name.text = finalContent.joinToString("  |   ")

}
