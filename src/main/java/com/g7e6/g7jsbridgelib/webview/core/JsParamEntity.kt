/*
 * Parses one JSON call message from web content into a method name, a nested params object and
 * that object's data object. It later sends the outcome back by building a javascript: URL that
 * calls a callback named in params, and it hands that URL to the attached JsMediator. An entity is
 * normally built by create, which parses first and then sets the mediator. Every invoke method
 * dereferences the mediator with !!, so setMediator must run before any reply. Replies are wrapped
 * as code/msg/content, escaped for a single-quoted JS string, and reported to
 * G7JsBridgeHelper.logger with the time elapsed since callStartTime.
 */
package com.g7e6.g7jsbridgelib.webview.core

import android.text.TextUtils
import com.g7e6.g7jsbridgelib.G7JsBridgeHelper
import com.g7e6.g7jsbridgelib.helper.JsonUtils
import org.codehaus.jackson.annotate.JsonIgnore
import org.codehaus.jackson.annotate.JsonProperty
import org.json.JSONArray
import org.json.JSONObject

class JsParamEntity {
    companion object{
        @Suppress("MemberVisibilityCanPrivate")
        const val IN_NEWTYPE = "isNewType"
        @Suppress("MemberVisibilityCanPrivate")
        const val IN_METHOD = "method"
        @Suppress("MemberVisibilityCanPrivate")
        const val IN_PARAMS = "params"
        @Suppress("MemberVisibilityCanPrivate")
        const val IN_PARAMS_DATA = "data"
        @Suppress("MemberVisibilityCanPrivate")
        const val IN_PARAMS_CB_SUCCESS = "success"
        @Suppress("MemberVisibilityCanPrivate")
        const val IN_PARAMS_CB_ERROR = "error"

        @Suppress("MemberVisibilityCanPrivate")
        const val CODE = "code"
        @Suppress("MemberVisibilityCanPrivate")
        const val MESSAGE = "msg"
        @Suppress("MemberVisibilityCanPrivate")
        const val CONTENT = "content"

        /**
         * Result codes written under CODE. 0 means success, and code2Message maps some of the
         * negative codes to names.
         */
        const val SUCCESS = 0
        const val ERROR = -10000
        const val ERROR_NO_SUCH_METHOD = -10001
        const val ERROR_PARAM_ERROR = -10002
        const val ERROR_USER_CANCEL = -10003
        const val ERROR_SCHEMA_NOT_SUPPORTED = -10004
        const val ERROR_NO_PERMISSION = -10005
        const val ERROR_SYSTEM_PERMISSION_NOT_GRANTED = -10006

        @Suppress("MemberVisibilityCanPrivate")
        fun create(origin: String, m: JsMediator): JsParamEntity{
            val param = JsParamEntity(origin)
            param.setMediator(m)
            return param
        }

    }

    var method:String? = null
    var isNewType:Boolean = false
        @Suppress("unused") set

    /**
     * The params object of the message. The invoke methods read the success and error callback
     * names from it, and data is nested inside it.
     */
    @JsonIgnore private var paramsObj:JSONObject? = null
    /**
     * Null when the message has no params object or params has no data object.
     */
    @JsonIgnore var dataObj:JSONObject? = null
        private set
    /**
     * Read from data.callback. The invoke methods do not use it; they take their callback names
     * from params.
     */
    @JsonIgnore var callback:String? = null

    @JsonIgnore var url:String? = null

    @JsonIgnore private var originStr:String = ""

    @JsonIgnore var traceId:String = ""
        set(value){
            field = value
        }

    /**
     * Epoch milliseconds. The invoke methods subtract it from the current time to get the logged
     * duration, so if it is left at 0 the logged time equals the current epoch time.
     */
    @JsonIgnore var callStartTime:Long = 0
        set(value){
            field = value
        }

    constructor()

