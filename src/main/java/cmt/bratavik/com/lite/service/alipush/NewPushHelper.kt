/*
 * Turns a logged-in driver's push payload into a local notification plus speech or sound.
 * handleCytMsg reads the extend JSON twice: first as a raw JSONObject to spot the alarm type, then
 * with Gson into CytPushMsg, whose msgType picks a branch. Each branch builds an Intent for
 * MainActivity or MessageActivity and hands it to NotificationUtils.getCytNotify. The "extra.data"
 * key names the target screen, and "extra.extra" often carries that screen's argument. The Boolean
 * result tells the caller whether the message was consumed here.
 */
package cmt.bratavik.com.lite.service.alipush

import android.content.Intent
import cmt.bratavik.com.lite.CmtApplication
import cmt.bratavik.com.lite.R
import cmt.bratavik.com.lite.component.ShowNewInviteEvent
import cmt.bratavik.com.lite.entity.cyt.CytAlarmPushMsg
import cmt.bratavik.com.lite.entity.cyt.CytPushMsg
import cmt.bratavik.com.lite.jsapp.JsApp
import cmt.bratavik.com.lite.module.main.MainActivity
import cmt.bratavik.com.lite.module.main.MessageActivity
import cmt.bratavik.com.lite.module.waybill.cyt.net.CytH5Url
import cmt.bratavik.com.lite.utils.NotificationUtils
import cmt.bratavik.com.lite.utils.UserInfoManager
import cmt.bratavik.com.lite.utils.bdspeech.BaiduTtsUtils
import cmt.bratavik.com.lite.utils.bdspeech.MPlayer
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object NewPushHelper {

    /**
     * Approve and reject codes share a value in pairs (10074, 10070, 10030), so a single when
     * branch covers both outcomes, and msgType cannot tell them apart.
     */
    const val 运单创建 = 10073
    const val 借支审核通过 = 10074
    const val 借支审核拒绝 = 10074
    const val 在途审批通过 = 10070
    const val 在途审批拒绝 = 10070
    const val 运单取消 = 10005
    const val 回单审批通过 = 10030
    const val 回单审批拒绝 = 10030

    const val WayBillChange = 10075

    private const val UNBIND_TEAM_NOTIFY_TEAM_LEADER = 1006
    private const val INVITE_DRIVER_ADD_TEAM = 1007
    private const val INVITE_DRIVER_AGREE_ADD_TEAM = 1008
    private const val INVITE_DRIVER_DISAGREE_ADD_TEAM = 1009

    //返回 true 表示消息已在此处理
    fun handleCytMsg(title: String, subTitle: String, extend: String): Boolean {
        // Returning false for logged-out users or non-drivers leaves the message unhandled for the
        // caller; nothing is shown or played.
        if (!UserInfoManager.ifLogin()) {
            return false
        }

        if (!CmtApplication.ifDriver()) {
            return false
        }

        // 判断是否是告警消息
        val extendJson = JSONObject(extend)
        // JSONObject throws JSONException on a malformed extend string before any branch runs;
        // msg_type is compared here as a string, while the other types are read as numbers by
        // Gson.
        if (extendJson.optString("msg_type") == "100001") {
            val msg = Gson().fromJson(extend, CytAlarmPushMsg::class.java)
            val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extra.data", "NavToCytWayBillDetailByPush")
            intent.putExtra("extra.extra", msg)// 运单信息
            NotificationUtils.getCytNotify(title, subTitle, intent)
            // Alarms return here, so they never reach the speech or sound step below.
            return true
        }

        // 普通消息
        val msg = Gson().fromJson(extend, CytPushMsg::class.java)
        // An unmatched msgType shows no notification, but still falls through to the speech or
        // sound step and returns true.
        when (msg.msgType) {
            运单创建 -> {
                val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
                intent.putExtra("extra.data", "waybill")
                intent.putExtra("extra.extra", "checkStatus=-1")
                NotificationUtils.getCytNotify(title, subTitle, intent)
            }

            // Code 10074 posts no notification, yet still reaches speech or sound.
            借支审核通过 -> {
            }

            在途审批拒绝, 在途审批通过 -> {
                val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
                intent.putExtra("extra.data", "SELECT_FREE_MANAGER")
                // sxb_url is null when extras is absent, and is passed on that way.
                intent.putExtra("extra.extra", JsApp.getURL_FEE_MANAGEMENT2(msg.extras?.sxb_url))
                NotificationUtils.getCytNotify(title, subTitle, intent)
            }
            回单审批拒绝, 回单审批通过 -> {
                val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
                intent.putExtra("extra.data", "SELECT_CYT_WayBill_DETAIL")
                intent.putExtra("extra.extra", CytH5Url.cytWaybillDetailByParams(msg.extras?.sxb_url))
                NotificationUtils.getCytNotify(title, subTitle, intent)
            }
            WayBillChange -> {
                handWayBillChange(title, subTitle)
            }

            INVITE_DRIVER_ADD_TEAM -> {
                handInviteAddTeam(title, subTitle)
            }

            INVITE_DRIVER_AGREE_ADD_TEAM, INVITE_DRIVER_DISAGREE_ADD_TEAM -> {
                handDriverAddedTeam(title, subTitle)
            }

            UNBIND_TEAM_NOTIFY_TEAM_LEADER -> {
                handleTeamLeaderChange(title, subTitle)
            }
        }

        //语音播报或音效播放
        if (msg.needTTS()) {
            // With an empty subtitle nothing is spoken, and no sound plays either, since the else
            // branch is not taken.
            if (subTitle.isNotEmpty()) {
                BaiduTtsUtils.INSTANCE().speak(subTitle)
            }
        } else {
            val soundUrl = msg.sound
            if (!soundUrl.isNullOrEmpty()) {
                // Matched by substring in this order, so a URL containing both "warning_sound" and
                // "success_sound" plays the alarm; a URL matching none of the three plays nothing.
                if (soundUrl!!.contains("warning_sound")) {
                    MPlayer.newPlayer().play(R.raw.ass_alarm, 2)
                } else if (soundUrl.contains("common_sound")) {
                    MPlayer.newPlayer().play(R.raw.ass_notification, 2)
                } else if (soundUrl.contains("success_sound")) {
                    MPlayer.newPlayer().play(R.raw.ass_pay_success, 2)
                }
            }
        }

        return true
    }

    private fun handDriverAddedTeam(title: String, subTitle: String) {
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.putExtra("extra.data", "SELECT_GO_TO_TEAMER_MY_TEAM")
        NotificationUtils.getCytNotify(title, subTitle, intent)
    }

    private fun handInviteAddTeam(title: String, subTitle: String) {
        // Posts the invite event to any EventBus subscribers before building the notification; the
        // notification is shown either way.
        EventBus.getDefault().post(ShowNewInviteEvent())
        //发送通知
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.putExtra("extra.data", "SELECT_GO_TO_DRIVER_MY_TEAM")
        NotificationUtils.getCytNotify(title, subTitle, intent)
    }

    private fun handWayBillChange(title: String, subTitle: String) {
        // Opens MessageActivity with no extras, unlike the other branches.
        val intent = Intent(CmtApplication.getInstance(), MessageActivity::class.java)
        NotificationUtils.getCytNotify(title, subTitle, intent)
    }

    private fun handleTeamLeaderChange(title: String, subTitle: String) {
        val intent = Intent(CmtApplication.getInstance(), MainActivity::class.java)
        intent.putExtra("extra.data", "SELECT_GO_TO_TEAMER")
        NotificationUtils.getCytNotify(title, subTitle, intent)
    }

}
