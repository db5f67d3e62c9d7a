/*
 * Called with only a Context, so the fallback cannot depend on which URL triggered it.
 */
package cmt.bratavik.com.lite.utils.resolveactivity

import android.content.Context

interface IResolver {

    /**
     * 设备上没有可处理对应链接的页面时的处理逻辑
     */
    fun resolve(context: Context)

}
