/*
 * Gives the AMap navigation view listener default bodies that only log once the view loads, so a
 * subclass overrides just the view events it needs.
 */
package cmt.bratavik.com.lite.module.waybill.cyt

import cmt.bratavik.com.lite.utils.LogUtils

import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.AmapPageType

/**
 * 高德路序导航
 */
open class DefaultAMapNaviViewListener: AMapNaviViewListener {
    /**
     * Returns false for every back click. A subclass must override this to return anything else.
     */
    override fun onNaviBackClick(): Boolean {
        return false
    }

    /**
     * Logs with the method name as both tag and message.
     */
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

    /**
     * This and the members below lack override, so in this open class they stay final and cannot
     * be overridden. All of them are empty.
     */
    fun onAMapNaviViewExit() {

    }

    fun onBroadcastModeChanged(p0: Int) {

    }

    fun onDayAndNightModeChanged(p0: Int) {

    }

    fun onScaleAutoChanged(p0: Boolean) {

    }

    fun onControlMusicVolumeModeChanged(p0: Int) {

    }

    fun onEagleChanged(p0: Boolean) {

    }

    fun onListenToVoiceDuringCallChanged(p0: Boolean) {

    }

    fun onStrategyChanged(p0: Int) {

    }

    fun onStopSpeaking() {

    }

    fun onViewTypeChanged(p0: AmapPageType?) {

    }
}
