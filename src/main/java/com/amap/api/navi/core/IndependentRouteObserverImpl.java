/*
 * Turns engine route results into SDK path groups, hands them to one listener and records a usage
 * statistic for each finished calculation. Each success converts every Route or TravelRoute into a
 * NaviPath via u.a, then posts a Runnable through r.a() that reads the listener again and skips
 * the call if it has become null. Failures first map the engine state to an SDK error code. The
 * plan-success callback stores an elapsed time that the next drive-route success reports and
 * clears, so those two callbacks are expected in that order.
 */
package com.amap.api.navi.core;

import android.content.Context;

import com.amap.api.col._3nsl.hg;
import com.amap.api.col._3nsl.lr;
import com.amap.api.col._3nsl.ma;
import com.amap.api.col._3nsl.nm;
import com.amap.api.col._3nsl.pa;
import com.amap.api.col._3nsl.pb;
import com.amap.api.navi.AMapNaviIndependentRouteListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPathGroup;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.CalcRouteInfo;
import com.autonavi.ae.route.Route;
import com.autonavi.ae.route.TravelRoute;
import com.autonavi.amap.navicore.IndependentRouteObserver;

import org.json.JSONObject;

public final class IndependentRouteObserverImpl implements IndependentRouteObserver {
    /**
     * Milliseconds between k.a and the last plan success; stays 0 if no plan success came before a
     * drive-route success, and is reset to 0 once reported.
     */
    private int calcDuration = 0;
    private Context context;
    private AMapNaviIndependentRouteListener listener;

    public IndependentRouteObserverImpl(Context context, AMapNaviIndependentRouteListener aMapNaviIndependentRouteListener) {
        this.context = context;
        this.listener = aMapNaviIndependentRouteListener;
    }

    @Override
    public final void onNewDriveRoutePlanSuccess(Route[] routeArr, final long j) {
        if (routeArr != null && routeArr.length != 0) {
            this.calcDuration = (int) (System.currentTimeMillis() - k.a);
            final NaviPath[] naviPathArr = new NaviPath[routeArr.length];
            for (int i = 0; i < routeArr.length; i++) {
                naviPathArr[i] = new NaviPath();
                u.a(routeArr[i], naviPathArr[i], i);
            }
            r.a().post(new Runnable() {
                @Override
                public final void run() {
                    if (IndependentRouteObserverImpl.this.listener != null) {
                        d.b("AMapNavi", "IndependentRouteObserverImpl-->onNewDriveRoutePlanSuccess()");
                        // Passes false as the third argument, whereas onNewDriveRouteSuccess
                        // passes true and reports through onIndependentCalculateSuccess instead.
                        IndependentRouteObserverImpl.this.listener.onIndependentRoutePlanSuccess(new AMapNaviPathGroup(naviPathArr, j, false));
                    }
                }
            });
        }
    }

    @Override
    public final void onNewDriveRouteSuccess(Route[] routeArr, final long j) {
        if (routeArr != null && routeArr.length != 0) {
            final NaviPath[] naviPathArr = new NaviPath[routeArr.length];
            for (int i = 0; i < routeArr.length; i++) {
                naviPathArr[i] = new NaviPath();
                u.a(routeArr[i], naviPathArr[i], i);
            }
            r.a().post(new Runnable() {
                @Override
                public final void run() {
                    if (IndependentRouteObserverImpl.this.listener != null) {
                        d.b("AMapNavi", "IndependentRouteObserverImpl-->onNewDriveRouteSuccess()");
                        IndependentRouteObserverImpl.this.listener.onIndependentCalculateSuccess(new AMapNaviPathGroup(naviPathArr, j, true));
                    }
                }
            });
            // Only the first path is measured, in whole kilometres truncated by integer division:
            // 12,345 m gives 12 and 999 m gives 0; a null path or non-positive length also gives
            // 0.
            int allLength = (naviPathArr[0] == null || naviPathArr[0].getAllLength() <= 0) ? 0 : naviPathArr[0].getAllLength() / 1000;
            addStatistics(true, this.calcDuration, allLength, 0, null);
            // Cleared after reporting so a later drive success without a fresh plan success
            // reports 0 rather than a stale duration.
            this.calcDuration = 0;
        }
    }

