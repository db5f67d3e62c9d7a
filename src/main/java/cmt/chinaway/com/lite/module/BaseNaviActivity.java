/*
 * Base activity for turn-by-turn navigation screens on the AMap navigation SDK. onCreate sets up
 * text-to-speech and the shared navigation instance, registers both this activity and the TTS
 * manager as navigation listeners, and puts the default start and end points into one-point lists.
 * The lifecycle methods pass pause, resume and destroy on to the navigation view, the engine and
 * speech. Most listener callbacks are empty defaults for subclasses to override; route failure,
 * init failure and parallel-road changes show toasts, and cancelling navigation finishes the
 * activity. mAMapNaviView is never assigned here, so a subclass must set it before onResume runs.
 */
package cmt.chinaway.com.lite.module;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cmt.chinaway.com.lite.utils.navi.util.NaviErrorUtils;
import cmt.chinaway.com.lite.utils.navi.util.TtsManager;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

public class BaseNaviActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Used without a null check in onResume, onPause and onDestroy, so a subclass must assign it
     * before the first onResume.
     */
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected TtsManager mTtsManager;
    /**
     * Default destination and origin. onCreate puts each into a single-element list (eList,
     * sList), so replacing these fields after super.onCreate leaves the lists holding the old
     * points.
     */
    protected NaviLatLng mEndLatlng = new NaviLatLng(40.084894, 116.603039);
    protected NaviLatLng mStartLatlng = new NaviLatLng(39.825934, 116.342972);
    /**
     * Start and end point lists, each holding one point after onCreate. They are final, so callers
     * change their contents rather than replace them.
     */
    protected final List<NaviLatLng> sList = new ArrayList<>();
    protected final List<NaviLatLng> eList = new ArrayList<>();
    /**
     * Not set in this class; stays null unless a subclass assigns it.
     */
    protected List<NaviLatLng> mWayPointList;

    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化语音
        mTtsManager = TtsManager.getInstance(getApplicationContext());
        mTtsManager.init();
        //初始化导航实例
        try {
            mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException e) {
            // This SDK declares AMapException (thrown before the user agreed to AMap's privacy terms).
            throw new IllegalStateException(e);
        }
        //添加监听
        mAMapNavi.addAMapNaviListener(this);
        //传入语音回调监听
        mAMapNavi.addAMapNaviListener(mTtsManager);
        //使用内置语音播报
        mAMapNavi.setUseInnerVoice(true);
        //设置模拟速度
        mAMapNavi.setEmulatorNaviSpeed(75);

        // Wraps the default points in the lists that route calculation takes. Later reassigning
        // mStartLatlng or mEndLatlng does not change what the lists hold.
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
    }


    @Override
    public void onInitNaviSuccess() {

    }

    /**
     * 路线计算失败
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // Shows the raw code next to the text NaviErrorUtils gives for it, as
        // "errorInfo：<code>,Message：<text>", for the long toast duration.
        Toast.makeText(this, "errorInfo：" + errorInfo + "," + "Message：" + NaviErrorUtils.getErrorMessage(errorInfo), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the view goes first, navigation is stopped before the engine is
        // destroyed, and speech is released last.
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        mTtsManager.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    public void onReCalculateRouteForYaw() {

    }

    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    public void onEndEmulatorNavi() {

    }

    /**
     * 导航信息更新回调
     */
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {

    }


    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onStartNavi(int type) {

    }

    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    /**
     * 航线计算失败回调
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
    }

    @Override
    public void notifyParallelRoad(int i) {
        // Maps the parallel-road state to a toast: 0 is the transition between main and side road,
        // 1 is the main road, 2 is the side road, and any other value shows nothing. For example,
        // i == 1 shows "当前在主路" and returns before the check for 2.
        if (i == 0) {
            Toast.makeText(this, "当前在主辅路过渡", Toast.LENGTH_SHORT).show();
            return;
        }
        if (i == 1) {
            Toast.makeText(this, "当前在主路", Toast.LENGTH_SHORT).show();
            return;
        }
        if (i == 2) {
            Toast.makeText(this, "当前在辅路", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void onNaviMapMode(int isLock) {
    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the whole screen, and onDestroy then stops and destroys the
        // navigation engine.
        finish();
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
    }

    @Override
    public void onMapTypeChanged(int mapType) {
    }

    @Override
    public void onNaviViewShowMode(int showMode) {
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int type) {

    }

    public void onArriveDestination() {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        //when the activity is paused, call map's pause method
        mAMapNaviView.onPause();
        mTtsManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //when the activity is resumed, call map's resume method
        mAMapNaviView.onResume();
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

}
