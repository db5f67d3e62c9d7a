/*
 * Toolkit entry labelled toolkit_clean_cache. A tap opens no screen of its own; it calls
 * PlatformUtils.logout and returns true.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.PlatformUtils
import com.didichuxing.doraemonkit.kit.AbstractKit

class CleanConfigKit : AbstractKit() {
    /**
     * Nothing is prepared at app start.
     */
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        PlatformUtils.logout()
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_clean_cache
    }
}
