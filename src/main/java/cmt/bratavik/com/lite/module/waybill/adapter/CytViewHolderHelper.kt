/*
 * Binds a waybill card's views from a CytData as Kotlin extensions on the view holders. setUpView
 * fills the route endpoints, their map-navigation icons, the address remarks, a detail-address or
 * attachment link that opens ShowNavListDialogFrag, and a footer of joined names.
 * setupSpotCheckView builds an eight-span grid of spot-check items, with filler and placeholder
 * cells, for a MultiItemTypeAdapter. setUpView and setupExpRouteNav both set the visibility of
 * iv_from_city_nav and iv_to_city_nav, so whichever of them runs last decides what is shown.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.activity.NavMapActivity
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.ReceiveOrderBeforeSpot
import cmt.bratavik.com.lite.module.waybill.entity.CytData
import cmt.bratavik.com.lite.module.waybill.entity.needShowAttachment
import cmt.bratavik.com.lite.module.waybill.entity.RouteCustom
import cmt.bratavik.com.lite.module.waybill.entity.SettingSpotCheckItem
import cmt.bratavik.com.lite.module.waybill.entity.WayBillNavModel
import cmt.bratavik.com.lite.module.waybill.view.ShowNavListDialogFrag
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.SdkProtocolHandHelper
import cmt.bratavik.com.lite.utils.setOnClick

import com.bratavik.android.utils.ComponentUtils
import com.bratavik.android.utils.MeasureUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Returns the bold DIN face, loaded through the context of the holder's mView.
 */
fun CommonViewHolder.getFeatFont(): Typeface {
    return mView.context.getDINFont()
}

/**
 * Builds a new Typeface from the asset on every call, with no caching, so callers that bind often
 * pay for each load.
 */
fun Context.getDINFont(): Typeface {
    return Typeface.createFromAsset(assets, "fonts/D-DIN-Bold.otf")
}

/**
 * When routeNavigate has an mpId, shows the express-route row and wires its click to start
 * navigation. Otherwise it hides the row and restores the per-endpoint nav icons.
 */
fun CytViewHolder.setupExpRouteNav(mAct: AbstractBaseActivity, cytData: CytData) {
    val routeNavigate = cytData.routeNavigate
    if (routeNavigate?.mpId != null) {
        ll_exp_route_nav.setVisibility(View.VISIBLE)
        ll_exp_route_nav.setOnClick {
            // endPoint, mpId and group_id come from the routeNavigate captured at bind time.
            // std_route_id and line_id are read again from cytData.routeNavigate when the click
            // happens.
            CytWaybillNaviHelper.startExpNavi(
                mAct,
                routeNavigate.endPoint,
                routeNavigate.mpId,
                routeNavigate.group_id,
                cytData.bBasicId,
                cytData.routeNavigate.std_route_id,
                cytData.routeNavigate.line_id
            );
        }
        // INVISIBLE, unlike GONE, keeps the icons' space, so the endpoint text does not shift when
        // the express row replaces them.
        iv_from_city_nav.setVisibility(View.INVISIBLE);
        iv_to_city_nav.setVisibility(View.INVISIBLE);
    } else {
        ll_exp_route_nav.setVisibility(View.GONE);
        iv_from_city_nav.setVisibility(View.VISIBLE);
        iv_to_city_nav.setVisibility(View.VISIBLE);
    }
}

// Shows the address remark (and its optional row) only when it has non-blank text
fun TextView.bindAddrRemark(addrRemark: String?, row: View? = null) {
    // The text is trimmed before the check, so a remark of only spaces hides both views. The
    // untrimmed value is what gets displayed otherwise.
    if (addrRemark?.trim().isNullOrEmpty()) {
        text = ""
        setVisibility(View.GONE)
        row?.setVisibility(View.GONE)
    } else {
        text = addrRemark
        setVisibility(View.VISIBLE)
        row?.setVisibility(View.VISIBLE)
    }
}

/**
 * Rebinds every route-related view on each call, including the hidden states, so a recycled holder
 * shows nothing left over from the previous CytData.
 */
