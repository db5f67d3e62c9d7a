package cmt.bratavik.com.lite.utils.resolveactivity

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * AMap is not installed: opens its page in the app market.
 */
class AmapResolver : IResolver {
    override fun resolve(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap"))
        // NEW_TASK lets this start from a non-Activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
