/*
 * Holds view-holder helpers for waybill list rows. setUpLineHeight sizes a row container by how
 * many lines a TextView takes. setupDriverPhoneInfo asks the holder whether team mode is on and
 * reports the answer to an optional callback. It then either hides the city navigation icons and
 * shows a driver row whose tap offers a call, or hides that row.
 */
@file:JvmName("CommonViewHolderHelperKt")

package cmt.bratavik.com.lite.module.waybill.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.utils.ToastUtil
import com.bratavik.android.utils.BehaviorUtils
import com.mitenia.medialib.views.alertview.AlertView
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * 设置线高度
 * */
fun setUpLineHeight(tv: TextView, ll: LinearLayout) {
    // Posting defers the measurement until after layout, when the TextView's measuredWidth is set
    // rather than still zero.
    ll.post {
        setupAutoHeight(ll, tv)
    }
}

/**
 * Exactly one line gives a 30dp height; any other count, including zero, gives 50dp.
 */
private fun setupAutoHeight(ll: LinearLayout, tv: TextView) {
    val mWidth = tv.measuredWidth
    val lines = TextViewLinesUtil.getTextViewLines(tv, mWidth)
    val layoutParams = ll.layoutParams
    if (lines == 1) {
        layoutParams.height = DensityUtil.dp2px(30f)
        ll.setLayoutParams(layoutParams)
    } else {
        layoutParams.height = DensityUtil.dp2px(50f)
        ll.setLayoutParams(layoutParams)
    }
}

/**
 * The callback, when present, learns the mode before any view changes; a null callback is skipped.
 */
fun CommonViewHolder.setupDriverPhoneInfo(waybill: Waybill, mode: ICommonViewHolderDriverPhone?) {
    val isTeamMode = ifTeamMode()
    mode?.onAction(isTeamMode)
    if (isTeamMode) {
        // INVISIBLE hides the icons but keeps their space in the layout, unlike the GONE used for
        // the driver row below.
        iv_to_city_nav.setVisibility(View.INVISIBLE)
        iv_from_city_nav.setVisibility(View.INVISIBLE)
        ll_btm_driver_phone.setVisibility(View.VISIBLE)
        tv_btm_driver_name.setText("司机：" + waybill.getDriverName())

        ll_btm_driver_phone.setOnClickListener(View.OnClickListener { v ->
            val others = arrayOf("呼叫" + waybill.driverPhone)
            // Action sheet with a single call item plus cancel; a cancel tap arrives as position
            // -1 and is ignored.
            val alertView = AlertView(null, null, "取消", null,
                    others,
                    mFragment.getContext(),
                    AlertView.Style.ActionSheet,
                    onItemClick@{ o, position ->
                        if (position == -1) return@onItemClick
                        // With no phone number, a toast is shown and nothing is dialled.
                        if (TextUtils.isEmpty(waybill.driverPhone)) {
                            ToastUtil.show("电话号码不能为空")
                            return@onItemClick
                        }
                        // requireContext throws if the fragment has been detached by the time the
                        // item is tapped.
                        BehaviorUtils.call(mFragment.requireContext(), waybill.driverPhone)
                    })
            alertView.show()
        })
    } else {
        ll_btm_driver_phone.setVisibility(View.GONE)
    }
}