fun CytViewHolder.setUpView(act: AbstractBaseActivity, cytData: CytData) {
    val showAttachment = cytData.needShowAttachment()
    // A null or empty line name hides the view. The text is still assigned, which clears any
    // earlier value.
    if (cytData.lineName.isNullOrEmpty()) {
        tv_line_name.setVisibility(View.GONE)
        tv_line_name.text = cytData.lineName
    } else {
        tv_line_name.setVisibility(View.VISIBLE)
        tv_line_name.text = cytData.lineName
    }
    val routeCustom = cytData.routeCustom
    tv_car_batch.text = cytData.carBatch
    ll_route_root.setVisibility(View.VISIBLE)
    // Both remarks are reset to hidden first, so when routeCustom is empty no remark from an
    // earlier bind stays visible.
    tv_from_addr_remark.bindAddrRemark(null, ll_from_addr_remark_row);
    tv_to_addr_remark.bindAddrRemark(null);
    if (!routeCustom.isNullOrEmpty()) {
        mToCityText.setVisibility(View.VISIBLE)
        mFromCityText.setVisibility(View.VISIBLE)
        // For a one-point route, firstPoint and lastPoint are the same entry, so both ends show
        // the same address.
        val firstPoint = routeCustom[0]
        val lastPoint = routeCustom[routeCustom.size - 1]
        mFromCityText.text = firstPoint.node_address.show_val
        setUpLineHeight(mFromCityText, ll_start_line)
        tv_from_addr_remark.bindAddrRemark(firstPoint.addr_remark, ll_from_addr_remark_row)
        mToCityText.text = lastPoint.node_address.show_val
        setUpLineHeight(mToCityText, ll_end_line)
        tv_to_addr_remark.bindAddrRemark(lastPoint.addr_remark)
        // nav起始点
        val mContext = mFromCityText.context
        // Because the check is `!= false`, a null node_address, a null poi, or an empty poi all
        // give true and hide the icon. Only a non-empty poi shows it.
        if (firstPoint.node_address?.poi?.isEmpty() != false) {
            iv_from_city_nav.setVisibility(View.GONE)
        } else {
            iv_from_city_nav.setVisibility(View.VISIBLE)
            iv_from_city_nav.setOnClickListener {
                SdkProtocolHandHelper.setupGaoDeMapProtocolDialog(mContext) {
                    // The poi is split on commas when clicked. Element 1 becomes the second
                    // WayBillNavModel argument and element 0 the third, so "a,b" passes "b" and
                    // then "a". The launch is handed to setupGaoDeMapProtocolDialog as a callback.
                    val startPoi = firstPoint.node_address.poi.split(",")
                    mContext.startActivity(
                        Intent(
                            mContext,
                            NavMapActivity::class.java
                        ).putExtra(
                            "KEY_MODE",
                            WayBillNavModel(firstPoint.node_address.show_val, startPoi[1], startPoi[0])
                        )
                    )
                }
            }
        }
        // 终点
        if (lastPoint.node_address?.poi?.isEmpty() != false) {
            iv_to_city_nav.setVisibility(View.GONE)
        } else {
            iv_to_city_nav.setVisibility(View.VISIBLE)
            iv_to_city_nav.setOnClickListener {
                SdkProtocolHandHelper.setupGaoDeMapProtocolDialog(mContext) {
                    val startPoi = lastPoint.node_address.poi.split(",")
                    mContext.startActivity(
                        Intent(
                            mContext,
                            NavMapActivity::class.java
                        ).putExtra(
                            "KEY_MODE",
                            WayBillNavModel(lastPoint.node_address.show_val, startPoi[1], startPoi[0])
                        )
                    )
                }
            }
        }
    } else {
        // 隐藏起终点
        ll_route_root.setVisibility(View.GONE)
        // With no route points, the whole route block and both nav icons are hidden.
        mToCityText.setVisibility(View.GONE)
        mFromCityText.setVisibility(View.GONE)
        iv_from_city_nav.setVisibility(View.GONE)
        iv_to_city_nav.setVisibility(View.GONE)
    }
    if (!routeCustom.isNullOrEmpty()) {
        // A route with more than two points has intermediate stops that the card does not show, so
        // a link to the full list is offered.
        val needShowMoreAddr = routeCustom.size > 2
        var copyRouteCustom: RouteCustom? = null;
        if (showAttachment) {
            // 过滤
            copyRouteCustom = routeCustom.find {
                it.contractor_attachment.isNotEmpty()
            }
        }
        val needShowAttachment = copyRouteCustom != null
        // Examples: three points with one attachment show hint_detail_addr_and_file. Three points
        // without attachments show hint_detail_addr. Two points with an attachment show
        // hint_check_file. Two points without attachments hide the link.
        if (needShowMoreAddr) {
            tv_go_to_detail_address.setVisibility(View.VISIBLE)
            // 需要展开更多地址
            var hintRes = R.string.hint_detail_addr
            if (needShowAttachment) {
                // 添加附件字样
                tv_go_to_detail_address.setText(R.string.hint_detail_addr_and_file)
                hintRes = R.string.hint_detail_addr_and_file
            } else {
                // 只展示地址
                tv_go_to_detail_address.setText(R.string.hint_detail_addr)
            }
            tv_go_to_detail_address.setOnClickListener {
                // The dialog receives the whole routeCustom, not just the point found above,
                // together with the showAttachment flag and the same hint resource as the link
                // text.
                ComponentUtils.showByDefaultTag(
                    ShowNavListDialogFrag(
                        act,
                        cytData,
                        routeCustom,
                        enableShowAttachment = showAttachment,
                        hintRes
                    ),
                    act.supportFragmentManager
                )
            }
        } else {
            if (needShowAttachment) {
                // 只查看附件
                tv_go_to_detail_address.setVisibility(View.VISIBLE)
                tv_go_to_detail_address.setText(R.string.hint_check_file)
                tv_go_to_detail_address.setOnClickListener {
                    ComponentUtils.showByDefaultTag(
                        ShowNavListDialogFrag(
                            act,
                            cytData,
                            routeCustom,
                            enableShowAttachment = showAttachment,
                            R.string.hint_check_file
                        ),
                        act.supportFragmentManager
                    )
                }
            } else {
                tv_go_to_detail_address.setVisibility(View.GONE)
            }
        }
    } else {
        tv_go_to_detail_address.setVisibility(View.GONE)
    }
    // Non-empty names are joined in the fixed order customer, project, group, company. For
    // example, customer "A" and company "C" give "A  |   C". If none are set, the view stays
    // visible with empty text.
    tv_btm_name.setVisibility(View.VISIBLE)
    val mBtmInfo = ArrayList<String>()
    if (!cytData.customerName.isNullOrEmpty()) {
        mBtmInfo.add(cytData.customerName)
    }
    if (!cytData.projectName.isNullOrEmpty()) {
        mBtmInfo.add(cytData.projectName)
    }
    if (!cytData.groupName.isNullOrEmpty()) {
        mBtmInfo.add(cytData.groupName)
    }
    if (!cytData.companyName.isNullOrEmpty()) {
        mBtmInfo.add(cytData.companyName)
    }
    tv_btm_name.text = mBtmInfo.joinToString("  |   ");
}

