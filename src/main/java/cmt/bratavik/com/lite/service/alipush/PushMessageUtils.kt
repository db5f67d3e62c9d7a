/*
 * Groups a single handler that receives manufacturer-channel notification text.
 */
package cmt.bratavik.com.lite.service.alipush

object PushMessageUtils {

    /**
     * 处理厂商消息
     */
    fun handleManufacturerNotify(notify: String) {
    }
}
