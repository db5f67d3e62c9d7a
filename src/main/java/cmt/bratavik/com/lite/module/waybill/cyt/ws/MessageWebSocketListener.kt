package cmt.bratavik.com.lite.module.waybill.cyt.ws

import cmt.bratavik.com.lite.utils.LogUtil

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 语音播报长连接的监听：把连接事件转给 regListener 注册的监听，连接断开或失败时清除登录标志位
 */
class MessageWebSocketListener(private val helper: WebSocketHelper) : WebSocketListener() {

    private var mListener: WebSocketListener? = null

    fun regListener(listener: WebSocketListener) {
        mListener = listener
    }

    /**
     * 主动离开：以 WS_LEAVE_CODE 关闭连接
     */
    fun closeWebSocket(webSocket: WebSocket) {
        helper.wsLoginFinish = false
        webSocket.close(WebSocketHelper.WS_CONST.WS_LEAVE_CODE, "leave")
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        LogUtil.d("MessageWebSocketListener onOpen")
        mListener?.onOpen(webSocket, response)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        LogUtil.d("MessageWebSocketListener onMessage:$text")
        mListener?.onMessage(webSocket, text)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        mListener?.onClosing(webSocket, code, reason)
        webSocket.close(code, reason)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        helper.wsLoginFinish = false
        mListener?.onClosed(webSocket, code, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        LogUtil.d("MessageWebSocketListener onFailure:${t.message}")
        helper.wsLoginFinish = false
        mListener?.onFailure(webSocket, t, response)
    }
}