/**
 * Lays out the spot-check items in one grid row of eight spans. Each real item takes two spans, a
 * one-span wait placeholder sits between neighbours, and one-span fillers pad the remainder.
 */
fun CytViewHolder.setupSpotCheckView(mAct: AbstractBaseActivity, cytData: CytData) {
    val mSpotCheckData = ArrayList<SettingSpotCheckItem>();
    // A null settingSpotCheck counts as zero items, so the list stays empty and the section is
    // hidden below.
    val realItemSize = cytData.settingSpotCheck?.size ?: 0;
    // spanCount tracks the spans still free in the eight-span row. Each item subtracts 2 and each
    // placeholder subtracts 1.
    var spanCount = 8;
    cytData.settingSpotCheck?.let {
        it.forEachIndexed { index, itemEntity ->
            mSpotCheckData.add(itemEntity)
            spanCount -= 2;
            // No placeholder follows the last item, so n items get n-1 placeholders.
            if (index == realItemSize - 1) {
                // 最后一个
            } else {
                if (realItemSize == 1) {
                    //一个元素的话 不加 wait
                } else {
                    spanCount--
                    // wait placeholder between items
                    mSpotCheckData.add(SettingSpotCheckItem.factory.obtainPlace(1))
                }
            }
        }
    }

    // With no items the section is hidden and the method returns, leaving rv_spot_check's existing
    // adapter in place.
    if (mSpotCheckData.isEmpty()) {
        ll_spot_check.setVisibility(View.GONE);
        return;
    } else {
        ll_spot_check.setVisibility(View.VISIBLE);
    }
    // 填充空字段
    while (spanCount > 0) {
        // 填充空字段
        mSpotCheckData.add(SettingSpotCheckItem.factory.obtainPlace(2));
        // Worked examples: one item leaves 6, so six fillers are added (2+6=8). Two items leave
        // 8-4-1=3, so three fillers are added. Three items leave 0. Four items reach -3, get no
        // fillers, and their eleven spans wrap onto a second row.
        spanCount--;
    }

    // The lookup gives two spans to real items (showType 0) and one to every other showType. This
    // matches the spanCount arithmetic above.
    rv_spot_check.layoutManager = GridLayoutManager(
        mAct,
        8
    ).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = mSpotCheckData[position]
                return if (item.showType == 0) {
                    2;
                } else {
                    1;
                }

            }
        }
    };

    // Each delegate below claims one showType: 2 is a filler, 1 is the wait placeholder between
    // items, and 0 is a real spot-check item. Only the real item binds any data.
    val adapter = MultiItemTypeAdapter<SettingSpotCheckItem>(
        mAct,
        mSpotCheckData
    );
    adapter.addItemViewDelegate(object : ItemViewDelegate<SettingSpotCheckItem> {
        override fun getItemViewLayoutId() =
            R.layout.item_cyt_spot_check_place_no

        override fun isForViewType(
            item: SettingSpotCheckItem, position: Int
        ): Boolean {
            return item.showType == 2
        }

        override fun convert(
            holder: ViewHolder, t: SettingSpotCheckItem, position: Int
        ) {

        }

    });
    adapter.addItemViewDelegate(object : ItemViewDelegate<SettingSpotCheckItem> {
        override fun getItemViewLayoutId() =
            R.layout.item_cyt_spot_check_place

        override fun isForViewType(
            item: SettingSpotCheckItem, position: Int
        ): Boolean {
            return item.showType == 1
        }

        override fun convert(
            holder: ViewHolder, t: SettingSpotCheckItem, position: Int
        ) {
            // none
        }

    });
    adapter.addItemViewDelegate(object : ItemViewDelegate<SettingSpotCheckItem> {
        override fun getItemViewLayoutId() =
            R.layout.item_cyt_spot_check

        override fun isForViewType(
            entity: SettingSpotCheckItem, position: Int
        ): Boolean {
            return entity.showType == 0
        }

        // Active items become a blue report button that opens the H5 spot-check page. Inactive
        // items show a status badge: status 10 shows the not-executed style, and any other status
        // shows the finished style.
        override fun convert(
            holder: ViewHolder, entity: SettingSpotCheckItem, position: Int
        ) {

            val ll_root = holder.getView<LinearLayout>(R.id.ll_root);
            val tv_key = holder.getView<TextView>(R.id.tv_key);
            val tv_value = holder.getView<TextView>(R.id.tv_value);

            tv_key.text = entity.label;
            if (entity.active) {
                //点击上报
                (tv_value.layoutParams as LinearLayout.LayoutParams).apply {
                    // The report button uses a 2dp top margin, while the status badges below use
                    // 4dp. The margin is written straight into the existing layout params.
                    topMargin = MeasureUtils.dp2px(mAct, 2f).toInt();
                }
                tv_value.text = "点击上报";
                tv_value.setTextColor(tv_value.context.getColor(R.color.white));
                tv_value.background =
                    tv_value.context.getDrawable(R.drawable.bg_blue_solid_round);
                // 上报地点
                ll_root.setOnClickListener {
                    // The spot bundles the ids from cytData, and its fields are read back as the
                    // arguments to doCytSpotCheck. The query type comes from the item itself.
                    val spot = ReceiveOrderBeforeSpot(cytData.bLinkId,
                            cytData.companyId,
                            cytData.bBasicId,
                            cytData.bDrName,
                            cytData.groupId);
                    // The page opens with an empty title string.
                    WebAppActivity.start(
                            mAct,
                            CytH5Url.doCytSpotCheck(
                                    entity.obtainQueryType(), spot.b_basic_id, spot.company_id, spot.group_id, null, bLinkId = spot.b_link_id,
                                    bDrName = spot.b_dr_name),
                            "");
                }
            } else {
                // 按照status来展示
                if (entity.status == 10) {
                    //未执行
                    (tv_value.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = MeasureUtils.dp2px(mAct, 4f).toInt();
                    }
                    tv_value.text = " 未执行 ";
                    tv_value.setTextColor(tv_value.context.getColor(R.color.tv_un_do_spot));
                    tv_value.background = tv_value.context.getDrawable(
                        R.drawable.bg_gray_dot_stroke_white_solid_round
                    );
                } else {
                    // 已完成
                    (tv_value.layoutParams as LinearLayout.LayoutParams).apply {
                        topMargin = MeasureUtils.dp2px(mAct, 4f).toInt();
                    }
                    tv_value.text = " 已完成 ";
                    tv_value.setTextColor(tv_value.context.getColor(R.color.tv_finish_spot_check));
                    tv_value.background = tv_value.context.getDrawable(
                        R.drawable.bg_green_stroke_white_solid_round
                    );
                    // 已完成的不处理点击
                }
            }
        }
    });
    // A new adapter and layout manager are created on every bind, built around this call's
    // mSpotCheckData list.
    rv_spot_check.adapter = adapter;
}
