/*
 * Bridges navigation engine callbacks to the on-screen navigation view and the map overlays: each
 * MyNaviListener callback updates the car marker, route line, turn arrow, crossing and lane views,
 * remaining distance and time text, traffic progress bar, camera markers or sounds. Guidance
 * updates drive a smoothed auto-zoom. onInnerNaviInfoUpdate computes a target level and a per-tick
 * step, and a one-thread scheduler runs ZoomAnimator every 50 ms to apply it through the shared
 * zoom fields below. Route lengths carry across recalculations through accumulatedDistance and
 * pathLength. The scheduler is stopped on arrival, stop and destroy, and the next guidance update
 * builds a new one.
 */
package com.amap.api.col.n3;

import android.content.Context;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INavi;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.utils.e_2;
import com.amap.api.navi.view.AmapCameraOverlay;
import com.amap.api.navi.view.RoadOverlay;
import com.autonavi.ae.guide.model.NaviCongestionInfo;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NaviUiController implements MyNaviListener {

    /**
     * HTML colors passed with every distance and time value to e_2.a when the remaining-distance
     * and remaining-time strings are built.
     */
    private String primaryColor;
    private String secondaryColor;
    private Context appContext;
    /**
     * Set by onStartNavi; when it is 2, onArriveDestination stops the scheduler but leaves the
     * route, cameras and view as they are.
     */
    private int naviType;
    AMap map;
    private RouteOverlayManager overlayManager;
    /**
     * Read by ZoomAnimator on the scheduler thread: when false the animated level still goes to
     * the view, but the map camera is not moved.
     */
    boolean autoZoom;
    private boolean drawRoute;
    private RoadOverlay roadOverlay;
    private INavi naviEngine;
    NaviUiView ui;
    /**
     * Null until the first onLocationChange; while null, the zoom target falls back to the view's
     * level and showRoute places the car at the route start.
     */
    private NaviLatLng lastLocation; // 最后记录的位置点
    private boolean trafficStatusEnabled;
    /**
     * Remaining distance on currentPath: the full length right after a route is calculated, then
     * the engine's retained distance on each guidance update. onCalculateRouteSuccess uses it to
     * work out how far the old route was driven.
     */
    private int pathLength;
    /**
     * Together with trafficJam, this stops car moves in onLocationChange for engine types 1 and 2,
     * but only when both are true.
     */
    private boolean locked;
    /**
     * Reset to -1 whenever a route is calculated or recalculated, so the next guidance update
     * draws the arrow for the new route.
     */
    private int arrowStep;
    private InnerNaviInfo naviInfo;
    /**
     * Distance covered on routes replaced by recalculation; it is added to the current route
     * length so the traffic progress bar spans the whole trip. Only destroy resets it to 0.
     */
    private int accumulatedDistance;
    /**
     * Last path drawn by showRoute; it is compared by reference so the same object is not drawn
     * twice.
     */
    private AMapNaviPath lastPath;
    private AMapNaviPath currentPath;
    private SoundPool soundPool;
    private boolean trafficJam;
    private NaviMapOverlay mapOverlay;
    private AmapCameraOverlay cameraOverlay;
    private boolean cameraEnabled;
    /**
     * Single-thread pool running ZoomAnimator; null whenever no animation is scheduled.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the controller. Message 10000 sets the weak-GPS flag and 10001 clears it;
     * sendStatusMessages controls the timing.
     */
    private Handler timerHandler = new Handler() { // 延时切换状态视图
        public final void handleMessage(Message message) {
            try {
                if (ui != null && ui.statusView != null) {
                    super.handleMessage(message);
                    if (message.what == 10000) {
                        ui.statusView.setGpsWeak(true);
                    } else if (message.what == 10001) {
                        ui.statusView.setGpsWeak(false);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * Set by carProjectionChange and consumed by onLocationChange, which clears it once the
     * location matches the route.
     */
    private LatLng carProjectionLatLng; //车标投影点的经纬度
    private LatLng routeStartLatLng; // 路线起点
    /**
     * -1 means not yet known. It is advanced by ZoomAnimator on the scheduler thread and read by
     * onInnerNaviInfoUpdate to compute the next delta.
     */
    float currentZoom = -1; // 地图缩放级别
    float zoomDelta = 0; // 当前地图缩放级别与待定缩放级别的差值
    float zoomStep = 0; // 每次地图缩放级别的变化量
    int zoomStepCount = 0; // 缩放步骤计数
    /**
     * Last non-empty not-avoid info shown; it is kept so its marker can be removed when the engine
     * reports none, and so hideCross can restore its view.
     */
    private AMapNotAvoidInfo notAvoidInfo;

    /**
     * Defaults are set before the null check, so a null view leaves the context, engine, map and
     * every overlay null, and only methods that check for null tolerate that state.
     */
    public NaviUiController(Context context, TextureMapView textureMapView, NaviUiView naviUiView) {
        primaryColor = "#222222";
        secondaryColor = "#222222";
        naviType = 1; // 导航模式
        autoZoom = true; // 是否自动缩放，默认为是
        drawRoute = true; // 是否绘制路线，默认为是
        naviEngine = null; // 导航引擎
        trafficStatusEnabled = true; // 是否更新路况
        arrowStep = -1; // 已绘制转向箭头的步骤
        trafficJam = false;
        cameraEnabled = false;

        if (naviUiView == null) {
            return;
        }
        appContext = context.getApplicationContext();
        overlayManager = new RouteOverlayManager(textureMapView.getMap(), appContext);
        mapOverlay = new NaviMapOverlay(textureMapView, naviUiView);
        cameraOverlay = new AmapCameraOverlay(context);
        naviEngine = AMapNavi.getInstance(appContext);
        ui = naviUiView;
        map = textureMapView.getMap();
        roadOverlay = new RoadOverlay(context, map);
        // Seeding the level here lets the first guidance update compute a real delta instead of
        // taking the first-pass branch.
        currentZoom = ui.getZoomLevel();
    }

    /**
     * Returns a zoom level that fits the rest of the current step. It returns -1 when no level
     * applies (step index past the route, mode 0 with the step end at distance 1 or less, another
     * navigation mode, or no span result), and currentZoom if anything throws. group3 and group4
     * are the current step and link indices.
     */
    private float computeZoomLevel(NaviLatLng naviLatLng, int group3, int group4) {
        try {
            AMapNaviPath naviPath = naviEngine.getNaviPath();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (group3 < naviPath.getSteps().size()) {
                List<AMapNaviLink> links = naviPath.getSteps().get(group3).getLinks();

                // A current link of road type 6 fixes the level at 17 whatever the distance.
                if (group4 < links.size() && links.get(group4).getRoadType() == 6) {
                    return 17F;
                }

                // The target is the last coordinate of the step's last link, which is the end of
                // the current step.
                List<NaviLatLng> links2 = links.get(links.size() - 1).getCoords();
                NaviLatLng naviLatLng2 = links2.get(links2.size() - 1);
                if (ui.getNaviMode() == 0) {
                    float length1 = e_2.a(naviLatLng, naviLatLng2);
                    LatLng latLng3;
                    // The reference point is centred horizontally, 35 px from the top in landscape
                    // or 25 px below the top panel in portrait; length2 is its distance from the
                    // car at the current zoom.
                    if (ui.landscape) {
                        latLng3 = map.getProjection().fromScreenLocation(new Point(ui.mapWidth / 2, 35));
                    } else {
                        latLng3 = map.getProjection().fromScreenLocation(new Point(ui.mapWidth / 2, ui.topPanelHeight + 25));
                    }
                    float length2 = e_2.a(naviLatLng, new NaviLatLng(latLng3.latitude, latLng3.longitude));
                    ui.getZoomLevel();
                    if (length1 > 1.0F) {
                        // Each doubling of the step-end distance over the screen-top distance
                        // lowers the level by one. Example: step end 800 away and screen-top point
                        // 200 away gives log2(4) = 2, so zoom 17 becomes 15.
                        return (float) (map.getCameraPosition().zoom - Math.log(length1 / length2) / Math.log(2.0D));
                    }
                } else if (ui.getNaviMode() == 1) {
                    builder.include(e_2.b(naviLatLng));
                    builder.include(e_2.b(naviLatLng2));

                    // Mirrors the step end through the car position: subtracting the offset from
                    // the car gives a point equally far on the opposite side, so the bounds keep
                    // the car at their centre. Example: car (30.0, 120.0) and step end (30.01,
                    // 120.02) add (29.99, 119.98).
                    double roughLongitude = naviLatLng2.getLatitude() - naviLatLng.getLatitude();
                    double unitLongitude = naviLatLng2.getLongitude() - naviLatLng.getLongitude();
                    LatLng latLng1 = new LatLng(naviLatLng.getLatitude() - roughLongitude, naviLatLng.getLongitude() - unitLongitude);
                    builder.include(latLng1);

                    LatLngBounds latLngBounds = builder.build();
                    // Fits those bounds with 35 pixels of padding on each side; the first element
                    // of the pair is the zoom level.
                    Pair<Float, LatLng> pair = (Pair<Float, LatLng>) map.calculateZoomToSpanLevel(35, 35, 35, 35, latLngBounds.southwest, latLngBounds.northeast);
                    if (pair != null) {
                        return (Float) pair.first;
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Returning the current level makes the next delta zero, so the animation holds where
            // it is.
            return currentZoom;
        }
        return -1F;
    }

    /**
     * Re-reads the engine path, which also replaces currentPath. The bar total is the driven
     * distance from earlier routes plus the current route length, so after a reroute it continues
     * rather than restarting. Example: a 5000 route rerouted with 3000 left adds 2000; a new 4000
     * route then gives a 6000 total.
     */
    private void updateRouteProgress(int remainingDistance) {
        currentPath = naviEngine.getNaviPath();
        if (ui.trafficProgressBar != null && currentPath != null) {
            int currentPathLength = accumulatedDistance + currentPath.getAllLength();
            List<AMapTrafficStatus> trafficStatusList = naviEngine.getTrafficStatuses(0,0);
            ui.trafficProgressBar.update(currentPathLength, remainingDistance, trafficStatusList);
        }
    }

    /**
     * On first use, creates a pool of up to 5 streams on stream type 3, the music stream. It then
     * loads the named file from under the directory given by h.b. Loading is asynchronous, so
     * playback starts in the load-complete listener at full volume, priority 1, no loop and normal
     * rate. Each call loads the file again; failures are printed and that ring is skipped.
     */
    private void playSound(Context context, String path) {
        try {
            if (soundPool == null) {
                soundPool = new SoundPool(5, 3, 5);
            }
            String soundPath = com.amap.api.navi.utils.h.b(context) + "/" + path;
            final int soundId = soundPool.load(soundPath, 1);
            // The listener is replaced on every call, and each completed load plays the sample it
            // reports.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public final void onLoadComplete(SoundPool soundPool, int i, int group4) {
                    soundPool.play(i, 1.0F, 1.0F, 1, 0, 1.0F);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the weak-GPS flag now and sets it after 3 seconds, dropping any earlier pending set.
     * While calls keep coming less than 3 seconds apart, the flag stays cleared.
     */
    private void sendStatusMessages() { // 发送状态栏消息
        Message message = timerHandler.obtainMessage();
        message.what = 10000;
        // 移除上一次未完成的状态栏消息
        timerHandler.removeMessages(10000);
        timerHandler.sendMessageDelayed(message, 3000L);
        // Sent without delay, so the clear is handled well before the delayed set.
        timerHandler.sendEmptyMessage(10001);
    }

    private void hideNavigationUi() {
        ui.setNaviUiVisible(false);
    }

    final void refreshTrafficStatus() { // 更新路况信息
        naviEngine.getTrafficStatuses(0, 0);
        // pathLength, the last known remaining distance, is passed as the bar's remaining value.
        updateRouteProgress(pathLength);
    }

    @Override
    public final void carProjectionChange(AmapCarLocation location) {
        carProjectionLatLng = new LatLng(location.mLatitude, location.mLongitude);
    }

    /**
     * With drawing off, removes currentPath from the overlay instead of updating it. Otherwise it
     * rebinds currentPath before updating the drawn portion with the given step and link indices.
     */
    final void updateRouteOverlay(int pathIndex, int totalStep, int firstLinkIndex, int totalLink) { // 更新路线绘制
        if (overlayManager != null) {
            if (!drawRoute) {
                overlayManager.clearRoute(currentPath);
                return;
            }
            overlayManager.setRoute(currentPath);
            overlayManager.updateRoute(pathIndex, totalStep, firstLinkIndex, totalLink);
        }
    }

    /**
     * Draws a newly calculated path: the route overlay, the end marker and, before any location
     * fix, the car at the start point facing the second route coordinate. It then writes the total
     * length and time into the remaining text.
     */
    final void showRoute(AMapNaviPath naviPath) { // 主路线绘制
        if (naviPath == lastPath) { // 不需要重新绘制
            return;
        }
        if (!drawRoute) {
            return;
        }
        if (naviPath == null) {
            return;
        }
        if (overlayManager != null) {
            overlayManager.setRoute(naviPath);
            overlayManager.addToMap();
        }

        if (naviPath.getEndPoint() != null) {
            LatLng latLng1 = new LatLng(naviPath.getEndPoint().getLatitude(), naviPath.getEndPoint().getLongitude());
            mapOverlay.setEndPoint(latLng1);
        }

        LatLng startLatLng = null;
        if (naviPath.getStartPoint() != null && naviPath.getEndPoint() != null) {
            startLatLng = new LatLng(naviPath.getStartPoint().getLatitude(), naviPath.getStartPoint().getLongitude());
        }
        // Needs at least two route coordinates; index 1 gives the direction of the first segment
        // for the initial car heading.
        LatLng nextNaviLatLng = new LatLng(naviPath.getCoordList().get(1).getLatitude(), naviPath.getCoordList().get(1).getLongitude());
        float nextDegree = e_2.a(startLatLng, nextNaviLatLng);
        // Placement happens only before the first location fix, so later paths do not move the car
        // back to a start point.
        if (lastLocation == null && startLatLng != null) {
            mapOverlay.initCar();
            routeStartLatLng = startLatLng;
            LatLng latLng2 = startLatLng; // 初始定位点是起点
            if (lastLocation != null) {
                latLng2 = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
            mapOverlay.moveCar(map, latLng2, nextDegree);
        }

        if (ui.remainingText != null) {
            try {
                String allLength = e_2.a(naviPath.getAllLength(), primaryColor, secondaryColor); // 总距离
                String allTime = e_2.a(e_2.b(naviPath.getAllTime()), primaryColor, secondaryColor); // 总时间
                Spanned spanAllLength = Html.fromHtml(allLength);
                Spanned spanAllTime = Html.fromHtml(allTime);
                ui.remainingText.setText(TextUtils.concat("剩余 ", spanAllLength, " ", spanAllTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Set only after drawing, so a path turned away by the drawRoute check is drawn when the
        // same object arrives again with drawing enabled.
        lastPath = naviPath;
    }

    @Override
    public final void hideCross() {
        // Crossing views are shown and hidden only while crossing drawing is enabled in the engine
        // settings; the not-avoid view is restored when a not-avoid info is current.
        if (naviEngine.getNaviSetting().isCrossingDrawingEnabled()) {
            ui.hideCrossView();
            if (notAvoidInfo != null) {
                ui.restoreNotAvoidView();
            }
        }
    }

    @Override
    public final void hideLaneInfo() {
        ui.hideLaneView();
    }

    @Override
    public final void hideModeCross() {
        if (naviEngine.getNaviSetting().isCrossingDrawingEnabled()) {
            ui.hideModelCrossView();
        }
    }

    public final void setDrawRoute(boolean drawRoute) {
        this.drawRoute = drawRoute;
    }

    public final InnerNaviInfo getNaviInfo() {
        return naviInfo;
    }

    public final void clearOverlay() { // 清除路线覆盖物
        if (mapOverlay != null) {
            mapOverlay.clear();
        }
    }

    @Override
    public final void notifyParallelRoad(int i) {
        if (ui != null) {
            ui.updateParallelRoad(i);
        }
    }

    public final void setAutoZoom(boolean autoZoom) {
        // Unchanged values return early, so the overlay is told only about an actual change.
        if (this.autoZoom == autoZoom) {
            return;
        }
        this.autoZoom = autoZoom;
        if (mapOverlay != null) {
            mapOverlay.setAutoZoom(autoZoom);
        }
    }

    @Override
    public final void onArriveDestination() { // 到达目的地（所有途经点都已完成）
        // The scheduler is stopped for every navigation type, before the type 2 early return.
        if (scheduler != null && !scheduler.isShutdown()) { // 关闭线程池
            scheduler.shutdown();
            scheduler = null;
        }
        if (naviType == 2) {
            return;
        }
        if (overlayManager != null) {
            overlayManager.clear();
        }
        if (cameraOverlay != null) {
            cameraOverlay.destroy();
        }
        ui.showArrived();
        if (mapOverlay != null) {
            mapOverlay.finish();
        }
        // Reports 1 as the remaining distance for the final bar update.
        updateRouteProgress(1);
    }

    @Override
    public final void onArrivedWayPoint(int i) {
        String message = "NaviUIControl-->onArrivedWayPoint(" + i + ")";
    }

    @Override
    public final void onCalculateRouteFailure(int i) {
    }

    @Override
    public final void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        hideNavigationUi();
    }

    @Override
    public final void onCalculateRouteSuccess(int[] ints) {
    }

    @Override
    public final void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        if (ui != null) {
            ui.onRouteCalculated();
        }
        // The navigation UI is hidden on both success and failure of a calculation.
        hideNavigationUi();
        if (map == null || naviEngine == null) {
            String message = "NaviUIControl-->" + map;
            message = "NaviUIControl-->" + naviEngine;
            return;
        }

        // 累加旧路线上已行驶的距离（旧路线长度 - 剩余距离）
        if (currentPath != null && pathLength > 0) {
            accumulatedDistance = accumulatedDistance + currentPath.getAllLength() - pathLength;
        }
        // The old path's driven distance must be added above before currentPath is replaced here,
        // because the sum reads the old path's length.
        AMapNaviPath newPath = naviEngine.getNaviPath();
        if (newPath != null) {
            currentPath = newPath;
            pathLength = currentPath.getAllLength();
            showRoute(newPath);
            if (mapOverlay != null) {
                mapOverlay.setEngineType(naviEngine.getEngineType());
            }
            refreshTrafficStatus();
            // Resetting arrowStep makes the next guidance update draw the new route's arrow;
            // hideCross clears any crossing view from the old route.
            arrowStep = -1;
            hideCross();
        }

        // The page callback receives the calculation type whether or not a new path was obtained.
        INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
        if (naviInfoCallback != null) {
            naviInfoCallback.onReCalculateRoute(aMapCalcRouteResult.getCalcRouteType());
        }
    }

    @Override
    public final void onEndEmulatorNavi() {
        try {
            if (cameraOverlay != null) {
                cameraOverlay.destroy();
            }
            ui.naviEnded = true;
            updateRouteProgress(1);
            mapOverlay.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onGetNavigationText(int i, String text) {
        String message = "NaviUIControl-->onGetNavigationText(),msg=" + text;
    }

    @Override
    public final void onGetNavigationText(String str) {
        // Spoken text is forwarded only while the navigation page is active and text callbacks are
        // enabled.
        if (!NaviEnvironment.isNaviPageActive() || !NaviEnvironment.isTextCallbackEnabled()) {
            return;
        }
        INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
        if (naviInfoCallback != null) {
            naviInfoCallback.onGetNavigationText(str);
        }
    }

    @Override
    public final void onGpsOpenStatus(boolean hasGpsSignal) {
    }

    @Override
    public final void onGpsSignalWeak(boolean hasGpsSignal) {
        // Only sets the weak flag; clearing it is left to the timer in sendStatusMessages.
        if (ui != null && ui.statusView != null && hasGpsSignal) {
            ui.statusView.setGpsWeak(true);
        }
    }

    @Override
    public final void onInitNaviFailure() {
    }

    @Override
    public final void onInitNaviSuccess() {
    }

    @Override
    public final void onInnerNaviInfoUpdate(InnerNaviInfo innerNaviInfo) {
        if (innerNaviInfo == null || naviEngine == null) {
            return;
        }

        try {
            if (naviEngine.getEngineType() == 1 || naviEngine.getEngineType() == 2) {
                int step = innerNaviInfo.getCurStep();
                int linkIndex = innerNaviInfo.getCurLink();

                AMapNaviStep naviStep = naviEngine.getNaviPath().getSteps().get(step);
                AMapNaviLink naviLink = naviStep.getLinks().get(linkIndex);
                List<NaviLatLng> rawPoints = naviLink.getCoords();

                float carDegree = 0.0F;
                if (rawPoints != null && rawPoints.size() >= 2) {
                    NaviLatLng startPoint = null;
                    NaviLatLng endPoint = null;
                    if (rawPoints.size() == 2) { // linestring 为一次折线
                        startPoint = rawPoints.get(0);
                        endPoint = rawPoints.get(1);
                    } else if (rawPoints.size() > 2) { // linestring 为多次折线
                        startPoint = rawPoints.get(0); // 获得路点
                        endPoint = rawPoints.get(rawPoints.size() - 1); // 获得路点
                    }
                    // 进行朝向换算
                    IPoint endGeo = new IPoint();
                    // Both ends are converted to map projection coordinates, so the angle is
                    // measured on the flat map.
                    IPoint startGeo = new IPoint();
                    MapProjection.lonlat2Geo(startPoint.getLongitude(), startPoint.getLatitude(), startGeo);
                    MapProjection.lonlat2Geo(endPoint.getLongitude(), endPoint.getLatitude(), endGeo);

                    double endX = (double) endGeo.x;
                    double endY = (double) endGeo.y;
                    double startX = (double) startGeo.x;
                    double startY = (double) startGeo.y;
                    double deltaX = startX - endX;
                    double deltaY = startY - endY;
                    // xAxisRadian is pi divided by the acos angle, so 180 / xAxisRadian on the
                    // next line is that angle in degrees, from 0 to 180. Example: deltaX 0 and
                    // deltaY 5 give acos(0) = pi/2, xAxisRadian 2 and 90 degrees.
                    double xAxisRadian = (Math.PI / Math.acos(deltaX / Math.sqrt(Math.pow(deltaX, 2.0) + Math.pow(deltaY, 2.0))));
                    double degrees = (180 / xAxisRadian);
                    // acos only covers 0 to 180, so the sign of deltaY picks the half-plane, and
                    // negative results are then shifted into 0 to 360. Example: deltaX 0 and
                    // deltaY -5 give -90, then 270.
                    if (deltaY < 0) {
                        degrees = -degrees;
                    } else if (deltaY == 0 && deltaX < 0) {
                        degrees = 180D;
                    }
                    if (degrees < 0D) {
                        degrees = 360D - Math.abs(degrees);
                    }
                    // 以正北为参考，跟地图同一坐标系
                    degrees = degrees - 90D;

                    // After the 90-degree offset, deltaX 0 with deltaY 5 ends at 0, and with
                    // deltaY -5 at 180.
                    carDegree = (float) degrees;
                }
                mapOverlay.setCarDirection(carDegree);
            }

            // Stored for computeZoomLevel's step and link and for getNaviInfo; the route
            // recalculation callbacks clear it.
            naviInfo = innerNaviInfo;
            pathLength = innerNaviInfo.getPathRetainDistance();

            // With drawRoute true the arrow is redrawn on every update; with it false, only when
            // the step changes.
            if (drawRoute || arrowStep != innerNaviInfo.getCurStep()) {
                try {
                    // 绘制转向箭头
                    List<NaviLatLng> stepPoints = overlayManager.getArrowPoints(innerNaviInfo.getCurStep());
                    if (stepPoints != null && stepPoints.size() > 0) {
                        overlayManager.drawArrow(stepPoints);
                        // Recorded only when points were found, so a step without arrow points is
                        // tried again on each update.
                        arrowStep = innerNaviInfo.getCurStep();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    ErrorLogger.log(e, "NaviUIController", "drawArrow(NaviInfo naviInfo)");
                }
            }

            // Engine type 0 and navigation type 1 rely on onLocationChange alone to move the car;
            // other combinations also move it here with the engine's coordinate and direction.
            if (naviEngine.getEngineType() != 0 && naviEngine.getNaviType() != 1) {
                final NaviLatLng location = innerNaviInfo.getCoord();
                final float carDegree = innerNaviInfo.getDirection();
                LatLng naviLatLng = new LatLng(location.getLatitude(), location.getLongitude(), false);
                if (mapOverlay != null) {
                    mapOverlay.moveCar(map, naviLatLng, carDegree); // 移动车标
                }
            }

            if (ui == null) {
                return;
            }

            // The view's level is the target until a location fix exists.
            float targetZoom = ui.getZoomLevel();
            if (naviInfo != null) {
                int step = naviInfo.getCurStep();
                int linkIndex = naviInfo.getCurLink();
                naviInfo.getCurPoint();
                if (lastLocation != null) {
                    targetZoom = computeZoomLevel(lastLocation, step, linkIndex);
                }
            }

            try {
                // -1 means no target: zoomStep becomes 0 and the animator holds the level.
                // Otherwise the target is clamped to 14..18 and the delta split into 20 steps.
                // Example: current 16 and target 17 give steps of 0.05, reaching 17 after 20
                // ticks, one second at 50 ms.
                if (targetZoom != -1) {
                    if (targetZoom < 14.0F) {
                        targetZoom = 14.0F;
                    }
                    if (targetZoom > 18.0F) {
                        targetZoom = 18.0F;
                    }

                    // On a first pass, currentZoom is seeded and zoomDelta keeps its previous
                    // value.
                    if (currentZoom == -1F) {
                        currentZoom = ui.getZoomLevel();
                    } else {
                        zoomDelta = targetZoom - currentZoom;
                    }
                    zoomStep = zoomDelta / 20F;
                    // Resetting the count restarts the animator's 20 ticks toward the new target.
                    zoomStepCount = 0;
                } else {
                    zoomStep = 0F;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                // Created once and reused. The shutdown paths set it to null, so the next update
                // builds a new one running ZoomAnimator at a fixed 50 ms rate with no initial
                // delay.
                if (scheduler == null) {
                    NamedThreadFactory.Builder namedThreadFactoryBuilder = new NamedThreadFactory.Builder();
                    namedThreadFactoryBuilder.namingPattern("caroverlay-schedule-pool-%d");
                    namedThreadFactoryBuilder.applyDefaults();
                    NamedThreadFactory namedThreadFactory = namedThreadFactoryBuilder.build();

                    scheduler = new ScheduledThreadPoolExecutor(1, namedThreadFactory);
                    scheduler.scheduleAtFixedRate(new ZoomAnimator(this), 0L, 50L, TimeUnit.MILLISECONDS);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // -------------  更新界面数据 -------------

            ui.refreshInfoViews();

            String rawTime = e_2.a(e_2.b(innerNaviInfo.getPathRetainTime()), primaryColor, secondaryColor); // 剩余时间
            String dis = e_2.a(innerNaviInfo.getPathRetainDistance(), primaryColor, secondaryColor); // 剩余距离
            Spanned time = Html.fromHtml(rawTime);
            Spanned distance = Html.fromHtml(dis);
            if (ui.remainingText != null) {
                ui.remainingText.setText(TextUtils.concat("剩余 ", distance, " ", time));
            }
            if (ui.statusView != null) {
                ui.statusView.update(innerNaviInfo); // 更新状态视图数据
            }
            updateRouteProgress(innerNaviInfo.getPathRetainDistance());
            // Both road-name views get the same current road name.
            ui.roadNameText.setText(innerNaviInfo.getCurrentRoadName()); // 更新当前路名
            ui.secondaryRoadNameText.setText(innerNaviInfo.getCurrentRoadName()); // 更新当前路名
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        if (aMapNaviLocation == null || naviEngine == null) {
            return;
        }
        // Every fix restarts the weak-GPS timer and becomes lastLocation for the zoom calculation.
        sendStatusMessages(); // 发送状态栏消息
        // Only for engine type 1 with navigation type 1. The projection line is drawn with true
        // while the fix is off the route. Once the fix matches, it is drawn with false and the
        // projection point is cleared, so nothing more is drawn until the next
        // carProjectionChange.
        if (carProjectionLatLng != null && naviEngine.getEngineType() == 1 && naviEngine.getNaviType() == 1) {
            LatLng curGpsLatLng = new LatLng(aMapNaviLocation.getCoord().getLatitude(), aMapNaviLocation.getCoord().getLongitude());
            if (!aMapNaviLocation.isMatchNaviPath()) {
                overlayManager.drawProjectionLine(curGpsLatLng, carProjectionLatLng, true);
            } else {
                overlayManager.drawProjectionLine(curGpsLatLng, carProjectionLatLng, false);
                carProjectionLatLng = null;
            }
        }
        // 开始移动小车
        lastLocation = aMapNaviLocation.getCoord(); // lastLocation即实时位置
        float carDegree = aMapNaviLocation.getBearing();
        LatLng naviLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

        // Engine types 1 and 2 fall through to the lock check below. Type 0 moves the car and
        // shows the speed; any other type does nothing further.
        if (naviEngine.getEngineType() != 1 && naviEngine.getEngineType() != 2) {
            if (naviEngine.getEngineType() == 0) {
                mapOverlay.moveCar(map, naviLatLng, carDegree);
                if (ui != null && ui.speedText != null) {
                    // Speed is truncated to an int; zero and negative values show 0.
                    int speed = (int) aMapNaviLocation.getSpeed();
                    if (speed > 0) {
                        ui.speedText.setText(String.valueOf(speed));
                    } else {
                        ui.speedText.setText("0");
                    }
                }
            }
            return;
        }
        // The car stays still only while both locked and trafficJam are true.
        if ((!locked) || (!trafficJam)) {
            mapOverlay.moveCar(map, naviLatLng, carDegree);
        }
    }

    @Override
    public final void onNaviInfoUpdate(NaviInfo naviInfo) {
        if (naviInfo != null) {
            AMapNotAvoidInfo notAvoidInfo = naviInfo.notAvoidInfo;
            // No info, or zero in both codes, means nothing to show. The marker of the previously
            // stored info is removed before the field is cleared.
            if (notAvoidInfo == null || (notAvoidInfo.forbidType == 0 && notAvoidInfo.type == 0)) {
                ui.hideNotAvoidInfo();
                overlayManager.removeNotAvoidMarker(this.notAvoidInfo);
                this.notAvoidInfo = null;
                return;
            }
            ui.showNotAvoidInfo(naviInfo.notAvoidInfo);
            this.notAvoidInfo = naviInfo.notAvoidInfo;
        }
    }

    @Override
    public final void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public final void onPlayRing(int ringType) {
        // Ring types other than 1, 100, 101 and 102 play nothing.
        switch (ringType) {
            case 1:
                playSound(appContext, "ring/autoreroute.ogg");
                break;
            case 100:
                playSound(appContext, "ring/navi_warning.ogg");
                break;
            case 101:
                playSound(appContext, "ring/camera.ogg");
                break;
            case 102:
                playSound(appContext, "ring/edog_dingdong.mp3");
                break;
        }
    }

    @Override
    public final void onReCalculateRouteForTrafficJam() {
        naviInfo = null;
        arrowStep = -1;
        if (cameraOverlay != null) {
            cameraOverlay.removeAllCamera();
        }
    }

    @Override
    public final void onReCalculateRouteForYaw() {
        naviInfo = null;
        arrowStep = -1;
        if (cameraOverlay != null) {
            cameraOverlay.removeAllCamera();
        }
    }

    @Override
    public final void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {

    }

    @Override
    public final void onStartNavi(int naviType) {
        // Stores the type checked on arrival, reopens the view for a new session and starts the
        // weak-GPS timer.
        this.naviType = naviType;
        ui.naviEnded = false;
        ui.setNaviStarted(true);
        ui.showNaviPanel();
        ui.refreshNaviPanel();
        sendStatusMessages(); // 发送状态栏消息
    }

    @Override
    public final void onStopNavi() {
        // Only the zoom animation stops here; overlays stay until arrival or destroy.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            scheduler = null;
        }

    }

    @Override
    public final void onTrafficStatusUpdate() {
        // The progress bar is refreshed on every call; route colours are updated only while
        // trafficStatusEnabled is set.
        refreshTrafficStatus();
        if (trafficStatusEnabled) {
            List<AMapTrafficStatus> trafficStatuses = AMapNavi.getInstance(appContext).getTrafficStatuses(0, 0);
            boolean trafficStatusEnabled = this.trafficStatusEnabled;
            if (overlayManager != null) {
                overlayManager.updateTrafficStatus(trafficStatusEnabled, trafficStatuses);
            }
        }
    }

    @Override
    public final void onUpdateTmcStatus(NaviCongestionInfo naviCongestionInfo) {
    }

    public final void resetOverlay() {
        NaviMapOverlay naviMapOverlay = mapOverlay;
        if (naviMapOverlay != null) {
            naviMapOverlay.resetCar();
        }
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setSilent(boolean silent) {
    }

    /**
     * Releases the overlays, scheduler and sound pool, and resets naviInfo and accumulatedDistance
     * so the next trip total starts from 0.
     */
    public final void destroy() {
        if (overlayManager != null) {
            overlayManager.destroy();
        }

        if (mapOverlay != null) {
            mapOverlay.destroy();
        }

        if (cameraOverlay != null) {
            cameraOverlay.destroy();
        }

        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            scheduler = null;
        }
        if (roadOverlay != null) {
            roadOverlay.destroy();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        naviInfo = null;
        accumulatedDistance = 0;
    }

    public final void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    @Override
    public final void showCross(AMapNaviCross naviCross) {
        if (naviEngine.getNaviSetting().isCrossingDrawingEnabled()) {
            ui.showCrossView(naviCross);
            ui.onCrossShown();
        }
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        ui.showLaneView(aMapLaneInfo);
    }

    @Override
    public final void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackground, byte[] laneRecommended) {
    }

    @Override
    public final void showModeCross(AMapModelCross aMapModelCross) {
        if (naviEngine.getNaviSetting().isCrossingDrawingEnabled()) {
            ui.showModelCrossView(aMapModelCross);
            ui.onCrossShown();
        }
    }

    final void highlightOverlay() { // 将车标覆盖物设为红色
        if (mapOverlay != null) {
            // -65536 is 0xFFFF0000 as a signed ARGB int.
            mapOverlay.setColor(-65536);
        }
    }

    public final void refreshOverlay() {
        if (mapOverlay != null) {
            mapOverlay.refresh();
        }
    }

    @Override
    public final void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public final void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public final void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) { // 电子摄像头更新回调
        try {
            if (!cameraEnabled) {
                return;
            }
            RouteOverlayOptions naviOverlayOptions = overlayManager.getRouteOverlayOptions();
            // Cameras are drawn when no overlay options are set or when the options ask for
            // cameras on the route.
            if (naviOverlayOptions == null || naviOverlayOptions.isShowCameOnRoute()) {
                cameraOverlay.draw(map, aMapNaviCameraInfos);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void updateCameraVisibility(CameraPosition cameraPosition) { // 地图缩放级别变更
        try {
            // Uses the same 14 as the lower auto-zoom clamp; at or above it, cameras, route
            // details and markers are shown.
            if (cameraPosition.zoom >= 14.0F) {
                cameraOverlay.setAllCameraVisible(true);
                overlayManager.setDetailsVisible(true);
                overlayManager.setMarkersVisible(true);
            } else {
                cameraOverlay.setAllCameraVisible(false);
                overlayManager.setDetailsVisible(false);
                overlayManager.setMarkersVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public final void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public final void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }
}
