package cmt.bratavik.com.lite.entity.cyt

import com.google.gson.annotations.SerializedName

/**
 * 透传消息
 */
data class CytPushMsg(
        @SerializedName("extras") val extras: Extras?,
        @SerializedName("msg") val msg: String?,
        @SerializedName("msgType") val msgType: Int?,
        @SerializedName("pushTime") val pushTime: String?,
        @SerializedName("sound") val sound: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("tts") val tts: Int = 1,
        @SerializedName("version") val version: String?
){
    /**
     * Only 1 turns speech on; any other value turns it off.
     */
    fun needTTS(): Boolean = tts == 1
}
