/*
 * Shows a bottom sheet with three navigation choices and a cancel button. Each choice passes the
 * stored latitude, longitude and place name to NavigationUtils.jumpNavigation with its own target
 * constant, then closes the sheet. The button views are looked up lazily, so they can be used only
 * after onCreate has set the content view. Back presses and outside touches cannot close the
 * sheet, and it is held expanded whenever the user starts dragging it.
 */
package cmt.bratavik.com.lite.module.waybill.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.module.waybill.business.NavigationUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ShowNavWayListDialog(
    context: Context,
    val lat: String,
    val lon: String,
    val poiname: String
) : BottomSheetDialog(context) {

    /**
     * Looked up on first access; reading these before setContentView in onCreate finds nothing,
     * and the !! then throws.
     */
    val tv_gaode by lazy {
        findViewById<View>(R.id.tv_gaode)!!
    }
    val tv_baidu by lazy {
        findViewById<View>(R.id.tv_baidu)!!
    }
    val tv_cancel by lazy {
        findViewById<View>(R.id.tv_cancel)!!
    }

    val tv_tx by lazy {
        findViewById<View>(R.id.tv_tx)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = layoutInflater.inflate(R.layout.select_nav_way_dialog_layout, null)
        // The layout spans the full screen width and takes only the height its content needs.
        contentView.layoutParams =
            FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setContentView(contentView)
        val bottomSheet = findViewById<View>(cmt.bratavik.com.lite.R.id.design_bottom_sheet)
        // Makes the sheet's container transparent, so only the inflated layout's own background is
        // drawn.
        bottomSheet?.setBackgroundColor(Color.parseColor("#00000000"))
        val behavior: BottomSheetBehavior<*> = behavior
        // With both cancel paths off, the sheet closes only through dismiss in the click handlers
        // below.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Keep the sheet expanded instead of letting it be dragged down
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        tv_cancel.setOnClickListener {
            this.dismiss()
        }
        tv_baidu.setOnClickListener {
            NavigationUtils.jumpNavigation(tv_baidu.context,NavigationUtils.JUMP_BAI_DU,lat,lon, poiname)
            this.dismiss()
        }
        tv_gaode.setOnClickListener {
            NavigationUtils.jumpNavigation(tv_gaode.context,NavigationUtils.JUMP_GAO_DE,lat,lon, poiname)
            this.dismiss()
        }
        tv_tx.setOnClickListener {
            NavigationUtils.jumpNavigation(tv_tx.context,NavigationUtils.JUMP_TEN_XUN,lat,lon, poiname)
            this.dismiss()
        }
    }
}
