/*
 * Toolkit entry that switches Flutter bridge logging on or off with each tap. The state is kept in
 * the SNAME preferences under toolkit_flutter_log_toggle, and a toast announces the new state.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.utils.PrefUtils
import cmt.bratavik.com.lite.utils.ToastUtil
import com.didichuxing.doraemonkit.kit.AbstractKit
import com.alrolix.plugin_flutter_bridge.v2.utils.LogUtil

class FlutterLogToggleConfigKit : AbstractKit() {
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        val context: Context = activity


        // The new state is the inverse of the stored one. The stored default is false, so the
        // first tap ever turns logging on.
        val enable: Boolean = !PrefUtils.getBooleanPreferences(
            context, PrefUtils.SNAME,
            "toolkit_flutter_log_toggle", false
        )

        LogUtil.configLog(enable)
        // The value is saved right after LogUtil is configured, so the next tap inverts the value
        // just applied.
        PrefUtils.setBooleanPreferences(
            context, PrefUtils.SNAME,
            "toolkit_flutter_log_toggle", enable
        )

        ToastUtil.show("flutter日志已" + (if (enable) "开启" else "关闭"))


        // Returns false, unlike the other kits in this package, which all return true.
        return false
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_flutter_log_toggle
    }
}
