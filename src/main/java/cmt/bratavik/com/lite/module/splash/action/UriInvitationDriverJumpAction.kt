/*
 * In the logged-in hook, opens MainActivity with "SELECT_GO_TO_DRIVER_MY_TEAM" under "extra.data",
 * then finishes the splash activity; a null activity does nothing.
 */
package cmt.bratavik.com.lite.module.splash.action

import android.content.Intent

import cmt.bratavik.com.lite.module.SplashActivity
import cmt.bratavik.com.lite.module.main.MainActivity

class UriInvitationDriverJumpAction : RequireLoginJumpAction() {

    override fun onHasLogin(splashActivity: SplashActivity?) {
        splashActivity?.run {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("extra.data", "SELECT_GO_TO_DRIVER_MY_TEAM")
            startActivity(intent)
            finish()
        }
    }
}
