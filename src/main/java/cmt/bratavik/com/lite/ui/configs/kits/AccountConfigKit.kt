/*
 * Toolkit entry that opens AccountConfigActivity when tapped, shown with the launcher icon and the
 * toolkit_account_switch label.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import android.content.Intent
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.configs.acount.AccountConfigActivity
import com.didichuxing.doraemonkit.kit.AbstractKit

class AccountConfigKit : AbstractKit() {
    /**
     * Left empty, so the entry needs no setup at app start and acts only when tapped.
     */
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        activity.startActivity(Intent(activity, AccountConfigActivity::class.java))
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_account_switch
    }
}
