/*
 * Opens the bridge MethodChannel on attach, stores it in the shared RealChannel holder and routes
 * its calls to ChannelServer, with the log handler registered under its path. Detaching only
 * unbinds the handler and leaves the stored channel in place.
 */
package com.alrolix.plugin_flutter_bridge

import com.alrolix.plugin_flutter_bridge.v2.ChannelServer
import com.alrolix.plugin_flutter_bridge.v2.RealChannel
import com.alrolix.plugin_flutter_bridge.v2.handlers.LogRequestHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class PluginFlutterBridgePlugin : FlutterPlugin {
    private val host = "flutterBridge://cmt.bratavik.com"

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        RealChannel.channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, host)
        RealChannel.channel?.setMethodCallHandler(ChannelServer)
// /debug/log 客户端打点
        ChannelServer.registerRequestHandler("/debug/log", LogRequestHandler())

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        RealChannel.channel?.setMethodCallHandler(null)
    }

}
