/*
 * Opens the app store's details page for a fixed map app package, as the fallback MapAppLauncher
 * runs when no app handles the link.
 */
package cmt.chinaway.com.lite.s.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

class AmapMarketHandler : MapHandler {
  override fun open(context: Context) {
    val uri = Uri.parse("market://details?id=com.autonavi.minimap")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Needed because the given Context may not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
}
