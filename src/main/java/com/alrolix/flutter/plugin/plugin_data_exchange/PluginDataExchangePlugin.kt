/*
 * Answers Dart calls on the plugin_data_exchange channel by reading the key and value arguments,
 * passing them to a host-supplied callback and replying with its result. The channel is created
 * and bound in onAttachedToEngine and unbound on detach. Host code must call setCallback for
 * replies to carry data, because without a callback every known method replies null.
 */
package com.alrolix.flutter.plugin.plugin_data_exchange

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PluginDataExchangePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel

    /**
     * Stays null until setCallback is called; every branch uses a safe call, so a missing callback
     * gives a null reply rather than an error.
     */
    private var callBack: DataExchangeCallback? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "plugin_data_exchange")
        channel.setMethodCallHandler(this)
    }

    fun setCallback(callBack: DataExchangeCallback) {
        this.callBack = callBack;
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getInt" -> {
                val key = call.argument<String>("key")
                result.success(callBack?.getInt(key))
            }
            "setInt" -> {
                val key = call.argument<String>("key")
                // A missing value skips the callback and replies null, so setInt never receives
                // null from this path; setBool below does the same.
                call.argument<Int>("value")?.let {
                    result.success(callBack?.setInt(key, it))
                } ?: result.success(null)
            }

            "getBool" -> {
                val key = call.argument<String>("key")
                result.success(callBack?.getBool(key))
            }
            "setBool" -> {
                val key = call.argument<String>("key")
                call.argument<Boolean>("value")?.let {
                    result.success(callBack?.setBool(key, it))
                } ?: result.success(null)
            }

            "getString" -> {
                val key = call.argument<String>("key")
                result.success(callBack?.getString(key))
            }
            "setString" -> {
                val key = call.argument<String>("key")
                // Unlike the Int and Bool setters, a missing string value is still passed on to
                // setString, as null.
                call.argument<String>("value").let {
                    result.success(callBack?.setString(key, it))
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)

    }

}