    constructor(origin:String){
        this.originStr = origin
        this.parse(origin)
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun parse(origin: String?){
        // JSONObject throws on null or invalid JSON, and the opt calls return their defaults for
        // missing keys. Example: {"method":"scan","params":{"success":"ok","data":{"x":1}}} gives
        // method "scan", dataObj {"x":1} and callback "".
        val paramObj = JSONObject(origin)
        this.method = paramObj.optString(IN_METHOD, "")
        this.isNewType = paramObj.optBoolean(IN_NEWTYPE, false)

        paramsObj = paramObj.optJSONObject(IN_PARAMS)
        dataObj = paramsObj?.optJSONObject(IN_PARAMS_DATA)
        callback = dataObj?.optString("callback", "")

        // This check runs after all fields are assigned. If it throws, the constructor's caller
        // never receives the half-filled entity.
        if(TextUtils.isEmpty(method)) throw Exception("method must not be empty!")
    }

    @JsonIgnore
    private var mediator: JsMediator? = null
    @Suppress("MemberVisibilityCanPrivate")
    fun setMediator(m: JsMediator){
        this.mediator = m
    }

    /**
     * If dataObj is null, Kotlin's nullable toString returns the text "null".
     */
    fun getDataString() = dataObj.toString()
    fun getIntParams(key:String?):Int{
        return getIntParams(key,0)
    }
    fun getIntParams(key:String?, def:Int):Int{
        // All typed getters read data with !!, so they throw NullPointerException when the message
        // had no params.data object. A missing key returns the default.
        return dataObj!!.optInt(key, def)
    }

    fun getBoolParams(key:String?):Boolean{
        return getBoolParams(key, false)
    }
    fun getBoolParams(key:String?, def:Boolean):Boolean{
        return dataObj!!.optBoolean(key, def)
    }
    fun getStringParams(key:String?): String = dataObj!!.optString(key, "")
    @Suppress("unused")
    fun getStringParams(key:String?,def:String?): String = dataObj!!.optString(key, def) ?: ""
    @Suppress("unused")
    fun getJSONObject(key: String?): JSONObject = dataObj!!.optJSONObject(key) ?: JSONObject()
    @Suppress("unused")
    fun getJSONArray(key: String?): JSONArray = dataObj!!.optJSONArray(key) ?: JSONArray()

    /**
     * Serialized through JsonUtils for non-JSON results. The JsonProperty names produce the same
     * code/msg/content keys as the org.json branch.
     */
    @Suppress("unused")
    class ResultEntity{
        /**状态*/
        @JsonProperty(CODE)
        var code:Int = 0
        /**消息*/
        @JsonProperty(MESSAGE)
        var message:String = ""
        /**负载*/
        @JsonProperty(CONTENT)
        var content:Any? = null
    }

    @JvmOverloads
    fun invokeSuccessResponse(result: Any? = ""){
        try {
            var cb = paramsObj!!.optString(IN_PARAMS_CB_SUCCESS)
            if(TextUtils.isEmpty(cb)) return

            var dataStr:String?
            var fen = result?:""
            if(fen is JSONObject || fen is JSONArray){
                val retObj = JSONObject()
                retObj.put(CODE, 0)
                retObj.put(MESSAGE, "")
                retObj.put(CONTENT, result?:"")
                dataStr = retObj.toString()
            }else{
                val resultData = ResultEntity()
                resultData.code = 0
                resultData.message = ""
                resultData.content = fen
                dataStr = JsonUtils.getSafeJsonStr(resultData)
            }
            var js = String.format("javascript:%1\$s('%2\$s')", cb, escapeJsString(dataStr))
            try {
                var traceTime = System.currentTimeMillis() - callStartTime
                G7JsBridgeHelper.logger?.onCallbackSuccess(traceId, this.method?:"", dataStr?:"", traceTime)
            }catch (e:Throwable){}
            this.mediator!!.executeJavaScript(js)
        } catch (e: Throwable) {
            this.mediator!!.log(JsMediator.getErrorMessage(e))
        }
    }

    @Suppress("unused")
    @JvmOverloads
    fun invokeErrorResponse(code: Int = ERROR, message: String? = code2Message(code)+"-"+paramsObj){
        try {
            var cb = paramsObj!!.optString(IN_PARAMS_CB_ERROR)
            if(TextUtils.isEmpty(cb)) return

            var resultData = JSONObject()
            resultData.put(CODE, code)
            resultData.put(MESSAGE, message)
            resultData.put(CONTENT, "")

            var dataStr = resultData.toString()
            var js = String.format("javascript:%1\$s('%2\$s')", cb, escapeJsString(dataStr))
            try {
                var traceTime = System.currentTimeMillis() - callStartTime
                G7JsBridgeHelper.logger?.onCallbackError(traceId, this.method?:"", code, message?:"", traceTime)
            }catch (e:Throwable){}
            this.mediator!!.executeJavaScript(js)
        } catch (e: Throwable) {
            this.mediator!!.log(JsMediator.getErrorMessage(e))
        }
    }

    /**
     * Unlike invokeErrorResponse, this puts the caller's content under CONTENT with an empty msg,
     * and the logger receives an empty message.
     */
    fun invokeErrorResponseByContent(code: Int, content: String?){
        try {
            var cb = paramsObj!!.optString(IN_PARAMS_CB_ERROR)
            if(TextUtils.isEmpty(cb)) return

            var resultData = JSONObject()
            resultData.put(CODE, code)
            resultData.put(MESSAGE, "")
            resultData.put(CONTENT, content)

            var dataStr = resultData.toString()
            var js = String.format("javascript:%1\$s('%2\$s')", cb, escapeJsString(dataStr))
            try {
                var traceTime = System.currentTimeMillis() - callStartTime
                G7JsBridgeHelper.logger?.onCallbackError(traceId, this.method?:"", code, "", traceTime)
            }catch (e:Throwable){}
            this.mediator!!.executeJavaScript(js)
        } catch (e: Throwable) {
            this.mediator!!.log(JsMediator.getErrorMessage(e))
        }
    }

    @Suppress("unused")
    fun invokeWebJavascript(method:String?, params:String?){
        var js = String.format("javascript:%1\$s('%2\$s')", method, escapeJsString(params))
        this.mediator!!.executeJavaScript(js)
    }

    private fun escapeJsString(value: String?): String {
        val src = value ?: "null"
        val sb = StringBuilder(src.length + 16)
        for (c in src) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '%' -> sb.append("\\u0025")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    fun invokeWebJavascriptObj(method:String?, params:String?){
        // params is inserted with no quotes or escaping, so it must already be a valid JS
        // expression such as a JSON literal.
        var js = String.format("javascript:%1\$s(%2\$s)", method, params)
        this.mediator!!.executeJavaScript(js)
    }

    @Suppress("MemberVisibilityCanPrivate")
    fun invokeWebJavascript(method:String?){
        var js = String.format("javascript:%1\$s()", method)
        this.mediator!!.executeJavaScript(js)
    }

    fun code2Message(code: Int):String{
        // Codes not listed here, including SUCCESS and ERROR, fall through to "general error".
        return when(code){
            ERROR_SYSTEM_PERMISSION_NOT_GRANTED -> "ERROR_SYSTEM_PERMISSION_NOT_GRANTED"
            ERROR_NO_PERMISSION -> "ERROR_NO_PERMISSION"
            ERROR_SCHEMA_NOT_SUPPORTED -> "ERROR_SCHEMA_NOT_SUPPORTED"
            ERROR_USER_CANCEL -> "ERROR_USER_CANCEL"
            ERROR_PARAM_ERROR -> "ERROR_PARAM_ERROR"
            ERROR_NO_SUCH_METHOD -> "ERROR_NO_SUCH_METHOD"
            else -> "general error"
        }
    }
}
