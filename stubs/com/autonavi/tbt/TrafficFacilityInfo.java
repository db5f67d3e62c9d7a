// Stand-in for AMap navigation's com.autonavi.tbt.TrafficFacilityInfo (an older traffic-facility
// model that the served navi-3dmap 10.0.800 lacks). The app only names it as a parameter type of
// an old callback, so it carries nothing.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
