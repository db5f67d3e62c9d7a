// Stand-in for AMap navigation's com.amap.api.navi.model.AMapNaviPathSituationInfo (route situation
// ahead; the served navi-3dmap 10.0.800 lacks it). The app only names it in a callback that logs
// it, so it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviPathSituationInfo {
}
