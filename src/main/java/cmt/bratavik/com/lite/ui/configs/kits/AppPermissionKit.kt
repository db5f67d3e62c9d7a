/*
 * Toolkit entry labelled toolkit_permission. A tap opens the system app-details settings page for
 * this app through AppUtils, where its permissions can be reviewed, and then returns true.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import cmt.bratavik.com.lite.R
import com.blankj.utilcode.util.AppUtils
import com.didichuxing.doraemonkit.kit.AbstractKit

class AppPermissionKit : AbstractKit() {
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        AppUtils.launchAppDetailsSettings()
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_permission
    }
}
