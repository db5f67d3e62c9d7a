package cmt.bratavik.com.lite.module.waybill.cyt

import cmt.bratavik.com.lite.utils.LogUtils

import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.AmapPageType

/**
 * 高德路序导航
 */
open class DefaultAMapNaviViewListener: AMapNaviViewListener {
    override fun onNaviBackClick(): Boolean {
        // Returns false, so this base never reports the back click as handled.
        return false
    }

    override fun onNaviViewLoaded() {
        LogUtils.d("onNaviViewLoaded", "onNaviViewLoaded")
    }

    override fun onMapTypeChanged(p0: Int) {

    }

    override fun onNaviSetting() {

    }

    override fun onNaviCancel() {

    }

    override fun onNaviMapMode(p0: Int) {

    }

    override fun onNaviTurnClick() {

    }

    override fun onNextRoadClick() {

    }

    override fun onScanViewButtonClick() {

    }

    override fun onLockMap(p0: Boolean) {

    }

    override fun onNaviViewShowMode(p0: Int) {

    }

    override fun onAMapNaviViewExit() {

    }

    override fun onBroadcastModeChanged(p0: Int) {

    }

    override fun onDayAndNightModeChanged(p0: Int) {

    }

    override fun onScaleAutoChanged(p0: Boolean) {

    }

    override fun onControlMusicVolumeModeChanged(p0: Int) {

    }

    override fun onEagleChanged(p0: Boolean) {

    }

    override fun onListenToVoiceDuringCallChanged(p0: Boolean) {

    }

    override fun onStrategyChanged(p0: Int) {

    }

    override fun onStopSpeaking() {

    }

    override fun onViewTypeChanged(p0: AmapPageType?) {

    }
}
