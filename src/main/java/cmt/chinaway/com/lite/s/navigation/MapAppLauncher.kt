/*
 * Opens map links. A URL is matched by prefix to a MapHandler, launched directly when some
 * activity can handle it, and otherwise handed to that handler's fallback. A URL with no matching
 * prefix is left to the caller, signalled by false.
 */
package cmt.chinaway.com.lite.s.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

object MapAppLauncher {
  /**
   * Checked in insertion order, and the first key that prefixes the URL wins.
   */
  private val handlers: Map<String, MapHandler> by lazy {
    mapOf(
      "amapuri://" to AmapMarketHandler()
    )
  }

  private fun isResolvable(context: Context, intent: Intent): Boolean {
    val resolveInfo = context.packageManager.resolveActivity(intent, 0)
    return resolveInfo != null
  }

  private fun findHandler(url: String): MapHandler? {
    for (entry in handlers) {
      if (url.startsWith(entry.key)) {
        return entry.value
      }
    }
    return null
  }

  @JvmStatic
  fun openUrl(context: Context, url: String): Boolean {
    // 检测是否由 Map App 处理
    val handler = findHandler(url) ?: return false
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (isResolvable(context, intent)) {
      context.startActivity(intent)
    } else {
      handler.open(context)
    }
    return true
  }
}
