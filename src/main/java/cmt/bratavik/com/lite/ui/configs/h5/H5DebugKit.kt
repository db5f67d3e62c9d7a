/*
 * Adds a DoKit tool entry that uses the launcher icon and the H5 assistant label. A click on it
 * opens H5DebugView as a floating window, and onAppInit does nothing.
 */
package cmt.bratavik.com.lite.ui.configs.h5

import android.app.Activity
import android.content.Context
import cmt.bratavik.com.lite.R
import com.didichuxing.doraemonkit.DoKit
import com.didichuxing.doraemonkit.kit.AbstractKit

class H5DebugKit : AbstractKit() {
    override fun onAppInit(context: Context?) {

    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_h5_assisstant
    }

    override fun isInnerKit(): Boolean {
        return true
    }

    override fun onClickWithReturn(activity: Activity): Boolean {
        // 悬浮窗
        DoKit.launchFloating(H5DebugView::class)
        return true
    }

}
