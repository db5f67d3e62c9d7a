// Stand-in for AMap navigation's com.amap.api.navi.model.AMapServiceAreaDetailInfo (service-area
// and slope details; the served navi-3dmap 10.0.800 lacks it). The app only names its two kinds of
// entries as callback parameter types, so they carry nothing.
package com.amap.api.navi.model;

public class AMapServiceAreaDetailInfo {

    public static class ServiceAreaInfo {
    }

    public static class SlopeInfo {
    }
}
