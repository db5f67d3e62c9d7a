package com.mitenia.medialib.utils

/**
 * 时间的显示格式
 */
object TimeUtils {

    /**
     * 秒数转为"分:秒"，满一小时为"时:分:秒"，各部分两位，如65为"01:05"，3725为"01:02:05"
     */
    fun secToTime(time: Int): String {
        if (time <= 0) return "00:00"
        val hour = time / 3600
        val minute = time % 3600 / 60
        val second = time % 60
        return if (hour > 0) {
            String.format("%02d:%02d:%02d", hour, minute, second)
        } else {
            String.format("%02d:%02d", minute, second)
        }
    }
}
