/*
 * Reads the display's real pixel size once through the window manager and caches it.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import cmt.bratavik.com.lite.CmtApplication

object ScreenSize {
    /**
     * Computed on first access only, so later display changes aren't seen here.
     */
    val screenSize: Point by lazy {
        readRealScreenSize()
    }

    fun readRealScreenSize(): Point {
        val windowManager = CmtApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // The real size includes areas such as navigation bars.
        windowManager.defaultDisplay.getRealSize(point)
        return point
    }
}
