/*
 * Adds one more entry to the debug toolkit. Nothing runs at app start, and each tap calls
 * startActivity with an explicit intent built from the tapping activity, then returns true.
 */
package cmt.bratavik.com.lite.ui.configs.kits

import android.app.Activity
import android.content.Context
import android.content.Intent
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.ui.configs.face.FaceReconActivity
import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * Toolkit entry with the launcher icon and the toolkit_face_recon label. A tap opens FaceReconActivity.
 */
class FaceReconKit : AbstractKit() {
    /**
     * Left empty, so the entry needs no setup before its first tap.
     */
    override fun onAppInit(context: Context?) {}

    override fun onClickWithReturn(activity: Activity): Boolean {
        activity.startActivity(Intent(activity, FaceReconActivity::class.java))
        return true
    }

    override fun getIcon(): Int {
        return R.mipmap.ic_launcher
    }

    override fun getName(): Int {
        return R.string.toolkit_face_recon
    }
}
