/*
 * Runs SpotPlatformValidRepo.signInCheck for the waybill inside a coroutine and opens the sign-in
 * web page only when the check emits true.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.operation

import android.app.Activity
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.module.waybill.cyt.net.repo.SpotPlatformValidRepo
import cmt.bratavik.com.lite.module.waybill.entity.Waybill
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 签到
 */
class SignInOperation : BaseCytOperation() {
  override fun operation(activity: Activity?, waybill: Waybill?) {
    launch {
      // Each emitted true opens the page once, and a false opens nothing.
      SpotPlatformValidRepo.signInCheck(activity, waybill).collect {
        if (it)
          WebAppActivity.start(activity, CytH5Url.cytSignIn(waybill), "")
      }
    }

  }
}
