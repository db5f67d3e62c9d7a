/*
 * Models a pass-through push message parsed by Gson, where every field defaults to null except
 * tts, which defaults to 1.
 */
package cmt.bratavik.com.lite.entity.cyt

import com.google.gson.annotations.SerializedName

/**
 * 透传消息
 */
data class CytPushMsg(
        @SerializedName("extras") val extras: Extras? = null,
        @SerializedName("msg") val msg: String? = null,
        @SerializedName("msgType") val msgType: Int? = null,
        @SerializedName("pushTime") val pushTime: String? = null,
        @SerializedName("sound") val sound: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("tts") val tts: Int = 1,
        @SerializedName("version") val version: String? = null
){
    /**
     * Speech is wanted only when tts is 1, which is also the constructor default; 0 or any other
     * value turns it off.
     */
    fun needTTS(): Boolean = tts == 1
}
