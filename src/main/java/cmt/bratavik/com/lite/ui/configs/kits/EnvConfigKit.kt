/*
 * Toolkit entry labelled toolkit_env_switch. A tap opens EnvConfigActivity, using the tapping
 * activity as the launch context, and the entry shows the launcher icon like the other kits here.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import android.content.Intent
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.configs.env.EnvConfigActivity
import com.didichuxing.doraemonkit.kit.AbstractKit

class EnvConfigKit : AbstractKit() {
    /**
     * Left empty, so the entry needs no setup before its first tap.
     */
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        activity.startActivity(Intent(activity, EnvConfigActivity::class.java))
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_env_switch
    }
}
