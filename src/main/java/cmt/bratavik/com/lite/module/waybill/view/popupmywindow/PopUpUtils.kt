/*
 * Reads the full physical screen size, including system bars, from the application's window
 * manager as a Point.
 */
package cmt.bratavik.com.lite.module.waybill.view.popupmywindow

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import cmt.bratavik.com.lite.CmtApplication

object PopUpUtils {
    /**
     * Keeps the first reading for the life of the process, whereas screen queries the display
     * again on every access.
     */
    val screenPoint: Point by lazy {
        screen
    }

    val screen: Point
        get() {
            val app = CmtApplication.getInstance()
            //先获取分辨率
            val windowManager = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenSize = Point();
            windowManager.defaultDisplay.getRealSize(screenSize)
            return screenSize
        }
}