    @Override
    public final void onNewTravelRouteSuccess(TravelRoute[] travelRouteArr, final long j) {
        if (travelRouteArr != null && travelRouteArr.length != 0) {
            final NaviPath[] naviPathArr = new NaviPath[travelRouteArr.length];
            for (int i2 = 0; i2 < travelRouteArr.length; i2++) {
                naviPathArr[i2] = new NaviPath();
                u.a(travelRouteArr[i2], naviPathArr[i2]);
            }
            r.a().post(new Runnable() {
                @Override
                public final void run() {
                    if (IndependentRouteObserverImpl.this.listener != null) {
                        IndependentRouteObserverImpl.this.listener.onIndependentCalculateSuccess(new AMapNaviPathGroup(naviPathArr, j));
                    }
                }
            });
            try {
                if (travelRouteArr[0].getRouteType() != 3 && travelRouteArr[0].getRouteType() != 2) {
                    travelRouteArr[0].getRouteType();
                }
                int allLength = (naviPathArr[0] == null || naviPathArr[0].getAllLength() <= 0) ? 0 : naviPathArr[0].getAllLength() / 1000;
                // Travel results report a plan duration of 0, and this step is wrapped so an
                // exception here is printed instead of escaping after the listener post.
                addStatistics(true, 0, allLength, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNewRouteError(CalcRouteInfo calcRouteInfo) {
        int errorCode;
        if (calcRouteInfo.errorInfo.isRestServerError) {
            // For REST server errors the infoCode string must parse as a decimal int; otherwise
            // parseInt throws here, before any result is built or posted.
            errorCode = com.amap.api.navi.core.network.f.a(Integer.parseInt(calcRouteInfo.errorInfo.infoCode));
        } else if (calcRouteInfo.state == 13) {
            errorCode = 19;
        } else {
            // Engine state 13 becomes 19 and state 19 becomes 20; any other state passes through,
            // e.g. 6 stays 6.
            errorCode = calcRouteInfo.state == 19 ? 20 : calcRouteInfo.state;
        }
        final AMapCalcRouteResult aMapCalcRouteResult = new AMapCalcRouteResult();
        aMapCalcRouteResult.setCalcRouteType(hg.d(calcRouteInfo.type));
        aMapCalcRouteResult.setErrorCode(errorCode);
        aMapCalcRouteResult.setErrorDescription(calcRouteInfo.stateText);
        // The detail string concatenates the raw route type, the engine error code and the state,
        // plus the REST infoCode only for server errors.
        aMapCalcRouteResult.setErrorDetail("原始算路类型为：" + calcRouteInfo.type + " 原始引擎错误码为：" + calcRouteInfo.errorCode + " 开平错误码为：" + calcRouteInfo.state + (calcRouteInfo.errorInfo.isRestServerError ? " rest服务错误码: " + calcRouteInfo.errorInfo.infoCode : ""));
        r.a().post(new Runnable() {
            @Override
            public final void run() {
                if (IndependentRouteObserverImpl.this.listener != null) {
                    IndependentRouteObserverImpl.this.listener.onIndependentCalculateFail(aMapCalcRouteResult);
                }
            }
        });
        // Failure class for the statistic: 2 for REST server errors, 1 when the mapped code is 19
        // or 2, otherwise 3; e.g. state 13 maps to 19 and so class 1, while state 19 maps to 20
        // and so class 3.
        int i = 3;
        try {
            if (calcRouteInfo.errorInfo.isRestServerError) {
                i = 2;
            } else if (19 != errorCode && 2 != errorCode) {
                i = 3;
            } else {
                i = 1;
            }
            addStatistics(false, 0, 0, i, calcRouteInfo.stateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one JSON record, wraps it in a pa built from the context and fixed labels, and passes
     * it to pb.a. The calculation duration is measured from k.a at call time, apart from
     * routePlanDuration; fail code and type are added only on failure. Any exception is caught and
     * logged, so statistics never reach the callers.
     */
    private void addStatistics(boolean success, int routePlanDuration, int straightDistance, int failCode, String failType) {
        try {
            int currentTimeMillis = (int) (System.currentTimeMillis() - k.a);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("amap_navi_calculation", success ? "1" : "0");
            jSONObject.put("amap_navi_calculation_independent", 1);
            jSONObject.put("amap_navi_route_plan_duration", routePlanDuration);
            jSONObject.put("amap_navi_calculation_duration", currentTimeMillis);
            jSONObject.put("amap_navi_straight_distance", straightDistance);
            jSONObject.put("adiu", lr.a(this.context));
            if (!success) {
                jSONObject.put("amap_navi_calculation_fail_code", String.valueOf(failCode));
                jSONObject.put("amap_navi_calculation_fail_type", failType);
            }
            pa paVar = new pa(this.context, "navi", "10.6.0", "TSO014");
            paVar.a(jSONObject.toString());
            pb.a(paVar, this.context);
        } catch (Exception e) {
            nm.c(e, "rObserver", "addStatistics");
            e.printStackTrace();
            d.b(ma.a(e));
        }
    }
}
