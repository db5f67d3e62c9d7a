/*
 * Turns a push message into a notification and a sound. For a logged-in user, the extend JSON is
 * parsed into CytPushMsg. Its msgType then picks a MainActivity intent: "extra.data" names the
 * target page and "extra.extra" carries its parameter. Audio follows. The result is false only
 * when the user is logged out or the payload does not parse; otherwise it is true, even for types
 * that show nothing.
 */
package cmt.chinaway.com.lite.service.alipush

import android.content.Intent

import cmt.bratavik.com.lite.CmtApplication
import cmt.chinaway.com.lite.R
import cmt.chinaway.com.lite.component.TeamRefreshEvent
import cmt.bratavik.com.lite.entity.cyt.CytPushMsg
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.DriverH5UrlBuilder
import cmt.bratavik.com.lite.util.NotificationHelper
import cmt.bratavik.com.lite.util.UserSession
import cmt.chinaway.com.lite.analytics.speech.BaiduSpeaker
import cmt.chinaway.com.lite.util.speech.SoundPlayer

import com.google.gson.Gson
import com.google.gson.JsonParseException

import org.greenrobot.eventbus.EventBus

object PushNotifier {

  /**
   * 显示推送通知，并播报语音或播放提示音
   *
   * @param title 标题
   * @param subTitle 子标题
   * @param extend 扩展字段
   * @return 是否已处理
   */
  fun showPushNotification(title: String, subTitle: String, extend: String): Boolean {
    // 检查用户是否登录，未登录不显示任何通知
    if (!UserSession.isLoggedIn()) {
      // Returning before parsing means logged-out users get neither a notification nor audio.
      return false
    }

    // Malformed JSON and a null parse result both end the call with false. Other exception types
    // are not caught here.
    val data = try {
      Gson().fromJson(extend, CytPushMsg::class.java)
    } catch (e: JsonParseException) {
      null
    } ?: return false

    when (data.msgType) {
      // Opens a waybill detail route built from the extras' sxb_url. With no extras, null is
      // passed to the URL builder.
      10030 -> {
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.putExtra("extra.data", "SELECT_CYT_WayBill_DETAIL")
        val extras = data.getExtras()
        intent.putExtra(
          "extra.extra", DriverH5UrlBuilder.getHashRouteUrl(
          extras?.getSxb_url()
        )
        )

        NotificationHelper.showNotification(title, subTitle, intent)
      }

      // Opens the waybill page with the fixed parameter checkStatus=-1.
      10073 -> {
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.putExtra("extra.data", "waybill")
        intent.putExtra("extra.extra", "checkStatus=-1")

        NotificationHelper.showNotification(title, subTitle, intent)
      }

      // Opens fee management at a URL built from the extras' sxb_url, which is null when extras
      // are absent.
      10070 -> {
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.putExtra("extra.data", "SELECT_FREE_MANAGER")
        val extras = data.getExtras()
        intent.putExtra(
          "extra.extra", JsApp.getURL_FEE_MANAGEMENT2(
          extras?.getSxb_url()
        )
        )

        NotificationHelper.showNotification(title, subTitle, intent)
      }

      1008, 1009 -> {
        showMyTeamPage(title, subTitle)
      }

      1007 -> {
        showDriverTeamPage(title, subTitle)
      }

      1006 -> {
        showTeamerPage(title, subTitle)
      }

      // Shows nothing, but like unknown types it still falls through to the audio step and returns
      // true.
      10074 -> {
        // 不显示通知
      }

      else -> {
        // 未知消息类型，不显示通知
      }
    }

    // Audio runs for every parsed type. TTS takes precedence: when needTTS is true but subTitle is
    // empty, nothing is spoken and no sound plays either.
    if (data.needTTS()) {
      if (subTitle.isNotEmpty()) {
        BaiduSpeaker.getInstance().speak(subTitle)
      }
    } else {
      val sound = data.getSound()
      if (!sound.isNullOrEmpty()) {
        // The first matching substring wins. A value containing both "common_sound" and
        // "warning_sound" plays the warning, and a value matching none plays nothing.
        if (sound.contains("warning_sound")) {
          SoundPlayer.getInstance()
            .play(R.raw.warning_sound, 2)
        } else if (sound.contains("common_sound")) {
          SoundPlayer.getInstance().play(R.raw.common_sound, 2)
        } else if (sound.contains("success_sound")) {
          SoundPlayer.getInstance()
            .play(R.raw.success_sound, 2)
        }
      }
    }
    return true
  }

  /**
   * 显示我的车队页面通知
   *
   * @param title 标题
   * @param subTitle 子标题
   */
  private fun showMyTeamPage(title: String, subTitle: String) {
    // Shared by message types 1008 and 1009.
    val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
    intent.putExtra("extra.data", "SELECT_GO_TO_TEAMER_MY_TEAM")

    NotificationHelper.showNotification(title, subTitle, intent)
  }

  /**
   * 显示司机车队页面通知
   *
   * @param title 标题
   * @param subTitle 子标题
   */
  private fun showDriverTeamPage(title: String, subTitle: String) {
    // Only the 1007 path posts this event. It goes out on the default bus before the notification
    // is shown.
    EventBus.getDefault().post(TeamRefreshEvent())

    val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
    intent.putExtra("extra.data", "SELECT_GO_TO_DRIVER_MY_TEAM")

    NotificationHelper.showNotification(title, subTitle, intent)
  }

  /**
   * 显示车队长页面通知
   *
   * @param title 标题
   * @param subTitle 子标题
   */
  private fun showTeamerPage(title: String, subTitle: String) {
    val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
    intent.putExtra("extra.data", "SELECT_GO_TO_TEAMER")

    NotificationHelper.showNotification(title, subTitle, intent)
  }
}
