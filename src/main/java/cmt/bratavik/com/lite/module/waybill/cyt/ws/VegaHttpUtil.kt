package cmt.bratavik.com.lite.module.waybill.cyt.ws

import android.util.Base64

import java.net.URLEncoder

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 生成 vega 网关 GET 请求的签名 uri：在请求 url 后追加 accessid、timestamp 和 sign，
 * sign = Base64(HmacSHA256(secretKey, "GET\n" + path + "\n" + timestamp))，
 * path 为 url 中 /v1/ 起的部分（WsVegaGetRequest.start 解析出的 version/service/path）。
 */
object VegaHttpUtil {

    @JvmStatic
    fun getUri(request: WsVegaGetRequest): String {
        request.start()
        val timestamp = System.currentTimeMillis().toString()
        val path = "/" + request.version + "/" + request.service + (request.path ?: "")
        val sign = sign(request.secretKey, request.method + "\n" + path + "\n" + timestamp)
        val separator = if (request.url.contains("?")) "&" else "?"
        return request.url + separator +
                "accessid=" + encode(request.accessId) +
                "&timestamp=" + timestamp +
                "&sign=" + encode(sign)
    }

    private fun sign(secretKey: String, text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
