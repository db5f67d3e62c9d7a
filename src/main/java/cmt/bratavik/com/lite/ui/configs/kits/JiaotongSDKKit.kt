/*
 * Toolkit entry labelled toolkit_jiaotong_sdk. A tap opens JiaotongSDKActivity, the screen where a
 * waybill is parsed and reporting is started or stopped by hand.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import android.content.Intent
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.configs.jiaotong.JiaotongSDKActivity
import com.didichuxing.doraemonkit.kit.AbstractKit

class JiaotongSDKKit : AbstractKit() {
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        activity.startActivity(Intent(activity, JiaotongSDKActivity::class.java))
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_jiaotong_sdk
    }
}
