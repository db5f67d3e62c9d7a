/*
 * Keeps the target of one waybill navigation in process-wide mutable fields and opens the route
 * preview screen once the map protocol dialog's callback runs. Callers can start navigation
 * directly through startExpNavi. They can also store the data with setUpCacheByH5 and let the next
 * onWaybillUIResume launch it. The preview activity is started with no extras, so only the fields
 * written just before the start carry data from here. obtainInstallId keeps one id for each login
 * token.
 */
package cmt.bratavik.com.lite.module.waybill.cyt

import android.content.Intent

import cmt.bratavik.com.lite.module.waybill.activity.ExpRoutePreviewActivity
import cmt.bratavik.com.lite.ui.activity.AbstractBaseActivity
import cmt.bratavik.com.lite.utils.SdkProtocolHandHelper
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager

import java.util.Calendar

/**
 * 导航工具类
 */
object CytWaybillNaviHelper {
    /**
     * Holds the raw token that obtainInstallId last used, not a hash of it. It is compared with ==
     * to decide whether the cached id still applies.
     */
    private var mTokenHash: String? = null
    private var mInstallId: String? = null
    var fromH5: Boolean = false
    var mPid: String? = null
    var mStdRouteId: String? = null
    var mEPoint: String? = null
    var mLineId: String? = null
    var mGroupId: String? = null

    var mWaybillId: String? = null

    /**
     * Returns the cached id while the token is unchanged. Otherwise it builds token hash,
     * underscore and current epoch millis, so hash 12345 at millis 1000 gives "12345_1000". A null
     * token uses 0, and a token that stays null keeps its cached id.
     */
    fun obtainInstallId(): String {
        val token = UserInfoManager.getToken()
        val installId = mInstallId
        if (mTokenHash == token && installId != null) return installId
        mTokenHash = token
        val newInstallId =
                StringBuilder().append(token?.hashCode() ?: 0).append('_')
                        .append(Calendar.getInstance().timeInMillis)
                        .toString()
        mInstallId = newInstallId
        return newInstallId
    }

    fun setUpCacheByH5(
        mpid: String, group_id: String, endPoint: String, waybillId: String
        , std_route_id: String?
        , line_id: String?
    ) {
        this.mPid = mpid
        this.mEPoint = endPoint
        this.mWaybillId = waybillId
        this.mGroupId = group_id
        this.mLineId = line_id
        this.mStdRouteId = std_route_id

        // Marks the cache as pending, so the next onWaybillUIResume starts the preview from these
        // fields.
        this.fromH5 = true
    }

    /**
     * Only lowers the flag. The cached route fields stay set for later reads.
     */
    fun clearH5Cache() {
        this.fromH5 = false
    }

    fun clearAllCache() {
        this.fromH5 = false
        this.mPid = null
        this.mEPoint = null
        this.mWaybillId = null
        this.mLineId = null
        this.mStdRouteId = null
        this.mGroupId = null
    }

    fun startExpNavi(
        act: AbstractBaseActivity,
        ePoint: String,
        mPid: String,
        groupId: String?,
        waybillId: String,
        std_route_id: String?,
        line_id: String?
    ) {
        startExperienceNaviPreview(
            act,
            ePoint,
            mPid,
            groupId,
            waybillId,
            std_route_id,
            line_id
        )
    }

    private fun startExperienceNaviPreview(
        act: AbstractBaseActivity,
        ePoint: String,
        pid: String,
        groupId: String?,
        waybillId: String,
        std_route_id: String?,
        line_id: String?
    ) {
        // The cache writes and the activity start happen only inside this callback, so nothing
        // changes if it never runs.
        SdkProtocolHandHelper.setupGaoDeMapProtocolDialog(act) {
            setUpCache(pid, groupId, ePoint, waybillId, std_route_id, line_id)

            act.startActivity(Intent(act, ExpRoutePreviewActivity::class.java))
        }
    }

    private fun setUpCache(
        pid: String?,
        groupId: String?,
        ePoint: String,
        waybillId: String,
        std_route_id: String?,
        line_id: String?
    ) {
        this.mPid = pid
        this.mEPoint = ePoint
        this.mWaybillId = waybillId
        this.mLineId = line_id
        this.mStdRouteId = std_route_id
        this.mGroupId = groupId
    }

    fun onWaybillUIResume(act: AbstractBaseActivity) {
        if (fromH5) {
            // Cleared before the attempt, so a failed launch is not repeated on every later
            // resume.
            clearH5Cache()
            try {
                // A null in any asserted cached field makes !! throw; the catch below turns that
                // into a toast.
                startExperienceNaviPreview(
                    act,
                    mEPoint!!,
                    mPid!!,
                    mGroupId!!,
                    mWaybillId!!,
                    mStdRouteId,
                    mLineId
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.show("启动线路导航失败，请退出重试")
            }
        }
    }

}
