// Stand-in for AMap navigation's com.amap.api.navi.model.AMapNaviInfo (an older navigation-info
// model that the served navi-3dmap 10.0.800 lacks). The app only names it as a parameter type of a
// deprecated callback, so it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
