/*
 * Produces the location record for a new photo, or returns null after telling the user why. The
 * cached location is passed into resolution and replaced by a clone of each successful result, so
 * later calls on the same instance start from the newest fix.
 */
package cmt.bratavik.com.lite.jsapp.plugin

import android.app.Activity
import cmt.bratavik.com.lite.utils.ToastUtil
import cmt.bratavik.com.lite.utils.UserInfoManager
import com.amap.api.location.AMapLocation
import com.mitenia.medialib.bean.FromServiceForOss
import com.mitenia.medialib.bean.PhotoLocation

/**
 * 获取照片地理位置的回调：解析定位并缓存其副本，再结合用户手机号构建 PhotoLocation。
 */
internal class PhotoLocationCallback(
    private var cachedLocation: AMapLocation?,
    private val fromService: FromServiceForOss,
    private val cytType: String?,
) : (Activity) -> PhotoLocation? {
    override fun invoke(act: Activity): PhotoLocation? {
        val markLocation = BasicPluginHelper.resolvePhotoLocation(cachedLocation)
            ?.also { cachedLocation = it.clone() }
        if (markLocation == null) {
            // The toast is posted to the UI thread because invoke itself may run off it.
            act.runOnUiThread { ToastUtil.show("定位获取失败，请稍后重试!") }; return null
        }
        val phone = UserInfoManager.getUserPhone() ?: run {
            act.runOnUiThread { ToastUtil.show("用户登录异常，请重新登录!") }; return null
        }
        return BasicPluginHelper.buildPhotoLocation(markLocation, fromService, cytType, phone)
    }
}
