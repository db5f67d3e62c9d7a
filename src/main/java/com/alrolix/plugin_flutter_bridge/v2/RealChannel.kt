/*
 * Holds one shared, mutable MethodChannel reference, which is null until assigned.
 */
package com.alrolix.plugin_flutter_bridge.v2

import io.flutter.plugin.common.MethodChannel

object RealChannel {
    public var channel: MethodChannel? = null
}
