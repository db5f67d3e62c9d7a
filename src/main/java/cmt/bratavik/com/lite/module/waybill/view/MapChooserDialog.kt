/*
 * Bottom sheet that lets the user pick a map app to navigate to one fixed latitude, longitude and
 * place name. onCreate inflates the layout at full screen width, blocks cancelling by back press
 * or outside touch, and wires the option views. Each map option passes the stored values to
 * MapNavigator with its own key and then dismisses; cancel only dismisses. The lazy view fields
 * look up their ids on first access, so reading them before setContentView would hit a null and
 * throw.
 */
package cmt.bratavik.com.lite.module.waybill.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.config.util.MapNavigator
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class MapChooserDialog(context: Context, private val lat: String, private val lon: String, private val poiName: String) : BottomSheetDialog(context) {
    val txView: View by lazy { findViewById<View>(R.id.tv_tx)!! }
    val baiduView: View by lazy { findViewById<View>(R.id.tv_baidu)!! }
    val gaodeView: View by lazy { findViewById<View>(R.id.tv_gaode)!! }
    val cancelView: View by lazy { findViewById<View>(R.id.tv_cancel)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.nav_way_dialog_layout, null)
        val layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        view.layoutParams = layoutParams
        setContentView(view)
        // Gives the area outside the sheet a fully transparent background; the safe call skips
        // this when no such view is found.
        findViewById<View>(R.id.touch_outside)?.setBackgroundColor(Color.parseColor("#00000000"))
        val behavior = this.behavior
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        behavior.setBottomSheetCallback(MapSheetCallback(behavior))
        cancelView.setOnClickListener(this::onCancelClick)
        baiduView.setOnClickListener(this::onBaiduClick)
        gaodeView.setOnClickListener(this::onGaodeClick)
        txView.setOnClickListener(this::onTxClick)
    }

    /**
     * Holds the dialog's own behavior so it can reset the state from inside the callback.
     */
    private class MapSheetCallback(private val behavior: BottomSheetBehavior<FrameLayout>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Keeps the sheet expanded instead of letting it be dragged away.
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onBaiduClick(view: View) {
        // The lat and lon strings are passed on exactly as given; this dialog does no parsing or
        // checking of them.
        MapNavigator.openNavigation(view.context, MapNavigator.getBaiduKey(), lat, lon, poiName)
        dismiss()
    }

    private fun onGaodeClick(view: View) {
        MapNavigator.openNavigation(view.context, MapNavigator.getGaodeKey(), lat, lon, poiName)
        dismiss()
    }

    private fun onTxClick(view: View) {
        MapNavigator.openNavigation(view.context, MapNavigator.getTencentKey(), lat, lon, poiName)
        dismiss()
    }

}
