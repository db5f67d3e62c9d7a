/*
 * Supplies the Baidu app id, API key and secret key that BaiduTtsUtils.init passes on.
 */
package cmt.bratavik.com.lite.utils.bdspeech

object BDSpeechConfigUtils {

    fun baiduApiKey(): String {
        return "YOUR_BAIDU_API_KEY"
    }

    fun baiduAppId(): String = "YOUR_BAIDU_APP_ID"

    fun baiduSecretKey(): String {
        return "YOUR_BAIDU_SECRET_KEY"
    }

}
