/*
 * Reports whether this call comes within 500 ms of the previous call.
 */
package cmt.bratavik.com.lite.utils

class FastUtil {
    companion object{
        private var lastClickTime:Long = 0L

        private const val MIN_CLICK_DELAY_TIME = 500

        @JvmStatic
        fun isFastClick():Boolean{
            val currentTime = System.currentTimeMillis()
            // The timestamp is updated on every call, even when the call is treated as a fast
            // click.
            val diff = currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME
            lastClickTime = currentTime
            return  diff
        }
    }
}
