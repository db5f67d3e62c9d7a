package com.alrolix.flutter.plugin_abnormal_capture

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Flutter 异常捕捉插件：Flutter 端捕捉到异常后，在 "plugin_abnormal_capture" 通道上调用 getCallBackData，
 * 取得宿主提供的公共信息 (设备、用户、版本等，JSON 文本) 与异常一起上报。
 */
class PluginAbnormalCapturePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * 提供异常上报所需的公共信息
     */
    fun interface CallBackDataListener {
        /**
         * @return 公共信息的 JSON 文本
         */
        fun callBackData(): String
    }

    private lateinit var channel: MethodChannel

    /**
     * 未设置时，Flutter 端取得 null
     */
    private var callBackDataListener: CallBackDataListener? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "plugin_abnormal_capture")
        channel.setMethodCallHandler(this)
    }

    fun setCallBackDataListner(listener: CallBackDataListener) {
        this.callBackDataListener = listener
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getCallBackData" -> result.success(callBackDataListener?.callBackData())
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }
}
