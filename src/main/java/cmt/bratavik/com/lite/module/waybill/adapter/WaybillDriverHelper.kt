/*
 * Switches a CommonViewHolder's driver-contact UI according to the holder's selection mode. While
 * selection is on, the navigation icons are hidden and a tappable driver phone row is shown.
 * Tapping the row opens an action sheet with a single call entry, which dials the driver or shows
 * a toast when the number is empty. Otherwise the icons return and the phone row is removed.
 */
package cmt.bratavik.com.lite.module.waybill.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import cmt.bratavik.com.lite.util.ToastUtils2
import com.bratavik.android.utils.PhoneUtils
import com.mitenia.medialib.widget.dialog.ActionSheetDialog

@SuppressLint("SetTextI18n")
fun bindDriverInfo(holder: CommonViewHolder, waybill: Waybill, listener: OnSelectionListener?) {
    val selectionEnabled = holder.isSelectionEnabled
    // The listener hears the current state on every bind, even when the state is unchanged, and
    // before any views are updated.
    listener?.onSelectionChanged(selectionEnabled)
    if (selectionEnabled) {
        // INVISIBLE keeps the icons' space, so the layout does not shift when selection mode is
        // toggled.
        holder.iv_to_city_nav.visibility = View.INVISIBLE
        holder.iv_from_city_nav.visibility = View.INVISIBLE
        holder.ll_btm_driver_phone.visibility = View.VISIBLE
        holder.tv_btm_driver_name.text = "司机：" + waybill.driverName
        holder.ll_btm_driver_phone.setOnClickListener {

            ActionSheetDialog(
                null, null, "取消", null, arrayOf("呼叫" + waybill.driverPhone),
                holder.fragment.context,
                ActionSheetDialog.Style.ActionSheet
            ) { _, which ->
                // -1 is the cancel entry
                if (which != -1) {
                    if (TextUtils.isEmpty(waybill.driverPhone)) {
                        ToastUtils2.showFormatted("电话号码不能为空")
                    } else {
                        PhoneUtils.call(
                           holder. fragment
                                .requireContext(), waybill.driverPhone)
                    }
                }
            }.show()

        }
    } else {
        holder.iv_to_city_nav.visibility = View.VISIBLE
        holder.iv_from_city_nav.visibility = View.VISIBLE
        holder.ll_btm_driver_phone.visibility = View.GONE
    }
}
