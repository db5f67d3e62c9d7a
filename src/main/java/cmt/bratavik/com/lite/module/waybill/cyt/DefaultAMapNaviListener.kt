/*
 * Gives the AMap navigation pro listener empty callback bodies. Because the class is open and its
 * overrides stay open, a subclass overrides only the events it handles. It holds no state and
 * calls nothing back into the SDK, so each callback's effect is decided wholly by the subclass.
 */
package cmt.bratavik.com.lite.module.waybill.cyt

import com.amap.api.navi.AMapNaviProListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviDriveComfort
import com.amap.api.navi.model.AMapNaviDriveEvent
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPathSituationInfo
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaDetailInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo

/**
 * 高德路序导航
 */
open class DefaultAMapNaviListener: AMapNaviProListener {
    override fun onServiceAreaInfoUpdate(p0: Array<out AMapServiceAreaDetailInfo.ServiceAreaInfo>?) {
        TODO("Not yet implemented")
    }

    override fun onSlopeInfoUpdate(p0: Array<out AMapServiceAreaDetailInfo.SlopeInfo>?) {
        TODO("Not yet implemented")
    }

    override fun onUpdateRemainServiceAreaDetailInfos(p0: Array<out AMapServiceAreaDetailInfo.ServiceAreaInfo>?) {
        TODO("Not yet implemented")
    }

    /**
     * The SDK declares both a single and an array form of this callback. Each form is a separate
     * override, so a subclass that handles facilities must override the form the SDK actually
     * invokes.
     */
    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo: AMapNaviTrafficFacilityInfo?) {

    }

    override fun OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfos: Array<out AMapNaviTrafficFacilityInfo>?) {

    }

    override fun hideCross() {

    }

    override fun hideLaneInfo() {

    }

    override fun hideModeCross() {

    }

    override fun notifyParallelRoad(i: Int) {

    }

    /**
     * No-op, so arrival triggers no action unless a subclass overrides it.
     */
    override fun onArriveDestination() {

    }

    override fun onArrivedWayPoint(i: Int) {

    }

    /**
     * The int and the result-object overloads are independent. Overriding one leaves the other
     * empty, so a subclass that needs failure handling must cover the form it receives.
     */
    override fun onCalculateRouteFailure(i: Int) {

    }

    override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult?) {

    }

    /**
     * Same split as for failure: the result-object and int-array forms are separate, and both are
     * empty here.
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult?) {

    }

    override fun onCalculateRouteSuccess(ints: IntArray?) {

    }

    override fun onEndEmulatorNavi() {

    }

    /**
     * Two overloads deliver navigation text, one with an int alongside. Both drop the text, so
     * speech or display must come from a subclass.
     */
    override fun onGetNavigationText(i: Int, s: String?) {

    }

    override fun onGetNavigationText(s: String?) {

    }

    override fun onGpsOpenStatus(b: Boolean) {

    }

    override fun onGpsSignalWeak(b: Boolean) {

    }

    override fun onInitNaviFailure() {

    }

    override fun onInitNaviSuccess() {

    }

    /**
     * Left empty, so no position is recorded here. A subclass that tracks the vehicle must
     * override this.
     */
    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation?) {

    }

    override fun onMpidRestoreFail(p0: Int) {

    }

    /**
     * Guidance updates are ignored unless a subclass overrides this.
     */
    override fun onNaviInfoUpdate(p0: NaviInfo?) {

    }

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {

    }

    override fun onPlayRing(p0: Int) {

    }

    override fun onReCalculateRouteForTrafficJam() {

    }

    override fun onReCalculateRouteForYaw() {

    }

    /**
     * Separate from onCalculateRouteSuccess. A subclass reacting to planned routes may need to
     * override both.
     */
    override fun onRoutePlanSuccess(p0: AMapCalcRouteResult?) {

    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {

    }

    override fun onStartNavi(i: Int) {

    }

    override fun onTrafficStatusUpdate() {

    }

    override fun onUpdateDriveComfort(driveComfort: AMapNaviDriveComfort?) {

    }

    override fun onUpdateDriveEvent(driveEvent: AMapNaviDriveEvent?) {

    }

    override fun onUpdateNaviSpeedLimitSection(p0: Int) {

    }

    override fun onUpdatePathSituation(p0: Array<out AMapNaviPathSituationInfo>?) {

    }

    override fun showCross(aMapNaviCross: AMapNaviCross?) {

    }

    /**
     * The single form and the array form with two byte arrays are separate overrides. All their
     * arguments are ignored here.
     */
    override fun showLaneInfo(aMapLaneInfo: AMapLaneInfo?) {

    }

    override fun showLaneInfo(aMapLaneInfos: Array<out AMapLaneInfo>?, bytes: ByteArray?, bytes1: ByteArray?) {

    }

    override fun showModeCross(aMapModelCross: AMapModelCross?) {

    }

    override fun updateAimlessModeCongestionInfo(aimLessModeCongestionInfo: AimLessModeCongestionInfo?) {

    }

    override fun updateAimlessModeStatistics(aimLessModeStat: AimLessModeStat?) {

    }

    override fun updateCameraInfo(aMapNaviCameraInfos: Array<out AMapNaviCameraInfo>?) {

    }

    /**
     * Receives two camera infos and an int from the SDK, and ignores all three.
     */
    override fun updateIntervalCameraInfo(aMapNaviCameraInfo: AMapNaviCameraInfo?, aMapNaviCameraInfo1: AMapNaviCameraInfo?, i: Int) {

    }

}
