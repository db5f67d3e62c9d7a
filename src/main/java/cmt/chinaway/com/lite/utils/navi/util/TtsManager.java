package cmt.chinaway.com.lite.utils.navi.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.*;

import java.util.Locale;

/**
 * Speaks the navigation's guidance texts with the system text-to-speech engine. Added to AMapNavi
 * as a listener; init() starts the engine, pause() stops what is being said, destroy() releases
 * the engine. Every other navigation callback is ignored.
 */
public class TtsManager implements AMapNaviListener, TextToSpeech.OnInitListener {

    private static TtsManager sInstance;

    private final Context mContext;
    private TextToSpeech mTts;
    private boolean mReady;

    private TtsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TtsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TtsManager(context);
        }
        return sInstance;
    }

    public void init() {
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, this);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && mTts != null) {
            mTts.setLanguage(Locale.CHINA);
            mReady = true;
        }
    }

    private void speak(String text) {
        if (mReady && !TextUtils.isEmpty(text)) {
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    public void pause() {
        if (mTts != null) {
            mTts.stop();
        }
    }

    public void destroy() {
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        mReady = false;
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int p0) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation p0) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        speak(text);
    }

    @Override
    public void onGetNavigationText(String text) {
        speak(text);
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteFailure(int p0) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int p0) {
    }

    @Override
    public void onGpsOpenStatus(boolean p0) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo p0) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] p0) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo p0, AMapNaviCameraInfo p1, int p2) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] p0) {
    }

    @Override
    public void showCross(AMapNaviCross p0) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross p0) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] p0, byte[] p1, byte[] p2) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo p0) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] p0) {
    }

    @Override
    public void notifyParallelRoad(int p0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] p0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo p0) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat p0) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo p0) {
    }

    @Override
    public void onPlayRing(int p0) {
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult p0) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult p0) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData p0) {
    }

    @Override
    public void onGpsSignalWeak(boolean p0) {
    }
}
