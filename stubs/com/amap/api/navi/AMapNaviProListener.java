// Stand-in for AMap navigation's com.amap.api.navi.AMapNaviProListener, which the served
// navi-3dmap 10.0.800 lacks (later versions have it): AMapNaviListener plus the callbacks of
// service-area details, slopes, route situation, drive comfort and events, speed-limit sections,
// route plans and logistics route (mpid) restore. The served 10.0.800 engine calls only the
// AMapNaviListener part.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviPathSituationInfo;
import com.amap.api.navi.model.AMapServiceAreaDetailInfo;

public interface AMapNaviProListener extends AMapNaviListener {

    void onServiceAreaInfoUpdate(AMapServiceAreaDetailInfo.ServiceAreaInfo[] infos);

    void onSlopeInfoUpdate(AMapServiceAreaDetailInfo.SlopeInfo[] infos);

    void onUpdateRemainServiceAreaDetailInfos(AMapServiceAreaDetailInfo.ServiceAreaInfo[] infos);

    void onMpidRestoreFail(int errorCode);

    void onRoutePlanSuccess(AMapCalcRouteResult result);

    void onUpdateDriveComfort(AMapNaviDriveComfort driveComfort);

    void onUpdateDriveEvent(AMapNaviDriveEvent driveEvent);

    void onUpdateNaviSpeedLimitSection(int speedLimit);

    void onUpdatePathSituation(AMapNaviPathSituationInfo[] infos);
}
