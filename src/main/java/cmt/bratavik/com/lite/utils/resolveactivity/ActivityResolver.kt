/*
 * Routes a URL to a fallback handler chosen by its prefix. If no prefix matches, it returns false
 * and does nothing. Otherwise it starts an ACTION_VIEW activity when the package manager resolves
 * one, or else runs the resolver's fallback.
 */
package cmt.bratavik.com.lite.utils.resolveactivity

import android.content.Context
import android.content.Intent
import android.net.Uri

object ActivityResolver {

    /**
     * Built on first access; the map holds the only prefix currently routed.
     */
    private val resolvers: Map<String, IResolver> by lazy {
        mapOf(
                Pair("amapuri://", AmapResolver())
        )
    }


    /**
     * @param url such as one starting with amapuri://
     */
    @JvmStatic
    fun filterIntentInConfig(context: Context, url: String): Boolean {
        // false tells the caller no configured prefix matched, so the URL is left for other
        // handling.
        val resolver = filterConfig(url) ?: return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (isActivityExists(context, intent)) {
            context.startActivity(intent)
        } else {
            resolver.resolve(context)
        }
        return true
    }

    private fun filterConfig(url: String): IResolver? {
        // The return inside forEach leaves filterConfig itself, because forEach is inline; the
        // first prefix matched in map order wins.
        resolvers.forEach { (prefix, resolver) ->
            if (url.startsWith(prefix)) {
                return resolver
            }
        }
        return null
    }

    private fun isActivityExists(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // Flags 0 apply no match filtering; a null result means no activity can take the intent.
        val resolveInfo = packageManager.resolveActivity(intent, 0)
        return (resolveInfo != null);
    }
}
