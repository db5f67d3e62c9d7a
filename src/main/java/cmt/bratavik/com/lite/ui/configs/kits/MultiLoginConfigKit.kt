package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import cmt.bratavik.com.lite.R
import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * Toolkit entry with the launcher icon and the toolkit_multi_login label. Tapping it only returns
 * true.
 */
class MultiLoginConfigKit : AbstractKit() {
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_multi_login
    }
}
