// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoostDelegate (FlutterBoost is not
// served): the host's answer to "open a native page" and "open a Flutter page".
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {

    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
