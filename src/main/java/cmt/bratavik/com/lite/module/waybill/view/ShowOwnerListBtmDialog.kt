/*
 * Shows a bottom sheet of shipper owners that can be filtered by typing part of a company name.
 * Choosing a row marks it selected and calls LeaderQrHelper.viewBankCard, whose callback closes
 * the sheet and posts RefreshSelectOwner on EventBus. curDataList backs the adapter: initView and
 * doSearch refill it from sourceData and then notify the adapter. The select flag lives on the
 * entity objects, which both lists share, so a selection survives filtering. A layout listener
 * raises the sheet's peek height to the full root height while the soft keyboard appears to be
 * open.
 */
package cmt.bratavik.com.lite.module.waybill.view

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.entity.responses.ShipperOwnerEntity
import cmt.chinaway.com.lite.module.cashbook.view.SimpleDividerDecoration
import cmt.bratavik.com.lite.module.main.event.RefreshSelectOwner
import cmt.bratavik.com.lite.module.main.fragment.LeaderQrHelper
import cmt.bratavik.com.lite.module.waybill.fragment.WaybillListFragment
import cmt.bratavik.com.lite.utils.Utility
import cmt.bratavik.com.lite.utils.setOnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.greenrobot.eventbus.EventBus

class ShowOwnerListBtmDialog(
    private val mAct: Activity? = null,
    private val sourceData: List<ShipperOwnerEntity> = emptyList()
) : BottomSheetDialogFragment() {

    /**
     * Each view is found inside bottomSheet, which is inflated once on first use and also returned
     * from onCreateView, so initView and the displayed sheet use the same views.
     */
    val rv_list by lazy { bottomSheet.findViewById<RecyclerView>(R.id.rv_list)!! }
    val iv_close by lazy { bottomSheet.findViewById<View>(R.id.iv_close)!! }
    val search_edit by lazy { bottomSheet.findViewById<EditText>(R.id.search_edit)!! }
    val bottomSheet by lazy {
        layoutInflater.inflate(R.layout.select_owner_dialog_layout, null)
    }
    /**
     * Holds references to entities from sourceData, not copies, so setting select on an item
     * changes it in both lists.
     */
    val curDataList = ArrayList<ShipperOwnerEntity>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return bottomSheet
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreates (rotation, process restore) has lost its activity and
        // owners, so it closes itself.
        if (mAct == null) {
            dismiss()
            return
        }
        initView()
        // initView runs first because reading layoutInflater there makes the DialogFragment create
        // its dialog, and this cast depends on that dialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        val window = dialog!!.window
        // 获取根视图
        val decorView = window!!.decorView!!
        // 添加布局监听器
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            // 获取根视图在窗体上的可见区域
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            // 计算根视图的高度
            val rootViewHeight = decorView.height
            // 计算根视图被输入法占用的高度
            val heightDiff = rootViewHeight - rect.bottom
            // 如果输入法被顶起来了
            if (heightDiff > rootViewHeight * 0.15) {
                // Example: with a 2000 px root and a visible frame ending at 1200, heightDiff is
                // 800, which is above the 300 threshold, so the peek height becomes 2000. A frame
                // ending at 1950 gives 50 and a peek height of 1000. The listener runs on every
                // layout pass.
                bottomSheetDialog.behavior.peekHeight = rootViewHeight// 设置输入法可见时弹出窗口的高度
            } else {
                bottomSheetDialog.behavior.peekHeight = rootViewHeight / 2 // 设置输入法不可见时弹出窗口的高度
            }
        }
    }

    private fun initView() {
        curDataList.clear()
        curDataList.addAll(sourceData)
        search_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                doSearch()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        iv_close.setOnClickListener {
            dismiss()
        }
        rv_list.run {
            layoutManager = LinearLayoutManager(context)
            // Adds spacing of zero on both sides, so the rows sit flush and the divider decoration
            // below separates them.
            addItemDecoration(WaybillListFragment.SpacesItemDecoration(DensityUtil.dp2px(0f), DensityUtil.dp2px(0f)))
            adapter = object : CommonAdapter<ShipperOwnerEntity>(context, R.layout.select_owner_item, curDataList) {
                override fun convert(holder: ViewHolder, data: ShipperOwnerEntity, position: Int) {
                    val tv_name = holder.getView<TextView>(R.id.tv_name)
                    val iv_select = holder.getView<ImageView>(R.id.iv_select)
                    tv_name.text = data.company
                    holder.convertView.setOnClick {
                        // Clears every entity in sourceData, including rows hidden by the current
                        // filter, so only one owner stays marked.
                        sourceData.forEach {
                            it.select = false
                        }
                        data.select = true
                        rv_list.adapter?.notifyDataSetChanged()
                        // Dismissal and the event happen only when viewBankCard runs its callback.
                        // The callback's argument becomes the second value of RefreshSelectOwner.
                        LeaderQrHelper.viewBankCard(mAct!!,data.orgcode){
                            this@ShowOwnerListBtmDialog.dismiss()
                            EventBus.getDefault().post(RefreshSelectOwner(data.company,it,data.orgcode))
                        }

                    }
                    // Rows are recycled, so both branches set the icon and the colour to keep a
                    // reused row from showing the previous row's state.
                    if (data.select) {
                        iv_select.visibility = View.VISIBLE
                        tv_name.setTextColor(resources.getColor(R.color.C_532FE6))
                    } else {
                        iv_select.visibility = View.INVISIBLE
                        tv_name.setTextColor(resources.getColor(R.color.black))
                    }
                }
            }
            addItemDecoration(SimpleDividerDecoration(mAct!!, R.color.C_F2F4F4, Utility.dip2px(mAct, 2f)))
        }
    }

    private fun doSearch() {
        // Runs after every text change. Empty text restores the full list. Otherwise a
        // case-sensitive substring match on company applies, so "Tr" matches "Trans Co" but not
        // "tr co".
        val context = search_edit.text.toString()
        if (TextUtils.isEmpty(context)) {
            curDataList.clear()
            curDataList.addAll(sourceData)
        } else {
            curDataList.clear()
            curDataList.addAll(sourceData.filter { it.company.contains(context) })
        }
        // Redraws the whole list, because curDataList is replaced rather than edited item by item.
        rv_list.adapter?.notifyDataSetChanged()
    }
}
