/*
 * Keeps a WebSocket open to an endpoint chosen by environment and turns server alarms into text
 * for speech. On open it sends a JSON login carrying the token and install id. A reply with code 0
 * sets wsLoginFinish and starts a coroutine that sends "pong" every 29 s. Other messages are read
 * as alarms, and their title goes to the play-text callback when needTTS is set. wsLoginFinish is
 * shared between OkHttp's listener thread and the heartbeat coroutine.
 */
package cmt.bratavik.com.lite.module.waybill.cyt.ws

import cmt.bratavik.com.lite.envmanager.EnvUtil
import cmt.bratavik.com.lite.module.waybill.cyt.CytWaybillNaviHelper
import cmt.bratavik.com.lite.module.waybill.cyt.net.model.CytNaviWsReq
import cmt.bratavik.com.lite.utils.LogUtil
import cmt.bratavik.com.lite.utils.UserInfoManager

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

/**
 * 车运通语音播报
 * 进程内部定时发送心跳
 */
class WebSocketHelper {

    /**
     * Receives an alarm title to speak; while it is null, alarms are still parsed but nothing is
     * played.
     */
    private var mOnPlayTxt: ((String) -> Unit)? = null

    /***
     * 登录标志位
     *
     */
    @Volatile
    var wsLoginFinish = false

    /**
     * 退出状态码
     * **/
    object WS_CONST {
        /**
         * 1000 is the WebSocket normal-closure status code.
         */
        const val WS_LEAVE_CODE = 1000
    }

    /**
     * Replaced on every startWs call without closing the socket it held before.
     */
    internal var mWs: WebSocket? = null
    private var mMessageWebSocketListener: MessageWebSocketListener? = null
    private fun obtainMsgListener(): MessageWebSocketListener {
        val listener = MessageWebSocketListener(this)
        //请求 ok 返回数据
        listener.regListener(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                //请求 ok 返回数据
                val token = UserInfoManager.getToken() ?: ""

                val cytNaviWsReq = CytNaviWsReq(
                    token = token,
                    applicationId = CytWaybillNaviHelper.obtainInstallId()
                )
                val wsMsg = Gson().toJson(cytNaviWsReq)
                // send only queues the JSON text and returns whether it was queued; the result is
                // logged, not acted on.
                LogUtil.d("mMessageWebSocketListener send msg:${webSocket.send(wsMsg)} $wsMsg")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                //关于这个是否需要呢
                if (parseLoginSuccess(text)) {
                    startPong()
                    return
                }
                parseAlarmEvent(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                // Clearing the flag makes the heartbeat loop exit the next time it wakes, up to 29
                // seconds later.
                wsLoginFinish = false
            }
        })
        return listener
    }

    /**
     * 文本消息，服务下发的报警，做语音播报
     * **/
    private fun parseAlarmEvent(text: String): Boolean {
        return try {
            val payload = JSONObject(text)
            // extData arrives as a JSON string inside the payload, so it is parsed a second time;
            // a missing key or a wrong type anywhere lands in the catch, and nothing is played.
            val exdata = payload.getString("extData")
            val extData = JSONObject(exdata)
            val needTTS = extData.getBoolean("needTTS")

            if (needTTS) {
                val title = payload.getString("title")
                mOnPlayTxt?.invoke(title)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * tcp语音登录成功
     * **/
    private fun parseLoginSuccess(text: String): Boolean {
        return try {
            val payload = JSONObject(text)
            // A non-zero code leaves the flag as it was but still returns true.
            if (payload.getInt("code") == 0) {
                //说明认证通过
                wsLoginFinish = true
            }
            true
        } catch (e: Exception) {
            false
        }
    }


    //定时发送heart_beat


    private var pongJob: Job? = null

    private val heartBeatInterval = 29 * 1000L

    /***
     * 登录后定时发送 pong 心跳
     *
     */
    fun startPong() {
        // Cancelling the previous job keeps a single loop; for example, a login at 0 s sends pong
        // at 0, 29 and 58 s until the flag is cleared or the job is cancelled.
        pongJob?.cancel()
        pongJob = GlobalScope.launch(Dispatchers.IO + SupervisorJob()) {
            do {
                if (!wsLoginFinish) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // The send runs on the main thread; if mWs is null that turn sends nothing and
                    // the loop keeps going.
                    mWs?.send("pong")
                }
                delay(heartBeatInterval)
            } while (true)
        }
    }

    fun setupPlayTxtListener(onPlayTxt: (String) -> Unit) {
        mOnPlayTxt = onPlayTxt
    }

    fun startWs() {
        // The listener is kept so that leaveWs can pass the socket to its closeWebSocket.
        mWs = mOkHttpClient.newWebSocket(request, obtainMsgListener().also { mMessageWebSocketListener = it })
    }

    private val request: Request
        get() {
            // The URL is rebuilt on every read of this property, from the production or the test
            // request.
            val vegaRequest = if (EnvUtil.ifProdEnv()) {
                ProWsVegaGetRequest()
            } else {
                TestWsVegaGetRequest()
            }
            return Request.Builder().url("${VegaHttpUtil.getUri(vegaRequest)}").build()
        }

    /**
     * ok  http 单例 复用性
     */
    private val mOkHttpClient by lazy {
        //声明一个client
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 停止通讯
     * **/
    fun stopWs() {
        try {
            // Cancels only the socket and the heartbeat; unlike leaveWs, it does not call the
            // listener's closeWebSocket.
            mWs?.cancel()
            pongJob?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun leaveWs() {
        try {
            mWs?.let {
                it.cancel()
                mMessageWebSocketListener?.closeWebSocket(it)
            }
            pongJob?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
